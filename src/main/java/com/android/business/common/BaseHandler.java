package com.android.business.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the results of the business calls in handleBusiness: what 1 carries the result, what 2
 * a failure with the business error code in arg1 (see BaseRunnable).
 */
public abstract class BaseHandler extends Handler {
    /**
     * Runs on the calling thread's looper, or on the main looper when that thread has none (the
     * React Native modules thread).
     */
    public BaseHandler() {
        // A Handler needs a looper, and myLooper() is null on a thread without one. Falling back
        // to the main looper keeps construction from failing there, and messages then run on the
        // main thread.
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public BaseHandler(Looper looper) {
        super(looper);
    }

    public abstract void handleBusiness(Message msg);

    /** For subclasses to call on a message that reports a rejected log-in; nothing by default. */
    public void authError(Message message) {
    }

    /**
     * Whether polling tasks such as DeviceServiceProxy.asyncWaitOnline go on.
     */
    public boolean canRun() {
        // True by default, so polling stops only when a subclass says otherwise.
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message goes to handleBusiness, so subclasses override that rather than
        // handleMessage.
        handleBusiness(msg);
    }
}
