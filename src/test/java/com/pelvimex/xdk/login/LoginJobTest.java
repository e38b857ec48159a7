package com.pelvimex.xdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.main.MainActivity;
import com.pelvimex.xdk.utils.UserManager;

import org.junit.Test;

public class LoginJobTest extends AppHarness {

    @Test
    public void signInWithTheCodeTheServerSent() throws Exception {
        final LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phoneedit)).setText("13800000001");
        final Button getCode = login.findViewById(R.id.getindentify);
        click(getCode);
        await(() -> getCode.getText().toString().startsWith("倒计时"));

        ((EditText) login.findViewById(R.id.indentifyedit)).setText(server.smsCode("13800000001"));
        click(login.findViewById(R.id.login));
        await(login::isFinishing);

        assertEquals("13800000001", UserManager.getIns().getUser().getPhone());
        assertTrue(UserManager.getIns().getUser().getToken().length() > 0);
        await(() -> "0".equals(UserManager.getIns().getHxStatus()));
        assertEquals(UserManager.getIns().getUser().getChatAccount(), EMClient.getInstance().getCurrentUser());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
