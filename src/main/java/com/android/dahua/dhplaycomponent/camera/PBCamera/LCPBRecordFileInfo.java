package com.android.dahua.dhplaycomponent.camera.PBCamera;

import java.io.Serializable;

/**
 * One record of an open platform playback.
 */
public class LCPBRecordFileInfo implements Serializable {
    private String recordID;
    private int recordType;
    private long beginTime;
    private long endTime;
    private int channelID;
    private String deviceID;

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
