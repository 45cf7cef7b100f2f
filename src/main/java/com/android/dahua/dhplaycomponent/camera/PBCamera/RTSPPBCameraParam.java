/*
 * Holds RTSP playback settings on top of RTSPBaseCameraParam: a start time, an offset, speed and
 * direction, a connect timeout, and the recorded files with the index of the one to start from.
 * Values are only stored and returned, with no checks. The file list starts empty, and both
 * addRecordFile and setRecordFileList act on it.
 */
package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.RTSPBaseCameraParam;
import com.android.dahua.dhplaycomponent.common.RecordFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * rtsp回放Camera参数
 */
public class RTSPPBCameraParam extends RTSPBaseCameraParam {

    /*回放使用*/
    /*录像开始时间*/
    private int needBeginTime;
    /*接入连接超时, 单位秒*/
    int connTimeout = 20;
    /*回放文件列表*/
    public List<RecordFileInfo> recordFileList = new ArrayList<>();
    /*播放开始的文件索引，默认为0*/
    int fileIndex = 0;

    /**
     * Defaults to false when the setter is never called.
     */
    private boolean isPlayBackByTime;

    /*播放偏移时间*/
    private int offsetTime;


    /*倍速播放*/
    private int speed;


    /*是否倒放*/
    private boolean isReverse;


    /*录像开始时间*/
    public int getNeedBeginTime() {
        return needBeginTime;
    }

    public void setNeedBeginTime(int needBeginTime) {
        this.needBeginTime = needBeginTime;
    }

    public boolean isPlayBackByTime() {
        return isPlayBackByTime;
    }

    public void setPlayBackByTime(boolean isPlayBackByTime) {
        this.isPlayBackByTime = isPlayBackByTime;
    }

    /**
     * Appends in call order to the list that starts as an empty ArrayList. After
     * setRecordFileList(null), this call throws NullPointerException.
     */
    public void addRecordFile(RecordFileInfo newRecordFile) {
        recordFileList.add(newRecordFile);
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Returns 0 until setSpeed is called.
     */
    public int getSpeed() {
        return speed;
    }

    public void setReverse(boolean isReverse) {
        this.isReverse = isReverse;
    }

    public boolean isReverse() {
        return isReverse;
    }

    /**
     * Returns the live list, not a copy, so edits a caller makes through it change this object's
     * files.
     */
    public List<RecordFileInfo> getRecordFileList() {
        return recordFileList;
    }

    public void setRecordFileList(List<RecordFileInfo> recordFileList) {
        this.recordFileList = recordFileList;
    }

    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    /**
     * Defaults to 0, the first file added.
     */
    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

}
