/*
 * Checks code login. Requesting a code starts a countdown, and the code the server sent logs in.
 * Login saves the user and token, opens the main screen, signs into chat and registers the device
 * for push. After logging out, the screen still fills in the last phone number. Bad or missing
 * input is refused in a fixed order before the server is asked, a wrong code is refused by the
 * server, and back leaves the app.
 */
package com.pelvimex.xdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.main.MainActivity;
import com.pelvimex.xdk.utils.UserManager;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

public class LoginJobTest extends AppHarness {

    @Test
    public void signInWithTheCodeTheServerSent() throws Exception {
        final LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phoneedit)).setText("13800000001");
        final Button getCode = login.findViewById(R.id.getindentify);
        click(getCode);
        // After a request, the button shows the countdown and cannot be pressed again.
        await(() -> getCode.getText().toString().startsWith("倒计时"));
        assertFalse(getCode.isClickable());

        ((EditText) login.findViewById(R.id.indentifyedit)).setText(server.smsCode("13800000001"));
        click(login.findViewById(R.id.login));
        await(login::isFinishing);

        assertEquals("13800000001", UserManager.getIns().getUser().getPhone());
        assertTrue(UserManager.getIns().getUser().getToken().length() > 0);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Waits until the chat status is "0"; then the chat client's current user must be the
        // account's chat name.
        await(() -> "0".equals(UserManager.getIns().getHxStatus()));
        assertEquals(UserManager.getIns().getUser().getChatAccount(), EMClient.getInstance().getCurrentUser());
        // The device registration appears in the server's call log with status 200.
        await(() -> server.calls().contains("POST /kjyj/api/account/device -> 200"));
        assertTrue(JPushInterface.getRegistrationID(login).length() > 0);

        // After the user info is cleared, the login screen still fills in the last phone number.
        UserManager.getIns().clearUserInfo();
        LoginActivity again = start(LoginActivity.class);
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.phoneedit)).getText().toString());
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeAndByTheServer() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        EditText phone = login.findViewById(R.id.phoneedit);
        EditText code = login.findViewById(R.id.indentifyedit);
        click(login.findViewById(R.id.getindentify));
        // Asking for a code with an empty phone is refused before any request.
        assertEquals("手机号不能为空", toast());
        // Seven digits fail the phone check, which comes before the code check.
        phone.setText("1380000");
        click(login.findViewById(R.id.login));
        assertEquals("请输入正确的手机号", toast());
        phone.setText("13800000002");
        click(login.findViewById(R.id.login));
        assertEquals("验证码不能为空", toast());

        code.setText("000000");
        click(login.findViewById(R.id.login));
        // "000000" passes the local checks, so the server's answer gives the wrong-code toast.
        await(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // A failed login stores no user.
        assertEquals(null, UserManager.getIns().getUser());
    }

    @Test
    public void backLeavesTheApp() {
        LoginActivity login = start(LoginActivity.class);
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
