package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Camera holding a LCPBCameraParam; the field is named after the class, as the renderer reads the JSON.
 */
public class LCPBCamera extends Camera {
    private LCPBCameraParam LCPBCamera;
    /** A window kept for a camera with no record: it shows as failed instead of playing. */
    private boolean isPlaceHolder;

    public LCPBCamera(LCPBCameraParam cameraParam) {
        className = "LCPBCamera";
        this.LCPBCamera = cameraParam;
        // Keyed by device and channel only. Param sets for one channel that differ in isCloud or
        // times share a uniqueCode.
        uniqueCode = "LCPBCamera-" + cameraParam.getDeviceID() + "-" + cameraParam.getChannelID();
    }

    public LCPBCameraParam getCameraParam() {
        return LCPBCamera;
    }

    public boolean isPlaceHolder() {
        return isPlaceHolder;
    }

    @Override
    public boolean isPlayback() {
        return true;
    }
}
