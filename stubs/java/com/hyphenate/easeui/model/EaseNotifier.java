// Stand-in for the EaseUI chat kit's EaseNotifier: a status-bar notification for a message received in the background.
package com.hyphenate.easeui.model;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseNotifier {
    private static final int NOTIFICATION_ID = 341;

    private final Context appContext;

    public EaseNotifier(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Shows the sender (the profile provider's nickname, else the chat id) and the text; a tap opens the app. */
    public void onNewMsg(EMMessage message) {
        // Every call here posts a notification, with no sound or vibration. EaseUI's notifier
        // first checks its notification settings and can also vibrate or play a tone.
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null ? null : provider.getUser(message.getFrom());
        String sender = user == null || TextUtils.isEmpty(user.getNick()) ? message.getFrom() : user.getNick();
        String text = ((EMTextMessageBody) message.getBody()).getMessage();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(sender)
                .setContentText(text)
                .setTicker(sender + ": " + text)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(appContext, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(NOTIFICATION_ID, builder.build());
    }
}
