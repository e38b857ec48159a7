package com.pelvimex.xdk.db;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Hashtable;
import java.util.Map;

/**
 * Chat user data kept on the device for HxHelper.
 */
public class HxModel {
    public HxModel(Context context) {
    }

    /** The saved chat contacts by user name; a map HxHelper may add to. */
    public static Map<String, EaseUser> getContactList(Context context) {
        return new UserDao(context).getContactList();
    }

    /** The app saves no robot users, so this map starts empty. */
    public static Map<String, RobotUser> getRobotList(Context context) {
        return new Hashtable<>();
    }
}
