/*
 * Handles taps on push notifications. It looks for this app's task among recent tasks and forwards
 * the message to MainActivity when that activity is the current one. It then either brings the
 * found task to the front or launches MainActivity with the push action and message as extras.
 */
package com.calvolor.hxcloud.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calvolor.hxcloud.MainActivity;
import com.calvolor.hxcloud.reactmodule.MyActivityManager;

import java.util.List;

public class NotificationBroadCast extends BroadcastReceiver{
    public static final String ACTION ="com.calvolor.push.NotificationBroadCast";
    public static final String JPUSH_MESSAGE="JPUSH_MESSAGE";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("NotificationBroadCast", "onReceive");
        // Intents with any other action are ignored.
        if (intent == null || !intent.getAction().equals(ACTION)) {
            return;
        }
        // -1 marks that no task of this app was found.
        int tasks_id = -1;
        // 查找本应用所在的task
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RecentTaskInfo> list = activityManager.getRecentTasks(Integer.MAX_VALUE, 2);
        if (list != null){
            for (ActivityManager.RecentTaskInfo recentTaskInfo : list) {
                try {
                    // The first task whose base intent belongs to this package wins; entries whose
                    // component cannot be read throw and are skipped by the empty catch.
                    if (context.getApplicationContext().getPackageName().equals(recentTaskInfo.baseIntent.getComponent().getPackageName())) {
                        tasks_id = recentTaskInfo.id;
                        break;
                    }
                }catch (Exception e){

                }
            }
        }
        String pushAction = intent.getStringExtra(ACTION);
        String message= intent.getStringExtra(JPUSH_MESSAGE);
        Activity top = MyActivityManager.getInstance().getCurrentActivity();
        Log.e("NotificationBroadCast", "onReceive" + pushAction.equals("refresh_message"));
        // Only a MainActivity registered as current with MyActivityManager receives the data
        // directly; otherwise the message is passed on only when no task was found, through the
        // launch extras below.
        if (pushAction.equals("refresh_message") && top instanceof MainActivity){
            Log.e("NotificationBroadCast", "sendData");
            ((MainActivity) top).sendData(message);
        }

        if (tasks_id != -1) {
            activityManager.moveTaskToFront(tasks_id, ActivityManager.MOVE_TASK_WITH_HOME);
        } else {
            // The launcher intent is redirected to MainActivity explicitly, with the action under
            // "pushAction" and the message under JPUSH_MESSAGE.
            Intent newIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(
                            context.getApplicationContext().getPackageName());
            ComponentName componentName = new ComponentName(context.getApplicationContext(),
                    MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("pushAction",pushAction);
            bundle.putString(JPUSH_MESSAGE,message);
            newIntent.putExtras(bundle);
            newIntent.setComponent(componentName);
            context.startActivity(newIntent);
        }
    }
}
