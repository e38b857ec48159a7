/*
 * Tests the customer list screen, whose tabs each hold a list fragment for one follow-up stage. It
 * covers paging ten rows at a time, the end marker, pull-down reloads, reloading a tab when it is
 * chosen, a first page lost to the network, and an answer arriving after the screen is gone. It
 * also checks what a row shows (name, last chat message, unread badge, avatar) and where its
 * phone, text, chat, avatar and row taps lead. Customers are added and staged through the app's
 * API client. They are then found on screen through the helpers below, which locate a tab's
 * fragment by its "position" argument.
 */
package com.pelvimex.xdk.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.CustomerListAdapter;
import com.pelvimex.xdk.bean.CustomerListBean;
import com.pelvimex.xdk.bean.LoginDataBean;
import com.pelvimex.xdk.mine.SendSmsActivity;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.temp.TempChatActivity;
import com.pelvimex.xdk.utils.UserManager;
import com.pelvimex.xdk.widget.TextDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/** Browse the customer list by stage, call a customer, and the row actions. */
public class CustomerListJobTest extends AppHarness {
    /**
     * One character per customer, so at most twelve customers can be added; each name is 客户
     * followed by its character.
     */
    private static final String NAMES = "甲乙丙丁戊己庚辛壬癸子丑";

    private static void addCustomers(int count) {
        for (int i = 0; i < count; i++) {
            // Adding 10 to i keeps the phone suffix at two digits and distinct: the first customer
            // ends in 10 and the twelfth in 21.
            addCustomer("客户" + NAMES.charAt(i), "139000010" + (10 + i), "男", "30", "0", "");
        }
    }

    /** Logs the agent in to chat as the sign-in screen does: the status "0" marks a chat login. */
    static void chatLogin(String account) throws Exception {
        EMClient.getInstance().login(account, "", new EMCallBack() {
            @Override
            public void onSuccess() {
                // Runs only when the chat login succeeds; the stored status is what the wait below
                // polls for.
                UserManager.getIns().saveHxStatus("0");
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The login reports back asynchronously, so the test blocks until the callback has stored
        // the status.
        await(() -> "0".equals(UserManager.getIns().getHxStatus()));
    }

    /** Moves a customer to a follow-up stage (the type of the tab that lists it), naming its projects again. */
    static void stage(String name, int type, String... projectIds) {
        // Fails the test unless the server answers with code 200. The same call also sets the
        // interested projects, so these are passed again; with no ids given, an empty list is
        // sent.
        assertEquals(200, Api.getRetrofit().changeDetail("wechat/contacts/" + find(name).getId(), "", "",
                Arrays.asList(projectIds), type).toBlocking().first().api_code);
    }

    static View tab(CustomerActivity screen, int position) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by their "position" argument; if no attached fragment matches,
            // the AssertionError below is thrown.
            if (f instanceof CustomerListFragment && f.getArguments().getInt("position") == position) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** The list of a tab once its first answer has arrived. */
    static ListView loadedList(View parent) throws Exception {
        final ListView list = parent.findViewById(R.id.customerlistview);
        await(() -> list.getAdapter() != null);
        return list;
    }

    /** The names the list holds, without the "客户" prefix. */
    static String names(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Strips the prefix so the result holds one character per row; rows 客户丑 then 客户子 give
            // 丑子.
            b.append(((CustomerListBean) list.getAdapter().getItem(i)).getName().replace("客户", ""));
        }
        return b.toString();
    }
    @Test
    public void browseTheStagesTenAtATime() throws Exception {
        login("13800000801");
        // Staging the first customer to type 2 puts it on the third tab, whose title is checked to
        // read 诚意金.
        addCustomers(12);
        stage("客户甲", 2);
        CustomerActivity screen = start(CustomerActivity.class);

        ViewGroup tabs = screen.findViewById(R.id.tabs);
        assertEquals("诚意金", ((TextView) tabs.getChildAt(2)).getText().toString());
        final ListView all = loadedList(tab(screen, 0));
        // The newest customer comes first and a page holds ten, so the first page runs from 丑 back
        // to 丙; 乙 and 甲 arrive only after scrolling to the end.
        assertEquals("丑子癸壬辛庚己戊丁丙", names(all));
        reachEnd(all);
        await(() -> all.getAdapter().getCount() == 12);
        assertEquals("丑子癸壬辛庚己戊丁丙乙甲", names(all));

        assertEquals("甲", names(loadedList(tab(screen, 2))));
        // No customer was moved to stage 1, so that tab is empty and shows its empty view, while
        // the filled first tab hides it.
        assertEquals(0, loadedList(tab(screen, 1)).getAdapter().getCount());
        assertEquals(View.VISIBLE, tab(screen, 1).findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, tab(screen, 0).findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void theEndShowsNoMorePullDownReloadsAndATabReloadsWhenChosen() throws Exception {
        login("13800000802");
        addCustomers(11);
        CustomerActivity screen = start(CustomerActivity.class);
        final ListView all = loadedList(tab(screen, 0));
        reachEnd(all);
        // With 11 customers the second page holds a single row; the wait also requires the loading
        // dialog to be gone.
        await(() -> all.getAdapter().getCount() == 11 && !ShadowDialog.getLatestDialog().isShowing()); // its end stops the loading
        final View noMore = tab(screen, 0).findViewById(R.id.nomoretext);
        // A further scroll to the end brings no rows: the no-more text shows and the count stays
        // at 11.
        reachEnd(all);
        await(() -> noMore.getVisibility() == View.VISIBLE);
        assertEquals(11, all.getAdapter().getCount());

        addCustomer("客户新", "13900001099", "女", "28", "1", "");
        all.setSelection(0);
        idle();
        // The list is set back to its top first, so the drag pulls the refresh layout instead of
        // scrolling. The reload replaces all rows with a fresh first page of 10, led by the
        // customer just added.
        drag((View) all.getParent(), 400);
        await(() -> names(all).startsWith("新"));
        assertEquals(10, all.getAdapter().getCount());

        // a stage tab asks again when it is chosen
        final ListView deals = loadedList(tab(screen, 4));
        // Loaded before the customer is staged, so this tab starts empty; it fills only once its
        // title is tapped again.
        assertEquals(0, deals.getAdapter().getCount());
        stage("客户新", 4);
        click(((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(4));
        await(() -> "新".equals(names(deals)));
    }

    @Test
    public void withoutItsFirstPageATabLoadsOnlyWhenPulledDown() throws Exception {
        login("13800000805");
        addCustomers(1);
        cutNetwork();
        CustomerActivity screen = start(CustomerActivity.class);
        // The first page fails while the network is cut, which the network toast shows.
        await(() -> "当前网络不给力".equals(toast()));
        pointAppAtServer();
        // Counts the requests made so far, so the pull's own request can be told apart.
        int asked = server.calls().size();
        View refresh = tab(screen, 0).findViewById(R.id.customerrefresh);
        // The upward drag comes first and must send nothing; only the downward pull after it asks
        // the server.
        drag(refresh, -300);
        drag(refresh, 400);
        assertEquals("甲", names(loadedList(tab(screen, 0))));
        assertEquals(asked + 1, server.calls().size()); // the pull down alone: no page 2 before page 1
    }

    @Test
    public void aReloadAnsweredAfterTheScreenWasLeftIsDropped() throws Exception {
        login("13800000806");
        // Built by hand instead of through start, so the test can pause, stop and destroy it
        // itself.
        ActivityController<CustomerActivity> left = Robolectric.buildActivity(CustomerActivity.class).setup();
        // Waits until all five tabs hold their first answers, so the reload below is the only
        // request still open.
        for (int i = 0; i < 5; i++) {
            loadedList(tab(left.get(), i));
        }
        pullDown(tab(left.get(), 0).findViewById(R.id.customerrefresh)); // the user leaves before the answer
        left.pause().stop().destroy();
        long until = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > until); // time for the answer to come back
        // No toast means the late answer was ignored once the screen had been destroyed.
        assertNull(toast());
    }

    /** A pull down as drag() makes it, without running the main looper after it. */
    private static void pullDown(View view) {
        // Ten moves 40 pixels apart take the touch from y 20 to y 420, a 400-pixel pull, with the
        // release 120 ms after the press.
        long t = System.currentTimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, 20 + 40 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, 420, 0));
    }

    @Test
    public void aRowShowsTheCustomerAndItsChatAndOpensItsActions() throws Exception {
        LoginDataBean agent = login("13800000803");
        addCustomer("李小红", "13900001031", "女", "28", "0", "");
        addCustomer("王小明", "13900001030", "男", "30", "0", "");
        CustomerListBean customer = find("王小明");
        chatLogin(agent.getChatAccount());
        // A group message from the customer's chat id ("wx" plus the customer id) into the
        // customer's group. Receiving it gives the row its last message and an unread count of
        // one.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setFrom("wx" + customer.getId());
        message.setTo(customer.getGroupId());
        message.addBody(new EMTextMessageBody("周末想看房"));
        EMClient.getInstance().chatManager().receiveMessages(message);

        CustomerActivity screen = start(CustomerActivity.class);
        final ListView list = loadedList(tab(screen, 0));
        final View row = list.getChildAt(0);
        assertEquals("王小明", text(row, R.id.customername));
        assertEquals("周末想看房", text(row, R.id.customertalk));
        View chat = row.findViewById(R.id.chatlayout);
        // The unread badge is the chat layout's second sibling and is read by reflection; one
        // message was received, so it holds 1.
        assertEquals(1, (int) ReflectionHelpers.getField(((ViewGroup) chat.getParent()).getChildAt(1), "badgeNumber"));
        // The avatar drawable is set asynchronously, so the test waits for it before reading its
        // text field.
        await(() -> row.findViewById(R.id.customerpic).getBackground() instanceof TextDrawable);
        assertEquals("小明", ReflectionHelpers.getField(row.findViewById(R.id.customerpic).getBackground(), "text"));

        // Each tap below starts one activity, read back in turn with nextStarted. The phone opens
        // the dialer, the text button opens the SMS screen with phone and id, and the chat opens
        // the group chat with chatType 2. The avatar opens the profile, and the row itself opens
        // the detail screen.
        click(row.findViewById(R.id.phonelayout));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001030", dial.getDataString());
        click(row.findViewById(R.id.smslayout));
        Intent sms = nextStarted();
        assertEquals(SendSmsActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("13900001030", sms.getStringExtra("phone"));
        assertEquals(customer.getId(), sms.getStringExtra("id"));
        click(chat);
        Intent talk = nextStarted();
        assertEquals(TempChatActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals(customer.getGroupId(), talk.getStringExtra("userId"));
        assertEquals(2, talk.getIntExtra("chatType", 0));
        click(row.findViewById(R.id.customerpic));
        Intent info = nextStarted();
        assertEquals(CustomerInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(customer.getId(), info.getStringExtra("id"));
        list.performItemClick(row, 0, 0);
        Intent detail = nextStarted();
        assertEquals(CustomerDetailAcitivty.class.getName(), detail.getComponent().getClassName());
        assertEquals(customer.getId(), detail.getStringExtra("id"));

        // the row handed on to a customer without messages drops the last message it showed
        assertEquals("", text(list.getAdapter().getView(1, row, list), R.id.customertalk));
    }

    @Test
    public void aCustomerWithoutPhoneCannotBeCalledNorTextedAndChatNeedsTheChatLogin() throws Exception {
        login("13800000804");
        CustomerActivity screen = start(CustomerActivity.class);
        ListView list = loadedList(tab(screen, 0));
        // Built from JSON with no phone, so the row's phone and text taps have no number to use.
        CustomerListBean noPhone = new Gson().fromJson("{\"id\":\"7\",\"name\":\"赵六\",\"groupId\":\"group7\"}",
                CustomerListBean.class);
        // A single row made straight from a new adapter with no recycled view, apart from the
        // screen's own list.
        View row = new CustomerListAdapter(screen, Collections.singletonList(noPhone)).getView(0, null, list);

        click(row.findViewById(R.id.phonelayout));
        assertEquals("此客户未填写手机号", toast());
        assertNull(nextStarted());
        click(row.findViewById(R.id.smslayout));
        assertEquals("此客户未填写手机号", toast());
        assertNull(nextStarted());
        // This test never logs in to chat, so the chat tap is refused with a toast and nothing
        // starts.
        click(row.findViewById(R.id.chatlayout));
        assertEquals("登录聊天服务器失败", toast());
        assertNull(nextStarted());
    }
}
