package com.mm.dahua.sipbaseadaptermodule.listener;

import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;

/**
 * Receives the records the call screens produce, for the app to store.
 */
public interface IOperationRecordListener {
    void onNewCommunicateRecord(CommunicateRecordBean communicateRecordBean);

    /**
     * Only the outcome of an open-door attempt is passed, with no device or time.
     */
    void onOpenDoorRecord(boolean isSuccess);
}
