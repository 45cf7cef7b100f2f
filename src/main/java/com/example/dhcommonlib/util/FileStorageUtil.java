package com.example.dhcommonlib.util;

import android.content.Context;

import java.io.File;

public class FileStorageUtil {
    /**
     * Creates the folder at path with its parents; the context is not needed for an absolute path.
     */
    public static boolean createFilePath(Context context, String path) {
        File file = new File(path);
        // True when the path already exists or every missing folder was made.
        return file.exists() || file.mkdirs();
    }
}
