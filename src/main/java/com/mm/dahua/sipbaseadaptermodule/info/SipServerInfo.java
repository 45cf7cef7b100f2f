package com.mm.dahua.sipbaseadaptermodule.info;

/**
 * One SIP server this client registers on: its address, the key calls pick it by (uniqueKey), and
 * this client's number and address there.
 */
public class SipServerInfo {
    private String sipIP;
    private int sipPort;
    /**
     * uniqueKey also becomes the REGISTER From tag and Call-ID prefix, so it must differ between
     * servers.
     */
    private String uniqueKey;
    private int accesssSource;
    /**
     * localIP goes into Via, Contact and each call's Call-ID; the server answers to it.
     */
    private String localIP;
    private String callNumber;

    public String getSipIP() {
        return sipIP;
    }

    public void setSipIP(String sipIP) {
        this.sipIP = sipIP;
    }

    public int getSipPort() {
        return sipPort;
    }

    public void setSipPort(int sipPort) {
        this.sipPort = sipPort;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public void setAccesssSource(int accesssSource) {
        this.accesssSource = accesssSource;
    }

    public String getLocalIP() {
        return localIP;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }
}
