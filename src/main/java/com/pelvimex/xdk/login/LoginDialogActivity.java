/*
 * Dialog-style screen for a push message that arrives as a serialized JPushMessageBean extra. It
 * shows the message's title and text, and both the confirm button and the back key sign the user
 * out. For code "TS0007" it first calls the server logout and does the local sign-out only after
 * that; for any other code it signs out locally at once. Local sign-out opens LoginActivity,
 * clears the stored user info, logs out of chat and finishes.
 */
package com.pelvimex.xdk.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.JPushMessageBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginDialogActivity extends Activity {
    TextView dialogTitleTxt;
    TextView dialogMessageTxt;
    Button dialogEnsureBtn;
    /**
     * Set in initView and read by the click and back handlers; the extra must be present and carry
     * a non-null code, because both handlers call getCode().equals.
     */
    private JPushMessageBean jPushMessageBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        dialogTitleTxt = (TextView) findViewById(R.id.dialog_title_txt);
        dialogMessageTxt = (TextView) findViewById(R.id.dialog_message_txt);
        dialogEnsureBtn = (Button) findViewById(R.id.dialog_ensure_btn);
        // The listener is registered before initView runs, but a click can only arrive after
        // onCreate returns, by which point jPushMessageBean is set.
        dialogEnsureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jPushMessageBean.getCode().equals("TS0007")) {
                    loginOut();
                } else {
                    startActivity(new Intent(LoginDialogActivity.this, LoginActivity.class));
                    UserManager.getIns().clearUserInfo();
                    HxLogout();
                    LoginDialogActivity.this.finish();
                }
            }
        });
        initView();
    }

    /**
     * 环信退出登陆
     */
    private void HxLogout() {
        // A failed chat logout only shows a toast; the caller has already cleared the user info
        // and finishes either way.
        EMClient.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showToastShort("退出环信失败!");
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    protected void initView() {
        jPushMessageBean = (JPushMessageBean) getIntent().getSerializableExtra("JPushMessageBean");
        dialogTitleTxt.setText(jPushMessageBean.getTitle());
        dialogMessageTxt.setText(jPushMessageBean.getMsg());
    }

    @Override
    public void onBackPressed() {
        // Back repeats the confirm-button logic, so the dialog cannot be dismissed without signing
        // out.
        if (jPushMessageBean.getCode().equals("TS0007")) {
            loginOut();
        } else {
            startActivity(new Intent(LoginDialogActivity.this, LoginActivity.class));
            UserManager.getIns().clearUserInfo();
            HxLogout();
            LoginDialogActivity.this.finish();
        }
    }

    /**
     * The local sign-out runs only in onNext, after the server logout call has succeeded.
     */
    private void loginOut() {
        //退出登录
        Api.getRetrofit().loginOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(LoginDialogActivity.this) {
                    @Override
                    public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                        super.onNext(booleanBaseObjectModel);
                        startActivity(new Intent(LoginDialogActivity.this, LoginActivity.class));
                        UserManager.getIns().clearUserInfo();
                        HxLogout();
                        LoginDialogActivity.this.finish();
                    }
                });
    }

}
