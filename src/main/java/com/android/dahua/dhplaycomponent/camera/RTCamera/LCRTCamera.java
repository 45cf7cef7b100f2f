package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Camera holding a LCRTCameraParam; the field is named after the class, as the renderer reads the JSON.
 */
public class LCRTCamera extends Camera {
    private LCRTCameraParam LCRTCamera;

    public LCRTCamera(LCRTCameraParam cameraParam) {
        className = "LCRTCamera";
        this.LCRTCamera = cameraParam;
        // One code per device channel: device "A1", channel 2 gives "LCRTCamera-A1-2". A null
        // param throws NullPointerException here.
        uniqueCode = "LCRTCamera-" + cameraParam.getDeviceID() + "-" + cameraParam.getChannelID();
    }

    public LCRTCameraParam getCameraParam() {
        return LCRTCamera;
    }

    @Override
    public boolean isPlayback() {
        return false;
    }
}
