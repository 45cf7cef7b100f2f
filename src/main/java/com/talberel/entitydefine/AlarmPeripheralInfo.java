/*
 * Holds one alarm peripheral of a host device as a mutable bean that extends DataInfo. It offers
 * plain getters and setters, a capability check over a raw ability string, and an identifier that
 * EntityUtil builds from the SN code and apId. copyFrom overwrites an existing instance in place
 * with another's values, while clone produces a separate object through super.clone. The two
 * nested enums give the online/offline and arm/disarm values stored in apStatus and apEnable.
 */
package com.talberel.entitydefine;

import android.text.TextUtils;

import java.util.Hashtable;

/**
 * Description:防区模块实体<br/>
 */

public class AlarmPeripheralInfo extends DataInfo implements Cloneable {
    // 防区模块ID
    private String apId;
    // 防区模块名称
    private String apName;
    // 防区模块类型
    private String apType;
    // 防区模块型号
    private String apModel;
    // 防区模块网络状态
    private AlarmPeripheralStatus apStatus;
    // 防区模块布撤防状态
    private AlarmPeripheralEnable apEnable;
    // 防区模块所属主机的UUID
    private String mDeviceUUID;
    // 防区模块关联主机DeviceInfo.DeviceType
    private DeviceInfo.DeviceType mDeviceType;
    //IO型设备虚拟出来的防区
    private boolean mIoType;
    // 防区模块SNCode
    private String mDeviceSnCode;
    // 防区模块版本
    private String apVersion;
    // 防区模块能力集
    private String mAbility;
    // 防区模块可升级标识
    private boolean mCanBeUpgrade;
    // 防区模块可升级到的版本号
    private String mNewVersion;
    // 防区模块升级包更新描述
    private String mDescription;
    // 升级包下载地址
    private String mPackageUrl;

    /**
     * Leaves every field at its Java default, so references are null and both booleans false until
     * setters or copyFrom fill them; hasAbility returns false until setAbility stores a non-empty
     * string.
     */
    public AlarmPeripheralInfo() {
    }

    public String getDeviceUUID() {
        return mDeviceUUID;
    }

    public void setDeviceUUID(String mDeviceUUID) {
        this.mDeviceUUID = mDeviceUUID;
    }

    public DeviceInfo.DeviceType getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(DeviceInfo.DeviceType mDeviceType) {
        this.mDeviceType = mDeviceType;
    }

    public String getApId() {
        return apId;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApType() {
        return apType;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public String getApModel() {
        return apModel;
    }

    public void setApModel(String apModel) {
        this.apModel = apModel;
    }

    public String getApVersion() {
        return apVersion;
    }

    public void setApVersion(String apVersion) {
        this.apVersion = apVersion;
    }

    public AlarmPeripheralStatus getApStatus() {
        return apStatus;
    }

    public void setApStatus(AlarmPeripheralStatus apStatus) {
        this.apStatus = apStatus;
    }

    public AlarmPeripheralEnable getApEnable() {
        return apEnable;
    }

    public void setApEnable(AlarmPeripheralEnable apEnable) {
        this.apEnable = apEnable;
    }

    public String getDeviceSnCode() {
        return mDeviceSnCode;
    }

    public void setDeviceSnCode(String mDeviceSnCode) {
        this.mDeviceSnCode = mDeviceSnCode;
    }

    public boolean isCanBeUpgrade() {
        return mCanBeUpgrade;
    }

    public void setCanBeUpgrade(boolean mCanBeUpgrade) {
        this.mCanBeUpgrade = mCanBeUpgrade;
    }

    public String getNewVersion() {
        return mNewVersion;
    }

    public void setNewVersion(String mNewVersion) {
        this.mNewVersion = mNewVersion;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getPackageUrl() {
        return mPackageUrl;
    }

    public void setPackageUrl(String mPackageUrl) {
        this.mPackageUrl = mPackageUrl;
    }

    public boolean isIoType() {
        return mIoType;
    }

    public void setmIoType(boolean mIoType) {
        this.mIoType = mIoType;
    }

    public void setAbility(String mAbility) {
        this.mAbility = mAbility;
    }

    /**
     * Returns false when no ability string was set or it is empty; otherwise it is a plain
     * substring test for the constant's name in the raw string. For example, mAbility
     * "AlarmPIR,PTZ" gives true for Abilitys.PTZ and false for Abilitys.WLAN. Unlike
     * DeviceInfo.hasWifiConfigMode, the string is not split on commas.
     */
    public boolean hasAbility(DeviceInfo.Abilitys abilitys) {
        if (TextUtils.isEmpty(mAbility)) {
            return false;
        }
        return mAbility.contains(abilitys.name());
    }

    @Override
    public String getUuid() {
        // The identifier depends only on mDeviceSnCode and apId, not on mDeviceUUID, so both must
        // be set before it is used as a key, and changing either yields a different identifier.
        return EntityUtil.createAlarmPeripheralUuid(mDeviceSnCode, apId, 4);
    }

    /**
     * 拷贝
     */
    public void copyFrom(AlarmPeripheralInfo info) {
        // Overwrites this instance's fields with the source's, including apId and mDeviceSnCode,
        // so afterwards getUuid returns the same value as for info; a null info throws
        // NullPointerException at this first access.
        apName = info.apName;
        apType = info.apType;
        mDeviceUUID = info.mDeviceUUID;
        apModel = info.apModel;
        apVersion = info.apVersion;
        apStatus = info.apStatus;
        apEnable = info.apEnable;
        mDeviceType = info.mDeviceType;
        mCanBeUpgrade = info.mCanBeUpgrade;
        mDescription = info.mDescription;
        mDeviceSnCode = info.mDeviceSnCode;
        mNewVersion = info.mNewVersion;
        mPackageUrl = info.mPackageUrl;
        apId = info.apId;
        mIoType = info.mIoType;
        mAbility = info.mAbility;
        // The extension table is copied by contents, not by reference. A null source table nulls
        // ours; otherwise ours is created if absent and its entries are replaced only when they
        // differ. For example, source {a=1} and ours {a=1, b=2} are unequal, so ours is cleared
        // and refilled to {a=1}.
        if (info.extandAttributeTable != null) {
            if (extandAttributeTable == null) {
                extandAttributeTable = new Hashtable<String, Object>();
            }

            if (!info.extandAttributeTable.equals(extandAttributeTable)) {
                extandAttributeTable.clear();
                extandAttributeTable.putAll(info.extandAttributeTable);
            }
        } else {
            extandAttributeTable = null;
        }
    }

    @Override
    public Object clone() {
        AlarmPeripheralInfo o = null;
        try {
            // Any exception from super.clone is printed and swallowed, so callers get null instead
            // of an exception and must check for it.
            o = (AlarmPeripheralInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    public enum AlarmPeripheralStatus {
        //  防区模块在线/离线
        online, offline;
    }

    public enum AlarmPeripheralEnable {
        //  防区模块布防/撤防
        on, off;
    }
}
