package com.talberel.add_device_plugin.bean;

/**
 * What adding one device needs to keep: the device (serial, password, what the server says of it)
 * and the Wi-Fi (the device hotspot's SSID, the phone's previous SSID to go back to). Used by the
 * Flutter plugin and the React Native add-device module.
 */
public class DeviceAddInfo {
    /** The ways a device can join a Wi-Fi. */
    public enum ConfigMode {
        SmartConfig, LAN, SoundWave, SoftAP
    }

    private String deviceSn;
    private String devicePwd;
    private String ssid;
    /**
     * The SSID the phone is switched back to after the hotspot; see
     * DeviceAddUtil.connectPreviousWifi.
     */
    private String previousSsid;
    private boolean deviceExist;
    private String configMode;
    private String bindStatus;
    private String bindAcount;
    private String status;
    private String ability;
    private String deviceModel;
    private String modelName;
    private String catalog;
    /**
     * A Boolean rather than a boolean, so it stays null until set, unlike deviceExist, which
     * starts false.
     */
    private Boolean support;
    private String type;
    private String wifiTransferMode;
    /**
     * Null until set, like support.
     */
    private Boolean wifiConfigModeOptional;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPreviousSsid() {
        return previousSsid;
    }

    public void setPreviousSsid(String previousSsid) {
        this.previousSsid = previousSsid;
    }

    public void setDeviceExist(boolean deviceExist) {
        this.deviceExist = deviceExist;
    }

    /** Comma-separated ConfigMode names. */
    public void setConfigMode(String configMode) {
        this.configMode = configMode;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBindAcount(String bindAcount) {
        this.bindAcount = bindAcount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Read by DeviceAddUtil.isSupportAddBySc, which looks for "SCCode" anywhere in this text.
     */
    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setSupport(Boolean support) {
        this.support = support;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWifiTransferMode(String wifiTransferMode) {
        this.wifiTransferMode = wifiTransferMode;
    }

    public void setWifiConfigModeOptional(Boolean wifiConfigModeOptional) {
        this.wifiConfigModeOptional = wifiConfigModeOptional;
    }
}
