/*
 * Holds one video channel of a device as a mutable bean that extends DataInfo, with nested enums
 * for its stream, storage, share and state values. EntityUtil composes its identifier from
 * deviceSnCode, index and the ordinal of shareState, and the owning device's identifier is derived
 * back from that channel identifier. Those three fields must therefore be set before either
 * identifier is requested. copyFrom refreshes an existing instance in place from another,
 * including the extension table inherited from DataInfo, and clone returns a separate object
 * through super.clone.
 */
package com.talberel.entitydefine;

import java.util.Hashtable;

public class ChannelInfo extends DataInfo implements Cloneable {

    private int index; // 通道号
    private String deviceSnCode; // 视频设备关联的设备SN码
    private String name; // 名称
    private ChannelState state; // 通道状态
    private String backgroudImgURL; // 截图
    private ChannelType type; // 通道类型
    private int encrypt; // 通道是否加密
    private SdcardStatus sdcardStatus; // SD卡状态
    private CloudStorageState cloudStorageState; // 云存储状态
    private CloudStorageType cloudStorageType; //云存储类型
    private boolean isShare = false; // 是否是公享device
    private long publicExpire = 0; // 如果是公享device,保存公享到期时间
    private String token;
    private RemindStatus remindStatus;//消息推送的开关状态
    private boolean isSharedTo = false;//当前设备是否被分享出去
    private boolean isDefaultRemindSetting;//是否是默认的提醒设置
    private boolean paasflag;
    private ShareState shareState;//设备的原始状态（共享设备或者自己的设备）

    public ShareState getShareState() {
        return shareState;
    }

    public void setShareState(ShareState shareState) {
        this.shareState = shareState;
    }

    public boolean getPaasflag() {
        return paasflag;
    }

    public void setPaasflag(boolean paasflag) {
        this.paasflag = paasflag;
    }

    public enum StreamType {
        P2P_IN_CACHE, P2P, RTSP,
    }

    /**
     * Starts at None rather than null, so getOverturnStatus returns a non-null value on a fresh
     * instance unless a caller stores null.
     */
    private OverturnStatus overturnStatus = OverturnStatus.None;//翻转状态

    public enum OverturnStatus {
        None,
        Reverse,
        Normal,
    }

    public enum RemindStatus {
        On, Off
    }


    public enum CloudStorageType {
        NoneOpen, //未开通含实控
        Default, //套餐
        Charge//计费
    }

    public enum CloudStorageState {
        NoneOpen,
        Fail, // 未开通含实控
        Useing, // 使用中包含套餐与计费
        Stop// 停用只有计费
    }


    /**
     * Declaration order matters because getUuid passes ordinal(): Shared maps to 0 and Owner to 1.
     * Reordering these constants or inserting new ones changes every channel identifier.
     */
    public enum ShareState {
        Shared, //共享状态(被分享的设备)
        Owner//拥有者（自己的设备）
    }

    public enum SdcardStatus {
        Exception, Nor, Nocard, Initing
    }

    public enum ChannelType {
        Camera, PtzCamera
    }

    public enum ChannelState {
        Online, Offline
    }

    public enum SensitiveRange {
        Rang1,
        Rang2,
        Rang3,
        Rang4,
        Rang5
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ChannelState getState() {
        return state;
    }

    public void setState(ChannelState state) {
        this.state = state;
    }

    public String getBackgroudImgURL() {
        return backgroudImgURL;
    }

    public void setBackgroudImgURL(String backgroudImgURL) {
        this.backgroudImgURL = backgroudImgURL;
    }

    public ChannelType getType() {
        return type;
    }

    public void setType(ChannelType type) {
        this.type = type;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public SdcardStatus getSdcardStatus() {
        return sdcardStatus;
    }

    public void setSdcardStatus(SdcardStatus sdcardStatus) {
        this.sdcardStatus = sdcardStatus;
    }


    public RemindStatus getRemindStatus() {
        return remindStatus;
    }

    public void setRemindStatus(RemindStatus remindStatus) {
        this.remindStatus = remindStatus;
    }

    public boolean isDefaultRemindSetting() {
        return isDefaultRemindSetting;
    }

    public void setDefaultRemindSetting(boolean defaultRemindSetting) {
        isDefaultRemindSetting = defaultRemindSetting;
    }

    public OverturnStatus getOverturnStatus() {
        return overturnStatus;
    }

    public void setOverturnStatus(OverturnStatus overturnStatus) {
        this.overturnStatus = overturnStatus;
    }


    public CloudStorageState getCloudStorageState() {
        return cloudStorageState;
    }

    public void setCloudStorageState(CloudStorageState cloudStorageState) {
        this.cloudStorageState = cloudStorageState;
    }


    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean isShare) {
        this.isShare = isShare;
    }

    public boolean isShareTo() {
        return isSharedTo;
    }

    public void setShareTo(boolean shareTo) {
        isSharedTo = shareTo;
    }

    public long getPublicExpire() {
        return publicExpire;
    }

    public void setPublicExpire(long publicExpire) {
        this.publicExpire = publicExpire;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public CloudStorageType getCloudStorageType() {
        return cloudStorageType;
    }

    public void setCloudStorageType(CloudStorageType cloudStorageType) {
        this.cloudStorageType = cloudStorageType;
    }

    /**
     * Goes through getUuid and EntityUtil, so it needs the same three fields set and throws
     * NullPointerException when shareState is null.
     */
    public String getDeviceUuid() {
        return EntityUtil.getDeviceUuidByChannelUuid(getUuid());
    }

    @Override
    public String getUuid() {
        // shareState.ordinal() throws NullPointerException when shareState is unset, so
        // setShareState must come before this call. For example, deviceSnCode "S", index 2 and
        // shareState Owner pass "S", "2" and 1 to EntityUtil.
        return EntityUtil.createChannelUuid(deviceSnCode, String.valueOf(index), shareState.ordinal());
    }

    public void setDeviceSnCode(String deviceSnCode) {
        this.deviceSnCode = deviceSnCode;
    }


    public String getDeviceSnCode() {
        return deviceSnCode;
    }


    /**
     * Copies every field declared in this class, including the three that feed getUuid, so
     * afterwards this channel reports the same identifier as info; paasflag is read through its
     * getter, which returns the field directly.
     */
    public void copyFrom(ChannelInfo info) {
        index = info.index;
        name = info.name;
        state = info.state;
        backgroudImgURL = info.backgroudImgURL;
        type = info.type;
        encrypt = info.encrypt;
        sdcardStatus = info.sdcardStatus;
        cloudStorageState = info.cloudStorageState;
        cloudStorageType = info.cloudStorageType;
        isShare = info.isShare;
        publicExpire = info.publicExpire;
        token = info.token;
        remindStatus = info.remindStatus;
        isSharedTo = info.isSharedTo;
        isDefaultRemindSetting = info.isDefaultRemindSetting;
        overturnStatus = info.overturnStatus;
        deviceSnCode = info.deviceSnCode;
        shareState = info.shareState;
        paasflag = info.getPaasflag();
        // A null source table sets ours to null. Otherwise ours is created when missing, and the
        // clear and putAll are skipped when both tables already hold equal contents, so an
        // unchanged table is left untouched.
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
        ChannelInfo o = null;
        try {
            // If the superclass refuses cloning, the stack trace is printed and null is returned,
            // so callers must check the result before use.
            o = (ChannelInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

}
