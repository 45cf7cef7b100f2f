/*
 * Parcelable record of one device found by a network search, built from the SDK's
 * DEVICE_NET_INFO_EX by decoding its byte-array fields to strings. Equality and hash use only the
 * serial number, so two results with the same serial count as one device in sets or lists,
 * whatever their IP. The parcel write and read orders must match field by field.
 */
package com.talberel.add_device_plugin.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.talberel.add_device_plugin.util.StringUtility;

/**
 * Desc: 设备搜索信息封装
 */

public class DeviceSearchInfo implements Parcelable {
    private String name;        // 设备名称（默认使用序列号）
    private String sn;          // 设备序列号
    private String ip;          // 设备IP
    private String deviceType;  // 设备类型
    private String detailType;  // 设备细节类型
    /**
     * True when the device needs no initialisation step, either because it cannot be initialised
     * or because it already has been.
     */
    private boolean isInit;     // 是否已初始化

    /** 设备状态 */
    private static final int DEVICE_UNABLE_INIT = 0;    // 设备不支持初始化
    private static final int DEVICE_NOT_INIT = 1;       // 设备未初始化
    private static final int DEVICE_INITED = 2;         // 设备已初始化

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    @Override
    public int hashCode() {
        // Hashes by serial only, matching equals; a null serial hashes to 0.
        return getSn() != null ? getSn().hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DeviceSearchInfo deviceSearchInfo = (DeviceSearchInfo) obj;
        // Two null serials count as equal.
        return this.sn != null ? this.sn.equals(deviceSearchInfo.sn) : deviceSearchInfo.sn == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.sn);
        dest.writeString(this.ip);
        dest.writeString(this.deviceType);
        dest.writeString(this.detailType);
        // The boolean is stored as a byte, 1 for true, and read back by comparing with 1.
        dest.writeByte(this.isInit ? (byte) 1 : (byte) 0);
    }

    public DeviceSearchInfo() {
    }

    public static DeviceSearchInfo initFromDeviceNetInfo(DEVICE_NET_INFO_EX netInfoEx){
        // Only the low two bits hold the status: byInitStatus 6 (binary 110) gives 2,
        // DEVICE_INITED, so isInit is true, while 5 gives 1 and 3 gives 3, both false.
        int deviceStatus = (netInfoEx.byInitStatus & 3);    // 取低两位
        boolean isInit =  (deviceStatus == DEVICE_UNABLE_INIT || deviceStatus == DEVICE_INITED);
        DeviceSearchInfo searchInfo = new DeviceSearchInfo();
        searchInfo.setInit(isInit);

        String sn = StringUtility.byteArray2String(netInfoEx.szSerialNo);
        String ip = StringUtility.byteArray2String(netInfoEx.szIP);
        String deviceType = StringUtility.byteArray2String(netInfoEx.szDeviceType);
        String detailType = StringUtility.byteArray2String(netInfoEx.szDetailType);
        searchInfo.setSn(sn);
        searchInfo.setDeviceType(deviceType);
        searchInfo.setDetailType(detailType);
        // The IP is kept only when non-empty with exactly four dot-separated parts, like a.b.c.d;
        // otherwise ip stays null.
        if (!TextUtils.isEmpty(ip) && ip.split("\\.").length == 4){
            searchInfo.setIp(ip);
        }
        if (!TextUtils.isEmpty(sn)) {
            searchInfo.setName(sn);
        }else {
            // Without a serial the name falls back to the raw ip string, which is used even when
            // the four-part check above rejected it.
            searchInfo.setName(ip);
        }
        return searchInfo;
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; adding a field means changing both
     * methods.
     */
    protected DeviceSearchInfo(Parcel in) {
        this.name = in.readString();
        this.sn = in.readString();
        this.ip = in.readString();
        this.deviceType = in.readString();
        this.detailType = in.readString();
        this.isInit = in.readByte() == 1;
    }

    /**
     * Required by Parcelable so the platform can rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<DeviceSearchInfo> CREATOR = new Creator<DeviceSearchInfo>() {
        @Override
        public DeviceSearchInfo createFromParcel(Parcel source) {
            return new DeviceSearchInfo(source);
        }

        @Override
        public DeviceSearchInfo[] newArray(int size) {
            return new DeviceSearchInfo[size];
        }
    };

    @Override
    public String toString() {
        // isInit is left out of the text.
        return "DeviceSearchInfo{" +
                "name='" + name + '\'' +
                ", sn='" + sn + '\'' +
                ", ip='" + ip + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", detailType='" + detailType + '\'' +
                '}';
    }
}
