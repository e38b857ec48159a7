// Stand-in for the Hyphenate chat SDK's EMLog: debug logging, on while the chat client's debug mode is on.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    /** Set through EMClient.setDebugMode. */
    public static volatile boolean debugMode;

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }
}
