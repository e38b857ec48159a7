/*
 * One month drawn as a grid. setMonthParams caches the offset of the 1st and the day count,
 * onMeasure turns these into a height, and onDraw paints the title, the weekday row and the days.
 * A touch-up maps the point back to a day with the same grid geometry. Selected days are read from
 * the params map at draw time, so changing the selection needs a new map and a redraw.
 */
package com.pelvimex.xdk.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 一个月的日历：标题（年月）、星期行和日期格子；选中的日期画圆，今天用高亮色，之前的日期为灰色。
 * 点击日期时回调OnDayClickListener，点在空白格子上时日期为null
 */
public class SimpleMonthView extends View {
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Title and row heights are fixed in dp (48 and 44) and converted to pixels once.
     */
    private final int titleHeight;
    private final int rowHeight;
    private final Calendar today = Calendar.getInstance();
    private HashMap<String, Object> params = new HashMap<>();
    private int year;
    private int month;
    /**
     * A Calendar weekday constant, from SUNDAY = 1 to SATURDAY = 7.
     */
    private int weekStart = Calendar.SUNDAY;
    /** 本月1号前面的空格数 */
    private int dayOffset;
    private int daysInMonth;
    private OnDayClickListener onDayClickListener;

    public SimpleMonthView(Context context, TypedArray typedArray) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        titleHeight = (int) (48 * density);
        rowHeight = (int) (44 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        selectedPaint.setColor(0xFF3F9DF7);
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    /**
     * 复用前清空上一个月的参数
     */
    public void reuse() {
        // Only the map is replaced; year, month and the cached grid values stay until the next
        // setMonthParams.
        params = new HashMap<>();
        requestLayout();
    }

    /**
     * @param params year、month、week_start，以及选中日期 selected_begin_/selected_last_ + year/month/day（-1为无）
     */
    public void setMonthParams(HashMap<String, Object> params) {
        this.params = params;
        // The unboxing casts require year, month and week_start to be present Integers.
        year = (Integer) params.get("year");
        month = (Integer) params.get("month");
        weekStart = (Integer) params.get("week_start");
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so set() lands exactly on the 1st of the month.
        calendar.clear();
        calendar.set(year, month, 1);
        // A month starting on Wednesday (4), with weekStart Monday (2), has (4 - 2 + 7) % 7 = 2
        // blank cells; the +7 keeps the result non-negative.
        dayOffset = (calendar.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        requestLayout();
    }

    private int rows() {
        // Rounds cells up to whole weeks: offset 2 plus 31 days is 33 cells, and (33 + 6) / 7 = 5
        // rows.
        return (dayOffset + daysInMonth + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: title, plus the weekday row, plus the day rows; five rows
        // give 48 + 44 × 6 dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), titleHeight + rowHeight * (rows() + 1));
    }

    private boolean isSelected(String which, int day) {
        // equals() returns false for a missing key or a -1 marker, so those never match a real
        // date.
        return Integer.valueOf(year).equals(params.get("selected_" + which + "_year"))
                && Integer.valueOf(month).equals(params.get("selected_" + which + "_month"))
                && Integer.valueOf(day).equals(params.get("selected_" + which + "_day"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float textCenter = -(textPaint.ascent() + textPaint.descent()) / 2;
        textPaint.setColor(Color.BLACK);
        textPaint.setFakeBoldText(true);
        canvas.drawText(year + "年" + (month + 1) + "月", getWidth() / 2f, titleHeight / 2f + textCenter, textPaint);
        textPaint.setFakeBoldText(false);
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            // WEEK_DAYS starts at Sunday, matching SUNDAY = 1; with weekStart Monday the labels
            // run from Monday to Sunday.
            canvas.drawText(WEEK_DAYS[(weekStart - 1 + i) % 7], cellWidth * (i + 0.5f), titleHeight + rowHeight / 2f + textCenter, textPaint);
        }
        Calendar dayCalendar = Calendar.getInstance();
        for (int day = 1; day <= daysInMonth; day++) {
            int cell = dayOffset + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            // The +1.5 skips the weekday row and centers in the day row; cell 9 is in grid row 1,
            // so cy = title + 2.5 rows.
            float cy = titleHeight + rowHeight * (cell / 7 + 1.5f);
            // Only the date fields change; isToday then compares year and day of year, so the time
            // of day does not matter.
            dayCalendar.set(year, month, day);
            boolean isToday = dayCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && dayCalendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            if (isSelected("begin", day) || isSelected("last", day)) {
                // A radius of 40% of the smaller cell side keeps neighboring circles apart.
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.4f, selectedPaint);
                textPaint.setColor(Color.WHITE);
            } else if (isToday) {
                textPaint.setColor(selectedPaint.getColor());
            } else {
                textPaint.setColor(dayCalendar.before(today) ? Color.LTGRAY : Color.BLACK);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textCenter, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reported only on release; returning true for every event keeps the gesture, so the
        // release reaches this view.
        if (event.getAction() == MotionEvent.ACTION_UP && onDayClickListener != null) {
            onDayClickListener.onDayClick(this, getDayFromLocation(event.getX(), event.getY()));
        }
        return true;
    }

    private CalendarDay getDayFromLocation(float x, float y) {
        // Reverses the draw geometry: the title and weekday row are subtracted first. In the first
        // day row, with dayOffset 2, column 3 gives day 0 * 7 + 3 - 2 + 1 = 2.
        int row = (int) ((y - titleHeight) / rowHeight) - 1;
        int column = (int) (x * 7 / getWidth());
        int day = row * 7 + column - dayOffset + 1;
        // The y test rejects touches on the title and weekday row; the other tests reject the
        // blank cells before the 1st and after the last day.
        if (y < titleHeight + rowHeight || column > 6 || day < 1 || day > daysInMonth) {
            return null;
        }
        return new CalendarDay(year, month, day);
    }
}
