/*
 * Static getters for facts about the device and the app: the device id, the app version name, the
 * OS name and version, and the model. One more check tells whether a given activity class sits at
 * the top of the most recent task.
 */
package com.pelvimex.xdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

/**
 * Device and app facts sent with feedback.
 */
public class PhoneInfoUtils {
    /** The device's id. */
    public static String getTerminal(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands in for the version when the package cannot be looked up.
            return "";
        }
    }

    public static String getSystem() {
        return "Android";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneName() {
        return Build.MODEL;
    }

    /** True when the activity with this class name is at the top of the app's task. */
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for one task only, the most recent. Since Android 5.0 this call reports just the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // Compares full class names, so className must be fully qualified, such as the value of
        // getName().
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }
}
