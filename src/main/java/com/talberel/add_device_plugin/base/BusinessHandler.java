/*
 * Abstract BaseHandler subclass offering constructors with and without a Looper; authError only
 * defers to BaseHandler.
 */
package com.talberel.add_device_plugin.base;

import android.os.Looper;
import android.os.Message;

public abstract class BusinessHandler extends BaseHandler {
    public BusinessHandler() {
        super();
    }

    public BusinessHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void authError(Message message) {
        super.authError(message);
    }
}
