// Stand-in for Aliyun push (a push service, not served): hands the notification an activity was
// opened with (PushChannel.click) to its listener.
package com.alibaba.sdk.android.push.popup;

import android.content.Intent;

import com.alibaba.sdk.android.push.PushChannel;
import com.alibaba.sdk.android.push.PushIntents;

public class PopupNotifyClick {
    private final PopupNotifyClickListener listener;

    public PopupNotifyClick(PopupNotifyClickListener listener) {
        this.listener = listener;
    }

    /** @return whether the intent carried a clicked notification */
    public boolean onCreate(Intent intent) {
        if (intent == null || !intent.hasExtra(PushChannel.EXTRAS)) {
            return false;
        }
        listener.onSysNoticeOpened(intent.getStringExtra(PushChannel.TITLE),
                intent.getStringExtra(PushChannel.SUMMARY), PushIntents.extras(intent));
        return true;
    }
}
