package com.android.dahua.dhplaycomponent.common;

/**
 * PTZ gesture reported to IPTZListener; sent to React Native as ordinal().
 */
public enum PtzOperation {
    /**
     * Sent by ordinal, so append new values after deFault only.
     */
    up,
    down,
    left,
    right,
    leftUp,
    rightUp,
    leftDown,
    rightDown,
    zoomin,
    zoomout,
    stop,
    deFault
}
