/*
 * Exercises the chat side of the customer screens through a real login that also signs in to the
 * chat client. The customer list is read from its first pager tab. Messages from a customer are
 * fed in with the chat manager's receiveMessages as group messages addressed to the row's group
 * id. Whether a screen counts as in front is set by faking the activity manager's task list. In
 * front, a received message swaps the list's adapter and raises the row's unread badge. After the
 * screens are closed, it posts a notification instead.
 */
package com.pelvimex.xdk.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.CustomerListBean;
import com.pelvimex.xdk.customer.CustomerActivity;
import com.pelvimex.xdk.customer.SearchActivity;
import com.pelvimex.xdk.login.LoginActivity;
import com.pelvimex.xdk.utils.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

public class ChatJobTest extends AppHarness {

    @Test
    public void chatWithACustomerFromHisRow() throws Exception {
        signInWithChat("13900110001");
        addCustomer("李雷", "13700110001", "男", "30", "0", "1");
        CustomerActivity customers = start(CustomerActivity.class);
        ListView rows = customerRows(customers);
        // Each row's bean holds the group id used for chat, and the chat screen must receive it as
        // its "userId" extra.
        String group = ((CustomerListBean) rows.getAdapter().getItem(0)).getGroupId();
        click(row(rows, 0).findViewById(R.id.chatlayout));

        TempChatActivity chat = startNext(TempChatActivity.class);
        assertEquals(group, chat.getIntent().getStringExtra("userId"));
        ((EditText) chat.findViewById(R.id.chatinput)).setText("您好，周末方便看房吗？");
        click(chat.findViewById(R.id.chatsend));
        ListView messages = chat.findViewById(R.id.chatlist);
        assertEquals(1, messages.getCount());
        // A sent message is listed as the user's chat account, a full-width colon and the text.
        assertEquals(UserManager.getIns().getUser().getChatAccount() + "：您好，周末方便看房吗？", messages.getAdapter().getItem(0).toString());
        assertEquals("", ((EditText) chat.findViewById(R.id.chatinput)).getText().toString());
        click(chat.findViewById(R.id.back_image));
        assertTrue(chat.isFinishing());

        // Pulling down reloads the list, and the new adapter's first row must show the sent
        // message as its last talk.
        Object before = rows.getAdapter();
        drag(customers.findViewById(R.id.customerrefresh), 600);
        await(() -> rows.getAdapter() != before && "您好，周末方便看房吗？".equals(text(row(rows, 0), R.id.customertalk)));
    }

    @Test
    public void anIncomingMessageRefreshesTheListInFrontAndCountsUntilRead() throws Exception {
        signInWithChat("13900110003");
        addCustomer("张伟", "13700110003", "男", "30", "0", "1");
        CustomerActivity customers = start(CustomerActivity.class);
        ListView rows = customerRows(customers);
        String group = ((CustomerListBean) rows.getAdapter().getItem(0)).getGroupId();
        assertEquals("", badge(row(rows, 0)));
        // Marks the customer screen as the top task, so the incoming messages update the list and
        // raise no notification.
        inFront(customers);
        Object shown = rows.getAdapter();

        // Two messages go to the row's group, so the row shows the later one and a badge of 2.
        EMClient.getInstance().chatManager().receiveMessages(fromCustomer(group, "在吗？"), fromCustomer(group, "我想周六去看房"));
        await(() -> rows.getAdapter() != shown);
        assertEquals("我想周六去看房", text(row(rows, 0), R.id.customertalk));
        assertEquals("2", badge(row(rows, 0)));
        assertTrue(notifications().isEmpty());

        click(row(rows, 0).findViewById(R.id.chatlayout));
        TempChatActivity chat = startNext(TempChatActivity.class);
        // Both received messages are already in the chat when it opens.
        assertEquals(2, ((ListView) chat.findViewById(R.id.chatlist)).getCount());
        click(chat.findViewById(R.id.back_image));
        Object read = rows.getAdapter();
        drag(customers.findViewById(R.id.customerrefresh), 600);
        // After the chat has been opened, a reload draws no badge, so opening the chat counts the
        // messages as read.
        await(() -> rows.getAdapter() != read && "".equals(badge(row(rows, 0))));
    }

    @Test
    public void anIncomingMessageRefreshesTheSearchInFront() throws Exception {
        signInWithChat("13900110004");
        addCustomer("刘洋", "13700110004", "男", "30", "0", "1");
        SearchActivity search = start(SearchActivity.class);
        ((EditText) search.findViewById(R.id.searchedit)).setText("刘洋");
        click(search.findViewById(R.id.search_img));
        ListView rows = search.findViewById(R.id.customerlistview);
        // The search must narrow the list to exactly this one customer before its group id is
        // read.
        await(() -> rows.getAdapter() != null && rows.getCount() == 1);
        String group = ((CustomerListBean) rows.getAdapter().getItem(0)).getGroupId();
        inFront(search);
        Object shown = rows.getAdapter();

        EMClient.getInstance().chatManager().receiveMessages(fromCustomer(group, "价格还能优惠吗？"));
        await(() -> rows.getAdapter() != shown);
        assertEquals("价格还能优惠吗？", text(row(rows, 0), R.id.customertalk));
        assertEquals("1", badge(row(rows, 0)));
    }

    @Test
    public void anIncomingMessageInTheBackgroundRaisesANotification() throws Exception {
        signInWithChat("13900110005");
        closeScreens();

        // No customer was added here, so "group-bg" matches no row. The notification's title comes
        // from the message's "username" attribute and its text from the body.
        EMClient.getInstance().chatManager().receiveMessages(fromCustomer("group-bg", "收到请回复"));
        List<Notification> raised = notifications();
        assertEquals(1, raised.size());
        assertEquals("王先生", raised.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("收到请回复", raised.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    /** Signs in on the login screen, which also signs in to the chat server. */
    private void signInWithChat(String phone) throws Exception {
        // Walks the login screen: asks for an SMS code, waits for the test server to have issued
        // it, types it in and logs in, then waits for the chat status "0".
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phoneedit)).setText(phone);
        click(login.findViewById(R.id.getindentify));
        await(() -> server.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.indentifyedit)).setText(server.smsCode(phone));
        click(login.findViewById(R.id.login));
        await(() -> "0".equals(UserManager.getIns().getHxStatus()));
        // Takes the intent the login started, so it is not read as one that a test starts later.
        nextStarted();
    }

    /** The first tab's list of the customer screen, once loaded. */
    private static ListView customerRows(CustomerActivity customers) throws Exception {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", and
        // position 0 is the first tab.
        Fragment all = customers.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        ListView rows = all.getView().findViewById(R.id.customerlistview);
        await(() -> rows.getAdapter() != null && rows.getCount() > 0);
        return rows;
    }

    private static EMMessage fromCustomer(String group, String text) {
        // Builds a received group text message to the given group, with the sender's name and head
        // image carried as attributes.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setFrom("wx-customer");
        message.setTo(group);
        message.addBody(new EMTextMessageBody(text));
        message.setAttribute("username", "王先生");
        message.setAttribute("headImageUrl", "http://127.0.0.1/upload/wx.png");
        return message;
    }

    /** The device's task list names this screen as the top one (Robolectric keeps no task list). */
    private static void inFront(Activity screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponentName();
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    private static List<Notification> notifications() {
        // Lists every notification posted so far through the application's notification manager.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }


    /** The text the unread badge over the row's chat button draws ("" when it draws none). */
    private static String badge(View row) {
        // The badge is the second child of the chat button's parent. Drawing it onto a 100x100
        // bitmap lets the shadow canvas record any text it draws, and the first text drawn is the
        // count.
        View badge = ((ViewGroup) row.findViewById(R.id.chatlayout).getParent()).getChildAt(1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        badge.draw(canvas);
        return shadowOf(canvas).getTextHistoryCount() == 0 ? "" : shadowOf(canvas).getDrawnTextEvent(0).text.toString();
    }

}
