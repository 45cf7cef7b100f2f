package com.android.dahua.dhplaycomponent.camera.inner;

import java.io.Serializable;

/**
 * Base settings for one camera source; serializable so it can be passed as a whole, and subclasses
 * decide whether it is playback via isPlayback.
 */
public abstract class Camera implements Serializable {

    protected String uniqueCode;//The unique code of the camera is the only basis for player reuse. When uniqueCodes are the same, players are reused,When they are different, new players are created.
    protected boolean isUsePlayBackSpeedPolicy;
    protected boolean isThrowP2PAuthErr;
    protected String streamSaveDirectory;//The directory where the video data for local storage resides
    protected Camera childCamera; //If delay-cutting is enabled to reuse the player,set the parameter src camera as a childCamera.
    protected int playCacheMode;
    protected int decodeType = 1; //Decoding type.
    /**
     * Kept private with a getter and setter, unlike the protected fields, so subclasses read it
     * only through the accessors.
     */
    private int renderPrivateData  = 0;//default is 0: no edr and backlight,1: edr, 2:backlight, 3: edr&backlight
    protected String className;
    private int retryTimes = 1;
    public Camera() {}

    public abstract boolean isPlayback();

    public String getStreamSaveDirectory() {
        return streamSaveDirectory;
    }

    public void setStreamSaveDirectory(String streamSaveDirectory) {
        this.streamSaveDirectory = streamSaveDirectory;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public boolean isThrowP2PAuthErr() {
        return isThrowP2PAuthErr;
    }

    public void setThrowP2PAuthErr(boolean throwP2PAuthErr) {
        isThrowP2PAuthErr = throwP2PAuthErr;
    }

    public boolean isUsePlayBackSpeedPolicy() {
        return isUsePlayBackSpeedPolicy;
    }

    public void setUsePlayBackSpeedPolicy(boolean usePlayBackSpeedPolicy) {
        isUsePlayBackSpeedPolicy = usePlayBackSpeedPolicy;
    }

    public Camera getChildCamera() {
        return childCamera;
    }

    /**
     * Attaching a child also renames it: its uniqueCode gets "-child" appended so it never matches
     * the parent and gets its own player. Calling this twice with the same child appends the
     * suffix twice, e.g. "abc" becomes "abc-child-child". A null child only clears the link.
     */
    public void setChildCamera(Camera childCamera) {
        this.childCamera = childCamera;
        // Replace the uniqueCode to not the same
        if(childCamera!=null) {
            childCamera.uniqueCode = childCamera.uniqueCode + "-child";
        }
    }

    public int getPlayCacheMode() {
        return playCacheMode;
    }

    public void setPlayCacheMode(int playCacheMode) {
        this.playCacheMode = playCacheMode;
    }

    public int getDecodeType() {
        return decodeType;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public int getRenderPrivateData() {
        return renderPrivateData;
    }

    public void setRenderPrivateData(int renderPrivateData) {
        this.renderPrivateData = renderPrivateData;
    }
    /**
     * Base implementation returns null; callers must handle null when a subclass does not override
     * it.
     */
    public String resolveCameraInfo() {
        return null;
    }
    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * Defaults to 1 until set; no range check is done here, so zero or negative values pass
     * through unchanged.
     */
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

}
