/*
 * Converts a device description sent from React Native JavaScript as a ReadableMap into a
 * DeviceAddInfo bean, copying each recognised key only when the map contains it, so absent keys
 * leave the bean's own defaults untouched.
 */
package com.talberel.rnadddevice.util;

import android.text.TextUtils;

import com.talberel.add_device_plugin.bean.DeviceAddInfo;
import com.facebook.react.bridge.ReadableMap;

/**
 * Stateless holder for static conversion helpers.
 */
public class ResolveUtil {

    /**
     * 将JS传入的对象转换为DeviceAddInfo对象
     */
    public static DeviceAddInfo convertJSEntryDeviceAddInfo(ReadableMap deviceObj) {
        // Callers must handle a null result when JS passes no object.
        if (null == deviceObj) {
            return null;
        }

        DeviceAddInfo deviceAddInfo = new  DeviceAddInfo();
        // 设备是否存在 设备已存在:exist
        if (deviceObj.hasKey("deviceExist")) {
            // Only the exact string "exist" yields true; any other value, such as "Exist" or "",
            // yields false.
            deviceAddInfo.setDeviceExist("exist".equals(deviceObj.getString("deviceExist")));
        }
        // 设备配网方式（逗号分隔）, 为空时默认 "SmartConfig,LAN,SoundWave,SoftAP"
        if (deviceObj.hasKey("wifiConfigMode")) {
            String mode = deviceObj.getString("wifiConfigMode");
            // TextUtils.isEmpty covers both null and "", so either gets the default list, while a
            // value like "SoftAP" passes through unchanged; an absent key skips this and gets no
            // default.
            if (TextUtils.isEmpty(mode)) {
                mode = DeviceAddInfo.ConfigMode.SmartConfig.name() +","+DeviceAddInfo.ConfigMode.LAN.name() +","+DeviceAddInfo.ConfigMode.SoundWave.name()+","+DeviceAddInfo.ConfigMode.SoftAP.name();
            }
            deviceAddInfo.setConfigMode(mode);
        }
        // 设备绑定状态
        if (deviceObj.hasKey("bindStatus")) {
            deviceAddInfo.setBindStatus(deviceObj.getString("bindStatus"));
        }
        // 绑定设备用户
        if (deviceObj.hasKey("userAccount")) {
            // The JS key "userAccount" feeds setBindAcount.
            deviceAddInfo.setBindAcount(deviceObj.getString("userAccount"));
        }

        // 设置设备信息
        if (deviceObj.hasKey("status")) {
            deviceAddInfo.setStatus(deviceObj.getString("status"));
        }
        if (deviceObj.hasKey("ability")) {
            deviceAddInfo.setAbility(deviceObj.getString("ability"));
        }
        // 设备型号
        if (deviceObj.hasKey("deviceCodeModel")) {
            // The JS key name differs from the setter it feeds.
            deviceAddInfo.setDeviceModel(deviceObj.getString("deviceCodeModel"));
        }
        // 设备型号（名称）
        if (deviceObj.hasKey("deviceModelName")) {
            deviceAddInfo.setModelName(deviceObj.getString("deviceModelName"));
        }
        // 设备类型
        if (deviceObj.hasKey("catalog")) {
            deviceAddInfo.setCatalog(deviceObj.getString("catalog"));
        }
        // 是否支持, boolean类型
        if (deviceObj.hasKey("support")) {
            // Read with getBoolean, so JS must send a boolean here rather than a string.
            deviceAddInfo.setSupport(deviceObj.getBoolean("support"));
        }
        // 设备分类
        if (deviceObj.hasKey("type")) {
            deviceAddInfo.setType(deviceObj.getString("type"));
        }
        // 设置设备配网指令传输方式
        if (deviceObj.hasKey("wifiTransferMode")) {
            deviceAddInfo.setWifiTransferMode(deviceObj.getString("wifiTransferMode"));
        }
        // 设置WIFI模式下是否可选配网方式
        if (deviceObj.hasKey("wifiConfigModeOptional")) {
            deviceAddInfo.setWifiConfigModeOptional(deviceObj.getBoolean("wifiConfigModeOptional"));
        }

        return deviceAddInfo;
    }

}
