/*
 * Serializable year/month/day value, built either from epoch millis in the default time zone or
 * from plain fields, and compared with the current time to decide whether it can still be picked.
 */
package com.pelvimex.xdk.widget.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历中的一天，month 与 Calendar.MONTH 一样从0开始
 */
public class CalendarDay implements Serializable {
    public int year;
    public int month;
    public int day;

    public CalendarDay(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * No range check; Calendar is lenient by default, so month 12 later rolls into January of the
     * next year.
     */
    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    /**
     * 这一天的最后一刻，所以今天不算“当前时间之前”
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // set() leaves the milliseconds from getInstance() untouched, hence the separate line that
        // pins them.
        calendar.set(year, month, day, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * 今天及以后的日期可以选择（之前的日期在月视图中显示为灰色）
     */
    public boolean isChoosable() {
        return getDate().getTime() >= System.currentTimeMillis();
    }
}
