package com.pelvimex.xdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.nio.charset.Charset;

public class CommonUtils {
    /** Mainland mobile numbers: 11 digits, "1" then 3 to 9. */
    public static boolean isPhoneNum(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Removes every whitespace character, inside the text too. */
    public static String trimInnerSpaceStr(String str) {
        return str.replaceAll("\\s", "");
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Hex digits of the text's UTF-8 bytes, e.g. "张" gives "e5bca0". */
    public static String convertStringToUTF8(String str) {
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(Charset.forName("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
