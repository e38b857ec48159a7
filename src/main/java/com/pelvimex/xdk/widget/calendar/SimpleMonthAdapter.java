/*
 * Shows 24 consecutive months in a RecyclerView, starting at the configured first month of the
 * current year, and keeps one selected day. Each bind works out the month and year for its
 * position and hands them, with the selection and week start, to a SimpleMonthView as a parameter
 * map. A tap goes from the view through onDayClick to onDayTapped, which reports the raw date to
 * the controller. It then runs setSelectedDay, which validates the day, updates selectedDays,
 * reports the selection and rebinds every month.
 */
package com.pelvimex.xdk.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.utils.ToastUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;

public class SimpleMonthAdapter extends RecyclerView.Adapter<ViewHolder> implements OnDayClickListener {
    protected static final int MONTHS_IN_YEAR = 12;
    private final TypedArray typedArray;
    private final Calendar calendar;
    private final DatePickerController mController;
    private final Context mContext;
    private SelectedDays<CalendarDay> selectedDays;
    private final Integer firstMonth;
    private final Integer lastMonth;
    private int mode;
    public SimpleMonthAdapter(Context context, DatePickerController datePickerController, TypedArray typedArray) {
        this.typedArray = typedArray;
        mContext = context;
        mController = datePickerController;
        calendar = Calendar.getInstance();
        // Month indices follow Calendar's 0-based MONTH (0 is January); without the attribute, the
        // list starts at the current month.
        firstMonth = typedArray.getInt(R.styleable.DayPickerView_minMonth, calendar.get(Calendar.MONTH));
        lastMonth = typedArray.getInt(R.styleable.DayPickerView_maxMonth, (calendar.get(Calendar.MONTH) - 1) % MONTHS_IN_YEAR);
        selectedDays = new SelectedDays<>();
        init();
    }

    protected void init() {
        // When the attribute is set, today is tapped during construction, so the controller is
        // called back before the adapter can be attached to a list.
        if (typedArray.getBoolean(R.styleable.DayPickerView_currentDaySelected, false)) {
            onDayTapped(new CalendarDay(System.currentTimeMillis()));
        }
    }


    @Override
    public int getItemCount() {
        // Fixed at two years of months, whatever lastMonth holds.
        return MONTHS_IN_YEAR * 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(new SimpleMonthView(mContext, typedArray), this);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final SimpleMonthView v = holder.simpleMonthView;
        final HashMap<String, Object> drawingParams = new HashMap<String, Object>();
        // Wraps months past December into the next year. With firstMonth 10, position 3 gives
        // month (10+3)%12 = 1 and year now+0+13/12 = now+1. Position 14 gives month 0 and year
        // now+1+12/12 = now+2.
        int month = (firstMonth + position % MONTHS_IN_YEAR) % MONTHS_IN_YEAR;
        int year = (position) / MONTHS_IN_YEAR + calendar.get(Calendar.YEAR) + (firstMonth + position % MONTHS_IN_YEAR) / MONTHS_IN_YEAR;
        // -1 marks no selection; the last-day values stay -1 because only a first day is kept.
        int selectedFirstDay = -1;
        int selectedLastDay = -1;
        int selectedFirstMonth = -1;
        int selectedLastMonth = -1;
        int selectedFirstYear = -1;
        int selectedLastYear = -1;

        if (selectedDays.getFirst() != null) {
            selectedFirstDay = selectedDays.getFirst().day;
            selectedFirstMonth = selectedDays.getFirst().month;
            selectedFirstYear = selectedDays.getFirst().year;
        }

        v.reuse();

        drawingParams.put("selected_begin_year", selectedFirstYear);
        drawingParams.put("selected_last_year", selectedLastYear);
        drawingParams.put("selected_begin_month", selectedFirstMonth);
        drawingParams.put("selected_last_month", selectedLastMonth);
        drawingParams.put("selected_begin_day", selectedFirstDay);
        drawingParams.put("selected_last_day", selectedLastDay);
        drawingParams.put("year", year);
        drawingParams.put("month", month);
        // First weekday of the default locale's Calendar.
        drawingParams.put("week_start", calendar.getFirstDayOfWeek());


        v.setMonthParams(drawingParams);

        v.invalidate();
    }


    /**
     * Calendar Click interface
     *
     * @param calendarDay The day that was clicked
     */
    protected void onDayTapped(final CalendarDay calendarDay) {
        // The controller gets the tapped date even when setSelectedDay later rejects it.
        mController.onDayOfMonthSelected(calendarDay.year, calendarDay.month, calendarDay.day);
        setSelectedDay(calendarDay);
    }

    /**
     * 日期点击
     * @param calendarDay 选中的日期详情
     */
    @Override
    public void onDayClick(SimpleMonthView simpleMonthView, CalendarDay calendarDay) {
        if (calendarDay != null) {
            onDayTapped(calendarDay);
        }
    }

    /**
     * 设置选中的日期
     */
    public void setSelectedDay(CalendarDay DayIn) {
        //获取当前选择的日期的毫秒数
        long choiceTime = DayIn.getDate().getTime();
        //设置默认起始时间

        long firstTime = 0;
        long lastTime = 0;

        // Any earlier selection is cleared first, so after this step getFirst() is null, firstTime
        // stays 0, and a valid tap always becomes the new selected day.
        if (selectedDays.getFirst() != null) {
            selectedDays.setFirst(null);
            notifyDataSetChanged();
        }

        //判断起始时间是否为空
        if (selectedDays.getFirst() != null) {
            firstTime = selectedDays.getFirst().getDate().getTime();
        }

        //当前日期之前的日期不会被选中
        if (choiceTime >= Calendar.getInstance().getTime().getTime()) {
            //可选择日期
            if (DayIn.isChoosable()) {
                //起始为空
                if (selectedDays.getFirst() == null) {
                    // Reached only for a day at or after the current moment that isChoosable
                    // accepts; any other day shows a toast and leaves the selection empty.
                    selectedDays.setFirst(DayIn);
                } else if (selectedDays.getFirst() != null) {
                    //起始时间之前
                    if (choiceTime < (firstTime) && DayIn.day == selectedDays.getFirst().day - 1) {    //选择日期在开始之前,并且是开始的前一天
                        selectedDays.setFirst(DayIn);
                    } else if (choiceTime > (firstTime) && choiceTime < (lastTime)) {   //选择日期显示中间
                        selectedDays.setFirst(DayIn);
                    } else {
                        //只需要一天
                        selectedDays.setFirst(DayIn);
                    }
                }
            } else {
                ToastUtils.showToastShort("选择时间无效");
            }
        } else {
            ToastUtils.showToastShort("选择时间无效");
        }
        // The controller is told the outcome even after an invalid tap, and then receives the
        // emptied selection; a ParseException is printed and the list is still rebound.
        try {
            mController.onDateRangeSelected(selectedDays);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * 清空选中的日期
     */
    public void setSelectedDayToNull() {
        //如果原来已经选中了一部分。需要重新选择
        if (selectedDays.getFirst() != null) {
            // Rebinds only when a day had been selected.
            selectedDays.setFirst(null);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置日期选中
     * @param starCalendarDay
     */

    public void setDataSelect(CalendarDay starCalendarDay) {
        // Sets the day without the date checks or controller callback that setSelectedDay
        // performs.
        selectedDays.setFirst(starCalendarDay);
        notifyDataSetChanged();
    }

    /**
     * 设置开始日期
     * @param starCalendarDay
     */
    public void setFirstDataSelect(CalendarDay starCalendarDay) {
        selectedDays.setFirst(starCalendarDay);
        notifyDataSetChanged();
    }

    public SelectedDays<CalendarDay> getSelectedDays() {
        // Returns the live holder, so changes made through it show up on the next bind.
        return selectedDays;
    }


}
