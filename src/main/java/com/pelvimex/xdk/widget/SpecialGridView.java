/*
 * Grid that measures tall enough for every row, so an enclosing scroll view does the scrolling.
 */
package com.pelvimex.xdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 全高度的GridView：放在可滚动的父布局中时展开所有行，不自己滚动
 */
public class SpecialGridView extends GridView {

    public SpecialGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the bound below the two mode bits of a measure spec, so AT_MOST with it
        // sets no real limit on the grid's height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
