package com.talberel.add_device_plugin.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that receives the results of a BaseRunnable: what 1 is success, 2 an exception (see
 * HandleMessageCode). Subclasses handle each message in handleBusiness.
 */
public abstract class BaseHandler extends Handler {
    /** On the calling thread's looper, or the main looper for a thread without one. */
    public BaseHandler() {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public BaseHandler(Looper looper) {
        super(looper);
    }

    public abstract void handleBusiness(Message msg);

    /** Called by subclasses for a message that reports a rejected log-in; nothing by default. */
    public void authError(Message message) {
    }

    @Override
    public void handleMessage(Message msg) {
        handleBusiness(msg);
    }
}
