// Stand-in for Aliyun push (a push service, not served): the intent service base class; each
// intent of PushChannel reaches the callback of its kind.
package com.alibaba.sdk.android.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public abstract class AliyunMessageIntentService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String title = intent.getStringExtra(PushChannel.TITLE);
            String summary = intent.getStringExtra(PushChannel.SUMMARY);
            String extras = intent.getStringExtra(PushChannel.EXTRAS);
            switch (String.valueOf(intent.getStringExtra(PushChannel.TYPE))) {
                case PushChannel.TYPE_MESSAGE:
                    onMessage(this, PushIntents.message(intent));
                    break;
                case PushChannel.TYPE_NOTIFICATION:
                    onNotification(this, title, summary, PushIntents.extras(intent));
                    break;
                case PushChannel.TYPE_OPENED:
                    onNotificationOpened(this, title, summary, extras);
                    break;
                case PushChannel.TYPE_NO_ACTION:
                    onNotificationClickedWithNoAction(this, title, summary, extras);
                    break;
                case PushChannel.TYPE_REMOVED:
                    onNotificationRemoved(this, intent.getStringExtra(PushChannel.MESSAGE_ID));
                    break;
                default:
                    break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);
}
