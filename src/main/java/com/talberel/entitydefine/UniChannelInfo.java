/*
 * Holds one channel of a device: its owning device uuid and sn, index, name, online state, SD
 * card, flip and cloud storage status, sharing data, encryption, token and an ability string.
 * hasAbility tests that string by substring, and setUuid writes the uuid field inherited from
 * DataInfo, which stays separate from deviceUuid. Enum fields other than overturnStatus stay null
 * until set.
 */
package com.talberel.entitydefine;

import android.text.TextUtils;

public class UniChannelInfo extends DataInfo {
    /**
     * Upgrade is a third state beside Online and Offline; state is null until setState runs.
     */
    public enum ChannelState {
        Online, Offline, Upgrade
    }
    /**
     * Nor, Nocard and Initing are used as given; sdcardStatus stays null until set.
     */
    public enum SdcardStatus {
        Exception, Nor, Nocard, Initing;
    }
    public enum OverturnStatus {
        None, Reverse, Normal
    }
    public enum CloudStorageState {
        NoneOpen,//未购买
        Fail,	 //已过期
        Useing,  //使用中
        Stop;	 //已暂停
    }
    /**
     * Kept in shareToState; nothing here derives it from the int shareState or isShare.
     */
    public enum ShareToState {
        Both,
        Shared,
        Authoritied,
        Owner;
    }
    private SdcardStatus sdcardStatus;
    private CloudStorageState cloudStorageState;
    private String deviceUuid;
    private String deviceSnCode;
    private int encrypt;
    private int index;
    private String name;
    private ChannelState state;
    /**
     * Starts as None instead of null, so callers get a value even before setOverturnStatus runs.
     */
    private OverturnStatus overturnStatus = OverturnStatus.None;
    private String backgroudImgURL;
    /**
     * Holds the ability names as a single string; hasAbility only searches it.
     */
    private String mAbility;//能力集
    /**
     * An int like the share state EntityUtil puts into channel uuids; nothing here converts
     * between it and shareToState.
     */
    private int shareState;
    private ShareToState shareToState;
    private boolean isShare = false;
    /**
     * Starts at 0 and is stored as given; no unit or expiry check is applied here.
     */
    private long publicExpire = 0;
    private String token;

    public ShareToState getShareToState() {
        return shareToState;
    }

    public void setShareToState(ShareToState shareToState) {
        this.shareToState = shareToState;
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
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

    public void setDeviceSnCode(String deviceSnCode) {
        this.deviceSnCode = deviceSnCode;
    }

    public String getDeviceSnCode() {
        return deviceSnCode;
    }

    /**
     * Empty or null mAbility gives false. Otherwise the constant's name is searched as a
     * substring, so a name found inside a longer listed name also counts as present; a null
     * ability throws NullPointerException at ability.name().
     */
    public boolean hasAbility(UniDeviceInfo.Abilitys ability){
        if(TextUtils.isEmpty(mAbility))
            return false;
        return mAbility.contains(ability.name());
    }

    public void setAbility(String mAbility) {
        this.mAbility = mAbility;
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

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    /**
     * Writes the uuid field inherited from DataInfo; deviceUuid is not touched, and no getter for
     * this uuid is declared in this class.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
