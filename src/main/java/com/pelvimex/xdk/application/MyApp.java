/*
 * Initializes the process-wide services when the app starts. onCreate publishes the instance for
 * getInstance and sets up the shared-preference helper and the "kjyj" preferences. It then starts
 * the sharing and push SDKs and finally hands the application context to HxHelper for chat setup.
 * The class also holds integer codes and a local chat setup in initEasemob, initOptions and
 * setGlobalListeners.
 */
package com.pelvimex.xdk.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.EMLog;
import com.pelvimex.xdk.utils.SharePreHelper;
import com.pelvimex.xdk.utils.ToastUtils;

public class MyApp extends MultiDexApplication {
    /**
     * Eleven constants, together taking each value from 1 to 11 exactly once.
     */
    public static final int CUSTOMERDETAILREFRESH = 5;
    public static final int CUSTOMERREFRESH = 6;
    public static final int CUSTOMERREFRESH2 = 10;
    public static final int FINISHEDITPROGRESS = 2;
    public static final int TASKREFRESH = 4;
    public static final int HEADREFRESH = 8;
    public static final int REFRESHFILTER = 9;
    public static final int HOUSEINFOREFRESH = 7;
    public static final int SHOWFILTER = 3;
    public static final int FINISHLOGIN = 1;
    public static final int JPUSHTOLOGIN = 11;
    Context context;
    private static MyApp app;
    /**
     * Static and null until onCreate assigns it; getPreferences returns this same field.
     */
    public static SharedPreferences preferences;
    private boolean isInit = false;

    public static MyApp getInstance() {
        return app;
    }
    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void onCreate() {
        super.onCreate();

        // Set first, so anything reached during the rest of onCreate can already call getInstance.
        app = this;
        init();
        SharePreHelper.getIns().initialize(this, null);
        preferences = getSharedPreferences("kjyj",
                Context.MODE_PRIVATE);
        ShareSDK.initSDK(this);
        // The application context outlives activities, so HxHelper can keep it for the whole
        // process.
        context = getApplicationContext();
           JPushInterface.setDebugMode(true);
           JPushInterface.init(this);
       // Runs last, after the preference and push setup above.
       HxHelper.getInstance().init(context);
    }

    private void initEasemob() {
            // isInit turns true only when EaseUI reports a successful initialization. The profile
            // provider below is installed either way and returns null for every user.
            if (EaseUI.getInstance().init(context, initOptions())) {

                EMClient.getInstance().setDebugMode(true);
                isInit = true;
            }


        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                return null;
            }
        });
    }

    private EMOptions initOptions() {
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);
        options.setRequireAck(true);
        // set if need delivery ack
        options.setRequireDeliveryAck(true);
        options.setSortMessageByServerTime(false);
        options.setAcceptInvitationAlways(false);

        options.setAutoAcceptGroupInvitation(false);
        options.setDeleteMessagesAsExitGroup(false);
        options.allowChatroomOwnerLeave(true);

        return options;
    }


    private void init() {
    }


    EMConnectionListener connectionListener;

    /**
     * set global listener
     */
    protected void setGlobalListeners() {
        connectionListener = new EMConnectionListener() {
            @Override
            public void onDisconnected(int error) {
                EMLog.d("global listener", "onDisconnect" + error);
                // Both handled errors show a toast. On login from another device the session is
                // logged out with true before the confirmation toast, and other error codes are
                // only logged.
                if (error == EMError.USER_REMOVED) {
                    ToastUtils.showToastShort("显示帐号已经被移除");
                } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    ToastUtils.showToastShort("显示帐号在其他设备登录");
                    EMClient.getInstance().logout(true);
                    Toast.makeText(getApplicationContext(), "退出成功", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onConnected() {
                //handle connected
            }
        };
        EMClient.getInstance().addConnectionListener(connectionListener);
    }


}
