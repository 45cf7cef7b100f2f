/*
 * Holds the settings for an HTTP-based stream of one device channel, live or playback: URL, two
 * credential pairs, encryption type and PSK, TLS flag and sslPath, timeouts, sleep and keep-play
 * flags, and an HttpExtInfo. It is filled either by the 19-argument constructor or field by field
 * through setters, which store values unchanged without validation. HttpRTCamera keeps one of
 * these and reads getDeviceSn and getChannelId to build its key.
 */
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.HttpExtInfo;

public class HttpRTCameraParam extends BaseCameraParam {
    /**
     * httpURL and connTimeout have no initial value, so the URL reads null and the timeout reads 0
     * until they are set.
     */
    private String httpURL;
    private int connTimeout;
    //加密类型 0:MD5,1:CRC32,2:AES-128
    private int encryptType = 2;
    //是否加密
    private boolean isEncrypt;
    //预共享密钥，在进行AES加密时有效
    private String psk;
    private int isAuth;
    /**
     * userName and pwd receive the constructor's username and password arguments and are read
     * through getUserName and getPwd. The separate username and password fields further down are
     * set only through setUsername and setPassword.
     */
    private String userName;
    private String pwd;
    /**
     * isForceMts and isSleeped are package-private, so code in the same package can read them
     * without the getters.
     */
    boolean isForceMts = false;
    //客户端是否正在休眠
    boolean isSleeped = false;
    private String requestId;
    /**
     * apiTimeout starts at 20. Like requestId, it is not an argument of the full constructor, so
     * only its setter changes it.
     */
    private int apiTimeout = 20;
    /**
     * planModel is assigned only here, so getPlanModel always returns 0.
     */
    private int planModel = 0;
    /**
     * isPlayBack, startTime, deviceSn, sslPath, isP2pUrl and channelId are package-private and set
     * by the full constructor. After the no-argument constructor, channelId reads 0 and deviceSn
     * reads null.
     */
    boolean isPlayBack;
    double startTime;
    String username;
    String password;
    String deviceSn;
    String sslPath;
    boolean isP2pUrl;
    int channelId;

    // 是否属于国标流
    private boolean isNationalStandard;

    public HttpRTCameraParam() {
    }

    /**
     * Only the given fields are set; connTimeout, isEncrypt and isAuth keep their defaults.
     */
    public HttpRTCameraParam(String Token, boolean isPlayBack, String Url,
                             String username, String password,
                             int encrypt, String psk, double start_time,
                             String deviceSN, String sslPath, int mode, String handleKey,
                             boolean isTls,
                             boolean isP2pUrl, int streamType, int channelId,
                             boolean showSleepViewByUpdate,
                             boolean isKeepPlay, boolean isSleeped) {
        // token is not declared in this class and so comes from BaseCameraParam, and encrypt
        // overrides the default encryptType of 2. Several argument names differ from their fields:
        // mode fills sharedLinkMode, isKeepPlay fills keepPlay, and username and password fill
        // userName and pwd.
        super();
        this.token = Token;
        this.isPlayBack = isPlayBack;
        this.httpURL = Url;
        this.encryptType = encrypt;
        this.psk = psk;
        this.startTime = start_time;
        this.userName = username;
        this.pwd = password;
        this.deviceSn = deviceSN;
        this.sslPath = sslPath;
        this.sharedLinkMode = mode;
        this.handleKey = handleKey;
        this.isTls = isTls;
        this.isP2pUrl = isP2pUrl;
        this.streamType = streamType;
        this.channelId = channelId;
        this.showSleepViewByUpdate = showSleepViewByUpdate;
        this.keepPlay = isKeepPlay;
        this.isSleeped = isSleeped;
    }

    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public String getHttpURL() {
        return httpURL;
    }

    public void setHttpURL(String httpURL) {
        this.httpURL = httpURL;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * sharedLinkMode, handleKey, isTls, httpExtInfo, streamType, keepPlay, showSleepViewByUpdate
     * and transportProtocol are declared among the methods. Their position does not change when
     * they are initialized, and none of them has an initializer, so each starts at its Java
     * default.
     */
    private int sharedLinkMode;

    public int getSharedLinkMode() {
        return sharedLinkMode;
    }

    public void setSharedLinkMode(int sharedLinkMode) {
        this.sharedLinkMode = sharedLinkMode;
    }

    private String handleKey;

    public String getHandleKey() {
        return handleKey;
    }

    public void setHandleKey(String handleKey) {
        this.handleKey = handleKey;
    }

    public int getIsAuth() {
        return this.isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    private boolean isTls;

    public boolean isTls() {
        return isTls;
    }

    public void setTls(boolean tls) {
        isTls = tls;
    }

    private HttpExtInfo httpExtInfo;

    public HttpExtInfo getHttpExtInfo() {
        return httpExtInfo;
    }

    /**
     * The setter keeps the given HttpExtInfo reference itself, so later changes to that object
     * show through getHttpExtInfo.
     */
    public void setHttpExtInfo(HttpExtInfo httpExtInfo) {
        this.httpExtInfo = httpExtInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    int streamType;

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    boolean keepPlay;

    public boolean isKeepPlay() {
        return keepPlay;
    }

    public void setKeepPlay(boolean keepPlay) {
        this.keepPlay = keepPlay;
    }

    boolean showSleepViewByUpdate;

    public boolean isShowSleepViewByUpdate() {
        return showSleepViewByUpdate;
    }

    public void setShowSleepViewByUpdate(boolean showSleepViewByUpdate) {
        this.showSleepViewByUpdate = showSleepViewByUpdate;
    }

    public int getApiTimeout() {
        return apiTimeout;
    }

    public void setApiTimeout(int apiTimeout) {
        this.apiTimeout = apiTimeout;
    }

    public boolean isPlayBack() {
        return isPlayBack;
    }

    public void setPlayBack(boolean playBack) {
        isPlayBack = playBack;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getSslPath() {
        return sslPath;
    }

    public void setSslPath(String sslPath) {
        this.sslPath = sslPath;
    }

    public double getStartTime() {
        return startTime;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public boolean isP2pUrl() {
        return isP2pUrl;
    }

    public void setP2pUrl(boolean p2pUrl) {
        isP2pUrl = p2pUrl;
    }

    public boolean isForceMts() {
        return isForceMts;
    }

    public void setForceMts(boolean forceMts) {
        isForceMts = forceMts;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public boolean isSleeped() {
        return isSleeped;
    }

    public void setSleeped(boolean sleeped) {
        isSleeped = sleeped;
    }

    public int getPlanModel() {
        return planModel;
    }

    // The value is ignored.
    public void setPlanModel(int planModel) {
    }

    public int getTransportProtocol() {
        return transportProtocol;
    }

    public void setTransportProtocol(int transportProtocol) {
        this.transportProtocol = transportProtocol;
    }

    /**
     * transportProtocol is not a constructor argument and stays 0 until setTransportProtocol is
     * called.
     */
    private int transportProtocol;

    public boolean isNationalStandard() {
        return isNationalStandard;
    }

    public void setNationalStandard(boolean nationalStandard) {
        isNationalStandard = nationalStandard;
    }
}
