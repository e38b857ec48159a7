// Stand-in for the Hyphenate chat SDK's EMClient: an in-process chat client (no server; any non-empty user name logs in).
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.util.EMLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private static final String PREFS = "hyphenate_client";
    private static final String KEY_USER = "current_user";

    private Context context;
    private volatile String currentUser;
    private EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Called by EaseUI.init once per application: starts with empty memory, as a new process would, and with
     * auto login restores the user who was logged in when the app last ran.
     */
    public synchronized void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        chatManager = new EMChatManager();
        connectionListeners.clear();
        currentUser = options.getAutoLogin() ? prefs().getString(KEY_USER, null) : null;
    }

    public void setDebugMode(boolean debugMode) {
        EMLog.debugMode = debugMode;
    }

    /** Answers on the main thread; an empty user name or another user still logged in fails. */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            answer(callback, EMError.INVALID_USER_NAME, "user name is empty");
            return;
        }
        if (currentUser != null && !currentUser.equals(username)) {
            answer(callback, EMError.USER_ALREADY_LOGIN, "user " + currentUser + " is already logged in");
            return;
        }
        currentUser = username;
        prefs().edit().putString(KEY_USER, username).apply();
        EMLog.d("EMClient", "logged in as " + username);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        answer(callback, EMError.EM_NO_ERROR, null);
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        prefs().edit().remove(KEY_USER).apply();
        return EMError.EM_NO_ERROR;
    }

    /** Always succeeds (also when nobody is logged in); answers on the main thread. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        answer(callback, logout(unbindToken), null);
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // The app touches views and shows toasts in these callbacks, so they run on the main thread, later.
    private static void answer(final EMCallBack callback, final int error, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == EMError.EM_NO_ERROR) {
                    callback.onSuccess();
                } else {
                    callback.onError(error, message);
                }
            }
        });
    }
}
