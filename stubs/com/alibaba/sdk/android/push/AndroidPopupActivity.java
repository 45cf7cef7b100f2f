// Stand-in for Aliyun push (a push service, not served): the activity a clicked notification
// opens; it hands the notification to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

import com.alibaba.sdk.android.push.popup.PopupNotifyClick;

public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PopupNotifyClick(this::onSysNoticeOpened).onCreate(getIntent());
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extras);
}
