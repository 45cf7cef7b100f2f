package com.mm.dahua.sipcomponent.util;

public class TimeUtils {
    /** Whole seconds of a time in milliseconds. */
    public static String getSecondTime(long millis) {
        // Truncates: 1999 gives "1", and negative values round toward zero.
        return String.valueOf(millis / 1000);
    }
}
