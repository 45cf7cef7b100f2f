package com.project.sketchpad.Contral;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /**
     * Creates the folders a file at path goes in; the context is not needed for an absolute path.
     */
    public static boolean createFilePath(Context context, String path) {
        File folder = new File(path).getAbsoluteFile().getParentFile();
        // True if the folder was already there or has now been made. A relative path resolves
        // against the working directory.
        return folder.exists() || folder.mkdirs();
    }
}
