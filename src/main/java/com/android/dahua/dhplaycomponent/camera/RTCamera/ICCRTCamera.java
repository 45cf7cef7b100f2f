/*
 * Wraps an ICCRTCameraParam as a live-only Camera whose class name and key both use the
 * ExpressRTCamera prefix.
 */
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

public class ICCRTCamera extends Camera {
    private ICCRTCameraParam ExpressRTCamera;

    /**
     * A camera ID of "9" gives the uniqueCode "ExpressRTCamera-9", and cameraParam must be
     * non-null because its ID is read immediately.
     */
    public ICCRTCamera(ICCRTCameraParam cameraParam) {
        className = "ExpressRTCamera";
        this.ExpressRTCamera = cameraParam;
        uniqueCode = "ExpressRTCamera-" + this.ExpressRTCamera.getCameraID();
        setRenderPrivateData(1);
    }

    public ICCRTCameraParam getCameraParam() {
        return ExpressRTCamera;
    }

    @Override
    public boolean isPlayback() {
        return false;
    }
}
