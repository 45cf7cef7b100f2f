// Stand-in for Aliyun push (a push service, not served): what the push channel hands to the app,
// as intents for the app's receiver, intent service and popup activity classes. The extras are
// those the stand-in's classes read. deliver() hands a push over as the push service does.
package com.alibaba.sdk.android.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PushChannel {
    public static final String TYPE = "push_type";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_OPENED = "opened";
    public static final String TYPE_NO_ACTION = "no_action";
    public static final String TYPE_REMOVED = "removed";
    public static final String MESSAGE_ID = "message_id";
    public static final String TITLE = "title";
    public static final String SUMMARY = "summary";
    public static final String EXTRAS = "extras";

    private PushChannel() {
    }

    /** A pushed message, for a MessageReceiver or an AliyunMessageIntentService. */
    public static Intent message(Context context, Class<?> target, String messageId, String title, String content) {
        return new Intent(context, target).putExtra(TYPE, TYPE_MESSAGE).putExtra(MESSAGE_ID, messageId)
                .putExtra(TITLE, title).putExtra(SUMMARY, content);
    }

    /** A notification that arrives, is opened (with or without action) or is removed. */
    public static Intent notification(Context context, Class<?> target, String type, String title, String summary,
                                      Map<String, String> extras) {
        return new Intent(context, target).putExtra(TYPE, type).putExtra(TITLE, title).putExtra(SUMMARY, summary)
                .putExtra(EXTRAS, extras == null ? null : new JSONObject(extras).toString());
    }

    /** A notification clicked by the user: the intent that opens the popup activity. */
    public static Intent click(Context context, Class<?> activity, String title, String summary, Map<String, String> extras) {
        return notification(context, activity, TYPE_OPENED, title, summary, extras);
    }

    /**
     * Hands a push to the app: kind message|notification|opened|no_action|removed goes to the
     * receiver (a broadcast) or intent service (started) of that class; kind click opens the
     * activity with the clicked notification. The JSON gives messageId, title, content (a message),
     * summary and extras (an object).
     */
    public static void deliver(Context context, String kind, String className, String json)
            throws ClassNotFoundException, JSONException {
        Class<?> target = Class.forName(className);
        JSONObject push = new JSONObject(json);
        Map<String, String> extras = new HashMap<>();
        JSONObject map = push.optJSONObject("extras");
        for (Iterator<String> keys = map == null ? null : map.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            extras.put(key, map.optString(key));
        }
        Intent intent = kind.equals(TYPE_MESSAGE)
                ? message(context, target, push.optString("messageId"), push.optString("title"), push.optString("content"))
                : notification(context, target, kind.equals("click") ? TYPE_OPENED : kind, push.optString("title"),
                push.optString("summary"), extras).putExtra(MESSAGE_ID, push.optString("messageId"));
        if (kind.equals("click")) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (Service.class.isAssignableFrom(target)) {
            context.startService(intent);
        } else {
            context.sendBroadcast(intent);
        }
    }
}
