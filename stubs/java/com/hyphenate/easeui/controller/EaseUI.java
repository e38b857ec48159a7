// Stand-in for the EaseUI chat kit's EaseUI: starts the chat client, holds the user profile provider and the notifier.
package com.hyphenate.easeui.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI instance = new EaseUI();

    private Context appContext;
    private EaseUserProfileProvider userProvider;
    private EaseNotifier notifier;
    private volatile int startedActivities;

    public static EaseUI getInstance() {
        return instance;
    }

    /** Starts the chat client once per application (a repeated call only answers true). */
    public synchronized boolean init(Context context, EMOptions options) {
        Context app = context.getApplicationContext();
        // This stub always answers true and never checks which process calls it, unlike EaseUI,
        // which returns false and starts nothing when init runs in a process other than the app's
        // main one.
        if (app == appContext) {
            return true;
        }
        appContext = app;
        startedActivities = 0;
        userProvider = null;
        EMClient.getInstance().init(app, options);
        notifier = new EaseNotifier(app);
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /** Whether any of the app's screens is visible. */
    public boolean hasForegroundActivies() {
        return startedActivities > 0;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
