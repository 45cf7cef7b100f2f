/*
 * Holds one device-stored record's fields exactly as they are set, with no parsing or validation;
 * the times stay strings, so comparing them is left to callers.
 */
package com.talberel.entitydefine;

/**
 * One record on the device's own storage, as the open API lists it; the times are the
 * "yyyy-MM-dd HH:mm:ss" strings of the response.
 */
public class LocalRecordInfo extends DataInfo {
    /**
     * The uuid and extended-attribute table inherited from DataInfo are not touched by any
     * accessor here.
     */
    private String deviceId;
    private String channelId;
    private String beginTime;
    private String endTime;
    private String recordId;
    /**
     * An int, unlike CloudRecordInfo's string size, so the two record kinds cannot share
     * length-handling code without converting.
     */
    private int fileLength;
    private String type;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
