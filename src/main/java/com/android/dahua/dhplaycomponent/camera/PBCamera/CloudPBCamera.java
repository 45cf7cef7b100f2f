package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Camera holding a CloudPBCameraParam; the field is named after the class, as the renderer reads the JSON.
 */
public class CloudPBCamera extends Camera {
    private CloudPBCameraParam CloudPBCamera;

    public CloudPBCamera(CloudPBCameraParam cameraParam) {
        className = "CloudPBCamera";
        this.CloudPBCamera = cameraParam;
        // Equal M3U URLs give equal uniqueCodes. A null URL yields "CloudPBCamera-null".
        uniqueCode = "CloudPBCamera-" + cameraParam.getM3uUrl();
    }

    public CloudPBCameraParam getCameraParam() {
        return CloudPBCamera;
    }

    @Override
    public boolean isPlayback() {
        return true;
    }
}
