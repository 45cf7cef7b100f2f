package com.android.dahua.dhplaycomponent.camera.PBCamera;

/**
 * The Express name of ICCPBCameraParam (the React Native app's name for the same parameters).
 */
public class ExpressPBCameraParam extends ICCPBCameraParam {
}
