package com.example.dhcommonlib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeDataHelper {
    /**
     * The time as "yyyy-MM-dd HH:mm:ss" in the local time zone, e.g. for log lines and file names.
     */
    public static String getDateEN(long timeMillis) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe; Locale.ENGLISH keeps
        // the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(timeMillis));
    }
}
