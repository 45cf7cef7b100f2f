package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Camera holding a RTSPPBCameraParam; the field is named after the class, as the renderer reads the JSON.
 */
public class RTSPPBCamera extends Camera {
    private RTSPPBCameraParam RTSPPBCamera;

    public RTSPPBCamera(RTSPPBCameraParam cameraParam) {
        className = "RTSPPBCamera";
        // cameraParam must not be null. When extension info is present, the URL plays no part in
        // uniqueCode even if it is set.
        this.RTSPPBCamera = cameraParam;
        // Without a URL the device and channel of the extension info name the stream.
        uniqueCode = "RTSPPBCamera-" + (cameraParam.getRtspExtInfo() == null ? cameraParam.getRtspURL()
                : cameraParam.getRtspExtInfo().getDeviceSN() + "-" + cameraParam.getRtspExtInfo().getChannelId());
    }

    public RTSPPBCameraParam getCameraParam() {
        return RTSPPBCamera;
    }

    @Override
    public boolean isPlayback() {
        return true;
    }
}
