/*
 * Process-wide holder for the activity treated as current. The weak reference keeps it from
 * holding the activity in memory, so getCurrentActivity returns null when nothing was set or the
 * activity has been collected.
 */
package com.calvolor.hxcloud.reactmodule;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MyActivityManager {
    private static MyActivityManager mInstance = new MyActivityManager();

    private WeakReference<Activity> mCurrentActivtyWeakRef;

    private MyActivityManager(){
    }

    /**
     * 获取单例
     */
    public static MyActivityManager getInstance() {
        return mInstance;
    }

    public Activity getCurrentActivity(){
        Activity currentActivity = null;
        if(mCurrentActivtyWeakRef != null){
            currentActivity = mCurrentActivtyWeakRef.get();
        }
        return currentActivity;
    }

    public void setCurrentActivty(Activity activity){
        // Each call replaces the previous reference.
        mCurrentActivtyWeakRef = new WeakReference<Activity>(activity);
    }
}
