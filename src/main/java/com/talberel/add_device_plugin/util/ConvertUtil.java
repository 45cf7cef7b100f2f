/*
 * Converts between the plugin's beans and plain String-keyed maps and lists. A raw info map
 * becomes a DeviceAddInfo, and search results and WLAN entries become lists of maps. Each list
 * method reuses the matching single-item converter. Every method returns null for null input, and
 * the list methods also return null for empty input.
 */
package com.talberel.add_device_plugin.util;

import android.text.TextUtils;

import com.talberel.add_device_plugin.bean.DeviceAddInfo;
import com.talberel.add_device_plugin.bean.DeviceSearchInfo;
import com.talberel.add_device_plugin.bean.WlanInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvertUtil {
    public static DeviceAddInfo convert2AddDeviceInfo(Map<String, Object> info) {
        if (info == null) return null;
        // A setter runs only when its key is present, so a missing key leaves the bean's default
        // value in place. A present key whose value has an unexpected type makes its cast throw
        // ClassCastException.
        DeviceAddInfo deviceAddInfo = new DeviceAddInfo();
        // Existence is true only for the exact string "exist". Any other value, including null,
        // sets false.
        if (info.containsKey("deviceExist"))
            deviceAddInfo.setDeviceExist("exist".equals(info.get("deviceExist")));
        // A null or empty mode falls back to all four enum names joined by commas, for example
        // "SmartConfig,LAN,SoundWave,SoftAP". Any non-empty string is passed through unchanged.
        if (info.containsKey("wifiConfigMode"))
            deviceAddInfo.setConfigMode(TextUtils.isEmpty((String) info.get("wifiConfigMode")) ? (DeviceAddInfo.ConfigMode.SmartConfig.name()) + ","
                    + DeviceAddInfo.ConfigMode.LAN.name() + ","
                    + DeviceAddInfo.ConfigMode.SoundWave.name() + ","
                    + DeviceAddInfo.ConfigMode.SoftAP.name() : (String) info.get("wifiConfigMode"));
        if (info.containsKey("bindStatus"))
            deviceAddInfo.setBindStatus((String) info.get("bindStatus"));
        if (info.containsKey("userAccount"))
            deviceAddInfo.setBindAcount((String) info.get("userAccount"));
        if (info.containsKey("status"))
            deviceAddInfo.setStatus((String) info.get("status"));
        if (info.containsKey("ability"))
            deviceAddInfo.setAbility((String) info.get("ability"));
        if (info.containsKey("deviceCodeModel"))
            deviceAddInfo.setDeviceModel((String) info.get("deviceCodeModel"));
        if (info.containsKey("deviceModelName"))
            deviceAddInfo.setModelName((String) info.get("deviceModelName"));
        if (info.containsKey("catalog"))
            deviceAddInfo.setCatalog((String) info.get("catalog"));
        if (info.containsKey("support"))
            deviceAddInfo.setSupport((Boolean) info.get("support"));
        if (info.containsKey("type"))
            deviceAddInfo.setType((String) info.get("type"));
        if (info.containsKey("wifiTransferMode"))
            deviceAddInfo.setWifiTransferMode((String) info.get("wifiTransferMode"));
        if (info.containsKey("wifiConfigModeOptional"))
            deviceAddInfo.setWifiConfigModeOptional((Boolean) info.get("wifiConfigModeOptional"));
        return deviceAddInfo;
    }

    public static Map<String, Object> convertSearchInfo2ResultMap(DeviceSearchInfo deviceSearchInfo) {
        if (deviceSearchInfo == null) return null;
        Map<String, Object> deviceSearchInfoMap = new HashMap<>();
        deviceSearchInfoMap.put("name", deviceSearchInfo.getName());
        deviceSearchInfoMap.put("sn", deviceSearchInfo.getSn());
        deviceSearchInfoMap.put("ip", deviceSearchInfo.getIp());
        deviceSearchInfoMap.put("deviceType", deviceSearchInfo.getDeviceType());
        deviceSearchInfoMap.put("detailType", deviceSearchInfo.getDetailType());
        deviceSearchInfoMap.put("isInit", deviceSearchInfo.isInit());
        return deviceSearchInfoMap;
    }

    public static List<Map<String, Object>> convertSearchInfos2ResultList(Map<String, DeviceSearchInfo> infos) {
        // Both a null map and an empty map give null, not an empty list.
        if (infos == null || infos.size() == 0) return null;
        List<Map<String, Object>> mapList = new ArrayList<>();
        //遍历元素
        for (Map.Entry<String, DeviceSearchInfo> entry : infos.entrySet()) {
            //添加map结构的数据到list
            mapList.add(convertSearchInfo2ResultMap(entry.getValue()));
        }
        return mapList;
    }

    public static Map<String, Object> convertWlanInfoToResultMap(WlanInfo wlanInfo) {
        if (wlanInfo == null) return null;
        Map<String, Object> wlanInfoMap = new HashMap<>();
        wlanInfoMap.put("ssid", wlanInfo.getWlanSSID());
        wlanInfoMap.put("quality", wlanInfo.getWlanQuality());
        wlanInfoMap.put("encry", wlanInfo.getWlanEncry());
        wlanInfoMap.put("authMode", wlanInfo.getWlanAuthMode());
        wlanInfoMap.put("encrAlgr", wlanInfo.getWlanEncrAlgr());
        // The password is copied into the result map along with the other fields.
        wlanInfoMap.put("password", wlanInfo.getWlanPassword());
        wlanInfoMap.put("bssid", wlanInfo.getWlanBSSID());
        return wlanInfoMap;
    }

    public static List<Map<String, Object>> convertWlanInfos2ResultList(List<WlanInfo> wlanInfos) {
        // This matches the search-list converter: both an empty list and null give null. A null
        // element in the input list becomes a null map in the output.
        if (wlanInfos == null || wlanInfos.size() == 0) return null;
        List<Map<String, Object>> wlanInfoMaps = new ArrayList<>();
        for (WlanInfo wlanInfo : wlanInfos) {
            wlanInfoMaps.add(convertWlanInfoToResultMap(wlanInfo));
        }
        return wlanInfoMaps;
    }
}
