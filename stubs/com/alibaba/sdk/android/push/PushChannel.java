// Stand-in for Aliyun push (a push service, not served): what the push channel hands to the app,
// as intents for the app's receiver, intent service and popup activity classes. The extras are
// those the stand-in's classes read.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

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
}
