/*
 * Static wrappers that send debug, info and error text to android.util.Log, all under one shared
 * tag.
 */
package com.lorreno.opensdk.api.utils;

import android.util.Log;

public class BaseLogger {
    private static final String TAG = "LCOpenSDK_Api";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
