/*
 * Receives push payload messages and turns them into system notifications. The message content is
 * parsed as JSON, and messages that pass the type and user-setting checks produce a notification.
 * Tapping that notification sends a broadcast to NotificationBroadCast carrying the raw content.
 */
package com.calvolor.hxcloud.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.example.dhcommonlib.util.PreferencesHelper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.calvolor.hxcloud.MainApplication;
import com.calvolor.hxcloud.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageReceiver extends MessageReceiver {
    private final String ALIYUN_PUSH_TYPE_MESSAGE = "message";

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage){
        super.onMessage(context, cPushMessage);
        WritableMap params = Arguments.createMap();
        params.putString("messageId",cPushMessage.getMessageId());
        params.putString("content",cPushMessage.getContent());
        params.putString("title",cPushMessage.getTitle());
        Log.e("react 30847",cPushMessage.getContent());
        receivingNotification(context,cPushMessage);
    }

    /**
     * 接受通知
     */
    private void receivingNotification(Context context, CPushMessage cPushMessage) {
        try {
            String notifactionTitle = cPushMessage.getTitle();
            String messageContent = cPushMessage.getContent();
            // Empty content produces no notification.
            if (!messageContent.equals("")) {
                // Content must be a JSON object; anything else throws JSONException, which is
                // caught below, so nothing is shown.
                JSONObject object = new JSONObject(messageContent);
                // optString returns an empty string for missing keys, so a payload without msgType
                // is treated as not "3" and is notified.
                String messageType = object.optString("msgType");
                String notifactionBigText = object.optString("extras");
                String extras = object.optString("content");
                Log.e("react", "PushReceiver title = " + notifactionTitle + ", extra = " + messageContent + ", messageType = " + messageType);
                if (!messageType.equals("3")) {
                    Intent intent = new Intent(context, NotificationBroadCast.class);
                    // The extra keyed by ACTION tells NotificationBroadCast to forward the message
                    // to MainActivity; JPUSH_MESSAGE carries the full JSON string.
                    intent.setAction(NotificationBroadCast.ACTION);
                    intent.putExtra(NotificationBroadCast.ACTION,"refresh_message");
                    intent.putExtra(NotificationBroadCast.JPUSH_MESSAGE, messageContent);
                    // Notifications stay on unless the NOTIFICATION_ENABLE preference has been set
                    // to false.
                    if (PreferencesHelper.getInstance(context).getBoolean(MainApplication.NOTIFICATION_ENABLE, true)) {
                        // The visible text is the JSON "content" field, held in the variable named
                        // extras.
                        showNotifycation(context, extras, "", intent, notifactionTitle);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void showNotifycation(Context context, String extras, String notifactionBigText, Intent intent, String notifactionTitle) {
        long currentTime = System.currentTimeMillis();
        Context appContext = context.getApplicationContext();
        // The current time, cut to an int, serves as both the PendingIntent request code and the
        // notification id, so each message normally gets its own entry. FLAG_CANCEL_CURRENT drops
        // any earlier PendingIntent with the same code, so two messages arriving in the same
        // millisecond leave only the second one's notification and intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, (int) currentTime, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(notifactionTitle);
        // Appending an empty string turns a null text into the literal "null".
        builder.setContentText(extras + "");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.ic_launcher);//构建图标
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);//构建图标
        }
        builder.setWhen(currentTime);//通知产生的时间
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; the package name serves as a single
            // channel id, and creating it again on later messages leaves the existing channel in
            // place.
            NotificationChannel notificationChannel = new NotificationChannel(context.getPackageName(), context.getApplicationInfo().name, NotificationManager.IMPORTANCE_DEFAULT);
            builder.setChannelId(context.getPackageName());
            notificationManager.createNotificationChannel(notificationChannel);
        }
        //设置默认的提示音
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentIntent(pendingIntent);
        //设置点击后取消notification
        builder.setAutoCancel(true);

        Notification notification = builder.build();
        notificationManager.notify((int) currentTime, notification);
    }
}
