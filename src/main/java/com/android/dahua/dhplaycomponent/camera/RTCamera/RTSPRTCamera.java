/*
 * Wraps an RTSPRTCameraParam as a live-only Camera keyed by device ID and channel. It exposes the
 * param's stream type and carries a channel-ability string that is set separately.
 */
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

public class RTSPRTCamera extends Camera {
    private RTSPRTCameraParam RTSPRTCamera;
    private String channelAbility;

    public RTSPRTCamera(RTSPRTCameraParam cameraParam) {
        className = "RTSPRTCamera";
        this.RTSPRTCamera = cameraParam;
        // deviceId and channelId are read directly as package fields: device "D1" and channel 3
        // give "RTSPRTCamera-D1-3", while a default param gives "RTSPRTCamera--0".
        uniqueCode = "RTSPRTCamera-" + this.RTSPRTCamera.deviceId + "-" + this.RTSPRTCamera.channelId;
    }

    public RTSPRTCameraParam getCameraParam() {
        return RTSPRTCamera;
    }

    public void setChannelAbility(String channelAbility) {
        this.channelAbility = channelAbility;
    }

    public String getChannelAbility() {
        return channelAbility;
    }

    /**
     * Delegates to the param and falls back to 0 when no param is held.
     */
    public int getStreamType() {
        if (RTSPRTCamera != null) {
            return RTSPRTCamera.getStreamType();
        }
        return 0;
    }

    @Override
    public boolean isPlayback() {
        return false;
    }
}
