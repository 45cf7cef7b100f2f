/*
 * Holds cloud talk settings for a camera and exposes only setters, so its values leave the object
 * only when CloudBaseTalk serializes it to JSON, with each private field name as the key. Numeric
 * codes such as talkType or encodeType pass through exactly as set.
 */
package com.android.dahua.dhplaycomponent.audiotalk.param.inner;

import java.io.Serializable;

/**
 * Cloud platform talk with a camera.
 */
public class CloudBaseTalkParam implements Serializable {
    private String cameraID;
    private String dpRestToken;
    private String serverIp;
    private int serverPort;
    private int talkType;
    private int transMode;
    private int sampleRate;
    private int sampleDepth;
    private int encodeType;
    /**
     * Goes into the JSON as the int isUseHttps, although its setter is named setUseHttps; renaming
     * the field changes the key.
     */
    private int isUseHttps;
    /**
     * Goes into the JSON as isroute; setRoute is the only way to write it.
     */
    private boolean isroute;

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }

    public void setDpRestToken(String dpRestToken) {
        this.dpRestToken = dpRestToken;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setTalkType(int talkType) {
        this.talkType = talkType;
    }

    public void setTransMode(int transMode) {
        this.transMode = transMode;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setSampleDepth(int sampleDepth) {
        this.sampleDepth = sampleDepth;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public void setUseHttps(int isUseHttps) {
        this.isUseHttps = isUseHttps;
    }

    public void setRoute(boolean isroute) {
        this.isroute = isroute;
    }
}
