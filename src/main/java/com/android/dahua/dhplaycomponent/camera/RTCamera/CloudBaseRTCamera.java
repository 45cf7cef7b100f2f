package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Camera holding a CloudBaseRTCameraParam; the field is named after the class, as the renderer reads the JSON.
 */
public class CloudBaseRTCamera extends Camera {
    private CloudBaseRTCameraParam CloudBaseRTCamera;
    /** A camera on the local server: it is stopped and played again rather than hidden. */
    private boolean isLocalCamera;

    public CloudBaseRTCamera(CloudBaseRTCameraParam cameraParam) {
        className = "CloudBaseRTCamera";
        this.CloudBaseRTCamera = cameraParam;
        // Keyed by camera ID. Live and playback of one camera differ only by the prefix.
        uniqueCode = "CloudBaseRTCamera-" + cameraParam.getCameraID();
    }

    public CloudBaseRTCameraParam getCameraParam() {
        return CloudBaseRTCamera;
    }

    public boolean isLocalCamera() {
        return isLocalCamera;
    }

    @Override
    public boolean isPlayback() {
        return false;
    }
}
