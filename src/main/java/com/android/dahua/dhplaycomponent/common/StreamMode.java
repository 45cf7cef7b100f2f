/*
 * Ties each stream mode to the int code that getMode returns: -1 for UNCERTAINTY, 0 for P2P and 1
 * for MTS.
 */
package com.android.dahua.dhplaycomponent.common;

public enum StreamMode {
    UNCERTAINTY(-1),//不确定，用于switchWindowMode接口
    P2P(0),
    MTS(1);
    private final int mode;

    public int getMode() {
        return mode;
    }

    StreamMode(int mode) {
        this.mode = mode;
    }
}
