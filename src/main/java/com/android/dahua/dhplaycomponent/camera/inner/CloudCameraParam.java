/*
 * Serializable bean carrying the settings of one cloud stream: the m3u list address, the prefix
 * its slices sit under, a start time, a timeout, a protocol type and a speed. Each field has a
 * plain getter and setter, and nothing is validated, so unset values stay null or 0.
 */
package com.android.dahua.dhplaycomponent.camera.inner;

import java.io.Serializable;

/**
 * Cloud (HLS) stream: the m3u list and where its slices are.
 */
public class CloudCameraParam implements Serializable {
    /**
     * The list address and slicePrefix are stored apart and never joined here, so each is kept
     * exactly as given.
     */
    private String m3uUrl;
    private String slicePrefix;
    private int startTime;
    private int timeout;
    private int iProtoType;
    private int speed;

    public String getM3uUrl() {
        return m3uUrl;
    }

    public void setM3uUrl(String m3uUrl) {
        this.m3uUrl = m3uUrl;
    }

    public String getSlicePrefix() {
        return slicePrefix;
    }

    public void setSlicePrefix(String slicePrefix) {
        this.slicePrefix = slicePrefix;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getIProtoType() {
        return iProtoType;
    }

    public void setIProtoType(int iProtoType) {
        this.iProtoType = iProtoType;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
