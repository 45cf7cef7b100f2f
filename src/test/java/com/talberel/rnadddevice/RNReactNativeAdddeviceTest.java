/*
 * Calls the native module RNReactNativeAdddevice through a ReactConsole on MainApplication's React
 * instance, as lines "call RNReactNativeAdddevice <method> <JSON args>", and reads replies as
 * console lines starting with resolve, reject, called or error. The phone's Wi-Fi side comes from
 * Robolectric's ShadowWifiManager: tests save networks, set the connection info and the DHCP
 * gateway, then read which network the module enabled. Device answers come from the INetSDK
 * classes on the classpath, which one test also calls directly to read back the Wi-Fi config a
 * device received. start must run before any call, since it builds the React context; stop ends
 * device search and runs each native module's onCatalystInstanceDestroy.
 */
package com.talberel.rnadddevice;

import com.calvolor.hxcloud.RNAppConsole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.calvolor.hxcloud.MainApplication;
import com.company.NetSDK.CFG_NETAPP_WLAN;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.company.NetSDK.NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.facebook.react.ReactConsole;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.talberel.add_device_plugin.util.DeviceAddUtil;
import com.talberel.add_device_plugin.util.StringUtility;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

/** The add-device jobs through the module "RNReactNativeAdddevice" as MainApplication registers it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class RNReactNativeAdddeviceTest {
    /**
     * Serial numbers passed to the module; search, initDevice and getWifiList expectations below
     * depend on which one is used.
     */
    private static final String A = "6G0A7E1PAZ12345";     // not initialised, 192.168.1.108
    private static final String B = "7B04C2EPAJ00231";     // initialised, password Store2023
    /**
     * Search events arrive while the test only sleeps without running the looper, so lines are
     * appended off the test thread; copy-on-write lets events() iterate without
     * ConcurrentModificationException.
     */
    private final List<String> js = new CopyOnWriteArrayList<>();
    private ReactInstanceManager manager;
    private ReactConsole console;
    private WifiManager wifiManager;
    /**
     * Shadow of the same WifiManager the module gets, used to set what the phone is connected to
     * and to read which network was last enabled.
     */
    private ShadowWifiManager phone;

    @Before
    public void start() {
        manager = ((MainApplication) RuntimeEnvironment.getApplication()).getReactInstanceManager();
        // The console is built before the context exists, and RNAppConsole::runMainLooper lets it
        // drive the main looper while it waits for replies.
        console = new ReactConsole(manager, RNAppConsole::runMainLooper, js::add);
        manager.createReactContextInBackground();   // as MainActivity's start does
        // Flushes the main looper so the React context created in the background is ready before
        // the first call.
        RNAppConsole.runMainLooper(0);
        wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        phone = shadowOf(wifiManager);
    }

    @After
    public void stop() {
        // Stops any search still running so its events don't go on after the test.
        console.exec("call RNReactNativeAdddevice stopSearchDevice");
        // Needs the context start() created; getCurrentReactContext is used without a null check.
        for (NativeModule module : manager.getCurrentReactContext().getNativeModules()) {
            module.onCatalystInstanceDestroy();   // as the instance's destruction does: NetSDK cleanup
        }
    }


    /** The call's reply line; waits (main looper and real time) for one that comes late. */
    private String call(String method, String json) throws InterruptedException {
        int from = js.size();
        console.exec("call RNReactNativeAdddevice " + method + " " + json);
        // Up to 300 rounds, each running the main looper for 50 ms and sleeping 20 ms of real
        // time, for replies that come from other threads.
        for (int i = 0; i < 300; i++) {
            for (String line : js.subList(from, js.size())) {
                // "called" counts as a reply because methods without a promise answer only with
                // it; the payload after the method name is optional.
                if (line.matches("(resolve|reject|called|error) RNReactNativeAdddevice " + method + "( .*)?")) {
                    return line;
                }
            }
            RNAppConsole.runMainLooper(50);
            Thread.sleep(20);
        }
        // With no reply, the last line is returned so the caller's assertion shows what arrived
        // instead.
        return js.get(js.size() - 1);
    }

    private String resolved(String method, String json) throws InterruptedException {
        String line = call(method, json);
        String prefix = "resolve RNReactNativeAdddevice " + method + " ";
        assertTrue(line, line.startsWith(prefix));
        // Strips the prefix, e.g. a getCurrentWifiSSId reply leaves just {"SSID":"Home"}.
        return line.substring(prefix.length());
    }

    /**
     * Collects search_device payloads from the whole log, not only since the last call.
     */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (String line : js) {
            if (line.startsWith("event search_device ")) {
                events.add(line.substring("event search_device ".length()));
            }
        }
        return events;
    }

    private void onNetwork(String ssid, int networkId) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(networkId);
        // COMPLETED marks the connection as fully set up, so the phone counts as on that network.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        phone.setConnectionInfo(info);
    }

    private int saved(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration wants the SSID in double quotes; addNetwork returns the id that
        // onNetwork and the enabled-network checks compare.
        config.SSID = "\"" + ssid + "\"";
        return wifiManager.addNetwork(config);
    }

    /** The phone's Wi-Fi gateway, which the module takes for the device's address. */
    private void gateway(int last) {
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo holds an IPv4 address with its first octet in the lowest byte, hence
        // little-endian order; the last octet picks the device, 108 for A and 109 for B in these
        // tests.
        dhcp.gateway = ByteBuffer.wrap(new byte[]{(byte) 192, (byte) 168, 1, (byte) last}).order(ByteOrder.LITTLE_ENDIAN).getInt();
        phone.setDhcpInfo(dhcp);
    }

    private static long login(String ip, String pwd) {
        NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY in = new NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY();
        // Copies raw bytes into the fixed arrays; what follows each string is left as the array
        // already holds it.
        System.arraycopy(ip.getBytes(), 0, in.szIP, 0, ip.length());
        System.arraycopy("admin".getBytes(), 0, in.szUserName, 0, 5);
        System.arraycopy(pwd.getBytes(), 0, in.szPassword, 0, pwd.length());
        in.nPort = 37777;
        // Logs in on port 37777 as admin; the long result is passed straight to
        // DeviceAddUtil.getNewDevConfig.
        return INetSDK.LoginWithHighLevelSecurity(in, new NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY());
    }

    @Test
    public void searchReportsEachDeviceAndWhetherOneIsInitialised() throws Exception {
        // startSearchDevice answers with "called", not a resolve.
        assertEquals("called RNReactNativeAdddevice startSearchDevice", call("startSearchDevice", "[]"));
        Set<String> found = new HashSet<>();
        // Polls for up to about 2 s; the set drops repeats, since a device can be reported more
        // than once.
        for (int i = 0; i < 100 && found.size() < 4; i++) {
            Thread.sleep(20);
            found.addAll(events());
        }
        assertEquals(4, found.size());
        assertTrue(found.toString(), found.contains("{\"sn\":\"7B04C2EPAJ00231\",\"deviceType\":\"IPC-HFW2431S-S\","
                + "\"deviceMode\":\"IPC-HFW2431S\",\"ip\":\"192.168.1.109\",\"hasInited\":true,\"enablePubNet\":false}"));
        assertTrue(found.toString(), found.contains("{\"sn\":\"6G0A7E1PAZ12345\",\"deviceType\":\"IPC-HDW1230T-W\","
                + "\"deviceMode\":\"IPC-HDW1230T\",\"ip\":\"192.168.1.108\",\"hasInited\":false,\"enablePubNet\":false}"));
        assertEquals("called RNReactNativeAdddevice stopSearchDevice", call("stopSearchDevice", "[]"));
        // Lets a search round already under way finish before the count is taken.
        Thread.sleep(100);   // the round under way when it stopped ends
        int count = events().size();
        Thread.sleep(1500);
        // No new events over 1.5 s shows stopSearchDevice ended the search.
        assertEquals(count, events().size());

        // Answers hasInited by serial, with no need for a search running.
        assertEquals("{\"hasInited\":false}", resolved("searchUninitDevice", "[\"" + A + "\"]"));
        assertEquals("{\"hasInited\":true}", resolved("searchUninitDevice", "[\"" + B + "\"]"));
    }

    @Test
    public void deviceAndPhoneWifi() throws Exception {
        int home = saved("Home");
        // The phone is on Home first so there is a network to go back to after the hotspot.
        onNetwork("Home", home);
        assertEquals("{\"SSID\":\"Home\"}", resolved("getCurrentWifiSSId", "[]"));
        assertEquals("true", resolved("connectDeviceHotWifi", "[\"IPC-TE3-DC0E\",\"12345678\"]"));
        // The network enabled last is the device hotspot, saved with its SSID quoted.
        WifiConfiguration hotspot = phone.getWifiConfiguration(phone.getLastEnabledNetwork().first);
        assertEquals("\"IPC-TE3-DC0E\"", hotspot.SSID);
        assertEquals("called RNReactNativeAdddevice clearWifi", call("clearWifi", "[\"" + A + "\"]"));
        // clearWifi re-enables the phone's earlier network.
        assertEquals(home, (int) phone.getLastEnabledNetwork().first);
        resolved("connectDeviceHotWifi", "[\"IPC-TE3-DC0E\",\"12345678\"]");

        // on A's hotspot: A is the gateway
        gateway(108);
        // Both tests that call initDevice search for the same serial first.
        resolved("searchUninitDevice", "[\"" + A + "\"]");
        assertEquals("true", resolved("initDevice", "[\"" + A + "\",\"Camera2024\"]"));
        assertEquals("true", resolved("isDevPasswordCorrect", "[\"Camera2024\"]"));
        // A wrong password rejects with code -1 and an empty message.
        assertEquals("reject RNReactNativeAdddevice isDevPasswordCorrect -1 ", call("isDevPasswordCorrect", "[\"Camera2023\"]"));
        JSONArray list = new JSONArray(resolved("getWifiList", "[\"" + A + "\"]"));
        assertEquals(3, list.length());
        assertEquals("{\"SSID\":\"Shop-Front\",\"quality\":59,\"encry\":7,\"authMode\":5,\"encrAlgr\":7,\"password\":\"\",\"BSSID\":null}",
                list.getJSONObject(0).toString());
        assertEquals(12, list.getJSONObject(2).getInt("encry"));

        // put returns the same object, so wlan is the first network of the list with its password
        // filled in.
        JSONObject wlan = list.getJSONObject(0).put("password", "front-pass");
        assertEquals("true", resolved("setDeviceWifiConfig", "[" + wlan + ",\"Shop-Front\"]"));
        CFG_NETAPP_WLAN config = new CFG_NETAPP_WLAN();
        // Logs in with the password initDevice set and reads back the "WLan" config the device now
        // holds, proving setDeviceWifiConfig reached it.
        assertTrue(DeviceAddUtil.getNewDevConfig(login("192.168.1.108", "Camera2024"), -1, "WLan", 4096, config, null));
        assertEquals("Shop-Front", StringUtility.byteArray2String(config.stuWlanInfo[0].szSSID));
        assertEquals("front-pass", StringUtility.byteArray2String(config.stuWlanInfo[0].szKeys[0]));
        // The stored encryption equals the encry of 7 that went in with the list entry.
        assertEquals(7, config.stuWlanInfo[0].nEncryption);
        assertEquals(home, (int) phone.getLastEnabledNetwork().first);   // back on the phone's Wi-Fi
    }

    @Test
    public void smartConfigPlaysThePairingSoundUntilStopped() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is collected; the module's player is taken as the last one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Gives every data source a 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        call("startSmartConfig", "[\"Shop-Front\",\"front-pass\",\"token-1\"]");
        // the folder the module took at its class's start (external storage, of the first test here)
        File wav = new File(ReflectionHelpers.<String>getStaticField(RNReactNativeAdddeviceModule.class, "ALBUM_PATH"), "cache/Audiopair.wav");
        // A standard PCM WAV header is 44 bytes, so a longer file holds sound data.
        assertTrue(wav.length() > 44);
        ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(players.get(players.size() - 1).isLooping());
        call("stopAudio", "[]");
        // stopAudio leaves the player PREPARED; only stopSmartConfig takes it to END, the state
        // release gives.
        assertEquals(ShadowMediaPlayer.State.PREPARED, player.getState());
        call("stopSmartConfig", "[]");
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void deviceAnswersDecideTheResults() throws Exception {
        // initDevice hands on the SDK's answer: a device initialised already says no
        resolved("searchUninitDevice", "[\"" + B + "\"]");
        // The SDK refuses to initialise B, which is initialised already, and the module resolves
        // "false".
        assertEquals("false", resolved("initDevice", "[\"" + B + "\",\"Other2024\"]"));

        // no device at the gateway: an empty list, a failed log-in
        gateway(200);
        assertEquals("[]", resolved("getWifiList", "[\"" + B + "\"]"));
        assertEquals("reject RNReactNativeAdddevice isDevPasswordCorrect -1 ", call("isDevPasswordCorrect", "[\"Store2023\"]"));

        // B's hotspot: a network the device does not see is refused (false); no SSID is an error
        gateway(109);
        // A network the device doesn't list resolves "false", while a config with no SSID rejects
        // with EUNSPECIFIED.
        assertEquals("false", resolved("setDeviceWifiConfig", "[{\"SSID\":\"Depot\",\"encry\":4,\"password\":\"x\"},\"Depot\"]"));
        assertEquals("reject RNReactNativeAdddevice setDeviceWifiConfig EUNSPECIFIED 设置设备Wi-Fi密码失败",
                call("setDeviceWifiConfig", "[{\"encry\":4,\"password\":\"x\"},\"Depot\"]"));
        // A null config also resolves "false" rather than rejecting.
        assertEquals("false", resolved("setDeviceWifiConfig", "[null,\"Depot\"]"));
    }
}
