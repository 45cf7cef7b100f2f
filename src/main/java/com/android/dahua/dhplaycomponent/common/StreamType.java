package com.android.dahua.dhplaycomponent.common;

/**
 * Video stream of a camera: 0 main stream, 1 sub stream.
 */
public enum StreamType {
    /**
     * Only eMain exists; getValue() returns 0, the main stream.
     */
    eMain(0);

    private final int value;

    StreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
