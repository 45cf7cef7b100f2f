/*
 * Robolectric tests that drive the add_device_plugin method channel through a DartConsole the way
 * Dart would. Each test works on a MainActivity set up fresh in start() and destroyed in stop().
 * call records one line per request, and reply keeps polling for replies that come late, then
 * decodes the value with StandardMessageCodec.fromJson. jsonReply decodes a second time for
 * methods whose reply is JSON text. Device state (search results, passwords, IPs, WLan and boot
 * parameters) lives behind INetSDK, and some checks log in through it directly to read back what a
 * call wrote. Phone Wi-Fi is the ShadowWifiManager of the context held by the DeviceConfigImpl
 * singleton.
 */
package com.talberel.add_device_plugin;

import com.selratro.vfc.FlutterAppConsole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.company.NetSDK.CFG_NETAPP_WLAN;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.company.NetSDK.NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.selratro.vfc.MainActivity;
import com.talberel.add_device_plugin.activity.EmptyActivity;
import com.talberel.add_device_plugin.repository.DeviceConfigImpl;
import com.talberel.add_device_plugin.util.DeviceAddUtil;
import com.talberel.add_device_plugin.util.StringUtility;

import io.flutter.embedding.engine.dart.DartConsole;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The add-device jobs through the channel "add_device_plugin" as the app registers it. */
@RunWith(RobolectricTestRunner.class)
public class AddDevicePluginTest {
    private static final String B = "7B04C2EPAJ00231";     // initialised, password Store2023
    /**
     * Console output in order; the helpers take the last entry as the answer to the latest call.
     */
    private final List<String> dart = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DartConsole console;

    @Before
    public void start() {
        // setup() attaches the engine and its plugins, so the add_device_plugin channel is
        // registered before the first call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        console = new DartConsole(activity, FlutterAppConsole::runMainLooper, dart::add);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();   // detaches the plugin: unInit
    }


    /**
     * The JSON argument is appended after a space only when given. The result is whatever line
     * came last: for example "reply ...", "error add_device_plugin <method> <code> <message>",
     * "notImplemented ...", or "no reply ..." when the answer has not come yet.
     */
    private String call(String method, String json) {
        console.exec("call add_device_plugin " + method + (json == null ? "" : " " + json));
        return dart.get(dart.size() - 1);
    }

    /** The reply's value; waits (main looper and real time) for a reply that comes late. */
    private Object reply(String method, String json) throws Exception {
        String line = call(method, json);
        for (int i = 0; i < 100 && line.startsWith("no reply"); i++) {
            FlutterAppConsole.runMainLooper(100);
            Thread.sleep(50);
            // A late reply is appended to dart rather than returned by call, so the end of the
            // list is read again each round.
            line = dart.get(dart.size() - 1);
        }
        String prefix = "reply add_device_plugin " + method + " ";
        assertTrue(line, line.startsWith(prefix));
        return StandardMessageCodec.fromJson(line.substring(prefix.length()));
    }

    /** A reply that is itself JSON text. */
    private Object jsonReply(String method, String json) throws Exception {
        // The first decode yields the reply text and the second the List or Map inside it. A reply
        // that is not a String throws ClassCastException, which is why the empty reply after
        // unInit is checked with reply instead.
        return StandardMessageCodec.fromJson((String) reply(method, json));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> search(String sn) throws Exception {
        return (Map<String, Object>) jsonReply("startSearchDeviceById", "{\"deviceId\":\"" + sn + "\"}");
    }

    /** The context the config singleton took when it was made (its WifiManager is the phone's). */
    private static Context configContext() {
        // mContext is read by reflection from a private field, so renaming that field breaks every
        // helper that starts from here.
        return ReflectionHelpers.getField(DeviceConfigImpl.getInstance(), "mContext");
    }

    private static ShadowWifiManager wifi() {
        // Scan results, connection info and DHCP data set on this shadow are what the plugin reads
        // through the same service.
        return shadowOf((WifiManager) configContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }

    /**
     * Logs in as admin on port 37777 directly through INetSDK to check a device's state apart from
     * the plugin. The result is the login handle, and 0 means the login failed, as the != 0 check
     * reads it. The byte counts come from the string lengths, which match the byte lengths only
     * for ASCII text.
     */
    private static long login(String ip, String pwd) {
        NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY in = new NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY();
        System.arraycopy(ip.getBytes(), 0, in.szIP, 0, ip.length());
        System.arraycopy("admin".getBytes(), 0, in.szUserName, 0, 5);
        System.arraycopy(pwd.getBytes(), 0, in.szPassword, 0, pwd.length());
        in.nPort = 37777;
        return INetSDK.LoginWithHighLevelSecurity(in, new NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY());
    }

    private static String bootParams(String ip, String pwd) {
        // Asks for three keys. The later exact-map check shows the device answers only productName
        // and serverAddr, so "none" is simply absent from the reply map.
        return "{\"ip\":\"" + ip + "\",\"devPwd\":\"" + pwd + "\",\"params\":[\"productName\",\"serverAddr\",\"none\"]}";
    }

    @Test
    public void searchReportsTheDevicesOfTheDataFile() throws Exception {
        // startSearchDevices answers with JSON text listing every device the data file holds, four
        // of them.
        List<?> found = (List<?>) jsonReply("startSearchDevices", null);
        assertEquals(4, found.size());
        Map<String, Object> b = search(B);
        assertEquals("192.168.1.109", b.get("ip"));
        assertEquals(true, b.get("isInit"));
        assertEquals("IPC-HFW2431S-S", b.get("detailType"));
        assertEquals(false, search("6G0A7E1PAZ12345").get("isInit"));
        // stopSearchDevices never replies, so call() returns its "no reply" line at once without
        // waiting.
        assertEquals("no reply add_device_plugin stopSearchDevices", call("stopSearchDevices", null));

        // After unInit a search answers with the empty string instead of a list, and only a
        // following init brings the four devices back.
        call("unInit", null);
        assertEquals("", reply("startSearchDevices", null));
        call("init", null);
        assertEquals(4, ((List<?>) jsonReply("startSearchDevices", null)).size());
        // addDevice is not handled on this channel.
        assertEquals("notImplemented add_device_plugin addDevice", call("addDevice", null));
    }

    @Test
    public void initDevAccountSetsThePasswordOnce() throws Exception {
        // Only a serial that was searched first can be initialised: the next line, for a serial
        // not yet searched, returns false.
        search("6G0A7E1PAZ12345");
        assertEquals(false, reply("initDevAccount", "{\"devSn\":\"8D01F5BPAZ00077\",\"devPwd\":\"Camera2024\"}"));
        assertEquals(true, reply("initDevAccount", "{\"devSn\":\"6G0A7E1PAZ12345\",\"devPwd\":\"Camera2024\"}"));
        assertEquals(true, search("6G0A7E1PAZ12345").get("isInit"));
        // The device says it is initialised already, which the code takes as success; the
        // password stays the first one.
        assertEquals(true, reply("initDevAccount", "{\"devSn\":\"6G0A7E1PAZ12345\",\"devPwd\":\"Other2024\"}"));
        // A wrong password fails the login, and the plugin answers with error code -1 and an empty
        // message, which is why the line ends in a space.
        assertEquals("error add_device_plugin getBootParameter -1 ", call("getBootParameter", bootParams("192.168.1.108", "Other2024")));
        assertEquals("HDW1230T", ((Map<?, ?>) reply("getBootParameter", bootParams("192.168.1.108", "Camera2024"))).get("productName"));

        search("8D01F5BPAZ00077");
        assertEquals(true, reply("initDevAccountByIp", "{\"devSn\":\"8D01F5BPAZ00077\",\"devPwd\":\"Cam3pass\"}"));
        assertTrue(login("192.168.1.110", "Cam3pass") != 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deviceAndPhoneWifi() throws Exception {
        ShadowWifiManager phone = wifi();
        WifiManager wm = (WifiManager) configContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"Home\"";
        // addNetwork gives the home network an id, and onNetwork marks the phone as connected to
        // it; this is the state resumePhoneWifi has to bring back.
        int homeId = wm.addNetwork(home);
        onNetwork(phone, "Home", homeId);
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = "IPC-TE3-DC0E";
        hotspot.capabilities = "[WPA2-PSK-CCMP][ESS]";
        // The hotspot is put into the scan results so connectHotWifi can find it; its capabilities
        // mark it as WPA2-PSK.
        phone.setScanResults(Arrays.asList(hotspot));

        assertEquals("reply add_device_plugin connectHotWifi true", call("connectHotWifi", "{\"ssid\":\"IPC-TE3-DC0E\",\"password\":\"12345678\"}"));
        // The joined network is read back through the last enabled id. Its SSID and key come back
        // wrapped in double quotes, the form WifiConfiguration uses for text values.
        WifiConfiguration joined = phone.getWifiConfiguration(phone.getLastEnabledNetwork().first);
        assertEquals("\"IPC-TE3-DC0E\"", joined.SSID);
        assertEquals("\"12345678\"", joined.preSharedKey);
        // With the phone on the hotspot, resumePhoneWifi removes the hotspot's configuration, so
        // its id no longer resolves.
        onNetwork(phone, "IPC-TE3-DC0E", joined.networkId);
        assertEquals("reply add_device_plugin resumePhoneWifi true", call("resumePhoneWifi", null));
        assertNull(phone.getWifiConfiguration(joined.networkId));

        // Again, then on B's hotspot (B the gateway): B's third-generation scan, D's scan by address.
        onNetwork(phone, "Home", homeId);
        call("connectHotWifi", "{\"ssid\":\"IPC-TE3-DC0E\",\"password\":\"12345678\"}");
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps IPv4 addresses as little-endian ints: the bytes C0 A8 01 6D read
        // little-endian give 0x6D01A8C0, which is 1828825280, for gateway 192.168.1.109.
        dhcp.gateway = ByteBuffer.wrap(new byte[]{(byte) 192, (byte) 168, 1, 109}).order(ByteOrder.LITTLE_ENDIAN).getInt();
        phone.setDhcpInfo(dhcp);
        // devPwd is used to log in to the gateway device; a wrong one is answered with null rather
        // than an error, as the call after next shows.
        List<Map<String, Object>> around = (List<Map<String, Object>>) jsonReply("getDevAroundWifi", "{\"devPwd\":\"Store2023\"}");
        assertEquals("Back-Office", around.get(0).get("ssid"));
        assertEquals(48, around.get(0).get("quality"));
        assertEquals(4, around.get(0).get("encry"));
        assertEquals(7, around.get(1).get("encry"));
        assertEquals("reply add_device_plugin getDevAroundWifi null", call("getDevAroundWifi", "{\"devPwd\":\"wrong\"}"));
        // The 4Sc variant takes the device IP from its argument instead of the gateway and is
        // given no password.
        List<Map<String, Object>> sc = (List<Map<String, Object>>) jsonReply("getDevAroundWifi4Sc", "{\"ip\":\"192.168.1.111\"}");
        assertEquals(Arrays.asList("Depot", "Depot-Old"), Arrays.asList(sc.get(0).get("ssid"), sc.get(1).get("ssid")));
        assertEquals(2, sc.get(1).get("encry"));

        // wlanInfo travels as a JSON string inside the JSON argument, hence JSONObject.quote. Its
        // fields are those getDevAroundWifi lists, plus password and bssid.
        String wlan = JSONObject.quote("{\"ssid\":\"Shop-Front\",\"quality\":40,\"encry\":7,\"authMode\":5,\"encrAlgr\":3,\"password\":\"front-pass\",\"bssid\":\"\"}");
        assertEquals(true, reply("configDevWifi", "{\"devPwd\":\"Store2023\",\"wlanInfo\":" + wlan + "}"));
        CFG_NETAPP_WLAN config = new CFG_NETAPP_WLAN();
        // A fresh login reads the WLan config straight from the device to confirm that
        // configDevWifi wrote the SSID, key and encryption.
        assertTrue(DeviceAddUtil.getNewDevConfig(login("192.168.1.109", "Store2023"), -1, "WLan", 4096, config, null));
        assertEquals("Shop-Front", StringUtility.byteArray2String(config.stuWlanInfo[0].szSSID));
        assertEquals("front-pass", StringUtility.byteArray2String(config.stuWlanInfo[0].szKeys[0]));
        assertEquals(7, config.stuWlanInfo[0].nEncryption);
        assertEquals(homeId, (int) phone.getLastEnabledNetwork().first);   // back on the phone's Wi-Fi

        // For configDevWifi4Sc, devPwd ends up as the network key (depot-key), while the device's
        // login password stays Depot#77, as the next login shows.
        assertEquals(true, reply("configDevWifi4Sc", "{\"ip\":\"192.168.1.111\",\"devPwd\":\"depot-key\",\"wlanInfo\":"
                + JSONObject.quote("{\"ssid\":\"Depot\",\"quality\":42,\"encry\":4,\"authMode\":3,\"encrAlgr\":2,\"password\":\"\",\"bssid\":\"\"}") + "}"));
        assertTrue(DeviceAddUtil.getNewDevConfig(login("192.168.1.111", "Depot#77"), -1, "WLan", 4096, config, null));
        assertEquals("depot-key", StringUtility.byteArray2String(config.stuWlanInfo[0].szKeys[0]));
        assertEquals(false, reply("configDevWifi4Sc", "{\"ip\":\"192.168.1.111\",\"devPwd\":\"x\",\"wlanInfo\":" + wlan + "}"));
    }

    /**
     * Makes the phone report a finished connection to ssid with the given networkId;
     * SupplicantState.COMPLETED marks the link as established.
     */
    private static void onNetwork(ShadowWifiManager phone, String ssid, int networkId) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(networkId);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        phone.setConnectionInfo(info);
    }

    @Test
    public void ipLldpAndBootParametersNeedThePassword() throws Exception {
        search(B);
        String ip = "{\"ip\":\"192.168.1.12\",\"subMask\":\"255.255.255.0\",\"gateway\":\"192.168.1.1\",\"devPwd\":";
        // modifyDeviceIp logs in with devPwd before changing anything. After success, a fresh
        // search reports the new IP.
        assertEquals(false, reply("modifyDeviceIp", ip + "\"Wrong2023x\"}"));
        assertEquals(true, reply("modifyDeviceIp", ip + "\"Store2023\"}"));
        assertEquals("192.168.1.12", search(B).get("ip"));

        String lldp = "{\"ip\":\"192.168.1.12\",\"port\":37777,\"rsServerIp\":\"10.0.0.9\",\"devPwd\":";
        // The call logs in at the address just set, so it depends on the IP change above having
        // succeeded.
        assertEquals(false, reply("setEnableLLDPAndLorreno", lldp + "\"wrong\"}"));
        assertEquals(true, reply("setEnableLLDPAndLorreno", lldp + "\"Store2023\"}"));
        byte[] out = new byte[1024];
        // A direct web request reads the VSP_PaaS config to confirm the call enabled it and stored
        // rsServerIp as RsServerIP.
        assertTrue(INetSDK.TransmitInfoForWeb(login("192.168.1.12", "Store2023"),
                "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"VSP_PaaS\"}}".getBytes(), out, 1000));
        JSONObject paas = new JSONObject(StringUtility.byteArray2String(out)).getJSONObject("params").getJSONObject("table");
        assertEquals(1, paas.getInt("Enable"));
        assertEquals("10.0.0.9", paas.getString("RsServerIP"));
        assertEquals(false, reply("setEnableLLDPAndLorreno", "{\"ip\":\"192.168.1.111\",\"port\":37777,\"rsServerIp\":\"10.0.0.9\",\"devPwd\":\"Depot#77\"}"));   // no VSP_PaaS

        Map<String, Object> expected = new HashMap<>();
        expected.put("productName", "HFW2431S");
        expected.put("serverAddr", "10.2.0.5");
        assertEquals(expected, reply("getBootParameter", bootParams("192.168.1.12", "Store2023")));
        // A wrong password again gives error -1 with an empty message.
        assertEquals("error add_device_plugin getBootParameter -1 ", call("getBootParameter", bootParams("192.168.1.12", "Store")));
    }

    @Test
    public void smartConfigPlaysThePairingSound() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is collected so the newest can be inspected. The media info
        // gives any data source a 2000 ms duration, so the shadow player can be prepared and
        // started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        call("startSmartConfig", "{\"devSn\":\"6G0A7E1PAZ12345\",\"ssid\":\"Shop-Front\",\"ssidPwd\":\"front-pass\"}");
        // startSmartConfig writes the pairing sound to files/cloud/cache/Audiopair.wav under the
        // config context.
        File wav = new File(configContext().getFilesDir(), "cloud/cache/Audiopair.wav");
        byte[] bytes = Files.readAllBytes(wav.toPath());
        // A WAV file starts with "RIFF" and has "WAVE" at offset 8; the little-endian int at
        // offset 24 is the sample rate, 11000 Hz here.
        assertEquals("RIFFWAVE", new String(bytes, 0, 4) + new String(bytes, 8, 4));
        assertEquals(11000, ByteBuffer.wrap(bytes, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
        assertEquals(DataSource.toDataSource(wav.getAbsolutePath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The sound loops until stopSmartConfig; the shadow's END state after that call means the
        // player was released.
        assertTrue(players.get(players.size() - 1).isLooping());

        call("stopSmartConfig", null);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void currentSsidAsksForLocation() throws Exception {
        onNetwork(wifi(), "Shop-Front", 3);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("reply add_device_plugin getCurrentWifiSsid \"Shop-Front\"", call("getCurrentWifiSsid", null));

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Without the permission the plugin requests it and holds the pending result, so nothing
        // is recorded until answerPermission delivers the user's choice.
        assertEquals("no reply add_device_plugin getCurrentWifiSsid", call("getCurrentWifiSsid", null));
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        answerPermission(PackageManager.PERMISSION_DENIED);
        // Denial finishes the pending call as error 1001 with the message shown.
        assertEquals("error add_device_plugin getCurrentWifiSsid 1001 Location permission denied", dart.get(dart.size() - 1));

        call("getCurrentWifiSsid", null);
        // A fresh call held behind the prompt is answered with the SSID once the permission is
        // granted.
        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertEquals("reply add_device_plugin getCurrentWifiSsid \"Shop-Front\"", dart.get(dart.size() - 1));
    }

    /** The user's answer to the permission prompt, as the system hands it back to the activity. */
    private void answerPermission(int result) {
        // requestPermissions shows up as an activity started for result, and receiveResult sends
        // this answer back to that request. The activity turns the two extras, the permission
        // names and their results, into its permission callback.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
    }

    @Test
    public void desPasswordAndScreens() throws Exception {
        String des = (String) reply("desDevPassword", "{\"devPwd\":\"Store2023\"}");
        // The reply is 32 upper-case hex digits, which is 16 bytes. DES works on 8-byte blocks, so
        // PKCS5 padding turns the 9 bytes of Store2023 into two blocks.
        assertTrue(des, des.matches("[0-9A-F]{32}"));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("YOUR_DES_KEY".getBytes())));
        byte[] encrypted = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Each pair of hex digits becomes one byte; for example "A3" parses to 163 and is cast
            // to the byte -93.
            encrypted[i] = (byte) Integer.parseInt(des.substring(2 * i, 2 * i + 2), 16);
        }
        assertEquals("Store2023", new String(cipher.doFinal(encrypted)));
        // An empty password gives an empty string rather than one padded block.
        assertEquals("", reply("desDevPassword", "{\"devPwd\":\"\"}"));

        assertEquals("reply add_device_plugin startEmptyActivity null", call("startEmptyActivity", null));
        Intent empty = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), empty.getComponent().getClassName());
        // EmptyActivity stays open after setup and is finishing only after the main looper has run
        // for 1000, so it closes itself after a delay.
        EmptyActivity screen = Robolectric.buildActivity(EmptyActivity.class, empty).setup().get();
        assertFalse(screen.isFinishing());
        FlutterAppConsole.runMainLooper(1000);
        assertTrue(screen.isFinishing());

        assertEquals("reply add_device_plugin gotoSystemSettingsWifiPage null", call("gotoSystemSettingsWifiPage", null));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
