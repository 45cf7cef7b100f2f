/*
 * Receives push SDK callbacks for notifications, messages, opens, clicks with no action, removals
 * and in-app notifications. Each one is only written to the log under a single tag; none changes
 * app state or passes data on.
 */
package com.talberel.soa.android.base.alipush;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class AliMessageIntentService extends AliyunMessageIntentService {
    private static final String TAG = "AliMessageIntentService";

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // 收到一条推送通知
        Log.i(TAG, "收到一条推送通知 ： " + title + ", summary:" + summary);

    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // 收到一条推送消息
        Log.i(TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }



    @Override
    protected void onNotificationOpened(Context context, String s, String s1, String s2) {
        // The three string parameters are logged in order without labels, separated by colons.
        Log.i(TAG, "onNotificationOpened ： " + " : " + s + " : " + s1 + " : " + s2);

    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
        Log.i(TAG, "onNotificationClickedWithNoAction ： " + " : " + s + " : " + s1 + " : " + s2);
    }



    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i(TAG, "onNotificationRemoved ： " + messageId);
    }



    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // Logs all seven in-app fields, including the open type, activity and URL, on one line.
        Log.i(TAG, "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }
}
