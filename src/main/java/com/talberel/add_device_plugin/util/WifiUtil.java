package com.talberel.add_device_plugin.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The phone's Wi-Fi (WifiManager) for adding a device: the current network, joining a device's
 * hotspot and leaving it, the gateway (the device, on its hotspot), and the encryption codes of
 * the networks a device reports. Used by the Flutter plugin and the React Native add-device module.
 */
public class WifiUtil {
    /**
     * WIFICIPHER_INVALID means the network was not in the last scan; connectWifiEx then picks by
     * password.
     */
    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    private final WifiManager mWifiManager;

    public WifiUtil(Context context) {
        // The application context keeps the manager from holding on to an activity.
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The encryption code a device's Wi-Fi config takes for a network it reported: 0 none, 1 WEP
     * open, 2 WEP shared key, 4/5 WPA-PSK TKIP/AES, 6/7 WPA2-PSK TKIP/AES, 8/9 WPA TKIP/AES,
     * 10/11 WPA2 TKIP/AES, 12 WPA/WPA2-PSK. The device reports the auth mode as 0 open, 1 shared,
     * 2 WPA, 3 WPA-PSK, 4 WPA2, 5 WPA2-PSK, 6 WPA/WPA2-PSK and the algorithm as 0 none, 1 WEP,
     * 2 TKIP, 3 AES, 4 TKIP+AES.
     */
    public static int getEncry(int authMode, int encrAlgr) {
        // AES and TKIP+AES both count as AES, so a mixed network takes the AES code.
        boolean aes = encrAlgr == 3 || encrAlgr == 4;
        switch (authMode) {
            case 0:
                // Open auth with the WEP algorithm is WEP open system; any other algorithm counts
                // as none.
                return encrAlgr == 1 ? 1 : 0;
            case 1:
                return 2;
            case 2:
                return aes ? 9 : 8;
            case 3:
                return aes ? 5 : 4;
            case 4:
                return aes ? 11 : 10;
            case 5:
                return aes ? 7 : 6;
            // Auth mode 6 and any unknown value land here. Example: auth 5 with algorithm 3 gives
            // 7.
            default:
                return 12;
        }
    }

    /** getEncry for the byte values of the second-generation scan. */
    public int getEncryV2(byte authMode, byte encrAlgr) {
        // A byte with the top bit set arrives negative, so its auth mode falls to 12.
        return getEncry(authMode, encrAlgr);
    }

    public void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    public WifiInfo getCurrentWifiInfo() {
        return mWifiManager.getConnectionInfo();
    }

    /** The scan result of the network the phone is on, or null. */
    public ScanResult getScanResult() {
        WifiInfo info = getCurrentWifiInfo();
        List<ScanResult> results = mWifiManager.getScanResults();
        if (info == null || results == null) {
            return null;
        }
        for (ScanResult result : results) {
            // getSSID quotes a named network's SSID while scan results hold it bare, hence the
            // quote.
            if (quote(result.SSID).equals(info.getSSID())) {
                return result;
            }
        }
        return null;
    }

    /** The gateway of the phone's Wi-Fi, as a dotted address ("" when there is none). */
    public String getGatewayIp() {
        DhcpInfo dhcp = mWifiManager.getDhcpInfo();
        // A gateway of 0 means DHCP gave none, as when Wi-Fi is not connected.
        if (dhcp == null || dhcp.gateway == 0) {
            return "";
        }
        int g = dhcp.gateway;
        // The address is stored low byte first: 0x0101A8C0 gives 192.168.1.1.
        return (g & 0xff) + "." + ((g >> 8) & 0xff) + "." + ((g >> 16) & 0xff) + "." + ((g >>> 24) & 0xff);
    }

    /** The saved network of that SSID (quoted or not), or null. */
    public WifiConfiguration isExists(String ssid) {
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs == null || ssid == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            // Saved networks hold the SSID quoted, so both the given form and the quoted one are
            // tried.
            if (ssid.equals(config.SSID) || quote(ssid).equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }

    public void startScan() {
        mWifiManager.startScan();
    }

    /** The cipher of a network from the last scan; WIFICIPHER_INVALID when it was not seen. */
    public WifiCipherType getCipherType(String ssid) {
        List<ScanResult> results = mWifiManager.getScanResults();
        for (ScanResult result : results == null ? java.util.Collections.<ScanResult>emptyList() : results) {
            // The first scan entry of that SSID decides; here the SSID is compared bare.
            if (result.SSID.equals(ssid)) {
                String caps = String.valueOf(result.capabilities);
                if (caps.contains("WEP")) {
                    return WifiCipherType.WIFICIPHER_WEP;
                }
                // SAE also catches WPA3 networks whose capabilities carry neither WPA nor PSK.
                if (caps.contains("WPA") || caps.contains("PSK") || caps.contains("SAE")) {
                    return WifiCipherType.WIFICIPHER_WPA;
                }
                return WifiCipherType.WIFICIPHER_NOPASS;
            }
        }
        return WifiCipherType.WIFICIPHER_INVALID;
    }

    /** Joins an open network, or a WPA one when a password is given. */
    public boolean connectWifi(String ssid, String password) {
        // WEP is never chosen here; a null or empty password means an open network.
        return connectWifiEx(ssid, password, password == null || password.isEmpty()
                ? WifiCipherType.WIFICIPHER_NOPASS : WifiCipherType.WIFICIPHER_WPA);
    }

    /** Saves the network (replacing a saved one of that SSID) and switches to it. */
    public boolean connectWifiEx(String ssid, String password, WifiCipherType type) {
        if (type == WifiCipherType.WIFICIPHER_INVALID) {
            type = password == null || password.isEmpty() ? WifiCipherType.WIFICIPHER_NOPASS : WifiCipherType.WIFICIPHER_WPA;
        }
        WifiConfiguration config = new WifiConfiguration();
        // The SSID and keys go in quotes: a quoted key is read as text, not hex.
        config.SSID = quote(ssid);
        if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = quote(password);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            // WEP uses no key management; the key and shared auth mark it as WEP.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            if (type == WifiCipherType.WIFICIPHER_WEP) {
                config.wepKeys[0] = quote(password);
                config.wepTxKeyIndex = 0;
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            }
        }
        WifiConfiguration saved = isExists(ssid);
        // An old entry of the same SSID is removed first so the new settings are the ones joined.
        if (saved != null) {
            mWifiManager.removeNetwork(saved.networkId);
        }
        int networkId = mWifiManager.addNetwork(config);
        // addNetwork gives -1 on failure; true here also disables the other saved networks so the
        // phone switches.
        return networkId != -1 && mWifiManager.enableNetwork(networkId, true);
    }

    /** Leaves the current network unless it is the one named. */
    public void disconnectCurrentWifi(String ssid) {
        WifiInfo info = getCurrentWifiInfo();
        if (info != null && info.getNetworkId() != -1 && !quote(ssid).equals(info.getSSID())) {
            mWifiManager.disableNetwork(info.getNetworkId());
        }
    }

    /** Leaves and forgets a device's hotspot. */
    public void disconnectSoftWifi(int networkId) {
        // Disabled and then removed, so the phone neither stays on nor later rejoins the hotspot.
        mWifiManager.disableNetwork(networkId);
        mWifiManager.removeNetwork(networkId);
    }

    private static String quote(String s) {
        return "\"" + s + "\"";
    }
}
