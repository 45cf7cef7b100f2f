/*
 * Bean for open platform playback of one device channel: credentials, channel, source and mode
 * flags, a time range, a file index, an offset and a list of record files. LCPBCamera reads
 * deviceID and channelID to build its unique code. Every field has a plain getter and setter, and
 * nothing ties the fields together.
 */
package com.android.dahua.dhplaycomponent.camera.PBCamera;

import java.io.Serializable;
import java.util.List;

/**
 * Open platform playback: cloud or device records, by file or by time.
 */
public class LCPBCameraParam implements Serializable {
    private String token;
    private String deviceID;
    private String encryptKey;
    private int channelID;
    /**
     * isCloud, isByFile and isByTime are separate booleans, so nothing here stops both isByFile
     * and isByTime from being set, or neither.
     */
    private boolean isCloud;
    private boolean isByFile;
    private boolean isByTime;
    /**
     * startTime and endTime are ints, while LCPBRecordFileInfo keeps its times as longs; a value
     * such as 2147483648 fits there but cannot be stored in these two.
     */
    private int startTime;
    private int endTime;
    private int fileIndex;
    private int offsetTime;
    private List<LCPBRecordFileInfo> recordFilelist;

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

    /**
     * The getters use a getIs prefix, while the fields stay isCloud, isByFile and isByTime.
     */
    public boolean getIsCloud() {
        return isCloud;
    }

    public void setIsCloud(boolean isCloud) {
        this.isCloud = isCloud;
    }

    public boolean getIsByFile() {
        return isByFile;
    }

    public void setIsByFile(boolean isByFile) {
        this.isByFile = isByFile;
    }

    public boolean getIsByTime() {
        return isByTime;
    }

    public void setIsByTime(boolean isByTime) {
        this.isByTime = isByTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public List<LCPBRecordFileInfo> getRecordFilelist() {
        return recordFilelist;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getRecordFilelist.
     */
    public void setRecordFilelist(List<LCPBRecordFileInfo> recordFilelist) {
        this.recordFilelist = recordFilelist;
    }
}
