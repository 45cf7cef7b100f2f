/*
 * Settings for a community cloud live stream of one channel: identifiers, connection and device
 * codes, a token, a server address and port, int flags, a stream type, a time offset, a user agent
 * and a version. CommunityCloudRTCamera reads channelId for its unique code. streamType is the
 * only other field with a getter; the rest are only set.
 */
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import java.io.Serializable;

/**
 * Community cloud live stream of a door station channel.
 */
public class CommunityCloudRTCameraParam implements Serializable {
    /**
     * A String here, unlike the int channel IDs of the open platform parameters; a null channelId
     * gives the unique code CommunityCloudRTCamera-null.
     */
    private String channelId;
    private int clientId;
    private int clientType;
    private String communityCode;
    private int connType;
    private int deviceType;
    private String dpRestToken;
    /**
     * isP2P and isUseHttps are ints rather than booleans, and their setters keep the Is in the
     * name.
     */
    private int isP2P;
    private int isUseHttps;
    /**
     * server_ip and server_port keep their underscores in both the field and the setter names.
     */
    private String server_ip;
    private int server_port;
    private int streamType;
    private int timeOffset;
    private String userAgent;
    private String version;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public void setConnType(int connType) {
        this.connType = connType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDpRestToken(String dpRestToken) {
        this.dpRestToken = dpRestToken;
    }

    public void setIsP2P(int isP2P) {
        this.isP2P = isP2P;
    }

    public void setIsUseHttps(int isUseHttps) {
        this.isUseHttps = isUseHttps;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }

    public void setServer_port(int server_port) {
        this.server_port = server_port;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
