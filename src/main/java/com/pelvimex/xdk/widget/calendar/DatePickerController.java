/*
 * Host callbacks for the calendar: the selection result, a tapped day, and a maximum year.
 */
package com.pelvimex.xdk.widget.calendar;

import java.text.ParseException;

public interface DatePickerController {

    //选择日期的传值接口
    void onDateRangeSelected(SelectedDays<CalendarDay> selectedDays) throws ParseException;

    //获取最大年份
    int getMaxYear();

    //日期点击接口
    void onDayOfMonthSelected(int year, int month, int day);

}
