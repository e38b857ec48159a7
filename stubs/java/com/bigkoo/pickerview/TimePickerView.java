// Stand-in for the Android-PickerView library: an hour/minute picker dialog that hands the picked time to a listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type {
        HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final NumberPicker hours;
    private final NumberPicker minutes;
    private boolean cancelable = true;
    private OnTimeSelectListener listener;

    /**
     * The type is ignored, and the picker always shows hours and minutes; the library's other
     * types, such as full dates, do not exist here.
     */
    public TimePickerView(Context context, Type type) {
        this.context = context;
        hours = new NumberPicker(context);
        hours.setMinValue(0);
        hours.setMaxValue(23);
        minutes = new NumberPicker(context);
        minutes.setMinValue(0);
        minutes.setMaxValue(59);
        setCyclic(false);
    }

    /** Limits the hours that can be picked to startHour..endHour (within 0..23). */
    public void setRange(int startHour, int endHour) {
        // This setRange takes hours, whereas the library's setRange takes a start year and an end
        // year.
        hours.setMinValue(Math.max(0, Math.min(startHour, 23)));
        hours.setMaxValue(Math.max(hours.getMinValue(), Math.min(endHour, 23)));
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        hours.setValue(Math.max(hours.getMinValue(), Math.min(calendar.get(Calendar.HOUR_OF_DAY), hours.getMaxValue())));
        minutes.setValue(calendar.get(Calendar.MINUTE));
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setCyclic(boolean cyclic) {
        hours.setWrapSelectorWheel(cyclic);
        minutes.setWrapSelectorWheel(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** Opens the picker; OK gives the listener today's date at the picked hour and minute. */
    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(hours, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(minutes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        new AlertDialog.Builder(context)
                .setView(wheels)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, hours.getValue());
                            calendar.set(Calendar.MINUTE, minutes.getValue());
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            listener.onTimeSelect(calendar.getTime());
                        }
                    }
                })
                .show();
    }
}
