/*
 * Base bean for RTSP stream parameters: address, credentials, encryption settings, connection
 * type, user agent and an RtspExtInfo extra. Fields are protected so subclasses read and set them
 * directly. psk, isEncrypt, isTls, connType and userAgent have setters but no getters, so outside
 * the class hierarchy they are read only through serialization or reflection.
 */
package com.android.dahua.dhplaycomponent.camera.inner;

import com.android.dahua.dhplaycomponent.common.RtspExtInfo;

import java.io.Serializable;

/**
 * What every RTSP stream carries. rtspURL is the key the talk engine reads and clears for an MTS
 * retry.
 */
public class RTSPBaseCameraParam implements Serializable {
    protected String token;
    protected String rtspURL;
    protected String userName;
    protected String pwd;
    protected String psk;
    //加密类型 0:明文，1:aes128，2:aes256，3:设备登录
    protected int encryptType;
    /**
     * isEncrypt and encryptType are set separately and never reconciled here, so a caller can set
     * one without the other.
     */
    protected boolean isEncrypt;
    protected boolean isTls;
    protected int connType;
    protected String userAgent;
    protected RtspExtInfo rtspExtInfo;

    public String getRtspURL() {
        return rtspURL;
    }

    public void setRtspURL(String rtspURL) {
        this.rtspURL = rtspURL;
    }

    /**
     * The setter is named setEncrypt, but a field-reading mapper such as Gson still writes the key
     * isEncrypt; the same holds for setTls and isTls.
     */
    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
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

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public void setTls(boolean tls) {
        isTls = tls;
    }

    public void setConnType(int connType) {
        this.connType = connType;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public RtspExtInfo getRtspExtInfo() {
        return rtspExtInfo;
    }

    public void setRtspExtInfo(RtspExtInfo rtspExtInfo) {
        this.rtspExtInfo = rtspExtInfo;
    }
}
