/*
 * Serializable holder of extra parameters for an HTTP stream request: the stream description JSON,
 * timeouts, device serial and channel, stream and sub type, a begin and end time or a file id for
 * replay, talk settings, user info, relay and assist flags, a call id and a salt. It has no logic.
 * Every field is read and written through at least one plain getter and setter with no checks.
 * Unset fields keep Java defaults, except channelId at 0 and p2pServerType at -1.
 */
package com.android.dahua.dhplaycomponent.camera.inner;

import com.android.dahua.dhplaycomponent.common.OpenUserInfo;

import java.io.Serializable;

public class HttpExtInfo implements Serializable {
    private String streamInfoJson;
    private int apiTimeout;
    private String deviceSN;
    /**
     * Channel starts at 0, so a request that never sets it refers to channel 0.
     */
    private int channelId = 0;

    /**
     * The accessor pair for p2pServerType is declared ahead of its field, but the field
     * initializer still runs at construction, so a new instance reports -1 here.
     */
    public int getP2pServerType() {
        return p2pServerType;
    }

    public void setP2pServerType(int p2pServerType) {
        this.p2pServerType = p2pServerType;
    }

    private int p2pServerType = -1;//  -1 default；0:ResComponent 1:RemoteSDK
    private int streamType;
    private boolean isUseRep;
    private boolean isForceMts;     /* Whether to force MTS mode */
    /**
     * beginTime and endTime are stored as given; nothing here orders or bounds them, and both read
     * 0 until set.
     */
    private int beginTime;
    private int endTime;
    private String fileId;
    private int subType;
    private boolean isOpt;

    private String deviceType;
    private String talkType;
    private OpenUserInfo openUserInfo;
    private boolean isAssistStream;
    private boolean isTcpRelay;
    private String callId;
    /**
     * lhtsTimeout is kept separate from apiTimeout; both start at 0 here, while RtspExtInfo starts
     * its apiTimeout at 20.
     */
    private int lhtsTimeout;
    private String salt;


    public boolean isOpt() {
        return isOpt;
    }

    public void setOpt(boolean opt) {
        isOpt = opt;
    }

    public String getStreamInfoJson() {
        return streamInfoJson;
    }

    public void setStreamInfoJson(String streamInfoJson) {
        this.streamInfoJson = streamInfoJson;
    }

    public int getApiTimeout() {
        return apiTimeout;
    }

    public void setApiTimeout(int apiTimeout) {
        this.apiTimeout = apiTimeout;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public boolean isUseRep() {
        return isUseRep;
    }

    public void setUseRep(boolean useRep) {
        isUseRep = useRep;
    }

    /**
     * isIsForceMts/setIsForceMts and isForceMts/setForceMts further down read and write the same
     * isForceMts field, so either pair can be used and both always agree.
     */
    public boolean isIsForceMts() {
        return isForceMts;
    }

    public void setIsForceMts(boolean isForceMts) {
        this.isForceMts = isForceMts;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public boolean isForceMts() {
        return isForceMts;
    }

    public void setForceMts(boolean forceMts) {
        isForceMts = forceMts;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getTalkType() {
        return talkType;
    }

    public void setTalkType(String talkType) {
        this.talkType = talkType;
    }

    public OpenUserInfo getOpenUserInfo() {
        return openUserInfo;
    }

    public void setOpenUserInfo(OpenUserInfo openUserInfo) {
        this.openUserInfo = openUserInfo;
    }

    public boolean isAssistStream() {
        return isAssistStream;
    }

    public void setAssistStream(boolean assistStream) {
        isAssistStream = assistStream;
    }

    public boolean isTcpRelay() {
        return isTcpRelay;
    }

    public void setTcpRelay(boolean tcpRelay) {
        isTcpRelay = tcpRelay;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public int getLhtsTimeout() {
        return lhtsTimeout;
    }

    public void setLhtsTimeout(int lhtsTimeout) {
        this.lhtsTimeout = lhtsTimeout;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }
}
