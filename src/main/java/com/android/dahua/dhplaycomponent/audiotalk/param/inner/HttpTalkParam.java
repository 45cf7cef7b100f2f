/*
 * Mutable, Serializable holder for HTTP talk settings, covering connection (timeout, TLS, auth
 * flag, credentials, handle key, sharing mode), encryption (type and psk) and audio format (sample
 * rate, depth, encode and pack type). Each accessor reads or writes one field with no validation;
 * ints start at 0 and strings at null until set. When HttpTalk serializes it, the field names
 * become the JSON keys, so renaming a field changes the JSON that AudioTalker hands to the SDK.
 */
package com.android.dahua.dhplaycomponent.audiotalk.param.inner;

import com.android.dahua.dhplaycomponent.camera.inner.HttpExtInfo;

import java.io.Serializable;

/**
 * HTTP对讲参数
 */
public class HttpTalkParam implements Serializable {
    /**
     * 连接超时时间
     */
    private int connTimeout = 20;

    /**
     * Returns 20 unless setConnTimeout was called; the unit is not stated in this code.
     */
    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    /**
     * 加密类型
     */
    private int encryptType;

    /**
     * 流加密类型 getEncryptType
     * @return int
     */
    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    /**
     * 是否鉴权
     */
    private int isAuth;

    /**
     * An int, not a boolean like isTls; whatever int is set is passed through unchanged.
     */
    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * 是否启用 https
     */
    private boolean isTls;

    public boolean isTls() {
        return isTls;
    }

    public void setTls(boolean tls) {
        isTls = tls;
    }

    /**
     * 秘钥
     */
    private String psk;

    /**
     * Stored and returned as given and written into the JSON by HttpTalk.
     */
    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    /**
     * 分享模式
     */
    private int sharedLinkMode;

    public int getSharedLinkMode() {
        return sharedLinkMode;
    }

    public void setSharedLinkMode(int sharedLinkMode) {
        this.sharedLinkMode = sharedLinkMode;
    }

    /**
     * 操作句柄
     */
    private String handleKey;

    public String getHandleKey() {
        return handleKey;
    }

    public void setHandleKey(String handleKey) {
        this.handleKey = handleKey;
    }

    /**
     * 用户名
     */
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 密码
     */
    private String pwd;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * 采样频率
     */
    private int sampleRate;

    /**
     * Stays 0 until set; there is no range check, so the caller must supply a value the SDK
     * accepts.
     */
    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * 采样精度
     */
    private int sampleDepth;

    public int getSampleDepth() {
        return sampleDepth;
    }

    public void setSampleDepth(int sampleDepth) {
        this.sampleDepth = sampleDepth;
    }

    /**
     * 编码类型
     */
    private int encodeType;

    public int getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    /**
     * 打包类型
     */
    private int packType;

    /**
     * No check that encodeType and packType fit together; both are passed on as set.
     */
    public int getPackType() {
        return packType;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    /**
     * 预留字段
     */
    private HttpExtInfo httpExtInfo;

    /**
     * Holds the reference it is given, so later changes to that HttpExtInfo show through here.
     */
    public HttpExtInfo getHttpExtInfo() {
        return httpExtInfo;
    }

    public void setHttpExtInfo(HttpExtInfo httpExtInfo) {
        this.httpExtInfo = httpExtInfo;
    }
}
