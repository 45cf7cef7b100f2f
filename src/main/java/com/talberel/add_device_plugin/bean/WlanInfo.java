package com.talberel.add_device_plugin.bean;

/**
 * One Wi-Fi network a device sees: SSID, quality (0 to 100), the encryption code the device's
 * Wi-Fi config takes (see WifiUtil.getEncry), the auth mode and algorithm it reported, the password
 * to join it and the BSSID. Used by the Flutter plugin and the React Native add-device module.
 */
public class WlanInfo {
    private String wlanSSID;
    /**
     * Expected from 0 to 100; the setter does not check the range.
     */
    private int wlanQuality;
    /**
     * The code the Wi-Fi config takes. Auth mode and algorithm are kept as the device reported
     * them.
     */
    private int wlanEncry;
    private int wlanAuthMode;
    private int wlanEncrAlgr;
    /**
     * Starts empty, so an open network needs no setter call. It becomes null only if null is set.
     */
    private String wlanPassword = "";
    /**
     * Null until set.
     */
    private String wlanBSSID;

    public String getWlanSSID() {
        return wlanSSID;
    }

    public void setWlanSSID(String wlanSSID) {
        this.wlanSSID = wlanSSID;
    }

    public int getWlanQuality() {
        return wlanQuality;
    }

    public void setWlanQuality(int wlanQuality) {
        this.wlanQuality = wlanQuality;
    }

    public int getWlanEncry() {
        return wlanEncry;
    }

    public void setWlanEncry(int wlanEncry) {
        this.wlanEncry = wlanEncry;
    }

    public int getWlanAuthMode() {
        return wlanAuthMode;
    }

    public void setWlanAuthMode(int wlanAuthMode) {
        this.wlanAuthMode = wlanAuthMode;
    }

    public int getWlanEncrAlgr() {
        return wlanEncrAlgr;
    }

    public void setWlanEncrAlgr(int wlanEncrAlgr) {
        this.wlanEncrAlgr = wlanEncrAlgr;
    }

    public String getWlanPassword() {
        return wlanPassword;
    }

    public void setWlanPassword(String wlanPassword) {
        this.wlanPassword = wlanPassword;
    }

    public String getWlanBSSID() {
        return wlanBSSID;
    }

    public void setWlanBSSID(String wlanBSSID) {
        this.wlanBSSID = wlanBSSID;
    }
}
