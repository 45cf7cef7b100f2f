package com.android.dahua.dhplaycomponent.camera.PBCamera;

import java.io.Serializable;
import java.util.List;

/**
 * Open platform playback: cloud or device records, by file or by time.
 */
public class LCPBCameraParam implements Serializable {
    private String token;
    private String deviceID;
    private String encryptKey;
    private int channelID;
    private boolean isCloud;
    private boolean isByFile;
    private boolean isByTime;
    private int startTime;
    private int endTime;
    private int fileIndex;
    private int offsetTime;
    private List<LCPBRecordFileInfo> recordFilelist;
}
