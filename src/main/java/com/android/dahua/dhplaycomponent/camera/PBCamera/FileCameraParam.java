/*
 * Describes a local record file: its path, an integer file type, and an encryption flag with its
 * key. Only filePath has a getter, which FileCamera reads for its unique code.
 */
package com.android.dahua.dhplaycomponent.camera.PBCamera;

import java.io.Serializable;

/**
 * A local record file to play.
 */
public class FileCameraParam implements Serializable {
    private String filePath;
    private int fileType;
    private String psk;
    private boolean isEncrypt;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public void setEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }
}
