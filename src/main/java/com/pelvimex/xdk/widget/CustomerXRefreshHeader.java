/*
 * Pull-to-refresh header driven by the refresh view's state callbacks. While the user pulls,
 * onHeaderMove maps the pull percentage to a start value in mAngle. On refreshing, start() runs a
 * Scroller from that value to 900, and AnimalRunnable re-posts itself each frame. When one pass
 * ends, the runnable resets to 90 and calls start() again, so the cycle repeats until
 * onStateFinish clears refreshing, stops the scroller and removes the pending runnable. The
 * finished and refreshing flags stop pull movement from changing mAngle between release and the
 * next normal state.
 */
package com.pelvimex.xdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.pelvimex.xdk.R;

/**
 * Description: 自定义的header
 */

public class CustomerXRefreshHeader extends LinearLayout implements IHeaderCallBack {
    private ProgressBar mProgressBar;
    private static final int MAX_SLOP_LENGTH = 900;
    private Scroller mScroller;
    /**
     * Start value for a Scroller pass: 90 by default, up to 540 after a full pull.
     */
    private int mAngle;

    /**
     * Records whether a pull set mAngle; without one, start() begins from 90.
     */
    private boolean hasHeaderMove = false;
    private  AnimalRunnable mRunnable = new AnimalRunnable();
    private boolean finished = false;
    private boolean refreshing = false;

    public CustomerXRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomerXRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerXRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomerXRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View container = inflater.inflate(R.layout.xrefreshheader,this);
        mProgressBar = (ProgressBar) container.findViewById(R.id.loading_view);
        mProgressBar.setVisibility(View.GONE);
        mScroller = new Scroller(getContext(), new LinearInterpolator());
    }

    @Override
    public void onStateNormal() {
        finished = false;
    }

    @Override
    public void onStateReady() {
    }

    @Override
    public void onStateRefreshing() {
        this.refreshing = true;
        start();
    }

    @Override
    public void onStateFinish(boolean success) {
        this.refreshing = false;
        this.finished = true;
        //设置动画状态已经完成
        mScroller.forceFinished(true);
        removeCallbacks(mRunnable);
        mProgressBar.setVisibility(GONE);
        hasHeaderMove = false;
    }

    private void start(){
        //只有正在刷新时才开始动画
        if (refreshing) {
            mProgressBar.setVisibility(GONE);
        } else {
            return;
        }

        if (!hasHeaderMove) {
            mAngle = 90;
        }

        //自动动画
        final int duration = (int) (2000f * (MAX_SLOP_LENGTH - mAngle) / 810f);
        mScroller.startScroll(mAngle, 0, MAX_SLOP_LENGTH - mAngle, 0, duration);
        post(mRunnable);
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        if (!finished && !refreshing) {   //在松开手到处于已经刷新的状态之间不进行改变
            hasHeaderMove = true;
            // Above 100% the last value is kept; for example, 0.5 gives 90+225 = 315.
            if (headerMovePercent <= 1.0) {
                //这里的90是常量
                mAngle = (int) (90 + 450 * headerMovePercent);
                mProgressBar.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {

    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // Zero until the view has been measured.
        return this.getMeasuredHeight();
    }

    public class AnimalRunnable implements Runnable {

        @Override
        public void run() {
            // Reads the position set by the previous computeScrollOffset, before this frame's
            // update.
            int curX = mScroller.getCurrX();
            if (curX != 0) {
                mProgressBar.setVisibility(GONE);
            }
            // While the scroll runs, the runnable posts itself for the next frame; once it is
            // done, it restarts the pass, and start() ends the loop if refreshing is false.
            if (mScroller.computeScrollOffset()) {
                CustomerXRefreshHeader.this.post(this);
            } else {
                //开始自动旋转
                mAngle = 90;
                mProgressBar.setVisibility(GONE);
                start();
            }
        }
    }
}
