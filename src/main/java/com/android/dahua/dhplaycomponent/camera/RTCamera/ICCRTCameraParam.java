/*
 * Serializable settings for an ICC real-time stream: channel ID, server address, token, PSK,
 * HTTPS, TLS and encryption flags, stream type, and request fields such as a URI, an authorization
 * string and a user-client code. ICCRTCamera holds one of these and reads getCameraID to build its
 * key. Every field starts at its Java default, and setters store values unchanged without
 * validation.
 */
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ICCRTCameraParam implements Serializable {

    //RT类摄像机的channelID
    private String cameraID;
    //ICC的服务ip
    private String server_ip;

    private int server_port;
    private String psk;
    private String dpRestToken;
    //ICC是否使用https
    private int isUseHttps;
    //码流类型
    private int streamType;
    //是否加密
    private boolean isEncrypt;
    private String location;
    private String authorization;
    /**
     * When Gson serializes or parses this object, this field uses the JSON key "user-client"
     * instead of its Java name.
     */
    @SerializedName("user-client")
    private int user_client;
    /**
     * isReset holds an int, not a boolean, and setReset stores it as given.
     */
    private int isReset;
    private String uri;
    // 是否使用TLS
    private boolean isUseTls;

    private boolean isNationalStandard;
    private int PlanModel;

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
     * The server IP accessors use the server_ip field, and the port is a plain int with no range
     * check.
     */
    public void setServerIP(String ip) {
        server_ip = ip;
    }

    public String getServerIP() {
        return server_ip;
    }

    public void setServerPort(int port) {
        server_port = port;
    }

    public int getServerPort() {
        return server_port;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public boolean isEncrypt() {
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

    public void setUseHttps(int isUseHttps) {
        this.isUseHttps = isUseHttps;
    }

    public int isUseHttps() {
        return isUseHttps;
    }

    /**
     * uri, authorization, user_client and isReset have setters but no getters in this class, so
     * their values leave the object only through reflection, such as Gson serialization.
     */
    public void setUri(String uri) { this.uri = uri; }

    public void setAuthorization(String authorization) { this.authorization = authorization; }

    public void setUser_client(int user_client) { this.user_client = user_client; }

    public void setReset(int reset) { isReset = reset; }

    public boolean isUseTls() {
        return isUseTls;
    }

    public void setUseTls(boolean useTls) {
        isUseTls = useTls;
    }

    public boolean isNationalStandard() {
        return isNationalStandard;
    }

    public void setNationalStandard(boolean nationalStandard) {
        isNationalStandard = nationalStandard;
    }

    public int getPlanModel() {
        return PlanModel;
    }

    public void setPlanModel(int planModel) {
        PlanModel = planModel;
    }
}
