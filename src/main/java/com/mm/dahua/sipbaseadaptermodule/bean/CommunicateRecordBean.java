/*
 * Carries one call record as plain fields, filled by setters and read by getters. It covers the
 * device called or calling, flags for direction and outcome, ring and call times, the RTP media
 * endpoint and audio format, the SIP identifiers, and an error. Until a setter runs, each String
 * field is null, each int is 0 and each boolean is false. A record with zero times or ports
 * therefore means unset, not a real zero.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * One intercom call as the call screens record it; times are epoch seconds.
 */
public class CommunicateRecordBean {
    private String id;
    private String userId;
    private String strDevId;
    private String strDevName;
    /**
     * isDial and isReceive are separate flags, so a record can carry either, both or neither;
     * their setters drop the is prefix.
     */
    private boolean isDial;
    private boolean isReceive;
    private boolean isPhonePreemptive;
    private boolean isOpenDoor;
    /**
     * Times are int epoch seconds; endTime minus startTime gives the seconds between them, e.g.
     * 1000120 - 1000000 = 120.
     */
    private int ringTime;
    private int startTime;
    private int endTime;
    /**
     * Media endpoint: one server address with separate audio and video ports.
     */
    private String rtpServerIP;
    private int rtpAPort;
    private int rtpVPort;
    private int audioSession;
    private int videoSession;
    private int audioType;
    private int audioBit;
    private int sampleRate;
    private int callType;
    /**
     * callId, dlgId and tid are int identifiers kept as they are, 0 until filled.
     */
    private int callId;
    private int dlgId;
    private int tid;
    /**
     * Error code and text of a failed call; 0 and null mean none was set.
     */
    private int errCode;
    private String errDesc;

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStrDevId() {
        return strDevId;
    }

    public String getStrDevName() {
        return strDevName;
    }

    public void setStrDevName(String strDevName) {
        this.strDevName = strDevName;
    }

    public boolean isDial() {
        return isDial;
    }

    public void setDial(boolean dial) {
        isDial = dial;
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    public boolean isPhonePreemptive() {
        return isPhonePreemptive;
    }

    public void setPhonePreemptive(boolean phonePreemptive) {
        isPhonePreemptive = phonePreemptive;
    }

    public boolean isOpenDoor() {
        return isOpenDoor;
    }

    public int getRingTime() {
        return ringTime;
    }

    public void setRingTime(int ringTime) {
        this.ringTime = ringTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getRtpServerIP() {
        return rtpServerIP;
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

    public void setAudioSession(int audioSession) {
        this.audioSession = audioSession;
    }

    public void setVideoSession(int videoSession) {
        this.videoSession = videoSession;
    }

    public int getAudioType() {
        return audioType;
    }

    public int getAudioBit() {
        return audioBit;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getCallType() {
        return callType;
    }

    public int getCallId() {
        return callId;
    }

    public int getDlgId() {
        return dlgId;
    }

    public int getTid() {
        return tid;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }
}
