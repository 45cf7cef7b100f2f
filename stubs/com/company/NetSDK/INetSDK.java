// Stand-in for the vendor's LAN device SDK (NetSDK, a native library). The devices on the LAN are
// those of devices.json beside this file, read at Init and forgotten at Cleanup: a search reports
// each of them to the callback about once a second until it is stopped; log-in (port and user
// "admin") checks the device's password; account init, IP change, the Wi-Fi calls and the web
// transmit (configManager.getConfig/setConfig, magicBox.getBootParameter) act on the device's
// state. Configs travel as JSON text (PacketData, GetNewDevConfig, ParseData). A failed call
// returns false or 0 and GetLastError gives the code below with the high bit set.
package com.company.NetSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class INetSDK {
    public static final int ERR_NO_ANSWER = 1;          // no device at that address or MAC
    public static final int ERR_NOT_SUPPORTED = 2;      // a command, config or type the device lacks
    public static final int ERR_BAD_HANDLE = 3;         // not logged in, or not initialised (SDK)
    public static final int ERR_BUFFER = 4;             // the answer does not fit the buffer
    public static final int ERR_BAD_INPUT = 5;
    public static final int ERR_DEVICE_ALREADY_INIT = 1017;
    public static final int ERR_PASSWORD = 1018;
    public static final int ERR_DEVICE_NOT_INIT = 1019;

    /** QueryDevStateEx type: the network interfaces */
    public static final int STATE_NET_INTERFACES = 69;
    /** QueryDevInfo type: the access points around the device */
    public static final int QUERY_WLAN_ACCESSPOINT = 25;
    /** GetDevConfig type: the Wi-Fi list (second generation) */
    public static final int CONFIG_WLAN_DEVICE_LIST = 88;

    private static final String USER = "admin";
    private static final Object lock = new Object();
    private static final ThreadLocal<Integer> lastError = ThreadLocal.withInitial(() -> 0);
    private static List<Device> devices;
    private static final Map<Long, Device> logins = new HashMap<>();
    private static final Map<Long, Thread> searches = new HashMap<>();
    private static long nextHandle = 1;
    private static CB_fDisConnect disConnect;
    private static NET_PARAM netParam = new NET_PARAM();
    private static File logFile;

    private static class Device {
        String serial, ip, submask, gateway, mac, deviceType, detailType, password, user;
        int port, wlanScanAndConfig;
        boolean initialised, dhcp;
        byte pwdResetWay;
        JSONArray wifi;
        JSONObject config, bootParameters;
    }

    /** The stand-in has no native part: FireApp loads the app's stand-in libraries. */
    public static void LoadLibrarys() {
    }

    public static boolean Init(CB_fDisConnect cb) {
        synchronized (lock) {
            try (InputStream in = INetSDK.class.getResourceAsStream("devices.json")) {
                JSONArray list = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("devices");
                devices = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    devices.add(device(list.getJSONObject(i)));
                }
            } catch (IOException | JSONException | RuntimeException e) {
                // A missing or unreadable devices.json makes Init throw IllegalStateException. The
                // native SDK's Init instead reports a failure through its boolean result.
                throw new IllegalStateException("devices.json: " + e, e);
            }
            disConnect = cb;
            log("Init " + devices.size() + " devices");
            return ok();
        }
    }

    private static Device device(JSONObject o) throws JSONException {
        Device d = new Device();
        d.serial = o.getString("serial");
        d.ip = o.getString("ip");
        d.submask = o.optString("submask", "255.255.255.0");
        d.gateway = o.optString("gateway", "");
        d.port = o.optInt("port", 37777);
        d.mac = o.getString("mac");
        d.deviceType = o.optString("deviceType", "");
        d.detailType = o.optString("detailType", "");
        d.initialised = o.optBoolean("initialised");
        d.password = o.optString("password", "");
        d.user = USER;
        d.pwdResetWay = (byte) o.optInt("pwdResetWay", 1);
        d.dhcp = o.optBoolean("dhcp");
        d.wlanScanAndConfig = o.optInt("wlanScanAndConfig", 1);
        d.wifi = o.optJSONArray("wifi") != null ? o.getJSONArray("wifi") : new JSONArray();
        d.config = o.optJSONObject("config") != null ? o.getJSONObject("config") : new JSONObject();
        d.bootParameters = o.optJSONObject("bootParameters") != null ? o.getJSONObject("bootParameters") : new JSONObject();
        if (!d.config.has("WLan")) {
            d.config.put("WLan", new JSONArray().put(new JSONObject().put("Name", "wlan0").put("Enable", false)
                    .put("SSID", "").put("Encryption", 0).put("Keys", new JSONArray().put("").put("").put("").put(""))));
        }
        return d;
    }

    public static void Cleanup() {
        synchronized (lock) {
            for (Thread t : searches.values()) {
                t.interrupt();
            }
            searches.clear();
            logins.clear();
            devices = null;
            disConnect = null;
            log("Cleanup");
        }
    }

    public static int GetLastError() {
        return lastError.get();
    }

    /**
     * emType and param are ignored and the call always succeeds. The native SDK applies the chosen
     * optimize mode.
     */
    public static boolean SetOptimizeMode(int emType, int param) {
        return ok();
    }

    public static void SetNetworkParam(NET_PARAM param) {
        netParam = param;
    }

    public static boolean LogOpen(LOG_SET_PRINT_INFO info) {
        synchronized (lock) {
            if (info.bSetFilePath) {
                String path = str(info.szLogFilePath);
                logFile = path.endsWith("/") ? new File(path, "netsdk.log") : new File(path);
            } else if (logFile == null) {
                return error(ERR_BAD_INPUT);
            }
            log("LogOpen");
            return ok();
        }
    }

    public static boolean LogClose() {
        synchronized (lock) {
            log("LogClose");
            logFile = null;
            return ok();
        }
    }

    // ---------------------------------------------------------------- search

    public static long StartSearchDevices(CB_fSearchDevicesCB cb) {
        final long handle;
        synchronized (lock) {
            if (devices == null) {
                error(ERR_BAD_HANDLE);
                return 0;
            }
            handle = nextHandle++;
            Thread search = new Thread(() -> {
                while (true) {
                    List<DEVICE_NET_INFO_EX> answers = new ArrayList<>();
                    synchronized (lock) {
                        if (!searches.containsKey(handle)) {
                            return;
                        }
                        for (Device d : devices) {
                            answers.add(netInfo(d));
                        }
                    }
                    for (DEVICE_NET_INFO_EX answer : answers) {
                        cb.invoke(answer);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "NetSDK-search-" + handle);
            search.setDaemon(true);
            searches.put(handle, search);
            search.start();
            log("StartSearchDevices " + handle);
        }
        ok();
        return handle;
    }

    public static boolean StopSearchDevices(long handle) {
        synchronized (lock) {
            Thread search = searches.remove(handle);
            if (search == null) {
                return error(ERR_BAD_HANDLE);
            }
            search.interrupt();
            return ok();
        }
    }

    private static DEVICE_NET_INFO_EX netInfo(Device d) {
        DEVICE_NET_INFO_EX info = new DEVICE_NET_INFO_EX();
        info.iIPVersion = 4;
        put(info.szIP, d.ip);
        put(info.szSubmask, d.submask);
        put(info.szGateway, d.gateway);
        put(info.szMac, d.mac);
        put(info.szSerialNo, d.serial);
        put(info.szDeviceType, d.deviceType);
        put(info.szDetailType, d.detailType);
        info.byInitStatus = (byte) (d.initialised ? 2 : 1);
        info.byPwdResetWay = d.pwdResetWay;
        info.bDhcpEn = d.dhcp;
        return info;
    }

    // ---------------------------------------------------------------- account

    public static boolean InitDevAccount(NET_IN_INIT_DEVICE_ACCOUNT in, NET_OUT_INIT_DEVICE_ACCOUNT out, int waitTime, Object reserved) {
        // waitTime is ignored here and in every later call that takes one, and each answers at
        // once. In the native SDK it limits how long a call waits for the device.
        synchronized (lock) {
            return initAccount(byMac(str(in.szMac)), in);
        }
    }

    public static boolean InitDevAccountByIP(NET_IN_INIT_DEVICE_ACCOUNT in, NET_OUT_INIT_DEVICE_ACCOUNT out, int waitTime, Object reserved, String ip) {
        synchronized (lock) {
            Device d = byAddress(ip, 0);
            return initAccount(d != null && d.mac.equalsIgnoreCase(str(in.szMac)) ? d : null, in);
        }
    }

    private static boolean initAccount(Device d, NET_IN_INIT_DEVICE_ACCOUNT in) {
        if (d == null) {
            return error(ERR_NO_ANSWER);
        }
        if (d.initialised) {
            return error(ERR_DEVICE_ALREADY_INIT);
        }
        if (str(in.szUserName).isEmpty() || str(in.szPwd).isEmpty()) {
            return error(ERR_BAD_INPUT);
        }
        d.user = str(in.szUserName);
        d.password = str(in.szPwd);
        d.initialised = true;
        log("InitDevAccount " + d.serial);
        return ok();
    }

    public static long LoginWithHighLevelSecurity(NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY in, NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY out) {
        synchronized (lock) {
            Device d = byAddress(str(in.szIP), in.nPort);
            if (d == null) {
                error(ERR_NO_ANSWER);
                return 0;
            }
            if (!d.initialised) {
                error(ERR_DEVICE_NOT_INIT);
                return 0;
            }
            if (!d.user.equals(str(in.szUserName)) || !d.password.equals(str(in.szPassword))) {
                error(ERR_PASSWORD);
                return 0;
            }
            long handle = nextHandle++;
            logins.put(handle, d);
            log("Login " + d.serial + " " + handle);
            ok();
            return handle;
        }
    }

    public static boolean Logout(long loginHandle) {
        synchronized (lock) {
            return logins.remove(loginHandle) != null ? ok() : error(ERR_BAD_HANDLE);
        }
    }

    /**
     * Changes a device's address (or turns DHCP on) after checking the log-in it carries: the new
     * user and password when their flags are set, else szUserName and szPassWord. Log-ins to the
     * old address are dropped and reported to Init's callback.
     */
    public static boolean ModifyDeviceEx(NET_IN_MODIFY_IP in, NET_OUT_MODIFY_IP out, int waitTime) {
        List<Long> dropped = new ArrayList<>();
        CB_fDisConnect cb;
        String oldIp;
        int port;
        synchronized (lock) {
            DEVICE_NET_INFO_EX info = in.stuDevNetInfo.stuDevInfo;
            Device d = byMac(str(info.szMac));
            if (d == null) {
                return error(ERR_NO_ANSWER);
            }
            if (!d.initialised) {
                return error(ERR_DEVICE_NOT_INIT);
            }
            String user = str(info.bNewUserName ? info.szNewUserName : info.szUserName);
            String pwd = str(info.bNewWordLen ? info.szNewPassWord : info.szPassWord);
            if (!d.user.equals(user) || !d.password.equals(pwd)) {
                return error(ERR_PASSWORD);
            }
            oldIp = d.ip;
            port = d.port;
            if (info.bDhcpEn) {
                d.dhcp = true;
            } else {
                if (!isIpv4(str(info.szIP)) || !isIpv4(str(info.szSubmask))) {
                    return error(ERR_BAD_INPUT);
                }
                d.dhcp = false;
                d.ip = str(info.szIP);
                d.submask = str(info.szSubmask);
                d.gateway = str(info.szGateway);
            }
            if (!oldIp.equals(d.ip)) {
                for (Iterator<Map.Entry<Long, Device>> it = logins.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Long, Device> e = it.next();
                    if (e.getValue() == d) {
                        dropped.add(e.getKey());
                        it.remove();
                    }
                }
            }
            cb = disConnect;
            log("ModifyDeviceEx " + d.serial + " " + d.ip + " dhcp " + d.dhcp);
        }
        for (long handle : dropped) {
            if (cb != null) {
                // Here the disconnect callback only fires for log-ins dropped by an address
                // change. The native SDK also calls it when a logged-in device stops answering on
                // the network.
                cb.invoke(handle, oldIp, port);
            }
        }
        return ok();
    }

    /** ModifyDeviceEx for a device as searched, carrying the changes and the log-in. */
    public static boolean ModifyDevice(DEVICE_NET_INFO_EX info, int waitTime) {
        NET_IN_MODIFY_IP in = new NET_IN_MODIFY_IP();
        in.stuDevNetInfo.stuDevInfo = info;
        return ModifyDeviceEx(in, new NET_OUT_MODIFY_IP(), waitTime);
    }

    /**
     * Opens the device (by MAC) to the outside network when the security code is its password;
     * another code fails with ERR_PASSWORD.
     */
    public static boolean SetNetAccess(NET_IN_NETACCESS in, NET_OUT_NETACCESS out, int waitTime, Object reserved) {
        synchronized (lock) {
            Device d = byMac(str(in.szMac));
            if (d == null) {
                return error(ERR_NO_ANSWER);
            }
            if (!d.password.equals(str(in.szSecurity))) {
                return error(ERR_PASSWORD);
            }
            log("SetNetAccess " + d.serial);
            return ok();
        }
    }

    // ---------------------------------------------------------------- queries

    public static boolean QueryProductionDefinition(long loginHandle, SDK_PRODUCTION_DEFNITION out, int waitTime) {
        synchronized (lock) {
            Device d = logins.get(loginHandle);
            if (d == null) {
                return error(ERR_BAD_HANDLE);
            }
            out.emWlanScanAndConfig = d.wlanScanAndConfig;
            return ok();
        }
    }

    /**
     * The interfaces go into the array. The count cannot be handed back in the Integer the
     * callers pass (a Java Integer cannot be changed), so it stays as given.
     */
    public static boolean QueryDevStateEx(long loginHandle, int type, Object buffer, int waitTime, Integer count) {
        synchronized (lock) {
            if (logins.get(loginHandle) == null) {
                return error(ERR_BAD_HANDLE);
            }
            if (type != STATE_NET_INTERFACES || !(buffer instanceof SDKDEV_NETINTERFACE_INFO[])) {
                return error(ERR_NOT_SUPPORTED);
            }
            SDKDEV_NETINTERFACE_INFO[] interfaces = (SDKDEV_NETINTERFACE_INFO[]) buffer;
            String[] names = {"eth0", "wlan0"};
            for (int i = 0; i < names.length && i < interfaces.length; i++) {
                put(interfaces[i].szName, names[i]);
            }
            return ok();
        }
    }

    /** The access points around the device (third generation); szName "" or "wlan0". */
    public static boolean QueryDevInfo(long loginHandle, int type, Object in, Object out, Object reserved, int waitTime) {
        synchronized (lock) {
            Device d = logins.get(loginHandle);
            if (d == null) {
                return error(ERR_BAD_HANDLE);
            }
            if (type != QUERY_WLAN_ACCESSPOINT || !(in instanceof NET_IN_WLAN_ACCESSPOINT) || !(out instanceof NET_OUT_WLAN_ACCESSPOINT)) {
                return error(ERR_NOT_SUPPORTED);
            }
            NET_IN_WLAN_ACCESSPOINT query = (NET_IN_WLAN_ACCESSPOINT) in;
            NET_OUT_WLAN_ACCESSPOINT result = (NET_OUT_WLAN_ACCESSPOINT) out;
            String name = str(query.szName);
            if (!name.isEmpty() && !name.equals("wlan0")) {
                return error(ERR_NOT_SUPPORTED);
            }
            String ssid = str(query.szSSID);
            int n = 0;
            for (JSONObject ap : wifi(d)) {
                if (n < result.stuInfo.length && (ssid.isEmpty() || ssid.equals(ap.optString("ssid")))) {
                    NET_OUT_WLAN_ACCESSPOINT.AccessPoint info = result.stuInfo[n++];
                    put(info.szSSID, ap.optString("ssid"));
                    info.nStrength = ap.optInt("rssi") + 100;
                    info.nAuthMode = ap.optInt("authMode");
                    info.nEncrAlgr = ap.optInt("encrAlgr");
                }
            }
            result.nCount = n;
            return ok();
        }
    }

    /** The Wi-Fi list around the device (second generation) into outs[0]. */
    public static boolean GetDevConfig(long loginHandle, int type, int channel, Object[] outs, Integer retLen, int waitTime) {
        synchronized (lock) {
            Device d = logins.get(loginHandle);
            if (d == null) {
                return error(ERR_BAD_HANDLE);
            }
            if (type != CONFIG_WLAN_DEVICE_LIST || outs.length == 0 || !(outs[0] instanceof SDKDEV_WLAN_DEVICE_LIST_EX)) {
                return error(ERR_NOT_SUPPORTED);
            }
            SDKDEV_WLAN_DEVICE_LIST_EX list = (SDKDEV_WLAN_DEVICE_LIST_EX) outs[0];
            int n = 0;
            for (JSONObject ap : wifi(d)) {
                if (n < list.lstWlanDev.length && n < Byte.MAX_VALUE) {
                    SDKDEV_WLAN_DEVICE_LIST_EX.WlanDev dev = list.lstWlanDev[n++];
                    put(dev.szSSID, ap.optString("ssid"));
                    dev.nRSSIQuality = ap.optInt("rssi");
                    dev.byAuthMode = (byte) ap.optInt("authMode");
                    dev.byEncrAlgr = (byte) ap.optInt("encrAlgr");
                }
            }
            list.bWlanDevCount = (byte) n;
            return ok();
        }
    }

    /** The Wi-Fi list around a device, asked by address without log-in. */
    public static boolean GetDevWifiListInfo(NET_IN_GET_DEV_WIFI_LIST in, NET_OUT_GET_DEV_WIFI_LIST out, int waitTime) {
        synchronized (lock) {
            Device d = byAddress(str(in.szDevIP), in.nPort);
            if (d == null) {
                return error(ERR_NO_ANSWER);
            }
            int n = 0;
            for (JSONObject ap : wifi(d)) {
                if (n < out.stuWlanDev.length) {
                    NET_OUT_GET_DEV_WIFI_LIST.WlanDev dev = out.stuWlanDev[n++];
                    put(dev.szSSID, ap.optString("ssid"));
                    dev.nRSSIQuality = ap.optInt("rssi");
                    dev.byAuthMode = (byte) ap.optInt("authMode");
                    dev.byEncrAlgr = (byte) ap.optInt("encrAlgr");
                }
            }
            out.nWlanDevCount = n;
            return ok();
        }
    }

    /**
     * Sets the Wi-Fi a device joins, by address without log-in: the network must be around it;
     * the key is szWPAKeys for encryption 4 to 12, else szKeys[0].
     */
    public static boolean SetDevWifiInfo(NET_IN_SET_DEV_WIFI in, NET_OUT_SET_DEV_WIFI out, int waitTime) {
        synchronized (lock) {
            Device d = byAddress(str(in.szDevIP), in.nPort);
            if (d == null) {
                return error(ERR_NO_ANSWER);
            }
            String ssid = str(in.szSSID);
            boolean around = false;
            for (JSONObject ap : wifi(d)) {
                around |= ssid.equals(ap.optString("ssid"));
            }
            if (!around) {
                return error(ERR_BAD_INPUT);
            }
            String key = str(in.nEncryption >= 4 && in.nEncryption <= 12 ? in.szWPAKeys : in.szKeys[0]);
            try {
                JSONObject wlan = d.config.getJSONArray("WLan").getJSONObject(0);
                wlan.put("Enable", true).put("ConnectEnable", in.nConnectedFlag == 1).put("SSID", ssid)
                        .put("Encryption", in.nEncryption).put("KeyID", 0).put("Keys", new JSONArray().put(key).put("").put("").put(""));
            } catch (JSONException e) {
                return error(ERR_BAD_INPUT);
            }
            log("SetDevWifiInfo " + d.serial + " " + ssid);
            return ok();
        }
    }

    // ---------------------------------------------------------------- configs as JSON text

    /** The device's config named cmd, as JSON text ending in a 0 char. */
    public static boolean GetNewDevConfig(long loginHandle, String cmd, int channel, char[] buffer, int bufLen, Integer error, int waitTime) {
        synchronized (lock) {
            Device d = logins.get(loginHandle);
            if (d == null) {
                return error(ERR_BAD_HANDLE);
            }
            Object config = d.config.opt(cmd);
            return config != null ? chars(config.toString(), buffer, bufLen) : error(ERR_NOT_SUPPORTED);
        }
    }

    public static boolean SetNewDevConfig(long loginHandle, String cmd, int channel, char[] buffer, int bufLen, Integer restart, Integer error, int waitTime) {
        synchronized (lock) {
            Device d = logins.get(loginHandle);
            if (d == null) {
                return error(ERR_BAD_HANDLE);
            }
            try {
                String text = str(buffer, bufLen).trim();
                d.config.put(cmd, text.startsWith("[") ? new JSONArray(text) : new JSONObject(text));
            } catch (JSONException e) {
                return error(ERR_BAD_INPUT);
            }
            log("SetNewDevConfig " + d.serial + " " + cmd);
            return ok();
        }
    }

    /** A config struct ("WLan": CFG_NETAPP_WLAN) as JSON text. */
    public static boolean PacketData(String cmd, Object config, char[] buffer, int bufLen) {
        if (!"WLan".equals(cmd) || !(config instanceof CFG_NETAPP_WLAN)) {
            return error(ERR_NOT_SUPPORTED);
        }
        try {
            JSONArray list = new JSONArray();
            for (CFG_NETAPP_WLAN.WlanInfo w : ((CFG_NETAPP_WLAN) config).stuWlanInfo) {
                if (str(w.szWlanName).isEmpty()) {
                    continue;
                }
                JSONArray keys = new JSONArray();
                for (byte[] key : w.szKeys) {
                    keys.put(str(key));
                }
                JSONArray dns = new JSONArray();
                for (byte[] server : w.stuNetwork.szDnsServers) {
                    dns.put(str(server));
                }
                list.put(new JSONObject().put("Name", str(w.szWlanName)).put("Enable", w.bEnable)
                        .put("ConnectEnable", w.bConnectEnable).put("LinkEnable", w.bLinkEnable)
                        .put("SSID", str(w.szSSID)).put("Encryption", w.nEncryption).put("KeyID", w.nKeyID)
                        .put("KeyFlag", w.bKeyFlag).put("Keys", keys).put("DnsServers", dns));
            }
            return chars(list.toString(), buffer, bufLen);
        } catch (JSONException e) {
            return error(ERR_BAD_INPUT);
        }
    }

    /** JSON text (from GetNewDevConfig) into a config struct ("WLan": CFG_NETAPP_WLAN). */
    public static boolean ParseData(String cmd, char[] buffer, Object config, Object reserved) {
        if (!"WLan".equals(cmd) || !(config instanceof CFG_NETAPP_WLAN)) {
            return error(ERR_NOT_SUPPORTED);
        }
        try {
            JSONArray list = new JSONArray(str(buffer, buffer.length));
            CFG_NETAPP_WLAN.WlanInfo[] infos = ((CFG_NETAPP_WLAN) config).stuWlanInfo;
            for (int i = 0; i < list.length() && i < infos.length; i++) {
                JSONObject o = list.getJSONObject(i);
                CFG_NETAPP_WLAN.WlanInfo w = infos[i];
                put(w.szWlanName, o.optString("Name"));
                w.bEnable = o.optBoolean("Enable");
                w.bConnectEnable = o.optBoolean("ConnectEnable");
                w.bLinkEnable = o.optBoolean("LinkEnable");
                put(w.szSSID, o.optString("SSID"));
                w.nEncryption = o.optInt("Encryption");
                w.nKeyID = o.optInt("KeyID");
                w.bKeyFlag = o.optBoolean("KeyFlag");
                JSONArray keys = o.optJSONArray("Keys");
                for (int k = 0; keys != null && k < keys.length() && k < w.szKeys.length; k++) {
                    put(w.szKeys[k], keys.optString(k));
                }
                JSONArray dns = o.optJSONArray("DnsServers");
                for (int k = 0; dns != null && k < dns.length() && k < w.stuNetwork.szDnsServers.length; k++) {
                    put(w.stuNetwork.szDnsServers[k], dns.optString(k));
                }
            }
            return ok();
        } catch (JSONException e) {
            return error(ERR_BAD_INPUT);
        }
    }

    // ---------------------------------------------------------------- web transmit

    /**
     * One JSON request to the device's web service; the JSON answer goes into out, ending in 0.
     * configManager.getConfig/setConfig {name[, table]}; magicBox.getBootParameter {names}.
     */
    public static boolean TransmitInfoForWeb(long loginHandle, byte[] in, byte[] out, int waitTime) {
        synchronized (lock) {
            Device d = logins.get(loginHandle);
            if (d == null) {
                return error(ERR_BAD_HANDLE);
            }
            JSONObject answer = new JSONObject();
            try {
                JSONObject request = new JSONObject(str(in));
                String method = request.optString("method");
                JSONObject params = request.optJSONObject("params") != null ? request.getJSONObject("params") : new JSONObject();
                answer.put("id", request.opt("id"));
                switch (method) {
                    case "configManager.getConfig": {
                        Object table = d.config.opt(params.optString("name"));
                        if (table == null) {
                            return error(ERR_NOT_SUPPORTED);
                        }
                        answer.put("params", new JSONObject().put("table", table));
                        break;
                    }
                    case "configManager.setConfig":
                        d.config.put(params.getString("name"), params.get("table"));
                        log("setConfig " + d.serial + " " + params.getString("name"));
                        break;
                    case "magicBox.getBootParameter": {
                        JSONObject table = new JSONObject();
                        JSONArray names = params.optJSONArray("names");
                        for (int i = 0; names != null && i < names.length(); i++) {
                            String name = names.getString(i);
                            if (d.bootParameters.has(name)) {
                                table.put(name, d.bootParameters.get(name));
                            }
                        }
                        answer.put("params", new JSONObject().put("table", table));
                        break;
                    }
                    default:
                        return error(ERR_NOT_SUPPORTED);
                }
                answer.put("result", true);
            } catch (JSONException e) {
                return error(ERR_BAD_INPUT);
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            if (bytes.length >= out.length) {
                return error(ERR_BUFFER);
            }
            java.util.Arrays.fill(out, (byte) 0);
            System.arraycopy(bytes, 0, out, 0, bytes.length);
            return ok();
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Device byMac(String mac) {
        for (Device d : devices != null ? devices : new ArrayList<Device>()) {
            if (d.mac.equalsIgnoreCase(mac)) {
                return d;
            }
        }
        return null;
    }

    /** port 0: any */
    private static Device byAddress(String ip, int port) {
        for (Device d : devices != null ? devices : new ArrayList<Device>()) {
            if (d.ip.equals(ip == null ? null : ip.trim()) && (port == 0 || port == d.port)) {
                return d;
            }
        }
        return null;
    }

    private static List<JSONObject> wifi(Device d) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < d.wifi.length(); i++) {
            list.add(d.wifi.optJSONObject(i));
        }
        return list;
    }

    private static boolean isIpv4(String s) {
        return s.matches("(\\d{1,3}\\.){3}\\d{1,3}");
    }

    private static boolean ok() {
        lastError.set(0);
        return true;
    }

    private static boolean error(int code) {
        lastError.set(code | 0x80000000);
        log("error " + code);
        return false;
    }

    private static boolean chars(String text, char[] buffer, int bufLen) {
        if (text.length() >= Math.min(bufLen, buffer.length)) {
            return error(ERR_BUFFER);
        }
        text.getChars(0, text.length(), buffer, 0);
        buffer[text.length()] = 0;
        return ok();
    }

    /** The text up to the first 0 byte. */
    private static String str(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) {
            n++;
        }
        return new String(b, 0, n, StandardCharsets.UTF_8).trim();
    }

    private static String str(char[] c, int len) {
        int n = 0;
        while (n < Math.min(len, c.length) && c[n] != 0) {
            n++;
        }
        return new String(c, 0, n);
    }

    private static void put(byte[] field, String value) {
        java.util.Arrays.fill(field, (byte) 0);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, field.length - 1));
    }

    private static void log(String line) {
        if (logFile == null) {
            return;
        }
        try (FileWriter w = new FileWriter(logFile, true)) {
            w.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException ignored) {
        }
    }
}
