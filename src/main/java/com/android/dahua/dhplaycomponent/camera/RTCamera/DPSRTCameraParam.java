package com.android.dahua.dhplaycomponent.camera.RTCamera;

import java.io.Serializable;
import com.android.dahua.dhplaycomponent.camera.inner.RealInfo;

/**
 * DPS platform live stream.
 */
public class DPSRTCameraParam implements Serializable {
    private String cameraID;
    private String dpHandle;
    private boolean isEncrypt;
    private String psk;
    private RealInfo realInfo;
}
