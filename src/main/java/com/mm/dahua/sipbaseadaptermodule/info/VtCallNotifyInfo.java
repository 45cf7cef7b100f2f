/*
 * Holds the id of an incoming call announced by an INVITE.
 */
package com.mm.dahua.sipbaseadaptermodule.info;

public class VtCallNotifyInfo {
    private int callId;

    public VtCallNotifyInfo(int callId) {
        this.callId = callId;
    }
}
