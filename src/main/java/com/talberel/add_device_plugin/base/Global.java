/*
 * Holds one process-wide Context: initContext stores it, and getContext returns null until that
 * call is made.
 */
package com.talberel.add_device_plugin.base;

import android.content.Context;

public class Global {
    private static Context mContext;

    public static void initContext(Context context){
        mContext = context;
    }

    public static Context getContext(){
        return mContext;
    }
}
