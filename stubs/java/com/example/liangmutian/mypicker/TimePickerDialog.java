// Stand-in for the liangmutian mypicker library: an hour/minute picker dialog that can keep out times before a minimum.
package com.example.liangmutian.mypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class TimePickerDialog {
    public interface OnTimeSelectedListener {
        /** {hour 0-23, minute 0-59} */
        void onTimeSelected(int[] times);
    }

    public static class Builder {
        private final Context context;
        private OnTimeSelectedListener listener;
        private int selectHour;
        private int selectMinute;
        private int minHour;
        private int minMinute;
        private boolean isToday;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnTimeSelectedListener(OnTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectHour(int hour) {
            selectHour = hour;
            return this;
        }

        public Builder setSelectMinute(int minute) {
            selectMinute = minute;
            return this;
        }

        public Builder setMinHour(int hour) {
            minHour = hour;
            return this;
        }

        public Builder setMinMinute(int minute) {
            minMinute = minute;
            return this;
        }

        /** When true, times before minHour:minMinute cannot be picked. */
        public Builder setIsToday(boolean isToday) {
            this.isToday = isToday;
            return this;
        }

        /** OK hands {hour, minute} to the listener. */
        public Dialog create() {
            final NumberPicker hours = new NumberPicker(context);
            final NumberPicker minutes = new NumberPicker(context);
            hours.setMinValue(isToday ? minHour : 0);
            hours.setMaxValue(23);
            hours.setValue(Math.max(selectHour, hours.getMinValue()));
            minutes.setMaxValue(59);
            minutes.setMinValue(isToday && hours.getValue() == minHour ? minMinute : 0);
            minutes.setValue(Math.max(selectMinute, minutes.getMinValue()));
            hours.setOnValueChangedListener((picker, oldHour, newHour) ->
                    minutes.setMinValue(isToday && newHour == minHour ? minMinute : 0));
            LinearLayout wheels = new LinearLayout(context);
            wheels.addView(hours, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            wheels.addView(minutes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            return new AlertDialog.Builder(context)
                    .setView(wheels)
                    .setPositiveButton("确定", (dialog, which) -> {
                        if (listener != null) {
                            listener.onTimeSelected(new int[]{hours.getValue(), minutes.getValue()});
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
        }
    }
}
