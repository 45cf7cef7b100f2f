package com.android.dahua.dhplaycomponent.camera.RTCamera;

import java.io.Serializable;

/**
 * Open platform live stream of a device channel.
 */
public class LCRTCameraParam implements Serializable {
    private String token;
    private String deviceID;
    private String encryptKey;
    private int channelID;
    private int bateMode;
}
