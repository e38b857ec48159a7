/*
 * Lets the user pick a date on a DayPickerView before adding or editing a schedule entry. initView
 * reads the "type" extra, labels the right button and registers the activity as the picker's
 * controller. The picker then reports each selection through onDateRangeSelected, which keeps the
 * first selected day. A tap on the right button opens TaskAddActivity with that day for any type
 * other than 2, and for type 2 posts the day on RxBus and closes. If no day has been chosen, it
 * only shows a toast.
 */
package com.pelvimex.xdk.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.calendar.CalendarDay;
import com.pelvimex.xdk.widget.calendar.DatePickerController;
import com.pelvimex.xdk.widget.calendar.DayPickerView;
import com.pelvimex.xdk.widget.calendar.SelectedDays;

import java.text.ParseException;
import java.util.Calendar;

/**
 * 新增日程
 */

public class TaskAddCalendarActivity extends BaseActivity implements DatePickerController {

    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.daypickerview)
    DayPickerView daypickerview;

    private int type;

    private CalendarDay selectday = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taskaddcalendar;
    }

    @Override
    protected void initView() {
        // A missing extra gives 0, which takes the add path like every value other than 2.
        type = getIntent().getIntExtra("type", 0);
        title.setText("新增日程");

        if (type != 2) {
            rightText.setText("下一步");
        } else {
            rightText.setText("修改");
        }

        rightText.setVisibility(View.VISIBLE);

        daypickerview.setController(this);
    }

    @OnClick({R.id.back_image, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.right_text:
                if (type != 2) {
                    // Both null (no range reported yet) and a CalendarDay whose year is 0 count as
                    // no selection.
                    if (null != selectday && selectday.getYear() != 0) {
                        Intent intent = new Intent(this, TaskAddActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("selectday", selectday);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing here keeps the picker off the back stack once TaskAddActivity
                        // is shown.
                        finish();
                    } else {
                        ToastUtils.showToastShort("请选择日期");
                    }
                } else {
                    if (null != selectday && selectday.getYear() != 0) {
                        RxBus.getInstance().post(selectday);
                        finish();
                    } else {
                        ToastUtils.showToastShort("请选择日期");
                    }
                }
                break;
        }
    }

    @Override
    public int getMaxYear() {
        // Years offered run up to twenty past the current calendar year.
        return Calendar.getInstance().get(Calendar.YEAR) + 20;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {

    }

    @Override
    public void onDateRangeSelected(SelectedDays<CalendarDay> selectedDays) throws ParseException {
        selectday = selectedDays.getFirst();
    }
}
