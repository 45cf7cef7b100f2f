/*
 * Holds the id of a call the far end hung up (BYE).
 */
package com.mm.dahua.sipbaseadaptermodule.info;

public class ByteVtCallInfo {
    private int callId;

    public ByteVtCallInfo(int callId) {
        this.callId = callId;
    }
}
