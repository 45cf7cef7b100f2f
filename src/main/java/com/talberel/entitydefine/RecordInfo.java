/*
 * Describes one recording, kept on the device or in private or public cloud as RecordType says,
 * with its file name, start and end time, thumbnail, path, device sn and channel index, event
 * type, cloud address, size and encryption mode. It also carries region, stream type and the 精灵
 * login and event fields noted on them. There is no logic beyond the enums; every getter returns
 * what its setter last stored.
 */
package com.talberel.entitydefine;

public class RecordInfo extends DataInfo {
    private long id;
    private RecordType type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RecordType getType() {
        return type;
    }

    public void setType(RecordType type) {
        this.type = type;
    }

    /**
     * Where a recording is kept; type stays null until setType is called.
     */
    public enum RecordType {
        DeviceLocal,
        PrivateCloud,
        PublicCloud,
    }

    /**
     * Each constant carries the text its source uses for that event type; device constants use
     * words such as "Event", cloud ones numeric codes such as "1000".
     */
    public enum RecordEventType {
        DeviceAll("All"),//联动报警录像
        DeviceManual("Manual"),  //定时录像
        DeviceEvent("Event"),  //报警录像
        DeviceHeaderDetect("HeaderDetect"),//人头检测报警录像
        CloudManual("1"),//定时录像
        CloudVideoMsg("2"), //告警动测录像
        CloudAlarmMsg("1000"), //联动报警录像
        CloudHeaderDetect("1001"), //人头检测
        CloudTimeRecord("2000"), //定时录像
        /**
         * CloudNiceDay, All, Manual and Event all carry "", so a lookup by description cannot tell
         * these four apart, and "All" and "all" differ only in case.
         */
        CloudNiceDay(""),//精彩录像
        SaasDeviceAll("all"),//联动报警录像
        DeviceDetect("videomotion"),//移动侦测录像
        DeviceNormal("normal"), //设备定时录像
        DeviceHuman("human"), //人体检测录像
        All(""),//联动报警录像(ALL)
        Manual(""),//手动录像(Manual)
        Event("");//事件录像(Event)

        /**
         * Not final, but there is no setter, so each constant keeps the text given in its
         * declaration.
         */
        private String description;

        RecordEventType(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    private String fileName;
    /**
     * startTime and endTime are stored as given; nothing here checks that end follows start.
     */
    private long startTime;
    private long endTime;
    private String backgroudThumbUrl;
    private String recordPath;
    private String deviceSnCode;
    /**
     * The channel index is kept as a String here, while UniChannelInfo stores its index as an int.
     */
    private String channelIndex;
    private String chnlUuid;
    /**
     * Independent of recordEventType below; setting one does not change the other.
     */
    private RecordEventType eventType;
    private String cloudUrl;
    private String ihgSN;
    private long size;
    private int encryptMode;
    /**
     * Public and also exposed through getRegion/setRegion, so direct writes and the setter reach
     * the same value; streamType works the same way.
     */
    public String region;
    public String streamType;
    private int devPlatform;//用来区分精灵属于局域网还是广域网内
    private String username;//精灵登录用的用户名
    private String password;//精灵登录用的密码
    /**
     * A free string, separate from the eventType enum; a RecordEventType description can be stored
     * here, but nothing here converts it.
     */
    private String recordEventType;//精灵回放录像时设置的事件类型

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getBackgroudThumbUrl() {
        return backgroudThumbUrl;
    }

    public void setBackgroudThumbUrl(String backgroudThumbUrl) {
        this.backgroudThumbUrl = backgroudThumbUrl;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public String getDeviceSnCode() {
        return deviceSnCode;
    }

    public void setDeviceSnCode(String deviceSnCode) {
        this.deviceSnCode = deviceSnCode;
    }

    public String getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(String channelIndex) {
        this.channelIndex = channelIndex;
    }

    public RecordEventType getEventType() {
        return eventType;
    }

    public void setEventType(RecordEventType eventType) {
        this.eventType = eventType;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public String getIhgSN() {
        return ihgSN;
    }

    public void setIhgSN(String ihgSN) {
        this.ihgSN = ihgSN;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public int getDevPlatform() {
        return devPlatform;
    }

    public void setDevPlatform(int devPlatform) {
        this.devPlatform = devPlatform;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRecordEventType() {
        return recordEventType;
    }

    public void setRecordEventType(String recordEventType) {
        this.recordEventType = recordEventType;
    }
}
