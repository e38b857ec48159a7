/*
 * Sign-in screen that uses a phone number and an SMS code. onViewClicked validates the phone
 * field, and for login also the code field, before calling requestSmsCode or login. A successful
 * code request starts a 60-second countdown that disables the code button. A successful login
 * stores the user, restarts the chat session in the background, opens MainActivity, registers the
 * push id and finishes. mTimer is shared between countdown and releaseResource, which cancels it,
 * and getProjectList pages through the project list recursively, collecting rows into projectList.
 */
package com.pelvimex.xdk.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.LoginDataBean;
import com.pelvimex.xdk.bean.ProjectListBean;
import com.pelvimex.xdk.bean.ProjectListDataBean;
import com.pelvimex.xdk.main.MainActivity;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.CommonUtils;
import com.pelvimex.xdk.utils.ExicUtil;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.UserManager;
import com.pelvimex.xdk.utils.rxjava.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    /**
     * Filled in by the generated binder before use; the binder also wires both buttons' clicks to
     * onViewClicked.
     */
    @Bind(R.id.phoneedit)
    EditText phoneedit;
    @Bind(R.id.indentifyedit)
    EditText indentifyedit;
    @Bind(R.id.getindentify)
    Button getindentify;
    @Bind(R.id.login)
    Button login;
    /**
     * Created anew by each countdown call and null until the first successful code request.
     */
    private CountDownTimer mTimer;
    /**
     * Written only by getProjectList: replaced on page 1 and appended to on later pages.
     */
    private List<ProjectListBean> projectList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        boolean phone = CommonUtils.isPhoneNum("13800000000");
        Log.e("phone--13800000000===>", String.valueOf(phone));
        if (!phone) {
            Log.e("phone--13800000000===>", "请输入正确的手机号");
        } else {
            Log.e("phone--13800000000===>", "正确的手机号");
        }
        // Prefills the phone field with the number saved by an earlier successful login (see
        // savePhone in login).
        if (!TextUtils.isEmpty(UserManager.getIns().getPhone())) {
            phoneedit.setText(UserManager.getIns().getPhone());
        }

    }

    @Override
    protected void releaseResource() {
        // Cancelling stops further onTick and onFinish calls that would touch getindentify after
        // the screen is released.
        if (mTimer != null) mTimer.cancel();
    }

    @OnClick({R.id.getindentify, R.id.login})
    public void onViewClicked(View view) {
        // Each branch checks the trimmed phone text twice: an empty value is rejected before the
        // format check, so each case gets its own toast, and the login branch also requires a
        // non-empty code.
        switch (view.getId()) {
            case R.id.getindentify:
                if (TextUtils.isEmpty(phoneedit.getText().toString().trim())) {
                    ToastUtils.showToastShort("手机号不能为空");
                    return;
                }
                if (!CommonUtils.isPhoneNum(phoneedit.getText().toString().trim())) {
                    ToastUtils.showToastShort("请输入正确的手机号");
                    return;
                }
                requestSmsCode(phoneedit.getText().toString().trim());
                break;
            case R.id.login:
                if (TextUtils.isEmpty(phoneedit.getText().toString().trim())) {
                    ToastUtils.showToastShort("手机号不能为空");
                    return;
                }
                if (!CommonUtils.isPhoneNum(phoneedit.getText().toString().trim())) {
                    ToastUtils.showToastShort("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(indentifyedit.getText().toString().trim())) {
                    ToastUtils.showToastShort("验证码不能为空");
                    return;
                }
                login(phoneedit.getText().toString().trim(), indentifyedit.getText().toString().trim());
                break;
        }
    }

    /**
     * Asks the server to send a code to phone, with "login" as the second argument; the countdown
     * starts only in onNext, so the button stays usable unless the request succeeds.
     */
    private void requestSmsCode(String phone) {
        Api.getRetrofit().smscode(phone, "login")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<String>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<String> stringBaseObjectModel) {
                        super.onNext(stringBaseObjectModel);
                        countdown();

                    }
                });
    }

    private void countdown() {

        // Counts down 60 000 ms in 1 000 ms ticks; with 59 000 ms left, for example, the button
        // reads 倒计时59s. The gray styling is reapplied on every tick.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getindentify.setBackgroundResource(R.drawable.round_corner_gray2);
                getindentify.setText("倒计时" + (millisUntilFinished / 1000) + "s");
                getindentify.setTextColor(getResources().getColor(R.color.gray));
            }

            @Override
            public void onFinish() {
                // Once the minute is up, the button is enabled and restyled again, undoing the
                // setClickable(false) that was done before start.
                getindentify.setClickable(true);
                getindentify.setText("重新获取");
                getindentify.setBackgroundResource(R.drawable.round_corner_blue);
                getindentify.setTextColor(Color.WHITE);
            }
        };
        // Clickability is removed before the timer starts, so the button cannot send another code
        // request while the countdown runs.
        getindentify.setClickable(false);
        mTimer.start();
    }

    /**
     * Sends the code, the phone, the current push registration id and "0" to the login endpoint;
     * on success the response's api_data becomes the stored user.
     */
    private void login(String phone, String indentify) {
        Log.i("ceshi", "getRegistrationID:" + JPushInterface.getRegistrationID(LoginActivity.this));
        Api.getRetrofit().login(indentify, phone, JPushInterface.getRegistrationID(LoginActivity.this), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<LoginDataBean>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<LoginDataBean> loginDataBeanBaseObjectModel) {
                        super.onNext(loginDataBeanBaseObjectModel);
                        // User info must be saved first, because both the chat logout callback and
                        // the token check below read the user back from UserManager.
                        UserManager.getIns().saveUserInfo(loginDataBeanBaseObjectModel.api_data);
                        // The phone is saved only when the response contains one, so a missing
                        // phone keeps the earlier stored number for prefilling.
                        if (loginDataBeanBaseObjectModel.api_data != null && !TextUtils.isEmpty(loginDataBeanBaseObjectModel.api_data.getPhone())) {
                            UserManager.getIns().savePhone(loginDataBeanBaseObjectModel.api_data.getPhone());
                        }
                        //登录聊天服务器
                        EMClient.getInstance().logout(false, new EMCallBack() {
                            // Any previous chat session is logged out first; only after that
                            // succeeds is the new user's chat account, when present, logged in
                            // through getLoginHx.
                            @Override
                            public void onSuccess() {
                                LoginDataBean user = UserManager.getIns().getUser();
                                if (user != null && user.getChatAccount() != null) {
                                    getLoginHx(user.getChatAccount());
                                }
                            }

                            // If the logout fails, no chat login is attempted and chat status "1"
                            // is stored, the same value getLoginHx stores when its login fails.
                            @Override
                            public void onError(int code, String message) {
                                Log.i("xsxxxx", "onError: code:" + code + ",message:" + message);
                                UserManager.getIns().saveHxStatus("1");
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                        // MainActivity opens without waiting for the chat callbacks above, which
                        // report their outcome only through saveHxStatus.
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        //极光注册id
                        if (UserManager.getIns().getUser() != null && !TextUtils.isEmpty(UserManager.getIns().getUser().getToken())) {
                            // Push id registration needs both a stored token and a non-empty
                            // registration id; its response is not used beyond the base handling.
                            if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(LoginActivity.this)))
                                Api.getRetrofit().jpushId(JPushInterface.getRegistrationID(LoginActivity.this), "0")
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(LoginActivity.this) {
                                            @Override
                                            public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                                                super.onNext(booleanBaseObjectModel);
                                            }
                                        });
                        }
                        // The screen is finished after MainActivity has been started, so it does
                        // not stay behind it in the back stack.
                        LoginActivity.this.finish();

                    }
                });
    }

    /**
     * 登陆环信聊天服务器
     */
    private void getLoginHx(String account) {
        // On success, groups and conversations are loaded locally and chat status "0" is stored;
        // on failure, "1" is stored.
        EMClient.getInstance().login(account, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("LoginActivity", "login onSuccess: ");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                UserManager.getIns().saveHxStatus("0");
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int code, String message) {

                Log.e("main", "登录聊天服务器失败！" + "code" + code + ",message:" + message);
                UserManager.getIns().saveHxStatus("1");

            }
        });
    }

    /**
     * 获取项目列表
     */
    private void getProjectList(final int curpage) {
        // Requests page curpage with 100 rows per page and an empty third argument.
        Api.getRetrofit().projectlist(curpage + "", "100", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ProjectListDataBean>(this, false) {
                    @Override
                    public void onNext(ProjectListDataBean projectListData) {
                        super.onNext(projectListData);
                        // Page 1 or lower replaces projectList with the page's data, and later
                        // pages append to it. Paging stops when getTotalRows() < getRowPerPage():
                        // 40 < 100, for example, posts on RxBus, while 250 requests curpage + 1.
                        // The object posted is the current page's bean, not projectList.
                        if (curpage <= 1) {
                            projectList = new ArrayList<>();
                            projectList = projectListData.getApi_data();
                            if (projectListData.getApi_page().getTotalRows() < projectListData.getApi_page().getRowPerPage()) {
                                RxBus.getInstance().post(projectListData);
                            } else {
                                getProjectList(curpage + 1);
                            }
                        } else {
                            for (int i = 0; i < projectListData.getApi_data().size(); i++) {
                                projectList.add(projectListData.getApi_data().get(i));
                            }
                            if (projectListData.getApi_page().getTotalRows() < projectListData.getApi_page().getRowPerPage()) {
                                RxBus.getInstance().post(projectListData);
                            } else {
                                getProjectList(curpage + 1);
                            }
                        }

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back press calls ExicUtil.exic instead of the default behaviour of finishing this
        // activity.
        ExicUtil.exic();
    }
}
