/*
 * Forwards each message to android.util.Log at the matching level, but only while LOG_PERMITTED is
 * true; setting it to false at runtime silences all five methods.
 */
package com.pelvimex.xdk.utils;

import android.util.Log;

/**
 * 类的介绍：可以根据情况，在测试期间才允许打印
 *
 *
 */
public class LogUtil {
	/* 是否允许打印日志，true为允许 */
	public static boolean LOG_PERMITTED = true;

	public static void i(String tag, String msg) {
		if (LOG_PERMITTED) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (LOG_PERMITTED) {
			Log.e(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (LOG_PERMITTED) {
			Log.d(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (LOG_PERMITTED) {
			Log.v(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (LOG_PERMITTED) {
			Log.w(tag, msg);
		}
	}

}
