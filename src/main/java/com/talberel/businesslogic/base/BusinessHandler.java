/*
 * Abstract base for business message handlers; its authError override only delegates to
 * BaseHandler.
 */
package com.talberel.businesslogic.base;

import android.os.Message;

import com.android.business.common.BaseHandler;

public abstract class BusinessHandler extends BaseHandler {
    public BusinessHandler() {
    }

    @Override
    public void authError(Message message) {
        super.authError(message);
    }
}
