package com.android.dahua.dhplaycomponent.audiotalk.param.inner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ICC类对讲参数
 */
public class ICCTalkParam implements Serializable {
    // 相机ID
    private String cameraID;

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }
    /**
     * 获取相机ID
     *
     * @return 相机Id
     */
    public String getCameraID() {
        return this.cameraID;
    }

    // 对讲类型
    private int talkType;
    /**
     * 设置对讲类型
     *
     * @param talkType 对讲类型
     */
    public void setTalkType(int talkType) {
        this.talkType = talkType;
    }

    /**
     * 获取对讲类型
     * @return 对讲类型
     */
    public int getTalkType() {
        return this.talkType;
    }

    /**
     * The key is server_ip, not serverIp, even though the accessors are named setServerIp and
     * getServerIp.
     */
    private String server_ip;
    /**
     * 设置流媒体服务器IP
     *
     * @param ip 服务器IP
     */
    public void setServerIp(String ip) {
        this.server_ip = ip;
    }

    /**
     * 获取流媒体服务器IP
     *
     * @return 服务器IP
     */
    public String getServerIp() {
        return this.server_ip;
    }

    // 流媒体服务器端口
    private int server_port;
    /**
     * 设置流媒体服务器PORT
     *
     * @param port 流媒体服务器PORT
     */
    public void setServerPort(int port) {
        this.server_port = port;
    }
    /**
     * 获取流媒体服务器PORT
     *
     * @return 服务器PORT
     */
    public int getServerPort() {
        return this.server_port;
    }

    // 流媒体服务器分配的token
    private String dpRestToken;

    public void setDpRestToken(String restToken) {
        dpRestToken = restToken;
    }
    /**
     * 获取流媒体服务器分配的token
     *
     * @return 流媒体服务器分配的token
     */
    public String getDpRestToken() {
        return this.dpRestToken;
    }

    // 对讲传输模式
    private int transMode;
    /**
     * 设置对讲传输模式
     *
     * @param transMode 对讲传输模式
     */
    public void setTransMode(int transMode) {
        this.transMode = transMode;
    }
    /**
     * 获取对讲传输模式
     *
     * @return 对讲传输模式
     */
    public int getTransMode() {
        return this.transMode;
    }

    // 采样频率
    private int sampleRate;

    /**
     * 设置采样频率
     *
     * @param sampleRate 采样频率
     */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * 获取采样频率
     *
     * @return 采样频率
     */
    public int getSampleRate() {
        return this.sampleRate;
    }

    // 采样位数
    private int sampleDepth;
    /**
     * 设置采样位数
     *
     * @param sampleDepth 采样位数
     */
    public void setSampleDepth(int sampleDepth) {
        this.sampleDepth = sampleDepth;
    }
    /**
     * 获取采样位数
     *
     * @return 采样位数
     */
    public int getSampleDepth() {
        return this.sampleDepth;
    }

    // 编码类型
    private int encodeType;
    /**
     * 设置编码类型
     *
     * @param encodeType 编码类型
     */
    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }
    /**
     * 获取编码类型
     *
     * @return 编码类型
     */
    public int getEncodeType() {
        return this.encodeType;
    }

    // uri
    private String uri;
    /**
     * 设置uri
     *
     * @param uri uri
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    // Authorization
    private String authorization;
    /**
     * 设置authorization
     *
     * @param authorization Authorization
     */
    public void setAuthorization(String authorization) {

        this.authorization = authorization;
    }

    // user - client
    @SerializedName("user-client")
    private int user_client;
    /**
     * 设置user - client
     *
     * @param user_client user - client
     */
    public void setUser_client(int user_client) {

        this.user_client = user_client;
    }

    // 是否复位
    private int isReset;
    /**
     * 设置是否复位标记
     *
     * @param isReset 复位标记
     */
    public void setReset(int isReset) {

        this.isReset = isReset;
    }

    // 对讲模式
    private int talkMode;
    /**
     * 获取对讲模式
     *
     * @return 对讲模式
     */
    public int getTalkMode() {

        return this.talkMode;
    }

    /**
     * 设置对讲模式
     *
     * @param talkMode 对讲模式
     */
    public void setTalkMode(int talkMode) {
        this.talkMode = talkMode;
    }

    // 是否采用https方式视频格式转发传输（1：采用，0：不采用）
    private int isUseHttps;
    /**
     * 是否采用https方式视频格式转发传输
     *
     * @param isUseHttps 0：不采用    1：采用
     */
    public void setUseHttps(int isUseHttps) {

        this.isUseHttps = isUseHttps;
    }

    /**
     * 获取https方式视频格式转发传输的使能 获取https标记
     *
     * @return 1：采用 0：不采用
     */
    public int getUseHttps() {
        return isUseHttps;
    }
}
