/*
 * Mutable, Serializable holder for HTTP talk settings: URL, credentials, timeout, encryption, TLS,
 * sharing mode, handle key and extra HttpExtInfo. Each getter and setter reads or writes one field
 * with no checks, so null, empty and negative values are kept as given. Compared with
 * HttpTalkParam it adds httpURL and isEncrypt but has no sample-rate, depth, encode or pack
 * fields.
 */
package com.android.dahua.dhplaycomponent.audiotalk.param.inner;

import com.android.dahua.dhplaycomponent.camera.inner.HttpExtInfo;

import java.io.Serializable;

/**
 * HTTP对讲参数
 */
public class DHHttpTalkParam implements Serializable {
    /**
     * 连接超时时间
     */
    int connTimeout = 20;

    /**
     * Returns 20 unless setConnTimeout was called; the unit is not stated in this code.
     */
    public int getConnTimeout() {
        return connTimeout;
    }

    /**
     * The field is package-private, so classes in this package can also change it without this
     * setter.
     */
    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    /**
     * 加密类型
     */
    private int encryptType;

    /**
     * 流加密类型 getEncryptType
     *
     * @return int
     */
    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    /**
     * httpURL
     */
    private String httpURL;

    public String getHttpURL() {
        return httpURL;
    }

    public void setHttpURL(String httpURL) {
        this.httpURL = httpURL;
    }

    /**
     * Kept separately from encryptType; setting one never changes the other.
     */
    private boolean isEncrypt;

    /**
     * 获取是否加密
     * return boolean
     */
    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    /**
     * 秘钥
     */
    private String psk;

    /**
     * 秘钥 getPsk
     * return String
     */
    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String pwd;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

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

    /**
     * An int flag, unlike the boolean isTls; any int is accepted and returned as stored.
     */
    private int isAuth;

    public int getIsAuth() {
        return isAuth;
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

    /**
     * Holds the reference it is given, so later changes to that HttpExtInfo show through here.
     */
    private HttpExtInfo httpExtInfo;

    public HttpExtInfo getHttpExtInfo() {
        return httpExtInfo;
    }

    public void setHttpExtInfo(HttpExtInfo httpExtInfo) {
        this.httpExtInfo = httpExtInfo;
    }
}
