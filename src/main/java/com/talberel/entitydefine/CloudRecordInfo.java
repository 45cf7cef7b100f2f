/*
 * Holds one cloud record's fields exactly as they are set, with no parsing or checks: the begin
 * and end times stay strings, and so does size.
 */
package com.talberel.entitydefine;

/**
 * One cloud record, as the open API lists it; the times are the "yyyy-MM-dd HH:mm:ss" strings of
 * the response.
 */
public class CloudRecordInfo extends DataInfo {
    /**
     * Also inherits uuid and the extended-attribute table from DataInfo, which none of the
     * accessors below read or set.
     */
    private String deviceId;
    private String channelId;
    private String beginTime;
    private String endTime;
    private String recordId;
    /**
     * Held as a plain int; nothing in this class gives meaning to its values or limits their
     * range.
     */
    private int encryptMode;
    /**
     * Kept as text rather than a number, so callers must parse it themselves before doing any size
     * arithmetic.
     */
    private String size;
    private String thumbUrl;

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

    public int getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
