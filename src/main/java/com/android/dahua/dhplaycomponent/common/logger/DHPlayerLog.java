/*
 * Thin static wrappers over android.util.Log that send each message under the one tag DHPlayer at
 * debug, info or error level.
 */
package com.android.dahua.dhplaycomponent.common.logger;

import android.util.Log;

/**
 * The play component's log, under one tag.
 */
public class DHPlayerLog {
    private static final String TAG = "DHPlayer";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Puts the caller's tag in front of the message, as "tag: msg", because the log tag itself
     * stays fixed.
     */
    public static void info(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
