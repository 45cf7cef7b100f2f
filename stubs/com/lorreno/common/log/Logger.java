// Stand-in for the vendor SDK's native log (com.lorreno.common.log): writes to the Android log
// when the level allows (0 none, 1 error, 2 debug and error).
package com.lorreno.common.log;

import android.util.Log;

public class Logger {
    private static int level = 2;

    public static void setLogLevel(int logLevel, String tag) {
        level = logLevel;
    }

    public static void d(String tag, String msg) {
        if (level >= 2) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level >= 1) {
            Log.e(tag, msg);
        }
    }
}
