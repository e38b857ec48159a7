/*
 * RecyclerView in a vertical linear layout that reads its styled attributes once at construction
 * and hands them, with a controller, to a new month adapter.
 */
package com.pelvimex.xdk.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.pelvimex.xdk.R;

/**
 * 日期选择：纵向滚动的月份列表
 */
public class DayPickerView extends RecyclerView {
    // SimpleMonthAdapter保存并读取这些属性，所以不回收
    private final TypedArray typedArray;

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Each call installs a fresh adapter; before the first call the list has no adapter and shows
     * nothing.
     */
    public void setController(DatePickerController controller) {
        setAdapter(new SimpleMonthAdapter(getContext(), controller, typedArray));
    }
}
