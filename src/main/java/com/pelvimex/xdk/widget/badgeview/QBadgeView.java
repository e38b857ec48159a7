/*
 * Draws an unread-count pill over a target view and can let the user drag it away. bindTarget puts
 * the target inside a private FrameLayout subclass, at the target's old index and with its layout
 * params, and adds the badge on top as a full-size overlay. Setters store a value and invalidate,
 * and onDraw places the pill from the text size, padding, gravity and offset. During a drag,
 * onTouchEvent tracks the finger in dragPoint, which onDraw uses in place of the gravity position,
 * and reports each state to the listener.
 */
package com.pelvimex.xdk.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 角标视图：bindTarget把目标视图包进一个FrameLayout，自己盖在目标上面画未读数
 */
public class QBadgeView extends View implements Badge {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    /**
     * Zero or less hides the badge and also turns off dragging; above 99 it is shown as "99+".
     */
    private int badgeNumber;
    private int gravity = Gravity.END | Gravity.TOP;
    /**
     * Field initializers run after the View constructor, so dp() already has a context here.
     */
    private float padding = dp(5);
    private float offsetX = dp(1);
    private float offsetY = dp(1);
    private OnDragStateChangedListener dragListener;
    private View target;
    /** 拖动开始和当前的位置，不在拖动时为null */
    private PointF dragStart;
    private PointF dragPoint;

    public QBadgeView(Context context) {
        super(context);
        badgePaint.setColor(0xFFE84E40);
        badgePaint.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * The target must already sit in a ViewGroup; the parent is cast and used without a null
     * check.
     */
    public Badge bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof BadgeContainer) {
            // 列表复用的条目再次绑定：换掉上次的角标
            parent.removeViewAt(1);
        } else {
            // The container takes the target's index and layout params, so the parent lays it out
            // where the target was; the target then fills the container.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            BadgeContainer container = new BadgeContainer(getContext());
            parent.addView(container, index, lp);
            container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            parent = container;
        }
        // Added after the target, so it draws above it at index 1, the slot the reuse branch
        // removes.
        parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.target = target;
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        this.badgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        // Without the flag the size is taken as pixels.
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        // Without the flag the padding is taken as pixels.
        this.padding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public boolean isShowShadow() {
        // 角标总带阴影（构造时设在画笔上）
        return true;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        this.dragListener = listener;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不撑大容器，大小跟随目标视图
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeNumber <= 0) {
            return;
        }
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        // Height is the font's ascent-to-descent span plus padding; width is the text plus padding
        // on each side, but never less than the height. With a span of 14 and padding 5, h = 19;
        // if "99+" measures 20, w = max(19, 30) = 30.
        float h = textPaint.descent() - textPaint.ascent() + padding;
        float w = Math.max(h, textPaint.measureText(text) + padding * 2);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The mask drops the relative bit, so END becomes RIGHT and START becomes LEFT; center
        // values match no case and leave the badge centered on that axis.
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (dragPoint != null) {
            cx = dragPoint.x;
            cy = dragPoint.y;
        } else {
            if (horizontal == Gravity.LEFT) cx = offsetX + w / 2;
            if (horizontal == Gravity.RIGHT) cx = getWidth() - offsetX - w / 2;
            if (vertical == Gravity.TOP) cy = offsetY + h / 2;
            if (vertical == Gravity.BOTTOM) cy = getHeight() - offsetY - h / 2;
        }
        // badgeRect keeps the bounds last drawn, which onTouchEvent uses to hit-test a press and
        // to size the drag range.
        badgeRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        // A corner radius of h/2 turns the short sides into full half circles.
        canvas.drawRoundRect(badgeRect, h / 2, h / 2, badgePaint);
        canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    /**
     * 有拖动监听时角标可以拖动：拖出三倍角标高度的范围松手后角标消失，否则回到原位；
     * 没有移动的点击交给目标视图
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Declining the press lets the touch reach the target underneath, since the badge
            // overlay covers it entirely.
            if (dragListener == null || badgeNumber <= 0 || !badgeRect.contains(event.getX(), event.getY())) {
                return false;
            }
            // Keeps ancestors such as a scrolling list from taking over the gesture in the middle
            // of a drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            dragStart = new PointF(event.getX(), event.getY());
            dragPoint = new PointF(event.getX(), event.getY());
            dragListener.onDragStateChanged(OnDragStateChangedListener.STATE_START, this, target);
            return true;
        }
        // Any later event with no drag in progress is declined.
        if (dragPoint == null) {
            return false;
        }
        // Distance is measured from the press point, not from the badge's resting place.
        float distance = (float) Math.hypot(event.getX() - dragStart.x, event.getY() - dragStart.y);
        // The limit is three badge heights; a 19 px badge must be pulled more than 57 px away.
        boolean outOfRange = distance > badgeRect.height() * 3;
        if (action == MotionEvent.ACTION_MOVE) {
            dragPoint.set(event.getX(), event.getY());
            invalidate();
            dragListener.onDragStateChanged(outOfRange ? OnDragStateChangedListener.STATE_DRAGGING_OUT_OF_RANGE
                    : OnDragStateChangedListener.STATE_DRAGGING, this, target);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Cleared before the redraw, so the badge returns to its gravity position, or stays
            // hidden if the count is set to 0.
            dragPoint = null;
            // A cancel never succeeds, even when the finger is out of range.
            boolean succeed = action == MotionEvent.ACTION_UP && outOfRange;
            setBadgeNumber(succeed ? 0 : badgeNumber);
            dragListener.onDragStateChanged(succeed ? OnDragStateChangedListener.STATE_SUCCEED
                    : OnDragStateChangedListener.STATE_CANCELED, this, target);
            // The badge consumed the whole gesture, so a release within touch slop is passed on to
            // the target as a click, after the listener's state report.
            if (action == MotionEvent.ACTION_UP && distance < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                target.performClick();
            }
        }
        return true;
    }

    /**
     * 5 dp at density 2 gives 10 px.
     */
    private float dp(float value) {
        return value * getContext().getResources().getDisplayMetrics().density;
    }

    /** 包住目标视图的容器：第0个子视图是目标，第1个是角标 */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
