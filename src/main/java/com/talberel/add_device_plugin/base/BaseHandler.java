package com.talberel.add_device_plugin.base;

import android.os.Looper;

/**
 * The business layer's handler under the plugin's name: results of a BaseRunnable reach
 * handleBusiness, what 1 success, 2 an exception (see HandleMessageCode).
 */
public abstract class BaseHandler extends com.android.business.common.BaseHandler {
    public BaseHandler() {
        super();
    }

    public BaseHandler(Looper looper) {
        super(looper);
    }
}
