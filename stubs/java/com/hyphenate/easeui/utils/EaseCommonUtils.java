// Stand-in for the EaseUI chat kit's EaseCommonUtils: the initial letter a user is listed under.
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseCommonUtils {
    /** The upper-cased first letter of the nickname (else the user name); "#" when that is not a Latin letter. */
    public static void setUserInitialLetter(EaseUser user) {
        String name = TextUtils.isEmpty(user.getNick()) ? user.getUsername() : user.getNick();
        char first = TextUtils.isEmpty(name) ? '#' : Character.toUpperCase(name.charAt(0));
        user.setInitialLetter(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
    }
}
