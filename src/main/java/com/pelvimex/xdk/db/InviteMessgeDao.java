package com.pelvimex.xdk.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store of chat invitations (prefs file "hx_invites"); HxHelper only opens it.
 */
public class InviteMessgeDao {
    private final SharedPreferences preferences;

    public InviteMessgeDao(Context context) {
        preferences = context.getSharedPreferences("hx_invites", Context.MODE_PRIVATE);
    }
}
