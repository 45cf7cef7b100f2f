package com.talberel.fplugin.dhplayer_component_plugin.utils;

import android.os.Handler;
import android.os.Looper;

public class UIUtil {
    /**
     * Created once when the class loads, and bound to the main looper whatever thread loads it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread: at once when called there, else posted. */
    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
