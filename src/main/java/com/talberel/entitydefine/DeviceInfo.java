/*
 * Holds one device's properties as a mutable bean that extends DataInfo, together with the enums
 * and integer flag classes that name capabilities, types, states and share modes;
 * AlarmPeripheralInfo also uses DeviceType and Abilitys. Capability and Wi-Fi configuration
 * support arrive as raw strings, which hasAbility and hasWifiConfigMode query on demand.
 * EntityUtil composes the identifier from snCode and the integer shareState. copyFrom refreshes an
 * existing instance in place from another and keeps this device's own share-user list object,
 * while clone returns a separate object through super.clone.
 */
package com.talberel.entitydefine;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class DeviceInfo extends DataInfo implements Cloneable {

    private String snCode;
    private String name;
    /**
     * type, state and alarmGateState start as UNKNOWN, Offline and Unknown, and temperature,
     * weather and region start with display placeholders, so their getters return non-null values
     * on a fresh instance unless a setter stores null.
     */
    private DeviceType type = DeviceType.UNKNOWN;
    private String mode;
    private DeviceCatalog catalog;
    private String brand;
    private String version;
    private String newVersion;
    /**
     * Assigned only here; setShareUserIDList and copyFrom change its contents in place, so the
     * field never becomes null and a list obtained from getShareUserIDList remains the one this
     * device uses.
     */
    private ArrayList<String> shareUserIDList = new ArrayList<String>();
    private DeviceState state = DeviceState.Offline;
    private String ip;
    private String port;
    private String superID;
    private boolean canUpgrade;
    private boolean beShareFrom;// 是被分享给别人
    private boolean beShareTo;// 是分享别人的
    private String mAbility;
    private int encryptMode;
    private String deviceEncryption;//设备加密
    private String cloudEncryption;//云加密
    private String logo;
    private String pano;
    private boolean isMultiDevice;//是多通道设备
    private int channelNum;//设备对应的子设备数目
    private int shareState;//(1  只设备分享权限 2  只设备权限管理权限 4  设备拥有者权限)
    private ShareToState shareToState;
    private AlarmGateState alarmGateState = AlarmGateState.Unknown;
    private String temperature = "N/A";
    private String dayWeather = "--";
    private String nightWeather = "--";
    private String region = "未知位置";
    private boolean paasFlag;
    private SpeechState speechState;
    private String rtspAuthUserName;
    private String rtspAuthPassword;

    public String getRTSPAuthUserName() {
        return rtspAuthUserName;
    }

    public void setRTSPAuthUserName(String auth) {
        this.rtspAuthUserName = auth;
    }

    public String getRTSPAuthPassword() {
        return rtspAuthPassword;
    }

    public void setRTSPAuthPassword(String auth) {
        this.rtspAuthPassword = auth;
    }

    public boolean getPaasFlag() {
        return paasFlag;
    }

    public void setPaasFlag(boolean paasFlag) {
        this.paasFlag = paasFlag;
    }

    public SpeechState getSpeechState() {
        return speechState;
    }

    public void setSpeechState(SpeechState speechState) {
        this.speechState = speechState;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public void setDayWeather(String dayWeather) {
        this.dayWeather = dayWeather;
    }

    public String getNightWeather() {
        return nightWeather;
    }

    public void setNightWeather(String nightWeather) {
        this.nightWeather = nightWeather;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public enum KeyType {
        password,
        card,
        fingerPrint,
    }

    public AlarmGateState getAlarmGateState() {
        return alarmGateState;
    }

    public void setAlarmGateState(AlarmGateState alarmGateState) {
        this.alarmGateState = alarmGateState;
    }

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

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    /**
     * True only when encryptMode is exactly 1; the default 0 of a fresh instance, 2 or any other
     * value reads as false.
     */
    public boolean getEncryptState() {
        return encryptMode == 1;
    }


    public String getDeviceEncryption() {
        return deviceEncryption;
    }

    public void setDeviceEncryption(String deviceEncryption) {
        this.deviceEncryption = deviceEncryption;
    }

    public String getCloudEncryption() {
        return cloudEncryption;
    }

    public void setCloudEncryption(String cloudEncryption) {
        this.cloudEncryption = cloudEncryption;
    }

    public boolean isMultiDevice() {
        return isMultiDevice;
    }

    public void setMultiDevice(boolean multiDevice) {
        isMultiDevice = multiDevice;
    }

    public enum DeviceCatalog {
        UNKNOWN, NVR, DVR, HCVR, IPC, SD, IHG, ARC
    }

    public DeviceCatalog getCatalog() {
        return catalog;
    }

    public void setCatalog(DeviceCatalog catalog) {
        this.catalog = catalog;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPano() {
        return pano;
    }

    public void setPano(String pano) {
        this.pano = pano;
    }

    public enum AbilitysSwitch {
        smartLocate, smartTrack, localRecord, regularCruise, motionDetect, headerDetect
    }

    public enum Abilitys {
        WLAN,
        AlarmPIR,
        AlarmMD,
        AudioTalk,
        VVP2P,
        DHP2P,
        PTZ,
        HSEncrypt,
        CloudStorage, //云存储
        AGW,
        BreathingLight,
        PlaybackByFilename,
        LocalStorage, //本地存储
        RegCode,
        RemoteControl,
        Panorama,
        RD,
        SLAlarm,
        CK,
        AudioEncodeOff,
        MDS, //本地侦测
        MDW,
        HeaderDetect, //人体侦测
        SR,
        AGWDisarm,
        //侧面点收藏
        CollectionPoint,
        //定时巡航
        TimedCruise,
        // 智能追踪
        SmartTrack,
        //智能定位
        SmartLocate,
        LocalRecord,
        XUpgrade,//设备升级
        Auth,//设备认证
        NumberStat,//设备进出人数统计
    }

    public enum WifiConfigMode {
        SmartConfig, SoundWave, SoftAP, LAN, SIMCard, QRCode, SoundWaveV2, NBIOT, Bluetooth,
    }

    /**
     * Each constant is a distinct single bit, so constants combine with bitwise OR and are tested
     * with AND. For example, videoMonitor | alarmMsg is 0x0005, and 0x0005 & configure is 0,
     * meaning configure is absent.
     */
    public static class Function {
        public static final int videoMonitor = 0x0001;
        public static final int configure = 0x0002;
        public static final int alarmMsg = 0x0004;
        public static final int videoRecord = 0x0008;
        public static final int realtime = 0x0010;
        public static final int localVideoRecord = 0x0020;
        public static final int cloudRecordManage = 0x0040;
        public static final int seniorConfigure = 0x0080;
    }

    public enum DeviceType {
        @Deprecated
        CameraAlarm(""),

        UNKNOWN(""), IPC(""),

        IPC_KW12W(""),

        IPC_HFW(""), IPC_HDW(""), IPC_TC1(""), IPC_TK1(""), IPC_TC3(""), IPC_TK3(""),
        CE_TC5S(""),
        IPDOME(""), NVR(""), DVR(""), HDVR(""), BOX(""), SWITCH(""), JACK(""), INFRARED_SENSOR(""), MOVE_SENSOR(""), HCVR(
                ""), G1(""),

        /**
         * The constants from WP2 onward carry a non-empty type string, while every earlier
         * constant carries an empty one, so getDeviceTypeStr returns "" for those.
         */
        WP2("WP2"),
        WP3("WP3"), //云智盾
        WM1("WM1"),
        WD1("WD1"),
        WR1("WR1"),
        WE1("WE1"),
        /**
         * LOCK's type string differs from its constant name, so code that maps between these
         * strings and constants must use getDeviceTypeStr rather than name().
         */
        LOCK("K4S"), //智能锁
        WL1("WL1"), //智能灯
        WS1("WS1"); //智能开关

        /**
         * The constructor overwrites this initial value, so it always ends up as the string given
         * in the constant's declaration.
         */
        private String mDeviceTypeStr = "";

        DeviceType(String devTypeStr) {
            mDeviceTypeStr = devTypeStr;

        }

        public String getDeviceTypeStr() {
            return mDeviceTypeStr;
        }

    }

    public enum DeviceState {
        Online, Offline, Upgrade
    }

    public enum ConnectWifiResult {
        Success, Timeout, AuthFail
    }

    public enum ShareToState {
        Both,
        Shared,
        Authoritied,
        Owner,
    }

    public enum AlarmGateState {
        On_Net, On_Cache, Off_Net, Off_Cache, Unknown
    }

    /**
     * Integer bit flags for the int shareState field, as opposed to ChannelInfo.ShareState, whose
     * ordinal is used instead; Shared | Owner gives 5, with both bits set.
     */
    public class ShareState {

        public static final int Shared = 0x0001;
        public static final int Authoritied = 0x0002;
        public static final int Owner = 0x0004;
    }

    public enum Share {
        ShareUserName,
        ShareUserNcikName,
        ShareFunctions,
        ShareUserIcon,
        ShareTime,
    }

    public enum OrderState {
        SUCCESS, CLOSED, FINISHED, WAIT_PAY, UNKNOW,
    }

    public enum SpeechState {
        Unknown, Open, Close,
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceType getType() {
        return type;
    }

    public void setType(DeviceType type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    /**
     * Returns the live list, not a copy, so callers that modify it change this device's state.
     */
    public ArrayList<String> getShareUserIDList() {
        return shareUserIDList;
    }

    public void setShareUserIDList(ArrayList<String> shareUserIDList) {
        // This replaces the existing entries instead of appending to them, and a null argument
        // throws.
        if (shareUserIDList != this.shareUserIDList) {
            // Without the identity check above, passing back the list from getShareUserIDList
            // would clear it before addAll reads it, leaving it empty.
            this.shareUserIDList.clear();
            this.shareUserIDList.addAll(shareUserIDList);
        }
    }

    public DeviceState getState() {
        return state;
    }

    public void setState(DeviceState state) {
        this.state = state;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getSuperID() {
        return superID;
    }

    public void setSuperID(String superID) {
        this.superID = superID;
    }

    public boolean isCanUpgrade() {
        return canUpgrade;
    }

    public void setCanUpgrade(boolean canUpgrade) {
        this.canUpgrade = canUpgrade;
    }

    public boolean isShareFrom() {
        return beShareFrom;
    }

    public void setShareFrom(boolean shareFrom) {
        this.beShareFrom = shareFrom;
    }

    public boolean getShareTo() {
        return beShareTo;
    }

    public void setShareTo(boolean share) {
        this.beShareTo = share;
    }

    public void setAbility(String mAbility) {
        this.mAbility = mAbility;
    }

    public String getAbility() {
        return this.mAbility;
    }

    /**
     * A substring test on the raw ability string after the empty check. For example,
     * "PTZ,AudioTalk" gives true for Abilitys.PTZ. Unlike hasWifiConfigMode, it does not split on
     * commas.
     */
    public boolean hasAbility(Abilitys abilitys) {
        if (TextUtils.isEmpty(mAbility)) {
            return false;
        }
        return mAbility.contains(abilitys.name());
    }

    private String mAwifiConfigMode;

    public String getWifiConfigMode() {
        return mAwifiConfigMode;
    }

    public void setWifiConfigMode(String mode) {
        this.mAwifiConfigMode = mode;
    }

    /**
     * Matching is exact per token, with no trimming: "SoftAP,LAN" gives true for LAN, while
     * "SoftAP, LAN" holds " LAN" and gives false.
     */
    public boolean hasWifiConfigMode(WifiConfigMode mode) {
        if (TextUtils.isEmpty(mAwifiConfigMode)) {
            return false;
        }
        // Modes are the comma-separated names of the enum; an empty or null mode string means no
        // mode is supported.
        return Arrays.asList(mAwifiConfigMode.split(",")).contains(mode.name());
    }

    /**
     * Starts as an empty list, but setChannelList stores the given reference rather than a copy,
     * so the caller and this device then share one list, and a null argument is stored as null.
     */
    private List<ChannelInfo> channelList = new ArrayList<ChannelInfo>();

    public List<ChannelInfo> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChannelInfo> li) {
        channelList = li;
    }

    @Override
    public String getUuid() {
        // shareState becomes its decimal string, so a device with the Shared and Owner bits set
        // (5) passes "5", and the same snCode with a different share state yields a different
        // identifier.
        return EntityUtil.createDeviceUuid(snCode,String.valueOf(shareState));
    }

    /***
     * 拷贝
     */
    public void copyFrom(DeviceInfo info) {
        // Overwrites this device's fields with the source's values, including snCode and
        // shareState, so afterwards getUuid matches info; a null info throws NullPointerException
        // here.
        snCode = info.snCode;
        name = info.name;
        type = info.type;
        mode = info.mode;
        catalog = info.catalog;
        brand = info.brand;
        version = info.version;
        newVersion = info.newVersion;
        // The share-user list is refilled in place, so this device keeps its own list object
        // rather than taking the source's reference.
        shareUserIDList.clear();
        shareUserIDList.addAll(info.shareUserIDList);
        state = info.state;
        ip = info.ip;
        port = info.port;
        superID = info.superID;
        canUpgrade = info.canUpgrade;
        mAbility = info.mAbility;

        beShareFrom = info.beShareFrom;
        beShareTo = info.beShareTo;

        encryptMode = info.encryptMode;
        deviceEncryption = info.deviceEncryption;
        cloudEncryption = info.cloudEncryption;
        logo = info.logo;
        pano = info.pano;
        isMultiDevice = info.isMultiDevice;
        channelNum = info.channelNum;
        shareState = info.shareState;
        shareToState = info.shareToState;
        alarmGateState = info.alarmGateState;
        temperature = info.temperature;
        dayWeather = info.dayWeather;
        nightWeather = info.nightWeather;
        region = info.region;
        speechState = info.speechState;
        paasFlag = info.paasFlag;
        rtspAuthUserName = info.rtspAuthUserName;
        rtspAuthPassword = info.rtspAuthPassword;
        // A null source table sets ours to null. Otherwise ours is created when missing, then
        // cleared and refilled only when the contents differ from the source's.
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

        // Adds the source's ChannelInfo objects by reference after any entries already held, so
        // both devices then refer to the same channel objects.
        channelList.addAll(info.channelList);
    }

    @Override
    public Object clone() {
        DeviceInfo o = null;
        try {
            // If the superclass throws CloneNotSupportedException, the trace is printed and null
            // is returned, so callers must check the result.
            o = (DeviceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
