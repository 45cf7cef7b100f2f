/*
 * Carries RTP over UDP talk settings: server and local addresses, two ports, codec and sampling
 * values, and call and dialog identifiers. It has setters only, and RTPOUDPTalk serializes it so
 * that each field name becomes a JSON key.
 */
package com.android.dahua.dhplaycomponent.audiotalk.param.inner;

import java.io.Serializable;

/**
 * Intercom talk over RTP/UDP with the address a SIP answer gave.
 */
public class RtpoudpTalkParam implements Serializable {
    private String userId;
    private String serverIp;
    private int port;
    /**
     * Kept apart from port; the two go out as the separate keys port and vPort.
     */
    private int vPort;
    private int encodeType;
    private int packType;
    private int sampleDepth;
    private int sampleRate;
    private String localIp;
    /**
     * callId, dlgId and callType are plain ints copied into the JSON as given; nothing here checks
     * them against each other.
     */
    private int callId;
    private int dlgId;
    private int callType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setVPort(int vPort) {
        this.vPort = vPort;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    public void setSampleDepth(int sampleDepth) {
        this.sampleDepth = sampleDepth;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setDlgId(int dlgId) {
        this.dlgId = dlgId;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }
}
