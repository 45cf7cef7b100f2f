/*
 * Open platform talk settings for one device channel, written only through setters and read when
 * LCOpenTalk serializes them, with each field name as the JSON key.
 */
package com.android.dahua.dhplaycomponent.audiotalk.param.inner;

import java.io.Serializable;

/**
 * Open platform talk with a device.
 */
public class LCOpenTalkParam implements Serializable {
    private String token;
    private String deviceID;
    private String encryptKey;
    private int channelID;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }
}
