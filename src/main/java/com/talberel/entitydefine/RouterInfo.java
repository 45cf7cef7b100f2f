/*
 * Holds one Wi-Fi access point's details as strings: ssid, key, MAC, channel, security type, work
 * mode, bandwidth, signal strength and router model. The constructor sets every field to
 * "Unknown", and toString prints the same placeholder for any field later set to null, so its text
 * always has nine name=value pairs joined by ';'.
 */
package com.talberel.entitydefine;

public class RouterInfo extends DataInfo {
    /**
     * Java serialization uses this as the class version when the class is serializable; keep it
     * unless stored forms must stop loading.
     */
    private static final long serialVersionUID = 1L;
    private String ssid; // ssid
    private String key; // password
    private String mac; // MAC地址
    private String chn; // 信道
    private String encryption; // AP安全类型
    private String workMode; // AP的工作模式
    private String dataRate; // 带宽
    /**
     * Kept as the reported text; nothing here parses it into a number, so comparing two signals
     * needs a parse first.
     */
    private String rssi; // 信号强度
    private String routeModel; // 路由器型号

    /**
     * Every field starts as "Unknown", so a getter returns null only after a setter stores null.
     */
    public RouterInfo() {
        ssid = "Unknown";
        key = "Unknown";
        mac = "Unknown";
        chn = "Unknown";
        encryption = "Unknown";
        workMode = "Unknown";
        dataRate = "Unknown";
        rssi = "Unknown";
        routeModel = "Unknown";
    }

    public String getRouteModel() {
        return routeModel;
    }

    public void setRouteModel(String routeModel) {
        this.routeModel = routeModel;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getDataRate() {
        return dataRate;
    }

    public void setDataRate(String dataRate) {
        this.dataRate = dataRate;
    }

    public String getWorkMode() {
        return workMode;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getChn() {
        return chn;
    }

    public void setChn(String chn) {
        this.chn = chn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * The key is printed as stored, like every other field.
     */
    @Override
    public String toString() {
        // Example: new RouterInfo() then setSsid("Home") gives
        // "SSID=Home;key=Unknown;Mac=Unknown;Chn=Unknown;..." ending with ";RouteModel=Unknown".
        return new StringBuffer().append("SSID=").append(((null == ssid) ? "Unknown" : ssid))
                .append(";key=").append(((null == key) ? "Unknown" : key)).append(";Mac=")
                .append(((null == mac) ? "Unknown" : mac)).append(";Chn=")
                .append(((null == chn) ? "Unknown" : chn)).append(";Encryption=")
                .append(((null == encryption) ? "Unknown" : encryption)).append(";WorkMode=")
                .append(((null == workMode) ? "Unknown" : workMode)).append(";DataRate=")
                .append(((null == dataRate) ? "Unknown" : dataRate)).append(";RSSI=")
                .append(((null == rssi) ? "Unknown" : rssi)).append(";RouteModel=")
                .append(((null == routeModel) ? "Unknown" : routeModel)).toString();
    }
}
