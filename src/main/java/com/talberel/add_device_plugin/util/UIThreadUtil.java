package com.talberel.add_device_plugin.util;

import android.os.Handler;
import android.os.Looper;

public class UIThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread: at once when called there, else posted. */
    public static void runOnUIThread(Runnable runnable) {
        // On the main thread the task runs before this call returns; posted, it runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
