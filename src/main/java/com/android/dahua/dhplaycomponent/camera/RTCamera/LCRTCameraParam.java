/*
 * Holds the fields of one device-channel live stream as a serializable bean with plain getters and
 * setters. No field is checked or defaulted, so unset strings stay null and unset ints stay 0.
 */
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import java.io.Serializable;

/**
 * Open platform live stream of a device channel.
 */
public class LCRTCameraParam implements Serializable {
    private String token;
    /**
     * Together with channelID this forms LCRTCamera's uniqueCode, so device "X" on channel 2 gives
     * "LCRTCamera-X-2"; a null ID becomes the text "null" there.
     */
    private String deviceID;
    private String encryptKey;
    private int channelID;
    private int bateMode;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getBateMode() {
        return bateMode;
    }

    public void setBateMode(int bateMode) {
        this.bateMode = bateMode;
    }
}
