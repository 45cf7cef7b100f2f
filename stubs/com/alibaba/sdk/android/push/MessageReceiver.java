// Stand-in for Aliyun push (a push service, not served): the receiver base class; each intent of
// PushChannel reaches the callback of its kind.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(PushChannel.TITLE);
        String summary = intent.getStringExtra(PushChannel.SUMMARY);
        String type = String.valueOf(intent.getStringExtra(PushChannel.TYPE));
        switch (type) {
            case PushChannel.TYPE_MESSAGE:
                onMessage(context, PushIntents.message(intent));
                break;
            case PushChannel.TYPE_NOTIFICATION:
                onNotification(context, title, summary, PushIntents.extras(intent));
                break;
            case PushChannel.TYPE_OPENED:
                onNotificationOpened(context, title, summary, intent.getStringExtra(PushChannel.EXTRAS));
                break;
            // The no_action and removed kinds, which AliyunMessageIntentService does handle, end
            // here and are dropped. The push SDK's receiver passes them to
            // onNotificationClickedWithNoAction and onNotificationRemoved.
            default:
                break;
        }
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }
}
