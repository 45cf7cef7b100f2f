/*
 * Serializable bean for a live stream request: stream type, media type, a permission-check flag, a
 * start channel index, a separate number and a track ID, each with a plain getter and setter.
 * Nothing is validated; unset ints stay 0 and unset strings stay null.
 */
package com.android.dahua.dhplaycomponent.camera.inner;

import java.io.Serializable;

/**
 * Live stream choice of a DPS camera.
 */
public class RealInfo implements Serializable {
    /**
     * Kept as a raw int rather than the StreamType enum, whose eMain value is 0, so any int is
     * accepted.
     */
    private int streamType;
    private boolean checkPermission;
    private int mediaType;
    /**
     * Zero is the default and also a valid index, so an unset value cannot be told from a
     * deliberate 0.
     */
    private int startChannelIndex;
    /**
     * Held as a String although named as a number, so no parsing or range check happens here.
     */
    private String separateNum;
    private String trackID;

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getStartChannelIndex() {
        return startChannelIndex;
    }

    public void setStartChannelIndex(int startChannelIndex) {
        this.startChannelIndex = startChannelIndex;
    }

    public String getSeparateNum() {
        return separateNum;
    }

    public void setSeparateNum(String separateNum) {
        this.separateNum = separateNum;
    }

    public String getTrackID() {
        return trackID;
    }

    public void setTrackID(String trackID) {
        this.trackID = trackID;
    }
}
