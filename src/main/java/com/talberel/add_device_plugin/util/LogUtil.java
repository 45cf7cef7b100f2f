package com.talberel.add_device_plugin.util;

import android.util.Log;

/** The add-device log (Flutter plugin and React Native module): debug and error lines. */
public class LogUtil {
    public static void debugLog(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void errorLog(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
