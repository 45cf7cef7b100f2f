package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Camera holding a CloudBasePBParam; the field is named after the class, as the renderer reads the JSON.
 */
public class CloudBasePBCamera extends Camera {
    private CloudBasePBParam CloudBasePBCamera;
    private boolean isEnableLargePicAdjustment;   //设置是否调整解码大图 false:关闭(默认) true:开启

    public CloudBasePBCamera(CloudBasePBParam cameraParam) {
        className = "CloudBasePBCamera";
        this.CloudBasePBCamera = cameraParam;
        // uniqueCode is keyed by camera ID alone. cameraParam must not be null, or this line
        // throws.
        uniqueCode = "CloudBasePBCamera-" + cameraParam.getCameraID();
    }

    public CloudBasePBParam getCameraParam() {
        return CloudBasePBCamera;
    }

    public void setEnableLargePicAdjustment(boolean isEnableLargePicAdjustment) {
        this.isEnableLargePicAdjustment = isEnableLargePicAdjustment;
    }

    @Override
    public boolean isPlayback() {
        return true;
    }
}
