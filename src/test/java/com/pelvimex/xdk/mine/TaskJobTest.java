/*
 * Checks the agent's schedule: the list and its row colours, adding an item, viewing and editing
 * one, read-only past items, batch delete from the list and from its separate delete screen,
 * paging, and the calendar day picker. Items are set up and read back through the app's own API
 * client, so each test sees what the server stores. Dates use the next year so those items stay in
 * the future whatever day the tests run. The private helpers fill the date, time and reminder
 * dialogs through Robolectric's latest dialog and tap a day cell of the calendar by its position.
 */
package com.pelvimex.xdk.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.TaskBean;
import com.pelvimex.xdk.dialog.LoadingDialog;
import com.pelvimex.xdk.main.MainActivity;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.calendar.CalendarDay;
import com.pelvimex.xdk.widget.calendar.DayPickerView;
import com.pelvimex.xdk.widget.calendar.SimpleMonthAdapter;
import com.pelvimex.xdk.widget.calendar.SimpleMonthView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;

/** The schedule (list, add, view and edit, batch delete, calendar day picker). */
public class TaskJobTest extends AppHarness {
    /**
     * Next year's number keeps future items ahead of now on any run date.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Test
    public void listShowsTheAgentsScheduleFromTheHomeTile() throws Exception {
        login("13900140001");
        // The list shows the latest plan date first, so this future item is row 0 and the 2020
        // item row 1.
        addTask("回访王先生", NEXT_YEAR + "-06-01 09:30", 30);
        addTask("签约李女士", "2020-03-05 08:15", 0);
        click(start(MainActivity.class).findViewById(R.id.layout4));
        ListView list = startNext(TaskActivity.class).findViewById(R.id.tasklist);
        await(() -> list.getChildCount() == 2);

        View coming = list.getChildAt(0);
        assertEquals("主题：回访王先生", text(coming, R.id.subject));
        assertEquals("内容回访王先生", text(coming, R.id.content));
        assertEquals("地点回访王先生", text(coming, R.id.address));
        assertEquals(NEXT_YEAR + "-06-01 09:30", text(coming, R.id.createDate));
        // A future item shows its icon and grey time; a past one hides the icon and shows its time
        // in red.
        assertEquals(View.VISIBLE, coming.findViewById(R.id.taskimg).getVisibility());
        assertEquals(color(R.color.graytext), ((TextView) coming.findViewById(R.id.createDate)).getCurrentTextColor());

        View past = list.getChildAt(1);
        assertEquals("2020-03-05 08:15", text(past, R.id.createDate));
        assertEquals(View.GONE, past.findViewById(R.id.taskimg).getVisibility());
        assertEquals(color(R.color.tasktimered), ((TextView) past.findViewById(R.id.createDate)).getCurrentTextColor());

        // a row handed on to an item without a time drops the time it showed
        ReflectionHelpers.setField(list.getAdapter().getItem(1), "planDate", null);
        // Reusing row 0's view for item 1 with no plan date must blank the time instead of keeping
        // the old one.
        assertEquals("", text(list.getAdapter().getView(1, coming, list), R.id.createDate));
    }

    @Test
    public void addAnItemAndTheListReloadsWithIt() throws Exception {
        login("13900140002");
        TaskActivity tasks = start(TaskActivity.class);
        ListView list = tasks.findViewById(R.id.tasklist);
        await(() -> list.getAdapter() != null);
        click(tasks.findViewById(R.id.addtask));
        TaskAddActivity add = startNext(TaskAddActivity.class);
        assertEquals("新增日程", text(add, R.id.title));
        ((EditText) add.findViewById(R.id.themeedit)).setText("看房");
        ((EditText) add.findViewById(R.id.remarkedit)).setText("带客户看样板间");
        ((EditText) add.findViewById(R.id.adredit)).setText("售楼处");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(add, tomorrow);
        pickTime(add, 9, 5);
        click(add.findViewById(R.id.alerttime));
        // Reminder choice 4 reads as one hour ahead and is stored as 60 minutes.
        choose(4);
        assertEquals("提前1小时", text(add, R.id.remindtime));

        click(add.findViewById(R.id.save));
        await(add::isFinishing);
        assertEquals("添加成功", toast());
        await(() -> list.getChildCount() == 1);
        assertEquals("主题：看房", text(list.getChildAt(0), R.id.subject));
        TaskBean saved = serverTasks().get(0);
        // The chosen day and 9:05 reach the server as yyyy-MM-dd 09:05:00.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 09:05:00", saved.getPlanDate());
        assertEquals("带客户看样板间", saved.getContent());
        assertEquals("售楼处", saved.getAddress());
        assertEquals(60, saved.getMinute());
    }

    @Test
    public void addNeedsEveryFieldADateBeforeATimeAndNoLaterTimeThanNowToday() throws Exception {
        login("13900140003");
        TaskAddActivity add = start(TaskAddActivity.class);
        click(add.findViewById(R.id.timelayout));
        assertEquals("请先选择日期", toast());
        ((EditText) add.findViewById(R.id.themeedit)).setText("看房");
        click(add.findViewById(R.id.save));
        assertEquals("请完善日程信息", toast());

        Calendar today = Calendar.getInstance();
        pickDate(add, today);
        // For today the hour wheel starts at the current hour, so a past time cannot be picked.
        assertTimesStartAtThisHour(add, today.get(Calendar.HOUR_OF_DAY));
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(add, later);
        // Changing the date clears a chosen time, so the time has to be picked again.
        assertEquals("", text(add, R.id.timetext));
        pickTime(add, 0, 0);
        click(add.findViewById(R.id.alerttime));
        choose(0);

        // over a length limit nothing is sent
        ((EditText) add.findViewById(R.id.adredit)).setText(new String(new char[31]).replace('\0', '路'));
        click(add.findViewById(R.id.save));
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(add.isFinishing());
        assertTrue(serverTasks().isEmpty());
    }

    @Test
    public void viewAndEditAnItem() throws Exception {
        login("13900140004");
        addTask("复盘", NEXT_YEAR + "-07-01 10:00", 10);
        TaskActivity tasks = start(TaskActivity.class);
        ListView list = tasks.findViewById(R.id.tasklist);
        await(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        TaskAddActivity detail = startNext(TaskAddActivity.class);

        assertEquals("日程详情", text(detail, R.id.title));
        assertEquals("复盘", text(detail, R.id.themeedit));
        assertEquals("内容复盘", text(detail, R.id.remarkedit));
        assertEquals("地点复盘", text(detail, R.id.adredit));
        assertTrue(text(detail, R.id.datetext).startsWith(NEXT_YEAR + "/07/01/周"));
        assertEquals("10:00", text(detail, R.id.timetext));
        assertEquals("提前10分钟", text(detail, R.id.remindtime));
        View save = detail.findViewById(R.id.save);
        // Save stays hidden until a field is edited, then shows.
        assertEquals(View.GONE, save.getVisibility());

        ((EditText) detail.findViewById(R.id.themeedit)).setText("复盘会议");
        assertEquals(View.VISIBLE, save.getVisibility());
        click(save);
        await(detail::isFinishing);
        assertEquals("修改成功", toast());
        await(() -> "主题：复盘会议".equals(text(list.getChildAt(0), R.id.subject)));
        TaskBean saved = serverTasks().get(0);
        assertEquals("复盘会议", saved.getSubject());
        // Only the subject changed: the plan date and 10-minute reminder are sent unchanged.
        assertEquals(NEXT_YEAR + "-07-01 10:00:00", saved.getPlanDate());
        assertEquals(10, saved.getMinute());
    }

    @Test
    public void aPastItemIsReadOnlyAndTheDetailNeedsItsItem() throws Exception {
        login("13900140005");
        addTask("旧事", "2020-01-02 08:00", 20);
        TaskBean past = serverTasks().get(0);
        TaskAddActivity detail = start(TaskAddActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TaskAddActivity.class).putExtra("opentype", 1).putExtra("taskdetail", past));
        // A past item opened for detail disables its text fields and its date, time and reminder
        // pickers.
        for (int id : new int[]{R.id.themeedit, R.id.remarkedit, R.id.adredit, R.id.datelayout, R.id.timelayout, R.id.alerttime}) {
            assertFalse(detail.findViewById(id).isEnabled());
        }

        TaskAddActivity none = start(TaskAddActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TaskAddActivity.class).putExtra("opentype", 1));
        // Opening the detail without the item reports a failure and closes.
        assertEquals("获取数据失败，请返回重试", toast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void anItemWithoutAPlanDateTakesADateThenATime() throws Exception {
        // An empty plan date must still let a date and then a time be picked.
        TaskBean undated = new Gson().fromJson("{\"id\":\"1\",\"subject\":\"待定\",\"planDate\":\"\",\"color\":2}", TaskBean.class);
        TaskAddActivity detail = start(TaskAddActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TaskAddActivity.class).putExtra("opentype", 1).putExtra("taskdetail", undated));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(detail, tomorrow);
        pickTime(detail, 9, 5);
        assertEquals("09:05", text(detail, R.id.timetext));
    }

    @Test
    public void batchDeleteTheCheckedRows() throws Exception {
        login("13900140006");
        addTask("一", NEXT_YEAR + "-01-03 09:00", 0);
        addTask("二", NEXT_YEAR + "-01-02 09:00", 0);
        TaskActivity tasks = start(TaskActivity.class);
        ListView list = tasks.findViewById(R.id.tasklist);
        await(() -> list.getChildCount() == 2);
        click(tasks.findViewById(R.id.right_text));
        assertEquals("取消", text(tasks, R.id.right_text));
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.delete).getVisibility());
        idle();
        // Rows come latest first, so row 0 is 一 (January 3) and 二 is left.
        click(list.getChildAt(0));
        click(tasks.findViewById(R.id.delete));

        await(() -> "删除成功".equals(toast()));
        await(() -> list.getChildCount() == 1 && "批量管理".equals(text(tasks, R.id.right_text)));
        assertEquals("主题：二", text(list.getChildAt(0), R.id.subject));
        assertEquals(1, serverTasks().size());
        assertEquals("二", serverTasks().get(0).getSubject());
    }

    @Test
    public void deleteNeedsACheckedRowAndSelectAllTakesEveryRow() throws Exception {
        login("13900140007");
        addTask("一", NEXT_YEAR + "-01-03 09:00", 0);
        addTask("二", NEXT_YEAR + "-01-02 09:00", 0);
        TaskActivity tasks = start(TaskActivity.class);
        ListView list = tasks.findViewById(R.id.tasklist);
        await(() -> list.getChildCount() == 2);
        click(tasks.findViewById(R.id.right_text));
        click(tasks.findViewById(R.id.delete));
        assertEquals("请选择需要删除的日程", toast());

        // Select all checks every row, and deleting them leaves the empty view with batch
        // management hidden.
        click(tasks.findViewById(R.id.right_text2));
        click(tasks.findViewById(R.id.delete));
        await(() -> tasks.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tasks.findViewById(R.id.right_text).getVisibility());
        assertTrue(serverTasks().isEmpty());
    }

    @Test
    public void theBatchDeleteScreenDeletesTheCheckedRows() throws Exception {
        login("13900140008");
        addTask("一", NEXT_YEAR + "-01-03 09:00", 0);
        addTask("二", NEXT_YEAR + "-01-02 09:00", 0);
        TaskEditActivit edit = start(TaskEditActivit.class);
        ListView list = edit.findViewById(R.id.tasklist);
        await(() -> list.getChildCount() == 2);
        // Row 1 is 二, the earlier date, so 一 remains.
        click(list.getChildAt(1));
        click(edit.findViewById(R.id.delete));
        await(edit::isFinishing);
        assertEquals("删除成功", toast());
        assertEquals(1, serverTasks().size());
        assertEquals("一", serverTasks().get(0).getSubject());
    }

    @Test
    public void pagesLoadOnReachingTheEndAndPullDownReloadsTheFirst() throws Exception {
        login("13900140009");
        // Twelve items, February 10 to 21: ten on page one, two on page two, then the no-more
        // text.
        for (int i = 10; i < 22; i++) {
            addTask("事" + i, NEXT_YEAR + "-02-" + i + " 09:00", 0);
        }
        TaskActivity tasks = start(TaskActivity.class);
        ListView list = tasks.findViewById(R.id.tasklist);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        reachEnd(list);
        await(() -> list.getAdapter().getCount() == 12 && !ShadowDialog.getLatestDialog().isShowing()); // its end stops the loading
        reachEnd(list);
        await(() -> tasks.findViewById(R.id.nomoretext).getVisibility() == View.VISIBLE);
        assertEquals(12, list.getAdapter().getCount());

        // A March item is the latest, so after the pull down it heads the first page, proving page
        // one was fetched again.
        addTask("事30", NEXT_YEAR + "-03-30 09:00", 0);
        list.setSelection(0);
        idle();
        drag(tasks.findViewById(R.id.customerrefresh), 400);
        await(() -> list.getAdapter().getCount() == 10
                && "事30".equals(((TaskBean) list.getAdapter().getItem(0)).getSubject()));
    }

    @Test
    public void withoutAFirstPageNoMoreIsAskedForAndNothingIsChecked() throws Exception {
        login("13900140012");
        addTask("一", NEXT_YEAR + "-01-03 09:00", 0);
        cutNetwork();
        TaskActivity tasks = start(TaskActivity.class);
        await(() -> "当前网络不给力".equals(toast()));
        pointAppAtServer();
        int calls = server.calls().size();
        View refresh = tasks.findViewById(R.id.customerrefresh);
        // Pushing up with no first page loaded must not ask for page two; the later pull down
        // makes exactly one call, page 1.
        drag(refresh, -300);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        drag(refresh, 400);
        ListView list = tasks.findViewById(R.id.tasklist);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(calls + 1, server.calls().size()); // page 1 alone

        cutNetwork();
        TaskEditActivit edit = start(TaskEditActivit.class);
        await(() -> "当前网络不给力".equals(toast()));
        click(edit.findViewById(R.id.delete));
        // When the delete screen's load fails, it has no rows to check, so delete asks for a
        // checked row.
        assertEquals("请选择需要删除的日程", toast());
    }

    @Test
    public void anEmptyScheduleShowsTheEmptyView() throws Exception {
        login("13900140010");
        TaskActivity tasks = start(TaskActivity.class);
        await(() -> tasks.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tasks.findViewById(R.id.right_text).getVisibility());
    }

    @Test
    public void theCalendarHandsTheTappedDayToTheAddScreen() throws Exception {
        login("13900140011");
        TaskAddCalendarActivity screen = start(TaskAddCalendarActivity.class);
        DayPickerView days = screen.findViewById(R.id.daypickerview);
        // The adapter holds 24 months.
        assertEquals(24, days.getAdapter().getItemCount());
        Calendar today = Calendar.getInstance();
        tapDay(days.getChildAt(0), today);
        click(screen.findViewById(R.id.right_text));
        assertTrue(screen.isFinishing());

        TaskAddActivity add = startNext(TaskAddActivity.class);
        // The tapped day reaches the add screen as yyyy/MM/dd/ and a weekday.
        assertTrue(text(add, R.id.datetext).startsWith(new SimpleDateFormat("yyyy/MM/dd").format(today.getTime()) + "/周"));
        assertTimesStartAtThisHour(add, today.get(Calendar.HOUR_OF_DAY));
        ((EditText) add.findViewById(R.id.themeedit)).setText("看房");
        pickTime(add, 23, 59);
        click(add.findViewById(R.id.alerttime));
        choose(0);
        click(add.findViewById(R.id.save));
        await(add::isFinishing);
        // The last minute of the picked day reaches the server as 23:59:00.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()) + " 23:59:00", serverTasks().get(0).getPlanDate());
    }

    @Test
    public void theCalendarRefusesPastDaysAndPostsTheDayWhenEditing() throws Exception {
        TaskAddCalendarActivity screen = start(TaskAddCalendarActivity.class);
        DayPickerView days = screen.findViewById(R.id.daypickerview);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1); // handed to the adapter as its month view does: it may be last month
        ((SimpleMonthAdapter) days.getAdapter()).onDayClick((SimpleMonthView) days.getChildAt(0), new CalendarDay(yesterday.getTimeInMillis()));
        assertEquals("选择时间无效", toast());
        click(screen.findViewById(R.id.right_text));
        assertEquals("请选择日期", toast());
        assertNull(nextStarted());

        // Type 2 is the edit mode: its button reads as a change and posts the day on the RxBus
        // instead of opening the add screen.
        TaskAddCalendarActivity edit = start(TaskAddCalendarActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TaskAddCalendarActivity.class).putExtra("type", 2));
        assertEquals("修改", text(edit, R.id.right_text));
        final List<CalendarDay> posted = new ArrayList<>();
        Subscription subscription = RxBus.getInstance().toObserverable(CalendarDay.class).subscribe(posted::add);
        // Unsubscribing in finally keeps a failed step from leaving this listener on the shared
        // bus.
        try {
            DayPickerView editDays = edit.findViewById(R.id.daypickerview);
            tapDay(editDays.getChildAt(0), today);
            click(edit.findViewById(R.id.right_text));
        } finally {
            subscription.unsubscribe();
        }
        // Exactly one day is posted, and it is today.
        assertEquals(1, posted.size());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), posted.get(0).day);
        assertTrue(edit.isFinishing());
    }

    private void addTask(String subject, String date, int remind) {
        // Fixed prefixes plus the subject fill address and content, so each row's expected text
        // follows from its subject alone.
        assertEquals(200, Api.getRetrofit().addschedule("地点" + subject, "内容" + subject, date, remind, subject)
                .toBlocking().first().api_code);
    }

    private static List<TaskBean> serverTasks() {
        // Page 1 with 100 per page returns every item these tests create.
        return Api.getRetrofit().schedule("1", "100").toBlocking().first().getApi_data();
    }

    /** Opens the time picker on today's date: it starts at the hour of now (read before the pick, or after it). */
    private static void assertTimesStartAtThisHour(TaskAddActivity screen, int hourBefore) {
        click(screen.findViewById(R.id.timelayout));
        // The minimum of the hour wheel is the first hour offered; reading the clock before and
        // after covers an hour that turns between.
        int first = ((NumberPicker) ((ViewGroup) shadowOf(latest()).getView()).getChildAt(0)).getMinValue();
        assertTrue(first == hourBefore || first == Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        latest().dismiss();
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok() {
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive button lets its result reach the screen before the next step.
        idle();
    }

    private static void pickDate(TaskAddActivity screen, Calendar day) {
        click(screen.findViewById(R.id.datelayout));
        ((DatePicker) shadowOf(latest()).getView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        ok();
    }

    private static void pickTime(TaskAddActivity screen, int hour, int minute) {
        click(screen.findViewById(R.id.timelayout));
        // The time dialog's view holds the hour wheel first and the minute wheel second.
        ViewGroup wheels = (ViewGroup) shadowOf(latest()).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(1)).setValue(minute);
        ok();
    }

    private static void choose(int position) {
        ListView items = latest().getListView();
        // Builds a fresh row view for the item click, since the dialog's list may not have laid
        // out its rows yet.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        ok();
    }
    /** A finger tap on the day's cell of a month view (cells of 1/7 width, a 48dp title, then 44dp rows). */
    private static void tapDay(View month, Calendar day) {
        float density = month.getResources().getDisplayMetrics().density;
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index is the 1st's weekday offset from the week start plus day−1; with Sunday
        // first and the 1st on a Wednesday, day 10 gives (4−1+7)%7 + 9 = 12, column 5 and row 1.
        int cell = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        float x = month.getWidth() / 7f * (cell % 7 + 0.5f);
        // Row 1 gives y = density × (48 + 44 × 2.5) = 158 dp, the middle of the second week row; x
        // is the middle of column 5, 5.5 sevenths across.
        float y = density * (48 + 44 * (cell / 7 + 1.5f));
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart make a tap, and idling lets the click
        // run.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
