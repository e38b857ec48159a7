package com.pelvimex.xdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvimex.xdk.application.MyApp;

/**
 * Keeps the server path chosen in ApiActivity (prefs file "serverPath", key "path").
 */
public class SharePreHelper {
    private static final String DEFAULT_NAME = "serverPath";
    private static final String KEY_PATH = "path";
    private static SharePreHelper ins;
    private SharedPreferences preferences;

    public static synchronized SharePreHelper getIns() {
        if (ins == null) {
            ins = new SharePreHelper();
        }
        return ins;
    }

    /** name is the prefs file; null means the default one. */
    public void initialize(Context context, String name) {
        preferences = context.getSharedPreferences(name == null ? DEFAULT_NAME : name, Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        if (preferences == null) {
            initialize(MyApp.getInstance(), null);
        }
        return preferences;
    }

    /** "" when no path is saved. */
    public String getPath() {
        return prefs().getString(KEY_PATH, "");
    }

    public void savePath(String path) {
        prefs().edit().putString(KEY_PATH, path).commit();
    }

    public void clearPath() {
        prefs().edit().remove(KEY_PATH).commit();
    }
}
