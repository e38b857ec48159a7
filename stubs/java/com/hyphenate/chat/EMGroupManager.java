// Stand-in for the Hyphenate chat SDK's EMGroupManager: group data of the in-process chat client.
package com.hyphenate.chat;

import com.hyphenate.util.EMLog;

public class EMGroupManager {
    /** The real SDK reads the groups from its local database into memory; this stand-in has no stored groups. */
    public void loadAllGroups() {
        EMLog.d("EMGroupManager", "groups are kept in memory; nothing to load");
    }
}
