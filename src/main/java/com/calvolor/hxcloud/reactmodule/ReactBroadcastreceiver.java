/*
 * Reads the "tag" and "data" string extras of each broadcast and stops early when
 * MyActivityManager reports no current activity; only the "RN" tag is then checked for.
 */
package com.calvolor.hxcloud.reactmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReactBroadcastreceiver extends BroadcastReceiver {

    private static final String TAG_RN_TEST = "RN";

    @Override
    public void onReceive(final Context context, Intent intent) {

        String tag = intent.getStringExtra("tag");
        String data = intent.getStringExtra("data");
        if (MyActivityManager.getInstance().getCurrentActivity() == null) {
            return;
        }
        if (TAG_RN_TEST.equals(tag)) {
        }
    }
}
