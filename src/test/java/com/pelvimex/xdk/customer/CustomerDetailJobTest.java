/*
 * Job tests for the customer detail screen and its editor. They cover the header fields, which
 * stage is highlighted, the follow-up log and its expand button, the interested projects, saving
 * edits and swapping projects, and replies that arrive after the screen is gone. Fixtures come
 * from addCustomer, follow and direct Api calls before any screen opens. Most tests open the
 * detail from the customer list, so the list's adapter can be compared before and after a save to
 * see that the list was asked again.
 */
package com.pelvimex.xdk.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.application.MyApp;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.project.ProjectDetailActivity;
import com.pelvimex.xdk.utils.rxjava.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import rx.schedulers.TestScheduler;

public class CustomerDetailJobTest extends CustomerHarness {

    /**
     * Set only by openFromList, and left at whatever the last call stored; the last test never
     * opens the list and never reads it.
     */
    private ListView rows;

    /** Opens the customer's detail from its row in the customer list, as the agent does. */
    private CustomerDetailAcitivty openFromList(String name) throws Exception {
        CustomerActivity customers = start(CustomerActivity.class);
        rows = customers.findViewById(R.id.customerlistview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The list holds just the one customer, so row 0 is clicked at position 0. The wait after
        // it covers both the header name and the deal list, which load asynchronously.
        rows.performItemClick(row(rows, 0), 0, 0);
        CustomerDetailAcitivty detail = startNext(CustomerDetailAcitivty.class);
        ListView deals = detail.findViewById(R.id.deallist);
        await(() -> name.equals(text(detail, R.id.customername)) && deals.getAdapter() != null);
        return detail;
    }

    private static int count(View screen, int list) {
        return ((ListView) screen.findViewById(list)).getAdapter().getCount();
    }

    /**
     * A status label counts as the current stage when its text is white.
     */
    private static boolean current(View screen, int status) {
        return ((TextView) screen.findViewById(status)).getCurrentTextColor() == Color.WHITE;
    }

    @Test
    public void detailShowsHeaderStageLogAndProjects() throws Exception {
        login("13900090021");
        String id = addCustomer("张三", "13712341111", "男", "33", "0", "1,2");
        // Three follow-ups are stored, the last two at stage 2, so the detail highlights status2
        // and not status1.
        follow(id, "第一次来电", 1, "1", "2");
        follow(id, "看房", 2, "1", "2");
        follow(id, "交诚意金", 2, "1", "2");

        CustomerDetailAcitivty detail = openFromList("张三");
        View page = detail.getWindow().getDecorView();
        assertEquals("男", text(detail, R.id.customersex));
        assertEquals("33", text(detail, R.id.customerage));
        assertEquals("A类客户", text(detail, R.id.customervip));
        await(() -> page.findViewById(R.id.status2) != null && current(page, R.id.status2));
        assertFalse(current(page, R.id.status1));
        // The log first shows two of the three entries, newest first ("交诚意金"); the expand button
        // shows all three.
        assertEquals(2, count(page, R.id.dailylistview));
        assertEquals("交诚意金", text(row((ListView) page.findViewById(R.id.dailylistview), 0), R.id.dailytext));
        click(page.findViewById(R.id.dailyexpand));
        assertEquals(3, count(page, R.id.dailylistview));
        // No remark was given, so the remark area stays hidden.
        assertFalse(page.findViewById(R.id.remarklayout).isShown());

        ListView projects = page.findViewById(R.id.projectlistview);
        assertEquals(2, count(page, R.id.projectlistview));
        assertEquals("滨江壹号", text(row(projects, 1), R.id.projectname));
        click(row(projects, 0));
        ProjectDetailActivity project = startNext(ProjectDetailActivity.class);
        // The project row opens the project detail, whose title the test expects as the project
        // name and area joined by a dash.
        await(() -> "阳光花园 — 高新区".equals(text(project, R.id.name)));
    }

    @Test
    public void withoutLevelOrLongLogTheExtrasStayHidden() throws Exception {
        login("13900090022");
        // This customer is registered straight through the Api with only a name and phone. Below,
        // the test expects point2 to be GONE and no projects to be listed.
        ok(Api.getRetrofit().accountregister("", "钱七", "13712342222", "", "", "", "", "", "")
                .toBlocking().first());
        String id = find("13712342222").getId();
        follow(id, "电话", 0);
        follow(id, "回访", 0);
        CustomerDetailAcitivty detail = openFromList("钱七");
        View page = detail.getWindow().getDecorView();
        await(() -> page.findViewById(R.id.dailylistview) != null
                && ((ListView) page.findViewById(R.id.dailylistview)).getAdapter() != null);
        assertEquals(View.GONE, page.findViewById(R.id.point2).getVisibility());
        // With only two entries the expand button is hidden. Since the follow-ups are at stage 0,
        // no status label is white.
        assertEquals(2, count(page, R.id.dailylistview));
        assertFalse(page.findViewById(R.id.dailyexpand).isShown());
        assertEquals(0, count(page, R.id.projectlistview));
        for (int status : new int[]{R.id.status1, R.id.status2, R.id.status3, R.id.status4}) {
            assertFalse(current(page, status));
        }
    }

    @Test
    public void updateProgressReloadsTheDetailAndClosesTheEditor() throws Exception {
        login("13900090023");
        String id = addCustomer("孙八", "13712343333", "男", "33", "0", "1");
        follow(id, "初次接触", 1, "1");
        CustomerDetailAcitivty detail = openFromList("孙八");
        View page = detail.getWindow().getDecorView();
        await(() -> page.findViewById(R.id.status1) != null && current(page, R.id.status1));

        click(detail.findViewById(R.id.editlayout));
        EditCustomerDetailAcitivty edit = startNext(EditCustomerDetailAcitivty.class);
        assertEquals("孙八", text(edit, R.id.customername));
        // The editor sets stage 3 and a log text with a trailing space; the detail later shows the
        // text trimmed, shows the remark area, and the stored flow type is 3.
        click(edit.findViewById(R.id.status3));
        ((EditText) edit.findViewById(R.id.dailyedit)).setText("交定金 ");
        ((EditText) edit.findViewById(R.id.remarktext)).setText("周末签约");
        // The list's adapter is kept before saving; a different adapter afterwards shows that the
        // list screen was asked again.
        ListAdapter listed = rows.getAdapter();
        click(edit.findViewById(R.id.save));
        await(edit::isFinishing);
        await(() -> rows.getAdapter() != listed);

        await(() -> current(page, R.id.status3));
        assertEquals("交定金", text(row((ListView) page.findViewById(R.id.dailylistview), 0), R.id.dailytext));
        assertEquals("周末签约", text(page, R.id.remarktext));
        assertTrue(page.findViewById(R.id.remarklayout).isShown());
        assertEquals(3, find("13712343333").getFlowType());
    }

    @Test
    public void anUnchangedFormIsRefusedAndProjectsCanBeSwapped() throws Exception {
        login("13900090024");
        String id = addCustomer("周九", "13712344444", "男", "33", "0", "1,2");
        follow(id, "初次接触", 1, "1", "2");
        CustomerDetailAcitivty detail = openFromList("周九");
        await(() -> detail.findViewById(R.id.status1) != null && current(detail.getWindow().getDecorView(), R.id.status1));
        click(detail.findViewById(R.id.editlayout));
        EditCustomerDetailAcitivty edit = startNext(EditCustomerDetailAcitivty.class);
        // Saving an untouched form is refused. Blank log text and a click on the stage that is
        // already current still count as unchanged.
        click(edit.findViewById(R.id.save));
        assertEquals("请修改内容后保存", toast());
        ((EditText) edit.findViewById(R.id.dailyedit)).setText("   ");
        click(edit.findViewById(R.id.status1));
        click(edit.findViewById(R.id.save));
        assertEquals("请修改内容后保存", toast());

        ListView projects = edit.findViewById(R.id.projectlistview);
        // Deleting one of the two projects leaves one picked, so the picker lists two. Row 1 is
        // added, and the stored projects end as "滨江壹号", "湖畔雅苑" in that order.
        click(row(projects, 0).findViewById(R.id.deleteproject));
        click(edit.findViewById(R.id.addinterestlayout));
        AddProjectActivity picker = startNext(AddProjectActivity.class);
        ListView list = picker.findViewById(R.id.projectlist);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        click(row(list, 1));
        click(picker.findViewById(R.id.addproject));
        await(() -> projects.getAdapter().getCount() == 2);
        ListAdapter listed = rows.getAdapter();
        click(edit.findViewById(R.id.save));
        await(edit::isFinishing);
        assertEquals(Arrays.asList("滨江壹号", "湖畔雅苑"), projectNames(id));
        ListView shown = detail.findViewById(R.id.projectlistview);
        await(() -> "湖畔雅苑".equals(text(row(shown, 1), R.id.projectname)) && rows.getAdapter() != listed);
    }

    @Test
    public void pullsBeforeTheFirstPageAndRepliesAfterLeavingDoNoHarm() throws Exception {
        login("13900090025");
        String id = addCustomer("吴十", "13712345555", "男", "33", "0", "1");
        OrderFixtures.order(id, "1-1-1-101", "2026年12月", "");
        TestScheduler network = slowNetwork();
        cutNetwork();
        // The activity is built directly with the customer id and its controller is kept, so the
        // screen can be destroyed while replies are still held.
        ActivityController<CustomerDetailAcitivty> opened = Robolectric.buildActivity(CustomerDetailAcitivty.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerDetailAcitivty.class).putExtra("id", id)).setup();
        ((ViewPager) opened.get().findViewById(R.id.pager)).setCurrentItem(1);
        ListView deals = opened.get().findViewById(R.id.deallist);
        pullsAfterAFailedFirstPage(network, deals);
        assertEquals(1, deals.getAdapter().getCount());

        // A new slow scheduler holds replies back. A reload is posted on the bus and the end of
        // the list is reached, and the toast at that moment is noted. Then the screen is destroyed
        // before triggerActions releases the replies. An unchanged toast means the late replies
        // showed nothing.
        network = slowNetwork();
        RxBus.getInstance().post(MyApp.CUSTOMERDETAILREFRESH);
        idle();
        reachEnd(deals);
        String shown = toast();
        opened.pause().stop().destroy();
        network.triggerActions();
        idle();
        assertEquals(shown, toast());
    }
}
