/*
 * Serializable bean for one playback request: a time range, whether to play by time, a needed
 * begin time, a back flag and the list of DPSRecordFile entries. It only stores what callers set;
 * nothing here ties the range to the files or checks it.
 */
package com.android.dahua.dhplaycomponent.camera.inner;

import java.io.Serializable;
import java.util.List;

/**
 * Playback range and records of a DPS camera.
 */
public class PlayBackInfo implements Serializable {
    private int needBeginTime;
    private boolean playBackByTime;
    /**
     * The field is named isBack, and its accessors are isBack() and setIsBack() rather than the
     * bean pair a boolean named back would get; a field-reading mapper such as Gson writes it
     * under the key isBack.
     */
    private boolean isBack;
    private int beginTime;
    private int endTime;
    private List<DPSRecordFile> recordFileList;

    public int getNeedBeginTime() {
        return needBeginTime;
    }

    public void setNeedBeginTime(int needBeginTime) {
        this.needBeginTime = needBeginTime;
    }

    public boolean isPlayBackByTime() {
        return playBackByTime;
    }

    public void setPlayBackByTime(boolean playBackByTime) {
        this.playBackByTime = playBackByTime;
    }

    public boolean isBack() {
        return isBack;
    }

    public void setIsBack(boolean isBack) {
        this.isBack = isBack;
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

    public List<DPSRecordFile> getRecordFileList() {
        return recordFileList;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through getRecordFileList.
     */
    public void setRecordFileList(List<DPSRecordFile> recordFileList) {
        this.recordFileList = recordFileList;
    }
}
