/*
 * Receives the day tapped inside a month view, together with that view.
 */
package com.pelvimex.xdk.widget.calendar;

public interface OnDayClickListener {
    public void onDayClick(SimpleMonthView simpleMonthView, CalendarDay calendarDay);
}
