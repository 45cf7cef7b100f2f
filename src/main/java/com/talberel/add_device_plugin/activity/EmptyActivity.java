/*
 * Activity with a transparent status bar that finishes itself about one second after each resume,
 * using a Handler shared by all instances.
 */
package com.talberel.add_device_plugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.talberel.add_device_plugin.util.StatusBarUtils;

public class EmptyActivity extends Activity {
    static  Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.d("EmptyActivity","finish");
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("EmptyActivity","onCreate");
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBarUtils.transparencyBar(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        handler.postDelayed(runnable,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending posts of this instance's runnable only, so a destroyed activity is not
        // finished later and other instances' timers on the shared handler stay queued.
        handler.removeCallbacks(runnable);
    }
}
