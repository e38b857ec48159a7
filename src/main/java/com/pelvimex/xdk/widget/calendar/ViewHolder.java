/*
 * Holder that casts its item view to a month view, makes it clickable and wires the adapter's day
 * listener once, when the holder is created.
 */
package com.pelvimex.xdk.widget.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * SimpleMonthAdapter的条目：一个月视图，点击日期回调给适配器
 */
class ViewHolder extends RecyclerView.ViewHolder {
    final SimpleMonthView simpleMonthView;

    ViewHolder(View itemView, OnDayClickListener onDayClickListener) {
        super(itemView);
        // The item view must be a SimpleMonthView, or this cast throws.
        simpleMonthView = (SimpleMonthView) itemView;
        simpleMonthView.setClickable(true);
        simpleMonthView.setOnDayClickListener(onDayClickListener);
    }
}
