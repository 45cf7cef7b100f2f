package com.android.dahua.dhplaycomponent.camera.PBCamera;

import java.io.Serializable;
import com.android.dahua.dhplaycomponent.camera.inner.PlayBackInfo;

/**
 * DPS platform playback.
 */
public class DPSPBCameraParam implements Serializable {
    private String cameraID;
    private String dpHandle;
    private boolean isEncrypt;
    private String psk;
    private PlayBackInfo playBackInfo;
}
