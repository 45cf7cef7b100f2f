/*
 * Lists the method names the Flutter channel can call and maps an incoming name or ordinal to a
 * constant. Each constant stores its wire name. Both lookups scan values() linearly and fall back
 * to unkown rather than returning null, so callers can switch on the result without a null check.
 */
package com.talberel.add_device_plugin.bridge;

public enum EnumMethod {
    init("init"),
    unInit("unInit"),
    openLog("openLog"),
    closeLog("closeLog"),
    getCurrentWifiSsid("getCurrentWifiSsid"),
    startSmartConfig("startSmartConfig"),
    stopSmartConfig("stopSmartConfig"),
    startSearchDevices("startSearchDevices"),
    startSearchDeviceById("startSearchDeviceById"),
    stopSearchDevices("stopSearchDevices"),
    initDevAccount("initDevAccount"),
    initDevAccountByIp("initDevAccountByIp"),
    getDevAroundWifi("getDevAroundWifi"),
    getDevAroundWifi4Sc("getDevAroundWifi4Sc"),
    connectHotWifi("connectHotWifi"),
    configDevWifi("configDevWifi"),
    configDevWifi4Sc("configDevWifi4Sc"),
    checkDeviceOnline("checkDeviceOnline"),
    checkDeviceBindOrNot("checkDeviceBindOrNot"),
    bindDevice("bindDevice"),
    bindDeviceInfo("bindDeviceInfo"),
    unbindDevice("unbindDevice"),
    unBindDeviceInfo("unBindDeviceInfo"),
    modifyDeviceName("modifyDeviceName"),
    desDevPassword("desDevPassword"),
    startEmptyActivity("startEmptyActivity"),
    modifyDeviceIp("modifyDeviceIp"),
    setEnableLLDPAndLorreno("setEnableLLDPAndLorreno"),
    getBootParameter("getBootParameter"),
    resumePhoneWifi("resumePhoneWifi"),
    /**
     * The wire name of this fallback is "unknow", so a call by that exact name also resolves here.
     */
    unkown("unknow")
    ;
    private String name;

    private EnumMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Matches on declaration order, so reordering constants changes the ids: 0 gives init, 2 gives
     * openLog, and a negative or too-large id gives unkown.
     */
    public static EnumMethod getMethodById(int id) {
        EnumMethod[] actions = EnumMethod.values();
        for (EnumMethod action : actions) {
            if (action.ordinal() == id) {
                return action;
            }
        }
        return EnumMethod.unkown;
    }

    /**
     * A null name matches nothing, because equals(null) is false, and yields unkown; matching is
     * case-sensitive.
     */
    public static EnumMethod getMethodByName(String name){
        EnumMethod[] actions = EnumMethod.values();
        for (EnumMethod action : actions) {
            if (action.getName().equals(name)) {
                return action;
            }
        }
        return EnumMethod.unkown;
    }


}
