/*
 * Holds one device's identity, status, sharing, weather and stream-auth data as a mutable record
 * filled and read through plain setters and getters, extending DataInfo and writing its inherited
 * uuid. Nested enums and int-constant holders supply the allowed values for type, state, catalog,
 * speech prompt, sharing and abilities. Ability checks go through hasAbility, which searches the
 * raw ability string stored by setAbility. The weather, temperature and region fields start with
 * display placeholders, so a getter returns a printable value before any setter runs.
 */
package com.talberel.entitydefine;

import android.text.TextUtils;

public class UniDeviceInfo extends DataInfo{
    // 设备DSN
    private String snCode;
    // 设备名称
    private String name;
    // 设备类型
    private DeviceType type;
    // 设备品牌
    private String brand;
    // 设备状态
    private DeviceState state;
    // 设备当前是否可支持升级
    private boolean canUpgrade;
    // 设备是否是被共享的设备
    private boolean beShareFrom;
    // 设备型号
    private String mode;
    // 设备能力集
    private String mAbility;
    // 设备当前共享状态
    private int shareState;
    /**
     * Bit flags, each a distinct power of two, so shareState can hold several at once:
     * Shared|Owner is 0x05, and a single flag is tested with (shareState & Owner) != 0.
     */
    public class ShareState {
        public static final int Shared = 0x01;//设备被共享，我有操作权限
        public static final int Authoritied = 0x02;//设备已授权，我有查看权限
        public static final int Owner = 0x04;//设备属于我
    }
    //我为设备分享的共享状态
    public enum ShareToState {
        Both, //两种状态用户都可以看到
        Shared, //共享用户看到（但不能进行操作）
        Authoritied,//授权用户看到（可以进行操作）
        Owner //已是自己的设备（不能分享和授权）
    }
    // 设备当前语音提示状态
    private SpeechState speechState;
    /**
     * Each permission occupies one bit from 0x01 to 0x80, so a full set fits in the low eight bits
     * of an int; videoMonitor|alarmMsg gives 0x05.
     */
    public static class Function {
        public static final int videoMonitor = 0X01; // 视频监控  可以播放视频
        public static final int configure = 0X02; // 参数配置
        public static final int alarmMsg = 0X04; // 告警消息
        public static final int videoRecord = 0X08; // 视频录像
        public static final int realtime = 0X10;//实时监控
        public static final int localVideoRecord = 0X20;//本地录像
        public static final int cloudRecordManage = 0X40;//云存储管理
        public static final int seniorConfigure = 0X80;//高级参数配置
    }
    // 设备温度
    private String temperature = "N/A";
    // 白天天气
    private String dayWeather = "--";
    // 夜晚天气
    private String nightWeather = "--";
    // 位置
    private String region = "未知位置";
    // 设备当前加密级别
    private int encryptMode;

    // 是否是多通道设备, 默认是单通道设备
    private boolean isMultiDevice;

    // 设备类型
    private DeviceCatalog catalog;

    // 设备全景
    private String pano;

    // 设备配置的认证用户名
    private String rtspAuthUserName;

    // 设备配置的认证密码
    private String rtspAuthPassword;

    /**
     * Stored and returned unchanged; nothing in this class interprets the number.
     */
    private int devPlatform;

    /**
     * Unknown is the explicit invalid value, but speechState itself stays null until
     * setSpeechState is called.
     */
    public enum SpeechState {
        Unknown,//无效值
        Open,
        Close
    }

    // 向下兼容早起定义的设备类型： cameraAlarm表示一体机， camera表示具备多种类型的网络摄像头，NVR表示硬盘录像机
    public enum DeviceType {
        /**
         * CameraAlarm and every constant down to G1 carry an empty string, so getDeviceTypeStr
         * cannot tell them apart; only constants from WP2 on return a distinct text.
         */
        @Deprecated
        CameraAlarm(""), // 一体机
        UNKNOWN(""),  // 未知
        IPC("") , // 网络摄像机基类
            IPC_KW12W("") , //kw12w网络摄像机
            IPC_HFW(""),
            IPC_HDW("") , // hdw网络摄像机
            IPC_TC1(""),
            IPC_TK1(""),
            IPC_TC3(""),
            IPC_TK3(""),
            CE_TC5S("") ,



        IPDOME("") , // 网络摄像机枪机基类
        NVR("") , // 硬盘录像机基类
        DVR(""),
        HDVR(""),
        BOX("") , // 矩阵基类
        SWITCH("") , // 开关

        JACK("") , // 报警输入、输出
        INFRARED_SENSOR(""),//红外
        MOVE_SENSOR(""),//移动侦测

        HCVR(""),//混合型硬盘录像机，支持模拟、数字通道

        G1(""),//弱电产品系列

        WP2("WP2"),

        WP3("WP3"),

        WM1("WM1"),

        WD1("WD1"),

        WR1("WR1"),

        WE1("WE1"),

        /**
         * The string differs from the constant name: LOCK.name() is "LOCK" while
         * getDeviceTypeStr() gives "K4S", so callers must use the method matching the text they
         * compare against.
         */
        LOCK("K4S"),//门锁

        WL1("WL1"),//灯泡

        WS1("WS1"),//魔点墙壁开关

        DEFENCE("defence"),//警戒面板

        CURTAINSENSOR("curtainsensor"),//幕帘

        ALARMBELL("alarmbell"),//声光报警器

        MAGNETOMER("magnetomer"),//门磁

        MOBILESENSOR("mobilesensor"),//红外

        URGENCYBUTTON("urgencybutton"),//求救按钮

        SMARLOCK("smarlock"),//普适锁

        WATERDETECTOR("waterdetector"),//水浸

        SMOKEDETECTOR("smokedetector"),//烟感

        DB10("DB10"), //门铃


        /**
         * The lone semicolon closes the constant list; it is required because a field, constructor
         * and method follow.
         */
        ;


        /**
         * The empty initializer is always overwritten by the constructor, which every constant
         * goes through.
         */
        private String mDeviceTypeStr = "";

        DeviceType(String deviceTypeStr) {
            this.mDeviceTypeStr = deviceTypeStr;
        }

        public String getDeviceTypeStr() {
            return mDeviceTypeStr;
        }
    }

    public enum DeviceState {
        Online, //在线
        Offline, //离线
        Upgrade, //升级
    }

    /**
     * A coarser grouping than DeviceType, held separately in catalog; the two are set
     * independently and nothing here keeps them consistent.
     */
    public enum DeviceCatalog {
        UNKNOWN,
        NVR,
        DVR,
        HCVR,
        IPC,
        SD,
        IHG,
        ARC
    }


    public enum Share {
        ShareUserName,
        ShareUserNcikName,
        ShareFunctions,
        ShareUserIcon,
        ShareTime,
    }


    /**
     * Constant names are the search text: hasAbility(Abilitys) passes name(), so renaming a
     * constant changes which substring is looked for in the ability string.
     */
    public enum Abilitys {
        WLAN,
        AlarmPIR,
        AlarmMD,
        AudioTalk,
        VVP2P,//DMSS P2P连接
        DHP2P,//P2P连接
        PTZ,
        HSEncrypt,//安防通加密
        CloudStorage,
        AGW,
        BreathingLight,
        PlaybackByFilename,
        LocalStorage,//本地存储
        RegCode,//设备序列号
        RemoteControl,//远程遥控
        Panorama,//全景回放
        RD,//鱼眼区域检测
        SLAlarm,//声光报警
        CK,//是否支持秘钥
        AudioEncodeOff,///不需要配置音频编码,直接使用设备端默认
        MDS, //本地录像,
        MDW, //显示本地录像入口,
        HeaderDetect,//人头检测
        SR, //云端录像
        AGWDisarm,//AGW的设防状态切换
        CollectionPoint,//动点锁
        TimedCruise,//定时巡航
        SmartTrack,//智能追踪
        SmartLocate,//智能定位
        LocalRecord,//定时录像
        XUpgrade,//跨平台
        Auth,//授权功能
        NumberStat,//NumberStat
        UnsupportLiveShare//不支持直播共享
    }

    /**
     * These names start in lower case, and the ability search is case-sensitive, so passing one of
     * these names to hasAbility(String) does not match the capitalized Abilitys spelling, for
     * example "smartTrack" against "SmartTrack".
     */
    public enum AbilitysSwitch {
        smartLocate,
        smartTrack,
        localRecord,
        regularCruise,
        motionDetect,
        headerDetect
    }




    /**
     * Writes the uuid field inherited from DataInfo; no matching getter is declared in this class.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public DeviceState getState() {
        return state;
    }

    public void setState(DeviceState state) {
        this.state = state;
    }

    public boolean isCanUpgrade() {
        return canUpgrade;
    }

    public void setCanUpgrade(boolean canUpgrade) {
        this.canUpgrade = canUpgrade;
    }

    /**
     * Reads the beShareFrom field; the accessor names drop the "be" prefix.
     */
    public boolean isShareFrom() {
        return beShareFrom;
    }

    public void setShareFrom(boolean shareFrom) {
        beShareFrom = shareFrom;
    }

    public void setAbility(String ability) {
        mAbility = ability;
    }

    /**
     * Searches for the exact enum name, so Abilitys.PTZ looks for the text "PTZ".
     */
    public boolean hasAbility(Abilitys ability) {
        return hasAbility(ability.name());
    }

    public boolean hasAbility(String targetAbility) {
        // TextUtils.isEmpty covers both null and "", so a device whose ability was never set
        // reports no abilities instead of failing.
        if (TextUtils.isEmpty(mAbility)) {
            return false;
        }
        // This is a plain substring test, not a match on separate entries: with an ability string
        // of "AGWDisarm,PTZ", hasAbility(AGW) is true because "AGW" occurs inside "AGWDisarm".
        return mAbility.contains (targetAbility);
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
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

    public int getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public boolean isMultiDevice() {
        return isMultiDevice;
    }

    public void setMultiDevice(boolean multiDevice) {
        isMultiDevice = multiDevice;
    }

    public DeviceCatalog getCatalog() {
        return catalog;
    }

    public void setCatalog(DeviceCatalog catalog) {
        this.catalog = catalog;
    }

    public String getPano() {
        return pano;
    }

    public void setPano(String pano) {
        this.pano = pano;
    }

    public String getRTSPAuthUserName() {
        return rtspAuthUserName;
    }

    public void setRTSPAuthUserName(String userName) {
        this.rtspAuthUserName = userName;
    }

    public String getRTSPAuthPassword() {
        return rtspAuthPassword;
    }

    public void setRTSPAuthPassword(String password) {
        this.rtspAuthPassword = password;
    }

    public int getDevPlatform() {
        return devPlatform;
    }

    public void setDevPlatform(int devPlatform) {
        this.devPlatform = devPlatform;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * True only when encryptMode is exactly 1; 0, 2 or any other value yields false.
     */
    public boolean getEncryptState() {
        return encryptMode == 1;
    }
}
