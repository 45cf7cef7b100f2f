package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Camera holding a CloudRTCameraParam; the field is named after the class, as the renderer reads the JSON.
 */
public class CloudRTCamera extends Camera {
    private CloudRTCameraParam CloudRTCamera;

    public CloudRTCamera(CloudRTCameraParam cameraParam) {
        className = "CloudRTCamera";
        this.CloudRTCamera = cameraParam;
        // Equal M3U URLs give equal uniqueCodes. A null URL yields "CloudRTCamera-null".
        uniqueCode = "CloudRTCamera-" + cameraParam.getM3uUrl();
    }

    public CloudRTCameraParam getCameraParam() {
        return CloudRTCamera;
    }

    @Override
    public boolean isPlayback() {
        return false;
    }
}
