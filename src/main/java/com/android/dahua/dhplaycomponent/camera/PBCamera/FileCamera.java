/*
 * Playback camera for a local record file; its uniqueCode joins FileCamera- and the file path, so
 * a null path gives FileCamera-null.
 */
package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Playback of a local record file.
 */
public class FileCamera extends Camera {
    private FileCameraParam FileCamera;

    public FileCamera(FileCameraParam cameraParam) {
        className = "FileCamera";
        this.FileCamera = cameraParam;
        uniqueCode = "FileCamera-" + cameraParam.getFilePath();
    }

    public FileCameraParam getFileCameraParam() {
        return FileCamera;
    }

    @Override
    public boolean isPlayback() {
        return true;
    }
}
