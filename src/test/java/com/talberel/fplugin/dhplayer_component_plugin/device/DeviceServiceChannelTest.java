/*
 * Drives the device service method channel through a DartConsole that sends "call" lines and
 * collects the lines it answers, against a local open API server. The server starts once and is
 * kept in a static field for every test, while setUp points the SDK at it again and builds a fresh
 * activity and console each time. Tests check record lists, month bitmaps, a PTZ move that the
 * server logs, picture decryption keyed by device id, and how refused or failed requests are
 * answered.
 */
package com.talberel.fplugin.dhplayer_component_plugin.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorreno.openapi.OpenApiServer;
import com.lorreno.opensdk.LCOpenSDK_Api;
import com.lorreno.opensdk.LCOpenSDK_Utils;
import com.selratro.vfc.MainActivity;

import io.flutter.embedding.engine.dart.DartConsole;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/** The device service channel as DhplayerComponentPlugin registers it, against the open API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceChannelTest {
    private static final String CHANNEL = "dhplayer_component_plugin/deviceservice";
    private static final String DEVICE = "5J07B2DPAZ6F391";
    /**
     * Static so that one server serves every test; it is started on the first setUp only.
     */
    private static OpenApiServer server;
    /**
     * Every line the console answers, in order; call reads only the last one.
     */
    private final List<String> dart = new ArrayList<>();
    private DartConsole console;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = OpenApiServer.start();
        }
        // what the player channel's init does with the host the Dart side gives
        LCOpenSDK_Api.setHost("localhost:" + server.httpsPort(), 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // When the console asks for a delay, zero runs what is queued on the main looper and any
        // other value advances the looper's clock by that many milliseconds.
        console = new DartConsole(activity, ms -> {
            if (ms == 0) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            }
        }, dart::add);
    }

    /**
     * Returns the last answered line with its "reply <channel> <method> " prefix cut off, or the
     * whole line when that prefix is absent, as with "no reply". This throws if nothing was
     * answered.
     */
    private String call(String method, String json) {
        console.exec("call " + CHANNEL + " " + method + " " + json);
        String last = dart.get(dart.size() - 1);
        String prefix = "reply " + CHANNEL + " " + method + " ";
        return last.startsWith(prefix) ? last.substring(prefix.length()) : last;
    }

    private static String range(String token, String device, String begin, String end) {
        return "{\"lcToken\":\"" + token + "\",\"deviceId\":\"" + device + "\",\"channelId\":\"0\",\"beginTime\":\""
                + begin + "\",\"endTime\":\"" + end + "\",\"queryRange\":\"1-30\"}";
    }

    private static String month(String token, String device, int year, int month) {
        return "{\"lcToken\":\"" + token + "\",\"deviceId\":\"" + device + "\",\"channelId\":\"0\",\"year\":" + year
                + ",\"month\":" + month + "}";
    }

    private static long seconds(String time) throws Exception {
        // The locale sets only the format symbols: parsing uses the JVM's default time zone, so
        // "2024-05-03 08:00:00" becomes the epoch seconds of that wall time in that zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() / 1000;
    }

    @Test
    public void queryLocalAndCloudRecordsGiveTheRangesRecords() throws Exception {
        JSONArray local = new JSONArray(call("queryLocalRecords", range("At_00001demo", DEVICE, "2024-05-03 00:00:00", "2024-05-03 23:59:59")));
        assertEquals(2, local.length());
        JSONObject first = local.getJSONObject(0);
        assertEquals("L-391-0-1", first.getString("recordId"));
        assertEquals("0", first.getString("channelID"));
        assertEquals(seconds("2024-05-03 08:00:00"), first.getLong("beginTime"));
        assertEquals(seconds("2024-05-03 08:15:00"), first.getLong("endTime"));
        assertEquals(62914560L, first.getLong("fileLength"));
        // The second record differs from the first in its type.
        assertEquals("Event", local.getJSONObject(1).getString("type"));

        JSONArray cloud = new JSONArray(call("queryCloudRecords", range("At_00001demo", DEVICE, "2024-05-01 00:00:00", "2024-05-31 23:59:59")));
        assertEquals(2, cloud.length());
        JSONObject record = cloud.getJSONObject(0);
        assertEquals("C-391-0-1", record.getString("recordId"));
        assertEquals(DEVICE, record.getString("deviceId"));
        assertEquals(seconds("2024-05-03 08:02:41"), record.getLong("endTime"));
        // Size comes back as a string, unlike fileLength in local records, which is read as a
        // number.
        assertEquals("2097152", record.getString("size"));
        assertEquals(1, record.getInt("encryptMode"));
        assertTrue(record.getString("thumbUrl").contains("drs_record"));
        // a record without a thumbnail keeps its other fields
        JSONObject bare = new JSONArray(call("queryCloudRecords", range("At_00001demo", "5J07B2DPAZ6F392", "2024-06-01 00:00:00", "2024-06-30 23:59:59"))).getJSONObject(0);
        assertFalse(bare.has("thumbUrl"));
        assertEquals(0, bare.getInt("encryptMode"));
    }

    @Test
    public void recordBitmapsMarkTheMonthsDays() {
        // Each answer is a JSON string of 31 characters, one for each day of May, and the third
        // day is marked, as the May 3 records above are.
        assertEquals("\"0010000000000000100000000000000\"", call("queryLocalRecordBitmap", month("At_00001demo", DEVICE, 2024, 5)));
        assertEquals("\"0010000000000000000010000000000\"", call("queryCloudRecordBitmap", month("At_00001demo", DEVICE, 2024, 5)));
    }

    @Test
    public void controlMovePtzReachesTheCloud() {
        console.exec("call " + CHANNEL + " controlMovePTZ {\"lcToken\":\"At_00001demo\",\"deviceId\":\"" + DEVICE
                + "\",\"channelId\":\"0\",\"operation\":\"2\",\"duration\":\"500\"}");
        // The server logs what it received, so the move is checked there rather than in a reply.
        assertTrue(server.received().contains("controlMovePTZ " + DEVICE + " 0 2 500"));
        // the proxy sends no reply for a move
        assertEquals("no reply " + CHANNEL + " controlMovePTZ", dart.get(dart.size() - 1));
    }

    @Test
    public void decryptPicUsesTheDeviceIdAsKey() throws Exception {
        // ISO_8859_1 turns each character into exactly one byte, so the two leading characters
        // become the bytes 0xFF and 0xD8.
        byte[] picture = "\u00ff\u00d8 a thumbnail of the record".getBytes(StandardCharsets.ISO_8859_1);
        String sealed = Base64.getEncoder().encodeToString(LCOpenSDK_Utils.encryptPic(picture, DEVICE));
        // Binary data crosses the channel as an object whose "$bytes" field holds the Base64 text,
        // and the answer comes back in the same form.
        String reply = call("decryptPic", "{\"decryptBytes\":{\"$bytes\":\"" + sealed + "\"},\"deviceId\":\"" + DEVICE + "\"}");
        assertEquals(Base64.getEncoder().encodeToString(picture), new JSONObject(reply).getString("$bytes"));
    }

    @Test
    public void refusedAndFailedRequestsAnswerWithNoData() throws Exception {
        // an API error leaves the response without data: the proxy hands on null
        assertEquals("[]", call("queryLocalRecords", range("At_bad", DEVICE, "2024-05-03 00:00:00", "2024-05-03 23:59:59")));
        assertEquals("null", call("queryCloudRecordBitmap", month("At_00001demo", "NO0SUCHDEVICE", 2024, 5)));
        // a request that throws (nothing listens there) answers with no data too
        int closed;
        // Binding port 0 takes a free port, and closing the socket at once leaves that port with
        // nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        LCOpenSDK_Api.setHost("localhost:" + closed, 1);
        // The thrown connection error still ends in an empty array, and the next setUp restores
        // the host.
        assertEquals("[]", call("queryCloudRecords", range("At_00001demo", DEVICE, "2024-05-01 00:00:00", "2024-05-31 23:59:59")));
    }
}
