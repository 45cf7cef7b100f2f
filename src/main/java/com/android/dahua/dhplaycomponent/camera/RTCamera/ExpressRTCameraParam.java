package com.android.dahua.dhplaycomponent.camera.RTCamera;

/**
 * The Express name of ICCRTCameraParam (the React Native app's name for the same parameters).
 */
public class ExpressRTCameraParam extends ICCRTCameraParam {
}
