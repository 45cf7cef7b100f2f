package com.android.dahua.dhplaycomponent.camera.inner;

import java.io.Serializable;

/**
 * One DPS record file.
 */
public class DPSRecordFile implements Serializable {
    private String fileName;
    private String ssId;
    private int fileLength;
    private long fileHandler;
    private String diskId;
    private int beginTime;
    private int endTime;
    private int recordSource;
}
