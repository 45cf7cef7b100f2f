/*
 * Holds the id of an incoming call its caller cancelled.
 */
package com.mm.dahua.sipbaseadaptermodule.info;

public class CancelVtCallInfo {
    private int callId;

    public CancelVtCallInfo(int callId) {
        this.callId = callId;
    }
}
