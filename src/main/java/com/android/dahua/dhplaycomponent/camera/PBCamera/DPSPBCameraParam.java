/*
 * Bean for DPS platform playback of one camera: a camera ID, a handle string, an encryption flag
 * with its key string, and a PlayBackInfo. Each field has a plain getter and setter with no
 * checks, so a null playBackInfo is stored and returned unchanged.
 */
package com.android.dahua.dhplaycomponent.camera.PBCamera;

import java.io.Serializable;
import com.android.dahua.dhplaycomponent.camera.inner.PlayBackInfo;

/**
 * DPS platform playback.
 */
public class DPSPBCameraParam implements Serializable {
    private String cameraID;
    private String dpHandle;
    private boolean isEncrypt;
    private String psk;
    private PlayBackInfo playBackInfo;

    public String getCameraID() {
        return cameraID;
    }

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }

    public String getDpHandle() {
        return dpHandle;
    }

    public void setDpHandle(String dpHandle) {
        this.dpHandle = dpHandle;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    /**
     * The setter drops the is prefix, but the field keeps the name isEncrypt.
     */
    public void setEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public PlayBackInfo getPlayBackInfo() {
        return playBackInfo;
    }

    public void setPlayBackInfo(PlayBackInfo playBackInfo) {
        this.playBackInfo = playBackInfo;
    }
}
