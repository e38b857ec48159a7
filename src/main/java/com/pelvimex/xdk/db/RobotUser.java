/*
 * A chat user whose name is stored lowercased, e.g. "Bot" becomes "bot".
 */
package com.pelvimex.xdk.db;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
	
	public RobotUser(String username) {
		super(username.toLowerCase());
	}
}
