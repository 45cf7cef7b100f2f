/*
 * Extends the RTSP base parameters with a device ID, channel, stream type, start time, timeouts,
 * transport protocol and MTS and P2P flags for a live RTSP stream. It is filled either by the
 * 12-argument constructor or through setters. RTSPRTCamera reads deviceId and channelId directly
 * as package fields to build its key.
 */
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.RTSPBaseCameraParam;

/**
 * RTSP stream parameters; token, rtspURL, userName, pwd, encryptType and psk come from
 * RTSPBaseCameraParam.
 */
public class RTSPRTCameraParam extends RTSPBaseCameraParam {
    private int connTimeout;
    /**
     * deviceId starts as an empty string rather than null, so a camera key built from a default
     * param has an empty device part instead of the text "null".
     */
    String deviceId = "";
    /**
     * apiTimeout starts at 20 and is not set by the constructor, so only setApiTimeout changes it.
     */
    private int apiTimeout = 20;
    /**
     * planModel is assigned only here, so getPlanModel always returns 0.
     */
    private int planModel=0;

    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public RTSPRTCameraParam() {
    }

    public RTSPRTCameraParam(String Token, String Url, String username, String password, int encrypt,
                             String psk, double start_time, String deviceId, int chnnid, int streamType,
                             boolean isForceMts, boolean isP2pUrl) {

        // The constructor fills both inherited and own fields from its arguments. connTimeout,
        // apiTimeout and transportProtocol are not arguments, so they keep 0, 20 and 0.
        super();
        this.token = Token;

        this.rtspURL = Url;
        this.userName = username;
        this.pwd = password;
        this.encryptType = encrypt;
        this.psk = psk;
        this.startTime = start_time;
        this.deviceId = deviceId;
        channelId = chnnid;
        this.streamType = streamType;
        this.isForceMts = isForceMts;
        this.isP2pUrl = isP2pUrl;

    }

    double startTime;

    public double getStartTime() {
        return startTime;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * channelId and streamType are package-private and read 0 until set. Within the package they
     * are read both directly and through their getters.
     */
    int channelId;
    int streamType;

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

    boolean isForceMts;
    boolean isP2pUrl;

    public boolean isForceMts() {
        return isForceMts;
    }

    public void setForceMts(boolean forceMts) {
        isForceMts = forceMts;
    }

    public boolean isP2pUrl() {
        return isP2pUrl;
    }

    public void setP2pUrl(boolean p2pUrl) {
        isP2pUrl = p2pUrl;
    }

    public int getApiTimeout() {
        return apiTimeout;
    }

    public void setApiTimeout(int apiTimeout) {
        this.apiTimeout = apiTimeout;
    }

    private int transportProtocol;
    public int getTransportProtocol() {
        return transportProtocol;
    }

    public void setTransportProtocol(int transportProtocol) {
        this.transportProtocol = transportProtocol;
    }

    public int getPlanModel() {
        return planModel;
    }

    // The value is ignored.
    public void setPlanModel(int planModel) {
    }
}
