/*
 * Checks sending a text message to a customer: opening the send screen from a customer row, taking
 * a text from the template screen, and sending it to the harness's server, which records each
 * message. The template list is paged ten at a time, loads the next page on reaching the end, and
 * reloads page one on a pull down. A blank message is refused before any request, and pulls made
 * around a failed first page are checked through a shared harness routine with a slowed, cut
 * network.
 */
package com.pelvimex.xdk.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.bean.SmsMouldBean;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.customer.CustomerActivity;
import com.pelvimex.xdk.customer.SmsMouldActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import rx.schedulers.TestScheduler;

public class SendSmsJobTest extends AppHarness {

    @Test
    public void sendATemplateToACustomerFromHisRow() throws Exception {
        login("13900100001");
        addCustomer("王小明", "13700100001", "男", "30", "0", "1");
        CustomerActivity customers = start(CustomerActivity.class);
        // A FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
        // this finds the first page, the full customer list.
        Fragment all = customers.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        final ListView rows = (ListView) all.getView().findViewById(R.id.customerlistview);
        await(() -> rows.getAdapter() != null && rows.getCount() == 1);
        click(row(rows, 0).findViewById(R.id.smslayout));

        SendSmsActivity sms = startNext(SendSmsActivity.class);
        assertEquals("客户：王小明", text(sms, R.id.name));
        click(sms.findViewById(R.id.right_text));
        SmsMouldActivity mould = startNext(SmsMouldActivity.class);
        final ListView templates = mould.findViewById(R.id.mouldlist);
        await(() -> templates.getAdapter() != null);
        assertEquals(10, templates.getCount());
        assertEquals("开盘通知", text(row(templates, 1), R.id.smsmould_title));
        // Tapping the second template must close the template screen and put its text into the
        // message field of the send screen below it.
        shadowOf(templates).performItemClick(1);
        assertTrue(mould.isFinishing());
        final EditText text = sms.findViewById(R.id.feedbackedit);
        await(() -> text.getText().toString().equals("您关注的楼盘即将开盘，欢迎莅临售楼部了解详情。"));

        click(sms.findViewById(R.id.commit));
        await(sms::isFinishing);
        assertEquals("发送成功", toast());
        // The newest message the server holds must be this one, sent to the customer's phone with
        // the template's text.
        Map<String, String> sent = server.sentSms().get(server.sentSms().size() - 1);
        assertEquals("13700100001", sent.get("phone"));
        assertEquals("您关注的楼盘即将开盘，欢迎莅临售楼部了解详情。", sent.get("content"));
    }

    @Test
    public void templatesComeTenAtATimeAndPullDownStartsAgain() throws Exception {
        login("13900100002");
        SmsMouldActivity mould = start(SmsMouldActivity.class);
        final ListView templates = mould.findViewById(R.id.mouldlist);
        final View refresh = mould.findViewById(R.id.customerrefresh);
        await(() -> templates.getAdapter() != null);
        assertEquals(10, templates.getCount());

        // Twelve templates are served: ten on page one, two on the next, then none, which shows
        // the no-more text while the count stays at 12.
        reachEnd(templates);
        await(() -> templates.getCount() == 12 && !ShadowDialog.getLatestDialog().isShowing()); // its end stops the loading
        assertEquals("签约提醒", ((SmsMouldBean) templates.getAdapter().getItem(11)).getTitle());
        reachEnd(templates);
        final View noMore = mould.findViewById(R.id.nomoretext);
        await(() -> noMore.getVisibility() == View.VISIBLE);
        assertEquals(12, templates.getCount());

        // The list must be back at its top for the drag to count as a pull down, which reloads
        // only the first ten.
        templates.setSelection(0);
        row(templates, 0);
        drag(refresh, 600);
        await(() -> templates.getCount() == 10);
        assertEquals(View.GONE, mould.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aBlankMessageIsRefused() throws Exception {
        login("13900100003");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SendSmsActivity.class)
                .putExtra("name", "赵六").putExtra("phone", "13700100003");
        SendSmsActivity sms = start(SendSmsActivity.class, open);
        int sent = server.sentSms().size();
        ((EditText) sms.findViewById(R.id.feedbackedit)).setText("   ");
        click(sms.findViewById(R.id.commit));
        assertEquals("请填写短信内容", toast());
        assertFalse(sms.isFinishing());
        // The server's message count is unchanged, so the blank text was refused before any
        // request.
        assertEquals(sent, server.sentSms().size());
    }

    @Test
    public void templatesPulledBeforeTheFirstPageOrLeftBehindDoNoHarm() throws Exception {
        login("13900100004");
        // The slowed scheduler and cut network give the harness routine a first page that fails,
        // with pulls made before and after it.
        TestScheduler network = slowNetwork();
        cutNetwork();
        ActivityController<SmsMouldActivity> opened = Robolectric.buildActivity(SmsMouldActivity.class).setup();
        pullsAroundAFailedFirstPage(network, opened, opened.get().findViewById(R.id.mouldlist));
    }
}
