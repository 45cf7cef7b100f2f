/*
 * Mutable, Serializable holder for RTSP talk settings: URL, credentials, timeout, encryption type
 * and flag, psk and extra RtspExtInfo. Each accessor reads or writes one field with no checks.
 * Unlike the HTTP parameter classes it has no TLS, auth, sharing or audio format fields.
 */
package com.android.dahua.dhplaycomponent.audiotalk.param.inner;

import com.android.dahua.dhplaycomponent.common.RtspExtInfo;

import java.io.Serializable;

public class RTSPTalkParam implements Serializable {
    /**
     * 连接超时时间
     */
    int connTimeout = 20;

    /**
     * Returns 20 unless set; the field is package-private, so same-package code can change it
     * directly.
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
     *
     * @return int
     */
    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    private String rtspURL;

    public void setRtspURL(String rtspURL) {
        this.rtspURL = rtspURL;
    }

    public String getRtspURL() {
        return rtspURL;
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
        return this.pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Kept separately from encryptType; setting one never changes the other.
     */
    private boolean isEncrypt;

    public void setEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public boolean isEncrypt() {
        return this.isEncrypt;
    }

    /**
     * 秘钥
     */
    private String psk;

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public String getPsk() {
        return this.psk;
    }

    /**
     * 预留的字段
     */
    private RtspExtInfo rtspExtInfo;

    /**
     * Holds the reference it is given, so later changes to that RtspExtInfo show through here.
     */
    public void setRtspExtInfo(RtspExtInfo rtspExtInfo) {
        this.rtspExtInfo = rtspExtInfo;
    }

    public RtspExtInfo getRtspExtInfo() {
        return this.rtspExtInfo;
    }
}
