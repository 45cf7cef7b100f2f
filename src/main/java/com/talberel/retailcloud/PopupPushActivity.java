/*
 * Handles a push notification opened through the push SDK's popup activity. onSysNoticeOpened
 * turns the notification's extra map into JSON text and stores it in MainApplication.savaMessage.
 * onCreate either closes at once or brings up MainActivity, and goToMainActivity finishes this
 * activity right after starting it.
 */
package com.talberel.retailcloud;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.calvolor.hxcloud.MainActivity;
import com.calvolor.hxcloud.MainApplication;
import com.calvolor.hxcloud.reactmodule.MyActivityManager;

import java.util.Map;

import org.json.JSONObject;

public class PopupPushActivity extends AndroidPopupActivity {
    static final String TAG = "PopupPushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("login>>", "PopupPushActivity");
        // When the flag is set and MainActivity is the current activity, finishing reveals it; in
        // every other case MainActivity is launched.
        if (MainApplication.isMainActivty) {
            Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
            if (currentActivity instanceof MainActivity) {
                Log.e(TAG, "MainActivity");
                finish();
            } else {
                goToMainActivity();
            }
        } else {
            goToMainActivity();
        }
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        Log.e(TAG, "login>>PushReceiver title = " + title + ", extras = " + summary + ", content = " + extMap);
        JSONObject jsonObject1 = new JSONObject(extMap);
        Log.e(TAG, "PushReceiver title = " + jsonObject1.toString());
        MainApplication.savaMessage = jsonObject1.toString();
    }

    public void goToMainActivity() {
        // Keeps the launch intent's action and category but fixes its target to MainActivity.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
        ComponentName componentName = new ComponentName(getApplicationContext(), MainActivity.class);
        intent.setComponent(componentName);
        startActivity(intent);
        Log.e("login>>", "MainActivitywwwww");
        finish();
        Log.e("login>>", "111111111");
    }
}
