/*
 * Holds a call number's device and channel data as plain fields. Codes and names can be both set
 * and read. Type, category and the two sequence numbers can only be set here. Each int starts at 0
 * and each String at null until its setter runs.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * The device (door station) and channel behind a call number, as the platform gives it.
 */
public class DeviceCallNumberBean {
    /**
     * An int kept as it stands; the same name appears on SipServerInfo.
     */
    private int accessSource;
    private String channelCode;
    /**
     * deviceCode picks the device and channelCode a channel on it; the two names are their display
     * texts.
     */
    private String deviceCode;
    private String deviceName;
    private String channelName;
    private String deviceType;
    private String deviceCategory;
    /**
     * Sequence numbers of the unit and the channel, kept as ints.
     */
    private int unitSeq;
    private int channelSeq;

    public int getAccessSource() {
        return accessSource;
    }

    public void setAccessSource(int accessSource) {
        this.accessSource = accessSource;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public void setUnitSeq(int unitSeq) {
        this.unitSeq = unitSeq;
    }

    public void setChannelSeq(int channelSeq) {
        this.channelSeq = channelSeq;
    }
}
