/*
 * One record of an open platform playback: an ID, an integer type, begin and end times as longs,
 * and the channel and device it belongs to.
 */
package com.android.dahua.dhplaycomponent.camera.PBCamera;

import java.io.Serializable;

/**
 * One record of an open platform playback.
 */
public class LCPBRecordFileInfo implements Serializable {
    private String recordID;
    private int recordType;
    /**
     * The times are longs, unlike the int start and end times of LCPBCameraParam.
     */
    private long beginTime;
    private long endTime;
    private int channelID;
    private String deviceID;

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * channelID and deviceID have setters but no getters, so within this class they are only
     * written.
     */
    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
