// Stand-in for the codbking DatePickDialog library: a year/month/day picker dialog that hands the picked date to a listener.
package com.codbking.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickDialog extends AlertDialog {
    private final DatePicker picker;
    private DateType type = DateType.TYPE_YMD;
    private String messageFormat;
    private OnChangeLisener changeListener;
    private OnSureLisener sureListener;

    public DatePickDialog(Context context) {
        super(context);
        picker = new DatePicker(context);
        Calendar today = Calendar.getInstance();
        picker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        showMessage();
                        if (changeListener != null) {
                            changeListener.onChanged(getDate());
                        }
                    }
                });
        setView(picker);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (sureListener != null) {
                    sureListener.onSure(getDate());
                }
            }
        });
    }

    /** Only years from limit years before to limit years after the current one can be picked. */
    public void setYearLimt(int limit) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar max = Calendar.getInstance();
        max.set(year + limit, Calendar.DECEMBER, 31, 23, 59, 59);
        picker.setMaxDate(max.getTimeInMillis());
        Calendar min = Calendar.getInstance();
        min.set(year - limit, Calendar.JANUARY, 1, 0, 0, 0);
        picker.setMinDate(min.getTimeInMillis());
    }

    /** The wheels shown; year-month-day is the only kind there is. */
    public void setType(DateType type) {
        this.type = type;
    }

    /** SimpleDateFormat pattern of the title that shows the current choice. */
    public void setMessageFormat(String format) {
        messageFormat = format;
        showMessage();
    }

    public void setOnChangeLisener(OnChangeLisener listener) {
        changeListener = listener;
    }

    public void setOnSureLisener(OnSureLisener listener) {
        sureListener = listener;
    }

    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTime();
    }

    private void showMessage() {
        if (messageFormat != null && type == DateType.TYPE_YMD) {
            setTitle(new SimpleDateFormat(messageFormat).format(getDate()));
        }
    }
}
