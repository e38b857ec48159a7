/*
 * Shows every toast through one shared Toast, so a new message replaces the text of the one
 * already showing instead of queuing behind it. The string and resource overloads resolve their
 * text with the application context, and all of them end in showToast(Context, String, int).
 */
package com.pelvimex.xdk.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.pelvimex.xdk.application.MyApp;

/**
 * 类的介绍：toast工具类 避免出现多次toast时，toast一直显示
 *
 */
public class ToastUtils {

	/**
	 * Read from MyApp when the class loads, so the MyApp instance must exist before first use.
	 */
	private static Context context = MyApp.getInstance()
			.getApplicationContext();

	private static Toast mToast;

	/**
	 * 显示长toast
	 *
	 *
	 */
	public static void showToastLong( String msg) {
		showToast(context, msg, Toast.LENGTH_LONG);
	}



	/**
	 * 显示短toast
	 *
	 *
	 */
	public static void showToastShort( String msg) {
		LogUtil.i("ceshi","showToast1");
		showToast(context, msg, Toast.LENGTH_SHORT);
	}


	/**
	 *
	 * @methodDesc：显示短toast
	 */
	public static void showToastShort(int strRes) {
		LogUtil.i("ceshi","showToast2");
		showToast(context, context.getString(strRes), Toast.LENGTH_SHORT);
	}

	/**
	 *
	 * @methodDesc：显示长toast
	 */
	public static void showToastLong( int strRes) {
		showToast(context, context.getString(strRes), Toast.LENGTH_LONG);
	}

	/**
	 *
	 * @methodDesc：此方法是定义的常用公用方法
	 */
	public static void showToast(Context mContext, String text,
			int duration) {
		LogUtil.i("ceshi","showToast3");
		// Once the toast exists, mContext is ignored and the same toast is reused with new text
		// and duration. Its gravity is set to center each time.
		if (mToast != null) {
			mToast.setText(text);
			mToast.setDuration(duration);
			mToast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			mToast = Toast.makeText(mContext, text, duration);
			mToast.setGravity(Gravity.CENTER, 0, 0);
		}
		mToast.show();

	}

	/**
	 *
	 * @methodDesc：此方法是定义的常用公用方法
	 */
	public static void showToast(Context mContext, int resId,
			int duration) {
		// The resource id is resolved with the context passed in, not the stored one.
		showToast(mContext, mContext.getResources().getString(resId),
				duration);
	}
}
