package com.android.dahua.dhplaycomponent.camera.PBCamera;

/**
 * The Express name of ICCPbCamera, which already serializes as "ExpressPbCamera".
 */
public class ExpressPbCamera extends ICCPbCamera {
    public ExpressPbCamera(ExpressPBCameraParam cameraParam) {
        // Only the parameter type narrows to ExpressPBCameraParam; everything else is inherited.
        super(cameraParam);
    }
}
