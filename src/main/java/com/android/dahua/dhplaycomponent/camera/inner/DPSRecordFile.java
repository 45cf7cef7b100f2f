/*
 * Serializable bean describing one stored record file: its name, length, handle, disk, time span
 * and source, with plain getters and setters. PlayBackInfo keeps a list of these, so a playback
 * request carries the files it may play. No field is validated, and unset ones stay null or 0.
 */
package com.android.dahua.dhplaycomponent.camera.inner;

import java.io.Serializable;

/**
 * One DPS record file.
 */
public class DPSRecordFile implements Serializable {
    private String fileName;
    private String ssId;
    private int fileLength;
    /**
     * The only long field here; the other numbers are int, so a handle beyond the int range fits
     * only in this one.
     */
    private long fileHandler;
    private String diskId;
    /**
     * beginTime and endTime are never checked against each other, so an end before the begin is
     * stored as given.
     */
    private int beginTime;
    private int endTime;
    private int recordSource;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSsId() {
        return ssId;
    }

    public void setSsId(String ssId) {
        this.ssId = ssId;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public long getFileHandler() {
        return fileHandler;
    }

    public void setFileHandler(long fileHandler) {
        this.fileHandler = fileHandler;
    }

    public String getDiskId() {
        return diskId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getRecordSource() {
        return recordSource;
    }

    public void setRecordSource(int recordSource) {
        this.recordSource = recordSource;
    }
}
