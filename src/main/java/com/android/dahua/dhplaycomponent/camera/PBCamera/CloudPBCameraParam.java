/*
 * Holds the settings for playing cloud recordings, on top of the fields inherited from
 * CloudCameraParam: which recorded files to play and where to start, how to authenticate, and the
 * encryption settings. Every member is a plain field with a getter and setter, and no method here
 * checks or derives a value, so callers get back exactly what they set. Defaults matter, because a
 * caller that never calls a setter still gets them: file index 0, encryption type 1, connect
 * timeout 20 and slice-prefix reuse on.
 */
package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.CloudCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.M3uExtInfo;
import com.android.dahua.dhplaycomponent.common.RecordFileInfo;

import java.util.List;

/**
 * 云录像
 */

public class CloudPBCameraParam extends CloudCameraParam {
    /**
     * A long here, unlike the int start times in the HTTP and RTSP parameter classes, so values
     * past the int range fit.
     */
    private long needBeginTime;
    /**
     * Has no initializer, so getRecordFileList returns null until setRecordFileList is called.
     */
    private List<RecordFileInfo> recordFileList;
    private String pwd;
    private String psk;
    private boolean isEncrypt;

    /**
     * Defaults to 1, which the key on this line gives as aes128. It is separate from isEncrypt,
     * which defaults to false, and no code here keeps the two in step.
     */
    private int encryptType = 1;//encryptType 0:明文，1:aes128,2:aes256
    private M3uExtInfo m3uExtInfo;
    /**
     * Starts at 0, the first entry of recordFileList.
     */
    private int fileIndex = 0;
    private boolean reuseSlicePrefix = true;

    // 用户名
    private String userName = "";
    /**
     * Package-private, so code in this package can read or write it without the accessors; it
     * defaults to 20.
     */
    int connTimeout = 20;  //接入连接超时

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    /**
     * 设置播放是否加密     false : 不加密　true : 加密
     *
     * @param isEncrypt 播放是否加密
     */
    public void setEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    /**
     * 用于获取播放是否加密
     *
     * @return 返回播放是否加密 false : 不加密　true : 加密
     */
    public boolean isEncrypt() {
        return isEncrypt;
    }

    /**
     * 设置流传输秘钥
     *
     * @param psk 流传输秘钥
     */
    public void setPsk(String psk) {
        this.psk = psk;
    }

    /**
     * 用于获取流传输秘钥
     *
     * @return 返回流传输秘钥
     */
    public String getPsk() {
        return psk;
    }


    public void setM3uExtInfo(M3uExtInfo m3uExtInfo) {
        this.m3uExtInfo = m3uExtInfo;
    }

    public M3uExtInfo getM3uExtInfo() {
        return m3uExtInfo;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public List<RecordFileInfo> getRecordFileList() {
        return recordFileList;
    }

    public void setRecordFileList(List<RecordFileInfo> recordFileList) {
        this.recordFileList = recordFileList;
    }

    public long getNeedBeginTime() {
        return needBeginTime;
    }

    public void setNeedBeginTime(long needBeginTime) {
        this.needBeginTime = needBeginTime;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isReuseSlicePrefix() {
        return reuseSlicePrefix;
    }

    public void setReuseSlicePrefix(boolean reuseSlicePrefix) {
        this.reuseSlicePrefix = reuseSlicePrefix;
    }
}
