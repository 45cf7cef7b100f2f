/*
 * Request to end a call: the key of the SIP server it runs through and the call's int id.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

public class StopVtCallReq {
    private String sipKey;
    private int callId;

    public String getSipKey() {
        return sipKey;
    }

    public void setSipKey(String sipKey) {
        this.sipKey = sipKey;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }
}
