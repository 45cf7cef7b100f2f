// Stand-in for Aliyun push (a push service, not served): reads back what PushChannel put in an
// intent.
package com.alibaba.sdk.android.push;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public final class PushIntents {
    private PushIntents() {
    }

    public static Map<String, String> extras(Intent intent) {
        Map<String, String> map = new HashMap<>();
        String json = intent.getStringExtra(PushChannel.EXTRAS);
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return map;
    }

    static CPushMessage message(Intent intent) {
        return new CPushMessage(intent.getStringExtra(PushChannel.MESSAGE_ID),
                intent.getStringExtra(PushChannel.TITLE), intent.getStringExtra(PushChannel.SUMMARY));
    }
}
