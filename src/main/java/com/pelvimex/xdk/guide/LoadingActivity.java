package com.pelvimex.xdk.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvimex.xdk.bean.LoginDataBean;
import com.pelvimex.xdk.login.LoginActivity;
import com.pelvimex.xdk.main.MainActivity;
import com.pelvimex.xdk.utils.UserManager;

/**
 * Launcher: the guide on first open, then the home screen for a saved user with a token, else
 * login.
 */
public class LoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginDataBean user = UserManager.getIns().getUser();
        Class<?> next;
        if (UserManager.getIns().getIsFirstOpen()) {
            next = GuideActivity.class;
        } else if (user != null && !TextUtils.isEmpty(user.getToken())) {
            next = MainActivity.class;
        } else {
            next = LoginActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
