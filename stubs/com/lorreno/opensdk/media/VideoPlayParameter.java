// Stand-in for the vendor SDK's play request of an open platform device.
package com.lorreno.opensdk.media;

public class VideoPlayParameter {
    private String token;
    private String deviceID;
    private String encryptKey;
    private int platForm;
    private boolean ahReplay;

    public VideoPlayParameter setToken(String token) {
        this.token = token;
        return this;
    }

    public VideoPlayParameter setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public VideoPlayParameter setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public VideoPlayParameter setPlatForm(int platForm) {
        this.platForm = platForm;
        return this;
    }

    public String getToken() {
        return token;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public boolean isAhReplay() {
        return ahReplay;
    }
}
