/*
 * Keeps one prefs entry per chat user name, its value a JSON array of nick then avatar;
 * saveContactList writes that shape and getContactList reads it back into EaseUser objects, so the
 * two must change together.
 */
package com.pelvimex.xdk.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.domain.EaseUser;
import com.pelvimex.xdk.utils.JsonParser;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Chat contacts (nick and avatar by user name) in the prefs file "hx_contacts".
 */
public class UserDao {
    private final SharedPreferences preferences;

    public UserDao(Context context) {
        // Every entry in this file is read as a contact, so nothing else may be stored in it.
        preferences = context.getSharedPreferences("hx_contacts", Context.MODE_PRIVATE);
    }

    /** Adds the users, replacing any saved under the same name. */
    public void saveContactList(List<EaseUser> users) {
        SharedPreferences.Editor editor = preferences.edit();
        for (EaseUser user : users) {
            editor.putString(user.getUsername(), JsonParser.serializeToJson(new String[]{user.getNick(), user.getAvatar()}));
        }
        // commit blocks the calling thread until the write reaches disk.
        editor.commit();
    }

    public Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new Hashtable<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Each value must be a String holding the two-entry array saveContactList writes;
            // anything else breaks the loop.
            String[] saved = JsonParser.deserializeByJson((String) entry.getValue(), String[].class);
            EaseUser user = new EaseUser(entry.getKey());
            user.setNick(saved[0]);
            user.setAvatar(saved[1]);
            users.put(entry.getKey(), user);
        }
        return users;
    }
}
