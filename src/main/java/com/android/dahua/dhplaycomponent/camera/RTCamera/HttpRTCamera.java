/*
 * Wraps an HttpRTCameraParam as a live-only Camera keyed by device serial and channel, and carries
 * a channel-ability string that is set separately.
 */
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

public class HttpRTCamera extends Camera {
    private HttpRTCameraParam HttpRTCamera;
    private String channelAbility;

    /**
     * The key joins serial and channel with hyphens, so serial "SN1" and channel 2 give
     * "HttpRTCamera-SN1-2". An unset serial is concatenated as "null", and a null cameraParam
     * throws here.
     */
    public HttpRTCamera(HttpRTCameraParam cameraParam) {
        className = "HttpRTCamera";
        this.HttpRTCamera = cameraParam;
        uniqueCode = "HttpRTCamera-" + this.HttpRTCamera.getDeviceSn() + "-" + this.HttpRTCamera.getChannelId();
    }

    public HttpRTCameraParam getCameraParam() {
        return HttpRTCamera;
    }

    public void setChannelAbility(String channelAbility) {
        this.channelAbility = channelAbility;
    }

    public String getChannelAbility() {
        return channelAbility;
    }

    @Override
    public boolean isPlayback() {
        return false;
    }
}
