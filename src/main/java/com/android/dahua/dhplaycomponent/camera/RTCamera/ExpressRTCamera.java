package com.android.dahua.dhplaycomponent.camera.RTCamera;

/**
 * The Express name of ICCRTCamera, which already serializes as "ExpressRTCamera".
 */
public class ExpressRTCamera extends ICCRTCamera {
    /**
     * Passes the param straight to ICCRTCamera; this class adds nothing else.
     */
    public ExpressRTCamera(ExpressRTCameraParam cameraParam) {
        super(cameraParam);
    }
}
