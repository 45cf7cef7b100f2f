package com.talberel.dateseek.bean;

/**
 * A span of time in epoch seconds, as Flutter sends it in JSON ({"startTime":..,"endTime":..}).
 */
public class TimeSlice {

    /**
     * Seconds, not milliseconds; the field names match the JSON keys.
     */
    private int startTime;

    private int endTime;

    public TimeSlice(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
