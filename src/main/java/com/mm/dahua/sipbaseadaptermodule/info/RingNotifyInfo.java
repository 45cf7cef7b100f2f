/*
 * Holds the id of an outgoing call whose called party is ringing.
 */
package com.mm.dahua.sipbaseadaptermodule.info;

public class RingNotifyInfo {
    private int callId;

    public RingNotifyInfo(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}
