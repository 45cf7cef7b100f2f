/*
 * Wraps a DPSRTCameraParam as a live-only Camera that is keyed by the param's camera ID.
 */
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

public class DPSRTCamera extends Camera {
    private DPSRTCameraParam DPSRTCamera;

    /**
     * cameraParam must be non-null because its camera ID is read here; an ID of "5" gives the
     * uniqueCode "DPSRTCamera-5".
     */
    public DPSRTCamera(DPSRTCameraParam cameraParam) {
        className = "DPSRTCamera";
        this.DPSRTCamera = cameraParam;
        uniqueCode = "DPSRTCamera-" + this.DPSRTCamera.getCameraID();
        setRenderPrivateData(1);
    }

    public DPSRTCameraParam getCameraParam() {
        return DPSRTCamera;
    }

    @Override
    public boolean isPlayback() {
        return false;
    }
}
