// Stand-in for the JPush push SDK's JPushInterface: a registration id per install, custom messages as broadcasts.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "cn.jpush.android";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static volatile boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers this install: its id is made on the first start and kept in the app's preferences. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "").substring(0, 19))
                    .apply();
        }
        if (debugMode) {
            Log.d(TAG, "registration id " + getRegistrationID(context));
        }
    }

    /** The id of this install, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /**
     * Delivers a custom message to the app as the push service does: a broadcast with ACTION_MESSAGE_RECEIVED,
     * the app's package name as category, and the title, message and extras (a JSON object text) as extras.
     */
    public static void deliverCustomMessage(Context context, String title, String message, String extrasJson) {
        String packageName = context.getPackageName();
        context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED)
                .addCategory(packageName)
                .setPackage(packageName)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_EXTRA, extrasJson));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
