/*
 * Lets the user add a new schedule entry or view and change an existing one, chosen by the
 * "opentype" intent extra (1 means edit). initView fills the form, either from a TaskBean passed
 * in the intent or from a day handed on by the calendar screen. Date, time and reminder are picked
 * in dialogs that write into the text views and into the fields selectdate, selectHour,
 * selectMinute and istoday. The time dialog reads istoday, which is why a date must be picked
 * first. On save the form is checked and sent with addschedule or editschedule; on success a
 * refresh event is posted on RxBus and the activity finishes.
 */
package com.pelvimex.xdk.mine;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.example.liangmutian.mypicker.DataPickerDialog;
import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;
import com.example.liangmutian.mypicker.TimePickerDialog;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.application.MyApp;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.TaskBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.calendar.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskAddActivity extends BaseActivity {


    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.themeedit)
    EditText themeedit;
    @Bind(R.id.remarkedit)
    EditText remarkedit;
    @Bind(R.id.datetext)
    TextView datetext;
    @Bind(R.id.datelayout)
    LinearLayout datelayout;
    @Bind(R.id.timetext)
    TextView timetext;
    @Bind(R.id.timelayout)
    LinearLayout timelayout;
    @Bind(R.id.adredit)
    EditText adredit;
    @Bind(R.id.remindtime)
    TextView remindtime;
    @Bind(R.id.save)
    RelativeLayout save;

    /**
     * Picked date in "yyyy-MM-dd" form; save joins it with the time text into the planned date
     * string, for example "yyyy-MM-dd HH:mm".
     */
    private String selectdate;
    private String selecttime;
    /**
     * Hour and minute as strings, used only in edit mode to preselect the time dialog; they must
     * parse with Integer.valueOf, so they are never left null there.
     */
    private String selectHour;
    private String selectMinute;
    /**
     * Reminder labels in the same order and wording as the cases of getRemindTime; a label missing
     * there is sent as 0 minutes.
     */
    private List<String> remindTimelist = new ArrayList<>();


    private Subscription mSubscribe;
    @Bind(R.id.alerttime)
    LinearLayout alerttime;
    private Dialog dateDialog;
    private Dialog timeDialog;
    private Dialog chooseDialog;
    /**
     * 1 for edit mode, any other value (default 0) for add mode.
     */
    private int opentype;
    /**
     * The entry being edited; set only when opentype is 1, and its id is what editTask sends.
     */
    private TaskBean taskdata;
    private String scheduleId;
    /**
     * Set by the date dialog and by the day the calendar hands on: true when the picked day is the
     * current day. It is passed to the time picker together with the current time as the minimum.
     */
    private boolean istoday;
    /**
     * Day passed in by the calendar screen in add mode; null when none was given.
     */
    private CalendarDay selectday;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taskadd;
    }

    /**
     * Edit mode with no "taskdetail" extra shows a toast and finishes at once, returning before
     * any field is touched.
     */
    @Override
    protected void initView() {
        opentype = getIntent().getIntExtra("opentype", 0);
        if (opentype == 1) {
            taskdata = (TaskBean) getIntent().getSerializableExtra("taskdetail");
            if (taskdata == null) {
                ToastUtils.showToastShort("获取数据失败，请返回重试");
                finish();
                return;
            }
        }
        // In edit mode the save row starts hidden and only appears once the user changes a field
        // or opens a picker.
        if (opentype == 1) {
            title.setText("日程详情");
            save.setVisibility(View.GONE);
            themeedit.setText(taskdata.getSubject());
            remarkedit.setText(taskdata.getContent());
            if (!TextUtils.isEmpty(taskdata.getPlanDate())) {
                // The plan date holds a date part and a time part separated by a space. The date
                // is shown as "yyyy/MM/dd" plus a weekday suffix, and kept in selectdate in its
                // original dashed form.
                String[] dateAndTime = taskdata.getPlanDate().split(" ");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date data = null;
                try {
                    data = sdf.parse(dateAndTime[0]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                selectdate = dateAndTime[0];
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(data);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
                String dateStr = sdf2.format(calendar.getTime());
                datetext.setText(dateStr + getDayofWeek(calendar.get(calendar.DAY_OF_WEEK)));
                // Only hour and minute are kept, so a stored time with seconds such as "09:05:00"
                // shows as "09:05".
                String[] times = dateAndTime[1].split(":");
                selectHour = times[0];
                selectMinute = times[1];
                timetext.setText(times[0] + ":" + times[1]);
            } else {
                // With no stored time the picker starts at the current time, as in add mode.
                selectHour = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                selectMinute = String.valueOf(Calendar.getInstance().get(Calendar.MINUTE));
            }
            adredit.setText(taskdata.getAddress());
            // Maps stored reminder minutes back to the label getRemindTime turns into those
            // minutes; any other value leaves the text from the layout.
            switch (taskdata.getMinute()) {
                case 0:
                    remindtime.setText("不设置提醒");
                    break;
                case 10:
                    remindtime.setText("提前10分钟");
                    break;
                case 20:
                    remindtime.setText("提前20分钟");
                    break;
                case 30:
                    remindtime.setText("提前30分钟");
                    break;
                case 60:
                    remindtime.setText("提前1小时");
                    break;
                case 120:
                    remindtime.setText("提前2小时");
                    break;
                case 180:
                    remindtime.setText("提前3小时");
                    break;
                case 360:
                    remindtime.setText("提前6小时");
                    break;
            }
            // Entries with color 1 or 3 are read-only: every input and picker row is disabled,
            // though the back button still works.
            if (taskdata.getColor() == 1 || taskdata.getColor() == 3) {
                themeedit.setEnabled(false);
                remarkedit.setEnabled(false);
                datelayout.setEnabled(false);
                timelayout.setEnabled(false);
                adredit.setEnabled(false);
                alerttime.setEnabled(false);
            }
            // The watchers are added after the fields are filled, so filling them does not reveal
            // the save row; each later edit of subject, remark or address does.
            themeedit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    save.setVisibility(View.VISIBLE);
                }
            });
            remarkedit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    save.setVisibility(View.VISIBLE);
                }
            });
            adredit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    save.setVisibility(View.VISIBLE);
                }
            });


        } else {
            title.setText("新增日程");
            // The calendar screen hands on the picked day; it fills the date as the date dialog does.
            selectday = (CalendarDay) getIntent().getSerializableExtra("selectday");
            if (selectday != null) {
                Calendar calendar = Calendar.getInstance();
                // The month is passed straight to Calendar.set, so it is read as Calendar's
                // zero-based month.
                calendar.set(selectday.year, selectday.month, selectday.day);
                SimpleDateFormat dashes = new SimpleDateFormat("yyyy-MM-dd");
                selectdate = dashes.format(calendar.getTime());
                datetext.setText(new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime()) + getDayofWeek(calendar.get(Calendar.DAY_OF_WEEK)));
                // Compares the dashed form of the picked day with today's, so the time dialog
                // limits times to those not yet passed.
                istoday = selectdate.equals(dashes.format(new Date()));
            }
        }
        // Built after both branches, so the reminder dialog has its list in either mode; the order
        // must match getRemindTime.
        remindTimelist.add("不设置提醒");
        remindTimelist.add("提前10分钟");
        remindTimelist.add("提前20分钟");
        remindTimelist.add("提前30分钟");
        remindTimelist.add("提前1小时");
        remindTimelist.add("提前2小时");
        remindTimelist.add("提前3小时");
        remindTimelist.add("提前6小时");

    }

    /**
     * Turns a Calendar.DAY_OF_WEEK value into the suffix shown after the date, for example
     * Calendar.MONDAY gives "/周一"; any other value gives an empty string.
     */
    private String getDayofWeek(int dayOfWeek) {
        String weekText = "";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                weekText = "/周日";

                break;
            case Calendar.MONDAY:
                weekText = "/周一";
                break;
            case Calendar.TUESDAY:
                weekText = "/周二";
                break;
            case Calendar.WEDNESDAY:
                weekText = "/周三";
                break;
            case Calendar.THURSDAY:
                weekText = "/周四";
                break;
            case Calendar.FRIDAY:
                weekText = "/周五";
                break;
            case Calendar.SATURDAY:
                weekText = "/周六";
                break;
        }
        return weekText;
    }

    /**
     * Inverse of the label list: returns the minutes before the plan date for a reminder label,
     * for example "提前2小时" gives 120. Unknown text gives 0, the same as no reminder.
     */
    private int getRemindTime(String remindtext) {
        int remindTime = 0;
        switch (remindtext) {
            case "不设置提醒":
                remindTime = 0;
                break;
            case "提前10分钟":
                remindTime = 10;
                break;
            case "提前20分钟":
                remindTime = 20;
                break;
            case "提前30分钟":
                remindTime = 30;
                break;
            case "提前1小时":
                remindTime = 60;
                break;
            case "提前2小时":
                remindTime = 120;
                break;
            case "提前3小时":
                remindTime = 180;
                break;
            case "提前6小时":
                remindTime = 360;
                break;
        }
        return remindTime;
    }


    /**
     * Handles all five clickable rows, told apart by view id.
     */
    @OnClick({R.id.save, R.id.back_image, R.id.datelayout, R.id.timelayout, R.id.alerttime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                if (opentype == 1) {
                    // Subject, date, time and reminder must all be non-blank after trimming;
                    // remark and address may be empty.
                    if (TextUtils.isEmpty(themeedit.getText().toString().trim()) || TextUtils.isEmpty(datetext.getText().toString().trim()) || TextUtils.isEmpty(timetext.getText().toString().trim()) || TextUtils.isEmpty(remindtime.getText().toString().trim())) {
                        ToastUtils.showToastShort("请完善日程信息");
                    } else {
                        // Edit mode sends no length limits, unlike add mode.
                        editTask(taskdata.getId(), adredit.getText().toString().trim(), remarkedit.getText().toString().trim(), selectdate + " " + timetext.getText().toString().trim(), getRemindTime(remindtime.getText().toString().trim()), themeedit.getText().toString().trim());
                    }
                } else {
                    if (TextUtils.isEmpty(themeedit.getText().toString().trim()) || TextUtils.isEmpty(datetext.getText().toString().trim()) || TextUtils.isEmpty(timetext.getText().toString().trim()) || TextUtils.isEmpty(remindtime.getText().toString().trim())) {
                        ToastUtils.showToastShort("请完善日程信息");
                    } else {
                        // length limits for subject, remark and address
                        if (40 >= themeedit.getText().toString().trim().length() && 100 >= remarkedit.getText().toString().trim().length() && 30 >= adredit.getText().toString().trim().length()) {
                            // Reached only when subject is at most 40, remark at most 100 and
                            // address at most 30 characters after trimming; otherwise the click
                            // does nothing and shows no message.
                            saveTask(adredit.getText().toString().trim(), remarkedit.getText().toString().trim(), selectdate + " " + timetext.getText().toString().trim(), getRemindTime(remindtime.getText().toString().trim()), themeedit.getText().toString().trim());
                        }
                    }
                }
                break;
            case R.id.back_image:
                finish();
                break;
            case R.id.datelayout:
                // Today's date is sent through DateUtil.getDateForString as a list of year, month
                // and day, which showDateDialog uses as the earliest date it allows.
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = sdf.format(calendar.getTime());
                showDateDialog(DateUtil.getDateForString(dateStr));
                break;
            case R.id.timelayout:
                // The time limits depend on istoday, which is only known once a date is picked, so
                // the time row refuses to open before that.
                if (TextUtils.isEmpty(datetext.getText().toString().trim())) {
                    ToastUtils.showToastShort("请先选择日期");
                } else {
                    showTimePick();
                }
                break;
            case R.id.alerttime:
                showChooseDialog(remindTimelist);
                break;
        }
    }


    /**
     * Stops the pending subscription, if any, when the activity releases its resources.
     */
    @Override
    protected void releaseResource() {
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }


    /**
     * Shows an hours-and-minutes picker starting at midnight today and writes the chosen time into
     * the given view as "HH:mm", built by getTime and then handleTimeText.
     */
    public void timePick(final TextView textView) {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
//控制时间范围
        pvTime.setRange(1, 24);
        Date date = new Date();
        date.setHours(0);
        date.setMinutes(0);
        pvTime.setTime(date);
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                textView.setText(handleTimeText(getTime(date)));
            }
        });
        pvTime.show();
    }

    /**
     * Builds a new time dialog on each call. The current time is always the minimum, applied
     * according to istoday; edit mode preselects the stored hour and minute, and add mode
     * preselects the current time.
     */
    private void showTimePick() {
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder(this);
        if (opentype == 1) {
            timeDialog = builder.setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(int[] selectTime) {
                    // Hour and minute are zero-padded for display; a pick of {9, 5} shows "09:05".
                    timetext.setText((selectTime[0] < 10 ? ("0" + selectTime[0]) : selectTime[0]) + ":" + (selectTime[1] < 10 ? ("0" + selectTime[1]) : selectTime[1]));
                    // selecttime keeps the unpadded form, so the same pick gives "9:5".
                    selecttime = selectTime[0] + ":" + selectTime[1];
                    // Padded strings still parse back with Integer.valueOf, so the next dialog
                    // opens at the last pick.
                    selectHour = String.valueOf(selectTime[0] < 10 ? ("0" + selectTime[0]) : selectTime[0]);
                    selectMinute = String.valueOf(selectTime[1] < 10 ? ("0" + selectTime[1]) : selectTime[1]);
                }
            }).setSelectHour(Integer.valueOf(selectHour)).setSelectMinute(Integer.valueOf(selectMinute)).setMinHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)).setMinMinute(Calendar.getInstance().get(Calendar.MINUTE)).setIsToday(istoday).create();
        } else {
            timeDialog = builder.setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(int[] selectTime) {
                    timetext.setText((selectTime[0] < 10 ? ("0" + selectTime[0]) : selectTime[0]) + ":" + (selectTime[1] < 10 ? ("0" + selectTime[1]) : selectTime[1]));
                    selecttime = selectTime[0] + ":" + selectTime[1];
                }
            }).setSelectHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)).setSelectMinute(Calendar.getInstance().get(Calendar.MINUTE)).setMinHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)).setMinMinute(Calendar.getInstance().get(Calendar.MINUTE)).setIsToday(istoday).create();
        }
        timeDialog.setCancelable(true);
        timeDialog.show();
        // Opening the dialog reveals the save row even if the user then cancels.
        save.setVisibility(View.VISIBLE);
    }


    /**
     * Cuts hours and minutes from getTime's output: in "09时05分" the hour is at 0-1 and the minute
     * at 3-4, since the hour mark is one character, giving "09:05". The input must be at least
     * five characters long.
     */
    public String handleTimeText(String normalTime) {
        String hours_str = normalTime.substring(0, 2);
        String min_str = normalTime.substring(3, 5);

        return hours_str + ":" + min_str;
    }

    /**
     * Formats a Date as two-digit hour and minute with the Chinese hour and minute marks, the form
     * handleTimeText expects.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("HH时mm分");
        return format.format(date);
    }


    /**
     * mDate holds year, month and day of today; they set the earliest selectable date, with the
     * latest year twenty years ahead.
     */
    private void showDateDialog(List<Integer> mDate) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] selectDate) {
                // Builds the shown "/" form and the stored "-" form with zero-padded month and
                // day; month 3 and day 7 become "03" and "07".
                String dateText = selectDate[0] + "/" + (selectDate[1] > 9 ? selectDate[1] : ("0" + selectDate[1])) + "/" + (selectDate[2] > 9 ? selectDate[2] : ("0" + selectDate[2]));
                selectdate = selectDate[0] + "-" + (selectDate[1] > 9 ? selectDate[1] : ("0" + selectDate[1])) + "-" + (selectDate[2] > 9 ? selectDate[2] : ("0" + selectDate[2]));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    Date data = sdf.parse(dateText);
                    calendar.setTime(data);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Sets istoday by comparing year, month and day with the current date, for later
                // use by the time dialog.
                if (calendar.get(calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && calendar.get(calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && calendar.get(calendar.DAY_OF_MONTH) == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                    istoday = true;
                } else {
                    istoday = false;
                }
                datetext.setText(dateText + getDayofWeek(calendar.get(calendar.DAY_OF_WEEK)));
                // A new date clears the time, since a time valid for another day may have passed
                // today; save then refuses until a time is picked again.
                timetext.setText("");
                save.setVisibility(View.VISIBLE);

            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear(mDate.get(0) - 1).setSelectMonth(mDate.get(1) - 1).setSelectDay(mDate.get(2) - 1);
        builder.setMaxYear(DateUtil.getYear() + 20);
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        builder.setMinYear(mDate.get(0));
        builder.setMinMonth(mDate.get(1));
        builder.setMinDay(mDate.get(2));
        dateDialog = builder.create();
        dateDialog.show();
    }

    /**
     * Shows the reminder labels; a pick writes the label text, which save turns into minutes with
     * getRemindTime.
     */
    private void showChooseDialog(List<String> mlist) {
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        chooseDialog = builder.setData(mlist).setSelection(1).setTitle("取消").setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String selectData, int position) {
                // Stores the label itself, so the text must stay one of the cases of
                // getRemindTime.
                remindtime.setText(selectData);

            }
            @Override
            public void onCancel() {

            }
        }).create();
        chooseDialog.show();
        // Opening the list reveals the save row even if the user cancels.
        save.setVisibility(View.VISIBLE);
    }


    /**
     * 新增日程
     */
    private void saveTask(String address, String content, String planDate, int remindTime, String subject) {
        // Sends the request on an io thread and handles the reply on the main thread, where views
        // may be touched.
        Api.getRetrofit()
                .addschedule(address, content, planDate, remindTime, subject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                        super.onNext(booleanBaseObjectModel);
                        ToastUtils.showToastShort("添加成功");
                        // Posts the refresh key so other screens listening on RxBus reload their
                        // schedule lists before this screen closes.
                        RxBus.getInstance().post(MyApp.TASKREFRESH);
                        finish();
                    }
                });
    }


    /**
     * 编辑日程
     */
    private void editTask(String scheduleId, String address, String content, String planDate, int remindTime, String subject) {
        // Same flow as saveTask, but sends the existing entry's id with the changed values.
        Api.getRetrofit()
                .editschedule(scheduleId, address, content, planDate, remindTime, subject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                        super.onNext(booleanBaseObjectModel);
                        ToastUtils.showToastShort("修改成功");
                        RxBus.getInstance().post(MyApp.TASKREFRESH);
                        finish();
                    }
                });
    }
}
