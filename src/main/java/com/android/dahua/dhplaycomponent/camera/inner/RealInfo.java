package com.android.dahua.dhplaycomponent.camera.inner;

import java.io.Serializable;

/**
 * Live stream choice of a DPS camera.
 */
public class RealInfo implements Serializable {
    private int streamType;
    private boolean checkPermission;
    private int mediaType;
    private int startChannelIndex;
    private String separateNum;
    private String trackID;
}
