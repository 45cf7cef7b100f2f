package com.android.dahua.dhplaycomponent.tracker;

import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Live start performance: the time from a play request of a camera to its first result, logged
 * with the result code and the stream's resolution.
 */
public class TrackUtil {
    /**
     * Keyed by cameraInfo; a second start for the same key overwrites the first time.
     */
    private static final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    public static void trackLivePerformanceStart(String cameraInfo) {
        if (cameraInfo != null) {
            startTimes.put(cameraInfo, System.currentTimeMillis());
        }
    }

    public static void trackLivePerformanceEnd(String cameraInfo, int code, int type) {
        // remove() makes each start log at most once; an end without a start logs nothing.
        Long start = cameraInfo == null ? null : startTimes.remove(cameraInfo);
        if (start != null) {
            DHPlayerLog.info("TrackUtil", "live start: " + (System.currentTimeMillis() - start)
                    + " ms, code = " + code + ", type = " + type);
        }
    }

    public static void trackLivePerformanceResolution(String cameraInfo, int width, int height) {
        if (cameraInfo != null) {
            // Needs no earlier start, and the line does not include cameraInfo.
            DHPlayerLog.info("TrackUtil", "live resolution: " + width + "x" + height);
        }
    }
}
