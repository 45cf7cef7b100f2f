// Stand-in for the vendor SDK's main thread scheduler (com.lorreno.opensdk.media): posts a task to
// the main looper.
package com.lorreno.opensdk.media;

import android.os.Handler;
import android.os.Looper;

public class MainThreadScheduler {
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
