package com.talberel.add_device_plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.company.NetSDK.INetSDK;
import com.talberel.add_device_plugin.bean.CacheInfo;
import com.talberel.add_device_plugin.bean.DeviceAddInfo;

import java.io.File;

/**
 * Adding a device over its hotspot: binding the app's traffic to the Wi-Fi (a hotspot has no
 * internet, so Android would route elsewhere), undoing it, going back to the phone's previous
 * Wi-Fi, and reading a device config. Used by the Flutter plugin and the React Native module.
 */
public class DeviceAddUtil {
    public interface BindNetworkListener {
        /** The bound Wi-Fi went away (the binding is undone). */
        void onBindWifiListener();
    }

    /**
     * Only one binding exists at a time. The field is static so clearNetWork can unregister what
     * bindNetwork registered.
     */
    private static ConnectivityManager.NetworkCallback sBindCallback;

    /**
     * A null or empty path counts as absent.
     */
    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The device takes a security code: its hotspot has a password. */
    public static boolean isSupportAddBySc(DeviceAddInfo info) {
        // The match is a case-sensitive substring test on the whole ability text.
        return info != null && info.getAbility() != null && info.getAbility().contains("SCCode");
    }

    /** Binds the app's network traffic to the Wi-Fi while it is there. */
    public static void bindNetwork(Context context, final BindNetworkListener listener) {
        // Any earlier binding is undone first, so two callbacks never compete to bind the process.
        clearNetWork(context);
        final ConnectivityManager cm = connectivity(context);
        sBindCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Binds the whole process: every connection the app opens goes through this Wi-Fi,
                // whether or not it has internet.
                bind(cm, network);
            }

            @Override
            public void onLost(Network network) {
                // Unbinding comes before the listener call, so the listener's traffic routes
                // normally. The callback stays registered, so a Wi-Fi that comes back is bound
                // again.
                bind(cm, null);
                if (listener != null) {
                    listener.onBindWifiListener();
                }
            }
        };
        cm.requestNetwork(new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), sBindCallback);
    }

    /** Undoes bindNetwork. */
    public static void clearNetWork(Context context) {
        ConnectivityManager cm = connectivity(context);
        // Unbinding does nothing harmful when nothing is bound.
        bind(cm, null);
        if (sBindCallback != null) {
            cm.unregisterNetworkCallback(sBindCallback);
            sBindCallback = null;
        }
    }

    /** Switches the phone back to a saved network. */
    public static void connectPreviousWifi(Context context, String ssid) {
        // Only a network saved on the phone can be switched to. Otherwise nothing happens.
        WifiConfiguration config = new WifiUtil(context).isExists(ssid);
        if (config != null) {
            ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).enableNetwork(config.networkId, true);
        }
    }

    /** Switches the phone back to the network saved in the cache before joining a hotspot. */
    public static void connectPreviousWifi(Context context) {
        connectPreviousWifi(context, CacheInfo.newInstance().getPreviousWifiSsid());
    }

    /** Reads the device's config cmd (JSON text in a buffer of bufLen chars) into config. */
    public static boolean getNewDevConfig(long loginHandle, int channel, String cmd, int bufLen, Object config, Object reserved) {
        // bufLen is both the buffer size and the length passed to the SDK.
        char[] buffer = new char[bufLen];
        if (!INetSDK.GetNewDevConfig(loginHandle, cmd, channel, buffer, bufLen, Integer.valueOf(0), 10000)) {
            // On failure config is left untouched.
            LogUtil.errorLog("DeviceAddUtil", "GetNewDevConfig " + cmd + " " + ToolKits.getLastError());
            return false;
        }
        // Fetching can succeed while parsing fails; both cases return false.
        return INetSDK.ParseData(cmd, buffer, config, reserved);
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void bind(ConnectivityManager cm, Network network) {
        // From API 23 bindProcessToNetwork replaces setProcessDefaultNetwork. In both, null
        // removes the binding.
        if (Build.VERSION.SDK_INT >= 23) {
            cm.bindProcessToNetwork(network);
        } else {
            ConnectivityManager.setProcessDefaultNetwork(network);
        }
    }
}
