/*
 * Holds one device channel offered for linkage (联动): its ids, uuids and name, and flags for
 * linked, linkage count at its maximum, online, current index, enabled and PTZ. The class has no
 * logic; each getter returns what its setter last stored, and the flags read false and the strings
 * null until set.
 */
package com.talberel.entitydefine;

/**
 * 联动设备信息
 */
public class LinkageDeviceInfo extends DataInfo {
    /**
     * Plain ids, kept apart from mChannelUUid and mDeviceUuid; nothing here derives one from the
     * other.
     */
    private String mDeviceId;
    private String mChannelId;
    private String mName;
    private boolean mIsLinkage;//是联动
    private boolean mIsLinkageMax;//联动数量达到最大
    private boolean mIsOnLine;
    private boolean mIsCurrentIndex;
    private boolean mIsEnable;
    private boolean mIsPTZ;
    /**
     * Set independently of mDeviceUuid; EntityUtil.getDeviceUuidByChannelUuid can derive a device
     * uuid from it, but this class never checks that they agree.
     */
    private String mChannelUUid;
    private String mDeviceUuid;

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public boolean isLinkage() {
        return mIsLinkage;
    }

    /**
     * Boolean setters are named setIsX while the getters are isX, so code that pairs accessors by
     * bean naming will not match them.
     */
    public void setIsLinkage(boolean mIsLinkage) {
        this.mIsLinkage = mIsLinkage;
    }

    public boolean isLinkageMax() {
        return mIsLinkageMax;
    }

    public void setIsLinkageMax(boolean mIsLinkageMax) {
        this.mIsLinkageMax = mIsLinkageMax;
    }

    public boolean isOnLine() {
        return mIsOnLine;
    }

    public void setIsOnLine(boolean mIsOnLine) {
        this.mIsOnLine = mIsOnLine;
    }

    public boolean isCurrentIndex() {
        return mIsCurrentIndex;
    }

    public void setIsCurrentIndex(boolean mIsCurrentIndex) {
        this.mIsCurrentIndex = mIsCurrentIndex;
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public void setIsEnable(boolean mIsEnable) {
        this.mIsEnable = mIsEnable;
    }

    public boolean isPTZ() {
        return mIsPTZ;
    }

    public void setIsPTZ(boolean mIsPTZ) {
        this.mIsPTZ = mIsPTZ;
    }

    public String getChannelUUid() {
        return mChannelUUid;
    }

    public void setChannelUUid(String mChannelUUid) {
        this.mChannelUUid = mChannelUUid;
    }

    public String getDeviceUuid() {
        return mDeviceUuid;
    }

    public void setDeviceUuid(String mDeviceUuid) {
        this.mDeviceUuid = mDeviceUuid;
    }
}
