/*
 * Holds the mutable playback state of one play window: its index, a main and a second Camera, and
 * flags for audio, play, child-stream play, pause and record, talk, PTZ, sit position, fisheye and
 * user close. It also keeps mp4 and record times, progress and a retry count. Most flags are
 * public fields with accessors beside them, so state can change without any setter running. Plain
 * setters store any value unchecked. A String-keyed attribute table is created lazily on first set
 * and never holds null values.
 */
package com.android.dahua.dhplaycomponent.playManagerInner;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

import java.io.Serializable;
import java.util.Hashtable;

/**
 *Back to the play parameters of the class object.
 */
public class WindowChannelInfo implements Serializable {
    /**
     * Fixed stream version id; Java serialization reads an earlier serialized form only while this
     * value matches, so changing it breaks reading saved instances.
     */
    private static final long serialVersionUID = 1L;
    public int winIndex;
    public Camera cameraParam;

    public Camera brotherCameraParam;
    public boolean isOpenAudio=false;
    public boolean isNeedOpenAudio=false;

    public boolean isPlaying = false;
    public boolean isChildPlaying = false;
    public boolean isPlayed = false;
    public boolean isChildPlayed = false;
    public boolean isChildPause = false;

    public boolean isTalking = false;
    public boolean isRecording = false;
    /**
     * Unlike its sibling flags this one is private, so it changes only through setChildRecording.
     */
    private boolean isChildRecording = false;
    public boolean isOpenPtz = false;
    public boolean isOpenSitPosition = false;
    public boolean isResumeFlag = false;
    public boolean isPause = false;   //Current flow  for mp4 is paused in flow.

    /**
     * Starts at -1 rather than 0, so a start time that was never set can be told apart from time
     * zero; the record start and end times below start the same way.
     */
    private long mp4StartTime = -1;//times no record mp4 file starting point
    private int baseStamp = 0;
    /**
     * Starts true, unlike every other boolean here, so readers see it as set until
     * setFirstPlayResult(false) is called.
     */
    private boolean isFirstPlayResult = true;
    private boolean isTsFlow = false;//name inappropriate, is slice the mp4
    private long recordStartTime = -1;
    private long recordEndTime = -1;
    private long currentProgress = 0;

    // Expanded attributes, set by the platform parameters.
    private Hashtable<String, Object> extandAttributeTable = null;

    public boolean  isOpenFishEye=false;

    //Users manually closed flow
    public boolean isCloseByUser = false;

    // Retry count for media flow callback information.
    private int retryTimes = 3;

    public int getWinIndex() {
        return winIndex;
    }

    public void setWinIndex(int winIndex) {
        this.winIndex = winIndex;
    }

    public Camera getCameraParam() {
        return cameraParam;
    }

    public void setCameraParam(Camera cameraParam) {
        this.cameraParam = cameraParam;
    }

    public Camera getBrotherCameraParam() {
        return brotherCameraParam;
    }

    public void setBrotherCameraParam(Camera brotherCameraParam) {
        this.brotherCameraParam = brotherCameraParam;
    }

    public boolean isOpenAudio() {
        return isOpenAudio;
    }

    public void setOpenAudio(boolean openAudio) {
        isOpenAudio = openAudio;
    }

    public boolean isNeedOpenAudio() {
        return isNeedOpenAudio;
    }

    public void setNeedOpenAudio(boolean needOpenAudio) {
        isNeedOpenAudio = needOpenAudio;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isChildPlaying() {
        return isChildPlaying;
    }

    public void setChildPlaying(boolean childPlaying) {
        isChildPlaying = childPlaying;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public boolean isChildPlayed() {
        return isChildPlayed;
    }

    public void setChildPlayed(boolean childPlayed) {
        isChildPlayed = childPlayed;
    }

    public boolean isChildPause() {
        return isChildPause;
    }

    public void setChildPause(boolean childPause) {
        isChildPause = childPause;
    }

    public boolean isTalking() {
        return isTalking;
    }

    public void setTalking(boolean talking) {
        isTalking = talking;
    }
    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }
    public boolean isChildRecording() {
        return isChildRecording;
    }

    public void setChildRecording(boolean childRecording) {
        isChildRecording = childRecording;
    }
    public boolean isOpenPtz() {
        return isOpenPtz;
    }

    public void setOpenPtz(boolean openPtz) {
        isOpenPtz = openPtz;
    }

    public boolean isOpenSitPosition() {
        return isOpenSitPosition;
    }

    public void setOpenSitPosition(boolean openSitPosition) {
        isOpenSitPosition = openSitPosition;
    }

    public boolean isResumeFlag() {
        return isResumeFlag;
    }

    public void setResumeFlag(boolean resumeFlag) {
        isResumeFlag = resumeFlag;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public long getMp4StartTime() {
        return mp4StartTime;
    }

    public void setMp4StartTime(long mp4StartTime) {
        this.mp4StartTime = mp4StartTime;
    }

    public int getBaseStamp() {
        return baseStamp;
    }

    public void setBaseStamp(int baseStamp) {
        this.baseStamp = baseStamp;
    }

    public boolean isFirstPlayResult() {
        return isFirstPlayResult;
    }

    public void setFirstPlayResult(boolean firstPlayResult) {
        isFirstPlayResult = firstPlayResult;
    }

    public boolean isTsFlow() {
        return isTsFlow;
    }

    public void setTsFlow(boolean tsFlow) {
        isTsFlow = tsFlow;
    }

    public long getRecordStartTime() {
        return recordStartTime;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public long getRecordEndTime() {
        return recordEndTime;
    }

    public void setRecordEndTime(long recordEndTime) {
        this.recordEndTime = recordEndTime;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    /**
     * Stores the value as given; nothing here checks it against the record start or end times.
     */
    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setOpenFishEye(boolean isOpenFishEye) {
        this.isOpenFishEye = isOpenFishEye;
    }

    public boolean isOpenFishEye() {
        return isOpenFishEye;
    }

    public void setCloseByUser(boolean isCloseByUser) {
        this.isCloseByUser = isCloseByUser;
    }

    public boolean isCloseByUser() {
        return isCloseByUser;
    }

    /**
     * Returns the stored value for the key, or null when the table has not been created yet or the
     * key is absent; since null values are never stored, null always means absent. Once the table
     * exists a null key makes Hashtable throw NullPointerException, while before the first set it
     * just returns null.
     */
    public Object getExtandAttributeValue(String sKey) {
        if (this.extandAttributeTable != null && this.extandAttributeTable.containsKey(sKey)) {
            return this.extandAttributeTable.get(sKey);
        }

        return null;
    }
    
    /**
     * Kept under the old spelling and only delegates, so both names share one table and behaviour.
     */
    @Deprecated
    public void setExtandAttributeValue(String sKey, Object oValue) {
        setExpandAttributeValue(sKey, oValue);
    }

    /**
     * Creates the table on the first call even when the value is null. A null value is skipped,
     * neither stored nor used to remove: after set("k", 1) then set("k", null), get("k") still
     * returns 1. Skipping also keeps Hashtable.put from throwing on a null value; removal goes
     * through removeExpandAttributeValue.
     */
    public void setExpandAttributeValue(String sKey, Object oValue) {
        if (this.extandAttributeTable == null) {
            this.extandAttributeTable = new Hashtable<String, Object>();
        }

        if (oValue != null) {
            this.extandAttributeTable.put(sKey, oValue);
        }
    }

    /**
     * Old-spelling alias that only delegates to removeExpandAttributeValue.
     */
    @Deprecated
    public Object removeExtandAttributeValue(String sKey) {
        return removeExpandAttributeValue(sKey);
    }

    /**
     * Returns the removed value, or null if there was none; when the table was never created
     * nothing can be stored, so null comes back at once.
     */
    public Object removeExpandAttributeValue(String sKey) {
        if (this.extandAttributeTable == null)
        {
            return null;
        }
        return this.extandAttributeTable.remove(sKey);
    }

    /**
     * Defaults to 3; setRetryTimes accepts any int, zero or negative included.
     */
    public int getRetryTimes() {
        return retryTimes;
    }
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

}
