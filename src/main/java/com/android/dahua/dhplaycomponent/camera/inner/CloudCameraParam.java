package com.android.dahua.dhplaycomponent.camera.inner;

import java.io.Serializable;

/**
 * Cloud (HLS) stream: the m3u list and where its slices are.
 */
public class CloudCameraParam implements Serializable {
    private String m3uUrl;
    private String slicePrefix;
    private int startTime;
    private int timeout;
    private int iProtoType;
    private int speed;
}
