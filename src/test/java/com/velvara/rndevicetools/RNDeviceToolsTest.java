/*
 * Calls the module RNDeviceTools through a ReactConsole and checks its answers against a local
 * OpenApiServer. The server starts once and is kept in a static field for the later tests; before
 * each test the default time zone is set to UTC, and JavaScript's NativeBusiness addEvent hands
 * the module the server's HTTP port. Replies are read as resolve, reject or error lines, and the
 * server's log of received requests shows what a PTZ move sent.
 */
package com.velvara.rndevicetools;

import com.calvolor.hxcloud.RNAppConsole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvolor.hxcloud.MainApplication;
import com.facebook.react.ReactConsole;
import com.facebook.react.ReactInstanceManager;
import com.lorreno.openapi.OpenApiServer;

import java.time.Duration;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Records, bitmaps and PTZ through the module "RNDeviceTools", as MainApplication registers it, to the open API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class RNDeviceToolsTest {
    static {
        // NativeBusiness addEvent never settles its promise: "no reply" sooner
        System.setProperty("rn.console.replyWaitMs", "300");
    }

    private static final String TOKEN = "At_00001demo";
    private static final String DEVICE = "5J07B2DPAZ6F391";
    /**
     * Start and end times written as two quoted JSON strings, placed between channel and page in
     * the record calls.
     */
    private static final String MAY = "\"2024-05-01 00:00:00\",\"2024-05-31 23:59:59\"";
    /**
     * Static and started lazily in start(), so every test in the run talks to the same server.
     */
    private static OpenApiServer server;
    private final List<String> js = new CopyOnWriteArrayList<>();
    /**
     * Captured when the instance is made, before start() changes it, so stop() can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ReactConsole console;

    @Before
    public void start() throws Exception {
        if (server == null) {
            server = OpenApiServer.start();
        }
        // Record times and bitmaps are compared exactly, so the conversion between formatted times
        // and epoch seconds must not depend on the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ReactInstanceManager manager = ((MainApplication) RuntimeEnvironment.getApplication()).getReactInstanceManager();
        console = new ReactConsole(manager, RNAppConsole::runMainLooper, js::add);
        manager.createReactContextInBackground();   // as MainActivity's start does
        RNAppConsole.runMainLooper(0);
        // JavaScript gives the cloud host (the stand-in) as the app starts
        console.exec("call NativeBusiness addEvent [\"setLorrenoConfig\",{\"realmName\":\"127.0.0.1:" + server.httpPort() + "\"}]");
    }

    @After
    public void stop() {
        TimeZone.setDefault(zone);
    }


    /** The call's reply line; waits (main looper and real time) for one that comes late. */
    private String call(String method, String json) throws InterruptedException {
        int from = js.size();
        console.exec("call RNDeviceTools " + method + " " + json);
        // Up to 250 rounds of 50 ms of looper and 20 ms of sleep; unlike the add-device helper,
        // "called" is not a reply here and a space must follow the method name.
        for (int i = 0; i < 250; i++) {
            for (String line : js.subList(from, js.size())) {
                if (line.matches("(resolve|reject|error) RNDeviceTools " + method + " .*")) {
                    return line;
                }
            }
            RNAppConsole.runMainLooper(50);
            Thread.sleep(20);
        }
        return js.get(js.size() - 1);
    }

    private String resolved(String method, String json) throws InterruptedException {
        String line = call(method, json);
        String prefix = "resolve RNDeviceTools " + method + " ";
        assertTrue(line, line.startsWith(prefix));
        return line.substring(prefix.length());
    }

    @Test
    public void recordsBitmapsAndPtzOfTheStandIn() throws Exception {
        // Arguments: device, channel, start, end, page 1, page size 30, token; one page of 30
        // holds all three records.
        JSONArray local = new JSONArray(resolved("pageVideotapeRecords", "[\"" + DEVICE + "\",\"0\"," + MAY + ",1,30,\"" + TOKEN + "\"]"));
        assertEquals(3, local.length());
        // pages of two: the second holds the third record
        JSONArray second = new JSONArray(resolved("pageVideotapeRecords", "[\"" + DEVICE + "\",\"0\"," + MAY + ",2,2,\"" + TOKEN + "\"]"));
        assertEquals("L-391-0-3", second.getJSONObject(0).getString("recordId"));
        assertEquals("{\"beginTime\":1714723200,\"endTime\":1714724100,\"channelID\":\"0\",\"fileLength\":62914560,"
                + "\"recordId\":\"L-391-0-1\",\"type\":\"All\"}", local.getJSONObject(0).toString());

        JSONArray cloud = new JSONArray(resolved("cloudVideoRecords", "[\"" + DEVICE + "\",\"0\"," + MAY + ",1,100,\"" + TOKEN + "\"]"));
        assertEquals(2, cloud.length());
        assertEquals("{\"beginTime\":1714723331,\"endTime\":1714723361,\"deviceId\":\"" + DEVICE + "\",\"channelId\":\"0\","
                + "\"thumbUrl\":\"drs_record\\/" + DEVICE + "\\/0\\/C-391-0-1.jpg\",\"size\":\"2097152\",\"encryptMode\":1,"
                + "\"recordId\":\"C-391-0-1\",\"recordType\":2000}", cloud.getJSONObject(0).toString());
        assertEquals(1000, cloud.getJSONObject(1).getInt("recordType"));   // a thumbnail not under drs_record

        String month = "[\"" + DEVICE + "\",\"0\",2024,5,\"" + TOKEN + "\"]";
        // The month is passed as year and month numbers; the reply is a JSON string compared
        // character for character, and local and cloud bitmaps differ.
        assertEquals("\"0010000000000000100000000000000\"", resolved("queryLocalRecordBitmap", month));
        assertEquals("\"0010000000000000000010000000000\"", resolved("queryCloudRecordBitmap", month));

        assertEquals("{\"errMsg\":\"\",\"success\":true}",
                resolved("controlMovePTZ", "[\"" + DEVICE + "\",\"0\",\"up\",\"500\",\"" + TOKEN + "\"]"));
        // The server logs the move with device, channel, direction and speed as sent.
        assertTrue(server.received().contains("controlMovePTZ " + DEVICE + " 0 up 500"));
    }

    @Test
    public void failedQueriesRejectOrResolveEmpty() throws Exception {
        // a page past the last record: no records, rejected
        assertEquals("reject RNDeviceTools pageVideotapeRecords EUNSPECIFIED ",
                call("pageVideotapeRecords", "[\"" + DEVICE + "\",\"0\"," + MAY + ",2,30,\"" + TOKEN + "\"]"));
        // The same query with a different token also rejects.
        assertEquals("reject RNDeviceTools cloudVideoRecords EUNSPECIFIED ",
                call("cloudVideoRecords", "[\"" + DEVICE + "\",\"0\"," + MAY + ",1,100,\"At_00002other\"]"));
        // a bitmap of a device offline: ""
        assertEquals("\"\"", resolved("queryLocalRecordBitmap", "[\"5J07B2DPAZ6F392\",\"0\",2024,5,\"" + TOKEN + "\"]"));
        // a move the cloud refuses (the device is offline) is no success
        assertEquals("{\"errMsg\":\"\",\"success\":false}", resolved("controlMovePTZ", "[\"5J07B2DPAZ6F392\",\"0\",\"up\",\"500\",\"" + TOKEN + "\"]"));
        // a speed that is no number fails before the query
        assertTrue(call("controlMovePTZ", "[\"" + DEVICE + "\",\"0\",\"up\",\"fast\",\"" + TOKEN + "\"]")
                .startsWith("error RNDeviceTools controlMovePTZ java.lang.NumberFormatException"));
    }
}
