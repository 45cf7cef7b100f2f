package com.talberel.rnadddevice.model;

import com.company.NetSDK.INetSDK;
import com.talberel.add_device_plugin.base.BaseHandler;
import com.talberel.add_device_plugin.base.BaseRunnable;
import com.talberel.add_device_plugin.base.BusinessException;
import com.talberel.add_device_plugin.bean.CacheInfo;
import com.talberel.add_device_plugin.bean.DeviceAddInfo;
import com.talberel.add_device_plugin.bean.WlanInfo;
import com.talberel.add_device_plugin.repository.DeviceConfigImpl;

/**
 * The device calls of the React Native add-device module, on the add-device plugin's config
 * (DeviceConfigImpl) and its cache: the device's hotspot Wi-Fi list and Wi-Fi setting (by address,
 * without log-in), and a log-in check. Results reach the handler as what 1 (see each method).
 */
public class DeviceAddModel {
    /**
     * An eager singleton: newInstance returns this same object every time.
     */
    private static final DeviceAddModel instance = new DeviceAddModel();

    public static DeviceAddModel newInstance() {
        return instance;
    }

    /** The plugin's cache of the device being added (serial, password, SSIDs). */
    public DeviceAddInfo getDeviceInfoCache() {
        return CacheInfo.newInstance().getDeviceAddInfoCache();
    }

    /** The networks around the device at ip: what 1 with a List of WlanInfo, else 2. */
    public void getSoftApWifiList(String ip, String sn, BaseHandler handler) {
        DeviceConfigImpl.getInstance().getSoftApWifiList4Sc(ip, handler);
    }

    /** Has the device at ip join wlanInfo's network with wifiPwd: what 1 with a Boolean. */
    public void connectWifi(String ip, String ssid, WlanInfo wlanInfo, String wifiPwd, BaseHandler handler) {
        DeviceConfigImpl.getInstance().configDevWifi4Sc(ip, wifiPwd, wlanInfo, handler);
    }

    /** Logs in to the device at ip and out again: what 1 with 0, or the SDK's error code. */
    public void deviceIPLogin(final String ip, final String pwd, final BaseHandler handler) {
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                long loginHandle = DeviceConfigImpl.getInstance().loginWithHighLevelSecurity(ip, pwd);
                // A zero handle means the log-in failed; only then is the SDK's last error read.
                int error = loginHandle != 0 ? 0 : INetSDK.GetLastError();
                if (loginHandle != 0) {
                    // The handle is released right away; no session is kept after the check.
                    INetSDK.Logout(loginHandle);
                }
                // The error is boxed into obj as an Integer: 0 for success, otherwise the SDK's
                // code.
                handler.obtainMessage(1, error).sendToTarget();
            }
        };
    }
}
