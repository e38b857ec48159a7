// Stand-in for the XRefreshView library: pull-down refresh and pull-up / end-of-list load-more around one content view.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * A vertical LinearLayout: [header] [the single content child from the layout] [footer]. The header sits
 * above the top edge (negative margin) and is pulled into view; pulled past its height and released it
 * refreshes (listener.onRefresh(true)) until stopRefresh(). Dragging up when the content cannot scroll
 * further down, or the content scrolling to its end, loads more (listener.onLoadMore(false)) with the footer
 * shown until stopLoadMore(). Nothing happens before a listener is set.
 */
public class XRefreshView extends LinearLayout {
    private final int touchSlop;
    private View header;
    private View footer;
    private SimpleXRefreshListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private boolean pulling;
    private boolean ready;
    private boolean loadTried;
    private boolean wasAtEnd;
    private int offset;
    private int headerHeight;
    private int distance;
    private float downY;
    private float lastY;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatch = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = content();
            boolean atEnd = content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1);
            if (atEnd && !wasAtEnd) {
                loadMore();
            }
            wasAtEnd = atEnd;
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = content();
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatch);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatch);
        super.onDetachedFromWindow();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (header instanceof IHeaderCallBack) {
            if (enable) {
                ((IHeaderCallBack) header).show();
            } else {
                ((IHeaderCallBack) header).hide();
            }
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** true starts a refresh as soon as the view is attached; false leaves the first load to the screen. */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    public void setCustomHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        measureHeader();
        moveHeader(refreshing ? distance : 0);
        setPullRefreshEnable(pullRefreshEnable);
    }

    public void setCustomFooterView(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh; does nothing when none is running. */
    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        ready = false;
        IHeaderCallBack callBack = headerCallBack();
        if (callBack != null) {
            callBack.onStateFinish(true);
            callBack.setRefreshTime(System.currentTimeMillis());
        }
        moveHeader(0);
        if (callBack != null) {
            callBack.onStateNormal();
        }
    }

    /** Ends a load-more; does nothing when none is running. */
    public void stopLoadMore() {
        if (!loading) {
            return;
        }
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                pulling = false;
                loadTried = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                int step = (int) ((y - lastY) / 2);
                lastY = y;
                if (!pulling && y - downY > touchSlop && canPullDown(content)) {
                    pulling = true;
                    measureHeader();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    pull(Math.max(0, offset + step));
                    return true;
                }
                if (!loadTried && downY - y > touchSlop && content != null && !content.canScrollVertically(1)) {
                    loadTried = true;
                    loadMore();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canPullDown(View content) {
        return pullRefreshEnable && listener != null && !refreshing && !loading
                && (content == null || !content.canScrollVertically(-1));
    }

    private void pull(int newOffset) {
        moveHeader(newOffset);
        IHeaderCallBack callBack = headerCallBack();
        boolean nowReady = offset >= distance;
        if (callBack != null && nowReady != ready) {
            if (nowReady) {
                callBack.onStateReady();
            } else {
                callBack.onStateNormal();
            }
        }
        ready = nowReady;
    }

    private void release() {
        pulling = false;
        listener.onRelease(offset);
        if (ready) {
            startRefresh();
        } else {
            moveHeader(0);
        }
    }

    private void startRefresh() {
        if (refreshing || loading || !pullRefreshEnable || listener == null) {
            return;
        }
        refreshing = true;
        ready = false;
        measureHeader();
        moveHeader(distance);
        IHeaderCallBack callBack = headerCallBack();
        if (callBack != null) {
            callBack.onStateRefreshing();
        }
        listener.onRefresh(true);
    }

    private void loadMore() {
        if (loading || refreshing || pulling || !pullLoadEnable || listener == null) {
            return;
        }
        loading = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        listener.onLoadMore(false);
    }

    /** Measures the header; the refresh distance is the header's own height, or 60dp for an empty one. */
    private void measureHeader() {
        distance = (int) (60 * getResources().getDisplayMetrics().density);
        headerHeight = 0;
        if (header == null) {
            return;
        }
        int width = getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        IHeaderCallBack callBack = headerCallBack();
        if (callBack != null && callBack.getHeaderHeight() > 0) {
            distance = callBack.getHeaderHeight();
        }
    }

    /** Shows offset pixels of pull: the header slides down from above the top edge and pushes the content. */
    private void moveHeader(int newOffset) {
        int delta = newOffset - offset;
        offset = newOffset;
        if (header == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.topMargin = offset - headerHeight;
        header.setLayoutParams(lp);
        IHeaderCallBack callBack = headerCallBack();
        if (callBack != null && delta != 0) {
            callBack.onHeaderMove((double) offset / distance, offset, delta);
        }
    }

    private IHeaderCallBack headerCallBack() {
        return header instanceof IHeaderCallBack ? (IHeaderCallBack) header : null;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** The listener the app extends; every method does nothing unless overridden. */
    public static class SimpleXRefreshListener {
        /** A refresh was started; isPullDown is true when the user pulled the header down. */
        public void onRefresh(boolean isPullDown) {
        }

        /** More is wanted; isSilence is false when the footer shows the loading. */
        public void onLoadMore(boolean isSilence) {
        }

        /** The user let go of a pull; direction is how far (in px) the header was pulled. */
        public void onRelease(float direction) {
        }
    }
}
