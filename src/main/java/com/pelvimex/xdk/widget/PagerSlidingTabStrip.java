/*
 * A horizontal tab bar for a ViewPager. setViewPager builds one equal-width TextView per page from
 * the adapter and registers the inner PageListener. PageListener stores the scroll position and
 * offset on each scroll, then forwards all three callbacks to an optional delegate. dispatchDraw
 * paints the indicator under the current tab, moved part way toward the next one by the offset.
 * The text size must be set before setViewPager; color and height changes redraw at once.
 */
package com.pelvimex.xdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个等宽标签（文字取自适配器的getPageTitle），
 * 底部指示条跟随页面滑动，点击标签切换到对应页面
 */
public class PagerSlidingTabStrip extends LinearLayout {
    /**
     * Holds the indicator color, which stays at Paint's default black until setIndicatorColor is
     * called.
     */
    private final Paint indicatorPaint = new Paint();
    /**
     * In pixels.
     */
    private int indicatorHeight = 8;
    /**
     * In sp, because TextView.setTextSize(float) uses sp units.
     */
    private int textSize = 15;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * The page at the left of the current scroll, as reported by onPageScrolled.
     */
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Clears the will-not-draw flag so the view takes part in drawing.
        setWillNotDraw(false);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        removeAllViews();
        // Reads the pager's adapter, so the adapter must be set before this call.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(textSize);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts the indicator under the pager's current page.
        currentPosition = pager.getCurrentItem();
        invalidate();
    }

    /**
     * 页面变化的回调，在setViewPager之前或之后设置都有效
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Stored in a field that PageListener reads on each callback, which is why the order
        // relative to setViewPager does not matter.
        this.delegatePageListener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    /**
     * @param indicatorLineHeightPx 指示条高度（像素）
     */
    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    /**
     * @param textSizeSp 标签文字大小（sp），对之后setViewPager建立的标签生效
     */
    public void setTextSize(int textSizeSp) {
        this.textSize = textSizeSp;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // currentPosition must be a valid child index here.
        View tab = getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // 滑动中：指示条在当前标签和下一个标签之间按偏移量插值
        if (currentPositionOffset > 0f && currentPosition < getChildCount() - 1) {
            View next = getChildAt(currentPosition + 1);
            // For example, with tabs 200 px wide, position 1 and offset 0.25, left goes from 200
            // to 250 and right from 400 to 450.
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // A bar along the bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The pager also reports scrolls at rest with offset 0, which settles the indicator
            // exactly under a tab.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selection alone does not move the indicator; only onPageScrolled updates its state.
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
