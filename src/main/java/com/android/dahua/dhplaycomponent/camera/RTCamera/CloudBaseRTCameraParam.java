/*
 * Serializable value holder for the settings of one real-time camera stream served through an ICC
 * service: stream link, channel ID, server address and port, PSK, token, encryption and HTTPS
 * choices, a routing flag, stream type and several identity strings. It has no constructor logic
 * or validation, so every field starts at its Java default (null, 0 or false), and each setter
 * stores its argument unchanged. Callers fill it through setters and read it back through getters,
 * some of which are named differently from the fields they touch.
 */
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import java.io.Serializable;

public class CloudBaseRTCameraParam implements Serializable {
    //RT类摄像机的shareLink
    private String rtspURL;
    //RT类摄像机的channelID
    private String cameraID;
    //ICC的服务ip
    private String server_ip;
    //ICC的服务端口
    private int server_port;
    //ICC的psk
    private String psk;
    //ICC的Token
    private String dpRestToken;
    //ICC是否加密传输
    private String isEncrypt;
    //ICC直推码流卡顿时是否走路由升级播放
    private boolean isroute;
    // 是否使用ICC的Https
    private int isUseHttps;

    //流类型
    private int streamType;
    /**
     * location, userId, regionId, domainId, XOperateName and XOperateCode have no initial value
     * and no field comment; each reads null until its setter is called.
     */
    private String location;
    private String userId;
    private String regionId;
    private String domainId;
    private String XOperateName;
    private String XOperateCode;

    /**
     * The stream URI accessors read and write the rtspURL field; there is no separate streamUri
     * field.
     */
    public String getStreamUri() {
        return rtspURL;
    }

    public void setStreamUri(String streamUri) {
        this.rtspURL = streamUri;
    }

    public void setCameraID(String id) {
        cameraID = id;
    }

    public String getCameraID() {
        return cameraID;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setDpRestToken(String token) {
        dpRestToken = token;
    }

    public String getDpRestToken() {
        return dpRestToken;
    }

    /**
     * setRoute and isRoute use the isroute field, which reads false until set.
     */
    public void setRoute(boolean route) {
        isroute = route;
    }

    public boolean isRoute() {
        return isroute;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getDomainId() {
        return domainId;
    }

    /**
     * Neither the server IP nor the port is checked for format or range, and an unset port reads
     * as 0.
     */
    public void setServerIp(String server_ip) {
        this.server_ip = server_ip;
    }

    public String getServerIp() {
        return server_ip;
    }

    public void setServerPort(int server_port) {
        this.server_port = server_port;
    }

    public int getServerPort() {
        return server_port;
    }

    /**
     * The encryption choice is held as a String, not a boolean, and is returned exactly as stored,
     * or null if it was never set.
     */
    public void setEncrypt(String isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String isEncrypt() {
        return isEncrypt;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public String getPsk() {
        return psk;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    /**
     * The HTTPS choice is an int rather than a boolean and reads 0 until set.
     */
    public void setUseHttps(int isUseHttps) {
        this.isUseHttps = isUseHttps;
    }

    public int isUseHttps() {
        return isUseHttps;
    }

    public String getXOperateCode() {
        return XOperateCode;
    }

    public void setXOperateCode(String XOperateCode) {
        this.XOperateCode = XOperateCode;
    }

    public String getXOperateName() {
        return XOperateName;
    }

    public void setXOperateName(String XOperateName) {
        this.XOperateName = XOperateName;
    }
}
