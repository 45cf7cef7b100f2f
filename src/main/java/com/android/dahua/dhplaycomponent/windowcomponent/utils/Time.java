package com.android.dahua.dhplaycomponent.windowcomponent.utils;

/**
 * A play time in seconds (UTC seconds for playback by time, offset seconds for files).
 */
public class Time {
    /**
     * Final, so a Time never changes once built.
     */
    private final long seconds;

    public Time(long seconds) {
        this.seconds = seconds;
    }

    public long toSeconds() {
        return seconds;
    }
}
