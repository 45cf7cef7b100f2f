package com.android.business.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the results of the business calls: what 1 carries the result, what 2 a failure with the
 * business error code in arg1 (see BaseRunnable). A failure with an authentication code goes to
 * authError, everything else to handleBusiness.
 */
public abstract class BaseHandler extends Handler {
    /** Business codes of an authentication failure: 3 (not authorised) and 13 (token expired). */
    private static final int AUTH_ERROR = 3;
    private static final int AUTH_EXPIRE = 13;

    /**
     * Runs on the calling thread's looper, or on the main looper when that thread has none.
     */
    public BaseHandler() {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public BaseHandler(Looper looper) {
        super(looper);
    }

    public abstract void handleBusiness(Message msg);

    /**
     * Hands the failure on to handleBusiness; subclasses override it to react to a lost log-in.
     */
    public void authError(Message message) {
        handleBusiness(message);
    }

    /**
     * Whether polling tasks such as DeviceServiceProxy.asyncWaitOnline go on.
     */
    public boolean canRun() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2 && (msg.arg1 == AUTH_ERROR || msg.arg1 == AUTH_EXPIRE)) {
            authError(msg);
        } else {
            handleBusiness(msg);
        }
    }
}
