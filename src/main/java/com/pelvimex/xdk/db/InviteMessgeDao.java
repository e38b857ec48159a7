package com.pelvimex.xdk.db;

import android.content.Context;

/**
 * Store of chat invitations; HxHelper only creates it, and the app keeps no invitations.
 */
public class InviteMessgeDao {
    public InviteMessgeDao(Context context) {
    }
}
