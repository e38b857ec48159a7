// Stand-in for ShareSDK's entry class: sharing here goes through Android's own share sheet (see OnekeyShare).
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
    /** The share sheet needs no platform keys or set-up, so there is nothing to start. */
    public static void initSDK(Context context) {
        Log.d("ShareSDK", "sharing through the system share sheet for " + context.getPackageName());
    }
}
