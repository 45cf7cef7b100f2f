/*
 * Plain get-and-set holder handed to ISipSignalListener.onReceiveInviteNotify. A receiver tells
 * success from failure by errorCode, then reads either the RTP fields or errorDesc. Fields it
 * never set stay 0 or null.
 */
package com.mm.dahua.sipbaseadaptermodule.info;

/**
 * The answer to an outgoing call: the RTP address and audio format from the 200's SDP, or the
 * error code and text of a failed call.
 */
public class AnswerNotifyInfo {
    /**
     * callId is the int call key, the same type RingNotifyInfo and StopVtCallReq carry; dlgId is
     * kept beside it.
     */
    private int callId;
    private int dlgId;
    private int errorCode;
    private String errorDesc;
    private String userId;
    /**
     * The RTP endpoint: one server IP with separate audio and video ports, spelt rtpServIP here.
     */
    private String rtpServIP;
    private int rtpAPort;
    private int rtpVPort;
    /**
     * audioBit and sampleRate give the answered audio format as ints.
     */
    private int audioBit;
    private int sampleRate;
    private int callType;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getDlgId() {
        return dlgId;
    }

    public void setDlgId(int dlgId) {
        this.dlgId = dlgId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRtpServIP() {
        return rtpServIP;
    }

    public void setRtpServIP(String rtpServIP) {
        this.rtpServIP = rtpServIP;
    }

    public int getRtpAPort() {
        return rtpAPort;
    }

    public void setRtpAPort(int rtpAPort) {
        this.rtpAPort = rtpAPort;
    }

    public int getRtpVPort() {
        return rtpVPort;
    }

    public void setRtpVPort(int rtpVPort) {
        this.rtpVPort = rtpVPort;
    }

    public int getAudioBit() {
        return audioBit;
    }

    public void setAudioBit(int audioBit) {
        this.audioBit = audioBit;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }
}
