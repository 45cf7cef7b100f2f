package com.calvolor.hxcloud;

import java.io.File;

/**
 * Facts about the device the app runs on, for the terminal protection check in MainActivity.
 */
public final class SystemInfo {
    /**
     * Only these fixed paths are checked; an su placed anywhere else is not seen.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};

    private SystemInfo() {
    }

    /**
     * Whether the device is rooted: an su binary stands in one of the places root tools put it.
     */
    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            // Any file counts, whether or not it can run; false means none of the paths exists.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
