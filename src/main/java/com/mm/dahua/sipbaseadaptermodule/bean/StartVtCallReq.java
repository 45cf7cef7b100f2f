package com.mm.dahua.sipbaseadaptermodule.bean;

import java.util.Map;

/**
 * An outgoing call: the server it goes through (sipKey), the number called and extra SIP headers.
 */
public class StartVtCallReq {
    private String sipKey;
    private String callNumber;
    /**
     * Each entry goes into the INVITE as its own "Key: value" line; null sends none. Keys and
     * values must hold no CR or LF.
     */
    private Map<String, String> headers;

    public String getSipKey() {
        return sipKey;
    }

    public void setSipKey(String sipKey) {
        this.sipKey = sipKey;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
