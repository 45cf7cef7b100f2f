package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Camera holding a CommunityCloudRTCameraParam; the field is named after the class, as the renderer reads the JSON.
 */
public class CommunityCloudRTCamera extends Camera {
    private CommunityCloudRTCameraParam CommunityCloudRTCamera;

    public CommunityCloudRTCamera(CommunityCloudRTCameraParam cameraParam) {
        className = "CommunityCloudRTCamera";
        this.CommunityCloudRTCamera = cameraParam;
        // Keyed by channel only. streamType is not part of uniqueCode, so different stream types
        // of one channel share it.
        uniqueCode = "CommunityCloudRTCamera-" + cameraParam.getChannelId();
    }

    public CommunityCloudRTCameraParam getCameraParam() {
        return CommunityCloudRTCamera;
    }

    @Override
    public boolean isPlayback() {
        return false;
    }
}
