// Stand-in for the liangmutian mypicker library: a year/month/day picker dialog between a min and a max date.
package com.example.liangmutian.mypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog {
    public interface OnDateSelectedListener {
        /** {year, month 1-12, day} */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    /**
     * The setSelectX values are indexes from 1 (setSelectMonth(2) opens on March, setSelectDay(6) on the
     * 7th, setSelectYear(y - 1) on year y); the min and max values are plain dates (month 1-12).
     */
    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int selectYear = -1;
        private int selectMonth = -1;
        private int selectDay = -1;
        private int minYear;
        private int minMonth = 1;
        private int minDay = 1;
        private int maxYear;
        private int maxMonth = 12;
        private int maxDay = 31;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            selectYear = year;
            return this;
        }

        public Builder setSelectMonth(int month) {
            selectMonth = month;
            return this;
        }

        public Builder setSelectDay(int day) {
            selectDay = day;
            return this;
        }

        public Builder setMinYear(int year) {
            minYear = year;
            return this;
        }

        public Builder setMinMonth(int month) {
            minMonth = month;
            return this;
        }

        public Builder setMinDay(int day) {
            minDay = day;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        public Builder setMaxMonth(int month) {
            maxMonth = month;
            return this;
        }

        public Builder setMaxDay(int day) {
            maxDay = day;
            return this;
        }

        /** OK hands {year, month, day} of the picked date to the listener; cancel calls onCancel. */
        public Dialog create() {
            Calendar today = Calendar.getInstance();
            final DatePicker picker = new DatePicker(context);
            if (maxYear > 0) {
                picker.setMaxDate(millis(maxYear, maxMonth, maxDay, 23, 59, 59));
            }
            if (minYear > 0) {
                picker.setMinDate(millis(minYear, minMonth, minDay, 0, 0, 0));
            }
            picker.updateDate(selectYear >= 0 ? selectYear + 1 : today.get(Calendar.YEAR),
                    selectMonth >= 0 ? selectMonth : today.get(Calendar.MONTH),
                    selectDay >= 0 ? selectDay + 1 : today.get(Calendar.DAY_OF_MONTH));
            return new AlertDialog.Builder(context)
                    .setView(picker)
                    .setPositiveButton("确定", (dialog, which) -> {
                        if (listener != null) {
                            listener.onDateSelected(new int[]{picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()});
                        }
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    })
                    .setOnCancelListener(dialog -> {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    })
                    .create();
        }

        private static long millis(int year, int month, int day, int hour, int minute, int second) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, 1, hour, minute, second);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            return calendar.getTimeInMillis();
        }
    }
}
