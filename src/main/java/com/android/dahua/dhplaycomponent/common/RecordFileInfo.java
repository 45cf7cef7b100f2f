/*
 * Serializable bean with setters only, so its private fields are read back through serialization
 * or reflection.
 */
package com.android.dahua.dhplaycomponent.common;

import java.io.Serializable;

/**
 * One record file of an RTSP or HTTP playback.
 */
public class RecordFileInfo implements Serializable {
    /**
     * Unlike the other fields, fileName is public, so it can also be read or changed directly
     * without a getter.
     */
    public String fileName;
    private int beginTime;
    private int endTime;
    private int recordType;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }
}
