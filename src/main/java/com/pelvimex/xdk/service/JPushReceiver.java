package com.pelvimex.xdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.pelvimex.xdk.bean.JPushMessageBean;
import com.pelvimex.xdk.utils.JsonParser;
import com.pelvimex.xdk.utils.rxjava.RxBus;

/**
 * Turns a pushed custom message (title, text, extra JSON with "code") into a JPushMessageBean on
 * RxBus, where MainActivity shows it. A message without the extra is not one of these.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) || bundle == null) {
            return;
        }
        JPushMessageBean message = JsonParser.deserializeByJson(bundle.getString(JPushInterface.EXTRA_EXTRA), JPushMessageBean.class);
        if (message != null) {
            message.setTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
            message.setMsg(bundle.getString(JPushInterface.EXTRA_MESSAGE));
            RxBus.getInstance().post(message);
        }
    }
}
