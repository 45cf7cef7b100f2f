package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.CloudCameraParam;

/**
 * Cloud (HLS) live stream.
 */
public class CloudRTCameraParam extends CloudCameraParam {
}
