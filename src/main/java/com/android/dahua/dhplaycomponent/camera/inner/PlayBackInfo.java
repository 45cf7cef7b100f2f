package com.android.dahua.dhplaycomponent.camera.inner;

import java.io.Serializable;
import java.util.List;

/**
 * Playback range and records of a DPS camera.
 */
public class PlayBackInfo implements Serializable {
    private int needBeginTime;
    private boolean playBackByTime;
    private boolean isBack;
    private int beginTime;
    private int endTime;
    private List<DPSRecordFile> recordFileList;
}
