package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Camera holding a HttpPBCameraParam; the field is named after the class, as the renderer reads the JSON.
 */
public class HttpPBCamera extends Camera {
    private HttpPBCameraParam HttpPBCamera;

    /**
     * cameraParam must not be null. When extension info is present, the URL plays no part in
     * uniqueCode even if it is set.
     */
    public HttpPBCamera(HttpPBCameraParam cameraParam) {
        className = "HttpPBCamera";
        this.HttpPBCamera = cameraParam;
        // Without a URL the device and channel of the extension info name the stream.
        uniqueCode = "HttpPBCamera-" + (cameraParam.getHttpExtInfo() == null ? cameraParam.getHttpURL()
                : cameraParam.getHttpExtInfo().getDeviceSN() + "-" + cameraParam.getHttpExtInfo().getChannelId());
    }

    public HttpPBCameraParam getCameraParam() {
        return HttpPBCamera;
    }

    @Override
    public boolean isPlayback() {
        return true;
    }
}
