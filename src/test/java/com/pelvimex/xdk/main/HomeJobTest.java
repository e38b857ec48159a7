/*
 * Checks the home screen's jobs: each of its six tiles starts its screen, a second back press soon
 * after the first ends the process, and a pushed custom message opens a dialog whose outcome
 * depends on the code in its extras. Each test first signs in its own phone number through the
 * harness and then starts the home activity. Both push tests go through pushDialog, which takes
 * the dialog intent the home screen started and launches it by hand, because Robolectric records
 * started activities instead of running them.
 */
package com.pelvimex.xdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.KeyEvent;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.JPushMessageBean;
import com.pelvimex.xdk.customer.AddCustomerActivity;
import com.pelvimex.xdk.customer.CustomerActivity;
import com.pelvimex.xdk.customer.HouseInfoNewActivity;
import com.pelvimex.xdk.login.LoginActivity;
import com.pelvimex.xdk.login.LoginDialogActivity;
import com.pelvimex.xdk.mine.MineActivity;
import com.pelvimex.xdk.mine.TaskActivity;
import com.pelvimex.xdk.project.ProjectActivity;
import com.pelvimex.xdk.utils.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import cn.jpush.android.api.JPushInterface;

public class HomeJobTest extends AppHarness {

    @Test
    public void tilesOpenTheirScreens() {
        login("13800000021");
        MainActivity home = start(MainActivity.class);
        assertEquals(home.getString(R.string.app_name), text(home, R.id.title));
        // The two arrays are matched by index, so the tile at position i must open screens[i]; a
        // new tile needs its screen at the same position.
        int[] tiles = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5, R.id.layout6};
        Class<?>[] screens = {CustomerActivity.class, ProjectActivity.class, AddCustomerActivity.class,
                TaskActivity.class, HouseInfoNewActivity.class, MineActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home.findViewById(tiles[i]));
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the add-customer tile, index 2, is checked for its open type; the default of -1
            // makes a missing extra fail instead of reading as 0.
            if (i == 2) {
                assertEquals(0, next.getIntExtra("opentype", -1));
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() {
        login("13800000022");
        MainActivity home = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press only warns with a toast, so the process must still be running at this
        // point.
        assertEquals("再按一次退出程序", toast());
        SecurityManager before = System.getSecurityManager();
        // System.exit asks the installed security manager first, so throwing from checkExit turns
        // the exit into a catchable exception that carries its status.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission keeps the finally block able to put the previous
            // manager back.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the app did not end");
        } catch (SecurityException exit) {
            // The exit status must be 0, and the activity must already be finishing, so finish
            // runs before the exit call.
            assertEquals("exit 0", exit.getMessage());
            assertTrue(home.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void pushWithLogoutCodeSignsOutOnTheServer() throws Exception {
        login("13800000023");
        start(MainActivity.class);
        // The code in the extras selects the branch; this one leads to a sign-out on the server.
        JPushInterface.deliverCustomMessage(RuntimeEnvironment.getApplication(), "下线通知", "您的账号已在别处登录", "{\"code\":\"TS0007\"}");
        LoginDialogActivity dialog = pushDialog("下线通知", "您的账号已在别处登录");
        click(dialog.findViewById(R.id.dialog_ensure_btn));
        await(dialog::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The server's call log must hold the logout request answered with 200, so the sign-out
        // reached the server and not only local state.
        assertTrue(server.calls().contains("POST /kjyj/api/account/loginOut -> 200"));
        assertNull(UserManager.getIns().getUser());
    }

    @Test
    public void pushWithOtherCodeSignsOutHere() throws Exception {
        login("13800000024");
        // Logging out and then in gives a chat session whose end the test can observe later;
        // without it the isLoggedInBefore check could pass with no sign-out at all.
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login(UserManager.getIns().getUser().getChatAccount(), "x", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        idle();
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        start(MainActivity.class);
        JPushInterface.deliverCustomMessage(RuntimeEnvironment.getApplication(), "提示", "请重新登录", "{\"code\":\"TS0001\"}");
        LoginDialogActivity dialog = pushDialog("提示", "请重新登录");
        dialog.onBackPressed();
        idle();
        assertTrue(dialog.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(UserManager.getIns().getUser());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        // This code ends the session on the device only, so no logout request may reach the
        // server.
        assertFalse(server.calls().contains("POST /kjyj/api/account/loginOut -> 200"));
    }

    /**
     * Checks that the next started intent targets the dialog and carries the pushed bean, then
     * starts the dialog from that same intent so it gets the extras, and checks the title and
     * message it shows.
     */
    private LoginDialogActivity pushDialog(String title, String text) {
        idle();
        Intent shown = nextStarted();
        assertEquals(LoginDialogActivity.class.getName(), shown.getComponent().getClassName());
        JPushMessageBean message = (JPushMessageBean) shown.getSerializableExtra("JPushMessageBean");
        assertEquals(title, message.getTitle());
        LoginDialogActivity dialog = start(LoginDialogActivity.class, shown);
        assertEquals(title, text(dialog, R.id.dialog_title_txt));
        assertEquals(text, text(dialog, R.id.dialog_message_txt));
        return dialog;
    }
}
