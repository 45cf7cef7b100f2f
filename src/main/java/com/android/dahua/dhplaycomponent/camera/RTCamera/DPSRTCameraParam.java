/*
 * Bean for DPS platform live view of one camera: a camera ID, a handle string, an encryption flag
 * with its key string, and a RealInfo. It matches DPSPBCameraParam except that it holds a RealInfo
 * where that class holds a PlayBackInfo.
 */
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import java.io.Serializable;
import com.android.dahua.dhplaycomponent.camera.inner.RealInfo;

/**
 * DPS platform live stream.
 */
public class DPSRTCameraParam implements Serializable {
    private String cameraID;
    private String dpHandle;
    private boolean isEncrypt;
    private String psk;
    private RealInfo realInfo;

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

    public RealInfo getRealInfo() {
        return realInfo;
    }

    public void setRealInfo(RealInfo realInfo) {
        this.realInfo = realInfo;
    }
}
