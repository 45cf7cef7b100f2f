/*
 * Robolectric tests of the player platform view, driven through a DartConsole. open creates view
 * 1, listens to its event channel, and finds the PlayWindow and the RCTDHPlayer two levels above
 * it. Methods that reply go through the console with call, which returns the reply text. Methods
 * that never reply go straight to the channel's handler with send, which fails if any reply
 * appears. Player events gather in the shared dart list; events turns them into "winIndex value"
 * strings, and await advances the main looper until an expected event is there.
 */
package com.talberel.fplugin.dhplayer_component_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.dahua.dhplaycomponent.PlayManager;
import com.android.dahua.dhplaycomponent.camera.PBCamera.HttpPBCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ICCRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCamera;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.TalkResultType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.lorreno.openapi.OpenApiServer;
import com.lorreno.opensdk.LCOpenSDK_Utils;
import com.selratro.vfc.FlutterAppConsole;
import com.selratro.vfc.MainActivity;

import io.flutter.embedding.engine.dart.DartConsole;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The player view as DhplayerComponentPlugin registers it, driven from the Dart side's console. */
@RunWith(RobolectricTestRunner.class)
public class DHPlayerViewTest {
    /**
     * A view's method channel is this name plus its id, and its event channel is this name plus
     * "/e" and the id, giving CH and EVENTS for view 1.
     */
    private static final String VIEW = "dhplayer_component_plugin/dhplayer";
    private static final String CH = VIEW + "1";
    private static final String EVENTS = VIEW + "/e1";
    private static final String DEV = "5J07B2DPAZ6F391";
    private static final int T0 = 1714723200; // 2024-05-03 08:00 UTC

    /**
     * It holds every line the console writes, in order. call, last and events read it, and call
     * looks only at lines added since it began.
     */
    private final List<String> dart = new ArrayList<>();
    private MainActivity activity;
    private DartConsole console;
    private PlayWindow window;
    private RCTDHPlayer player;

    private void open(String params) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The console calls idle for its waits, so delays posted to the main looper run on the
        // looper's clock.
        console = new DartConsole(activity, DHPlayerViewTest::idle, dart::add);
        console.exec("view " + VIEW + " 1 " + params);
        assertEquals("view " + VIEW + " 1 created", last());
        // Listening before any command ensures every event from the view reaches dart.
        console.exec("listen " + EVENTS);
        window = activity.findViewById(R.id.play_window);
        // The player is the window's grandparent in the view tree, which this cast relies on.
        player = (RCTDHPlayer) window.getParent().getParent();
    }

    private void open() {
        // Eight windows at four per page, shown as a two-by-two grid.
        open("{\"winAttr\":{\"winCount\":8,\"winPage\":4},\"winSize\":{\"width\":320.0,\"height\":414.0}}");
    }

    private static void idle(long ms) {
        // With 0, every task already due runs. A positive value moves the looper clock forward by
        // that many milliseconds and runs what falls due in that time.
        if (ms == 0) {
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        }
    }

    private String last() {
        return dart.get(dart.size() - 1);
    }

    /** A command that replies: its reply as JSON. */
    private String call(String method, String json) {
        // Lines before from are skipped, so an earlier reply to the same method is never returned.
        int from = dart.size();
        console.exec("call " + CH + " " + method + " " + json);
        String prefix = "reply " + CH + " " + method + " ";
        for (String line : dart.subList(from, dart.size())) {
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length());
            }
        }
        // Without a reply, the lines added by this call go into the failure message.
        throw new AssertionError(method + ": " + dart.subList(from, dart.size()));
    }

    /** A command that gives no reply, handed to the channel's handler as the console would (without its wait). */
    private void send(String method, String json) throws Exception {
        List<Object> replies = new ArrayList<>();
        // The handler is looked up by channel name on the engine's Dart executor, and the
        // arguments are decoded from the JSON text.
        MethodChannel.MethodCallHandler handler = (MethodChannel.MethodCallHandler) activity.getFlutterEngine()
                .getDartExecutor().getMessageHandler(CH);
        handler.onMethodCall(new MethodCall(method, StandardMessageCodec.fromJson(json)), new MethodChannel.Result() {
            public void success(Object result) { replies.add(result); }
            public void error(String code, String message, Object details) { replies.add(code); }
            public void notImplemented() { replies.add("notImplemented"); }
        });
        // Running posted tasks before counting also catches a reply sent later through the main
        // looper; any reply fails the check, which is named by the method.
        idle(0);
        assertEquals(method, 0, replies.size());
    }

    /** The events of that name so far, as "winIndex key=value" of the key asked for. */
    private List<String> events(String name, String key) throws Exception {
        List<String> found = new ArrayList<>();
        for (String line : dart) {
            if (line.startsWith("event " + EVENTS + " ")) {
                // EVENTS.length() + 7 skips "event " (six characters), the channel name and the
                // space after it.
                JSONObject event = new JSONObject(line.substring(EVENTS.length() + 7));
                if (name.equals(event.getString("eventName"))) {
                    // opt gives null for a missing key, which concatenates as "null", so events
                    // without a winIndex read as "null value".
                    found.add(event.opt("winIndex") + " " + event.opt(key));
                }
            }
        }
        return found;
    }

    private void await(BooleanSupplier condition) {
        // The limit is five seconds of wall-clock time. Each round advances the looper by 10 ms so
        // that posted work and timers progress, and a failure shows the last six console lines.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(10);
        }
        assertTrue(dart.subList(Math.max(0, dart.size() - 6), dart.size()).toString(), condition.getAsBoolean());
    }

    private boolean heard(String name, String key, String value) {
        try {
            return events(name, key).contains(value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String played(int win) {
        // Status events carry the ordinal of the status enum, so this matches the "winIndex
        // status" string that events builds for a played stream.
        return win + " " + PlayStatusType.eStreamPlayed.ordinal();
    }

    /** A camera map as the Dart side gives it to addCamera. */
    private static String camera(String className, String accessSource, String ability, String more) {
        // more is inserted before the closing brace, so it must be empty or begin with a comma.
        return "{\"className\":\"" + className + "\",\"deviceId\":\"" + DEV + "\",\"accessToken\":\"At_00001demo\","
                + "\"accessSource\":\"" + accessSource + "\",\"channelAbility\":\"" + ability + "\",\"channelNo\":0"
                + more + "}";
    }

    /** What the cloud hands out: the JSON sealed with the key, as Base64. */
    private static String seal(String json, String key) throws Exception {
        // The UTF-8 bytes are encrypted under the key with encryptPic and then Base64-encoded;
        // this is the form getUserToken, getDeviceSourceType and the playInfo field are given.
        return Base64.getEncoder().encodeToString(LCOpenSDK_Utils.encryptPic(json.getBytes(StandardCharsets.UTF_8), key));
    }

    private PlayManager pm() {
        return player.getPlayManager();
    }

    private void addLive(int win) throws Exception {
        send("addCamera", "[" + win + "," + camera("RTSPRTCamera", "9", "", ",\"channelName\":\"Door\"") + "]");
    }

    private void touch(long down, long at, int action, float x, float y) {
        // The event has a single pointer; at is its offset from the gesture's down time.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + at, action, x, y, 0));
    }

    /** A drag from (x0, y0) to (x1, y1) in window coordinates; with hold, it starts as a long press. */
    private void swipe(float x0, float y0, float x1, float y1, boolean hold) {
        long t = SystemClock.uptimeMillis();
        // With hold, the looper advances 600 ms while the finger rests, before any move; otherwise
        // the moves follow at once.
        long at = hold ? 600 : 0;
        touch(t, 0, MotionEvent.ACTION_DOWN, x0, y0);
        idle(at);
        // Six evenly spaced moves come 30 ms apart and the lift 200 ms after at. The final 600 ms
        // idle lets delayed gesture handling finish before the checks.
        for (int i = 1; i <= 6; i++) {
            touch(t, at + i * 30, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 6, y0 + (y1 - y0) * i / 6);
        }
        touch(t, at + 200, MotionEvent.ACTION_UP, x1, y1);
        idle(600);
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(t, 0, MotionEvent.ACTION_DOWN, x, y);
        // A 50 ms press. Two taps in a row count as a double click, as
        // ptzZoomSitPositionAndTouchEvents shows.
        touch(t, 50, MotionEvent.ACTION_UP, x, y);
        idle(100);
    }

    @Test
    public void viewOpensWithTheGridAskedFor() {
        open();
        // The reply is the cell count per page, 4 from winPage.
        assertEquals("4", call("getPageCellNumber", "[]"));
        // two by two cells over the whole view
        View cell = (View) window.getWindow(3);
        assertTrue(window.getWidth() > 0);
        // Window 3 is the lower-right cell, starting at half the width and half the height.
        assertEquals(window.getWidth() / 2, cell.getLeft());
        assertEquals(window.getHeight() / 2, cell.getTop());
        assertEquals(player.getWidth(), window.getWidth());
    }

    @Test
    public void aDisposedViewLetsGoOfItsChannelsAndStopsItsPlayer() throws Exception {
        open();
        // A second view with id 2 is made from the registered factory and added by hand, so its
        // channels are VIEW + "2" and VIEW + "/e2".
        PlatformView view = activity.getFlutterEngine().getPlatformViewRegistry().getFactory(VIEW)
                .create(activity, 2, StandardMessageCodec.fromJson("{\"winAttr\":{\"winCount\":8,\"winPage\":4}}"));
        activity.addPlatformView(view.getView());
        MethodChannel.MethodCallHandler handler = (MethodChannel.MethodCallHandler) activity.getFlutterEngine()
                .getDartExecutor().getMessageHandler(VIEW + "2");
        MethodChannel.Result none = new MethodChannel.Result() {
            public void success(Object result) { }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { }
        };
        handler.onMethodCall(new MethodCall("addCamera", StandardMessageCodec.fromJson("[0," + camera("RTSPRTCamera", "9", "", "") + "]")), none);
        handler.onMethodCall(new MethodCall("play", StandardMessageCodec.fromJson("[0]")), none);
        PlayManager second = ((RCTDHPlayer) view.getView()).getPlayManager();
        // The test waits until the second view's window 0 is playing, so dispose has playback to
        // stop.
        await(() -> second.isWinIndexPlaying(0));
        view.dispose();
        // Disposing removes both channel handlers and stops playback in window 0.
        assertNull(activity.getFlutterEngine().getDartExecutor().getMessageHandler(VIEW + "2"));
        assertNull(activity.getFlutterEngine().getDartExecutor().getMessageHandler(VIEW + "/e2"));
        assertFalse(second.isWinIndexPlaying(0));
    }

    @Test
    public void initPointsTheOpenApiAtTheHostGiven() throws Exception {
        // A local OpenAPI server; init is given its HTTPS port on localhost, and the reply checked
        // below is what this server returns for the query.
        OpenApiServer server = OpenApiServer.start();
        try {
            open();
            send("init", "[\"localhost:" + server.httpsPort() + "\",\"safe-code\"]");
            console.exec("call dhplayer_component_plugin/deviceservice queryLocalRecordBitmap {\"lcToken\":\"At_00001demo\","
                    + "\"deviceId\":\"" + DEV + "\",\"channelId\":\"0\",\"year\":2024,\"month\":5}");
            assertEquals("reply dhplayer_component_plugin/deviceservice queryLocalRecordBitmap "
                    + "\"0010000000000000100000000000000\"", last());
        } finally {
            // The server is stopped even when a check fails.
            server.stop();
        }
    }

    @Test
    public void camerasOfEachSourcePlayAndStop() throws Exception {
        open();
        addLive(0);
        // The play info is sealed with the device id as key; its sourceType reappearing in the
        // HttpRTCamera shows it was opened with that key.
        String playInfo = seal("{\"streamInfo\":\"{\\\"encrypt\\\":0}\",\"sourceType\":\"dh\",\"devLoginName\":\"admin\",\"devLoginPassword\":\"pw\"}", DEV);
        send("addCamera", "[1," + camera("HttpRTCamera", "2", "PT,RTSV1", ",\"playInfo\":\"" + playInfo + "\"") + "]");
        // className RTCamera with access source 10 yields an ICCRTCamera, and the string
        // serverPort "8443" becomes the int 8443.
        send("addCamera", "[2," + camera("RTCamera", "10", "", ",\"iccCameraID\":\"1000$1$0$0\",\"serverIP\":\"127.0.0.1\",\"serverPort\":\"8443\"") + "]");
        assertTrue(pm().getCamera(0) instanceof RTSPRTCamera);
        HttpRTCamera http = (HttpRTCamera) pm().getCamera(1);
        assertEquals("dh", http.getCameraParam().getHttpExtInfo().getOpenUserInfo().getSourceType());
        assertEquals(8443, ((ICCRTCamera) pm().getCamera(2)).getCameraParam().getServerPort());

        for (int win = 0; win < 3; win++) {
            // play replies true for each of the three windows; the await then waits for the played
            // status on windows 0 and 2.
            assertEquals("true", call("play", "[" + win + "]"));
        }
        await(() -> heard("onPlayStatus", "status", played(0)) && heard("onPlayStatus", "status", played(2)));
        assertEquals("true", call("isPlaying", "[1]"));
        assertEquals("true", call("stop", "[0]"));
        assertEquals("false", call("isPlaying", "[0]"));
        // stopAll gives no reply and stops window 1 as well. Later, remove empties window 1, and
        // removeAll also empties window 2.
        send("stopAll", "[0]");
        assertEquals("false", call("isPlaying", "[1]"));
        send("remove", "[1]");
        assertNull(pm().getCamera(1));
        send("removeAll", "[0]");
        assertNull(pm().getCamera(2));
    }

    @Test
    public void playBatchPlaysTheCamerasOfTheCurrentPage() throws Exception {
        open();
        StringBuilder cameras = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            // Five cameras are built, each with its own RTSP URL path.
            cameras.append(i == 0 ? "" : ",").append("{\"className\":\"RTSPRTCamera\",\"rtspURL\":\"rtsp://127.0.0.1:554/live")
                    .append(i).append("\"}");
        }
        // With four cells per page, cameras 0 to 3 fill the first page and window 3 reports
        // played. The fifth is on a second page and is not playing.
        send("playBatch", "[0,[" + cameras + "]]");
        await(() -> heard("onPlayStatus", "status", played(3)));
        assertEquals("true", call("isPlaying", "[0]"));
        assertEquals("2", call("getPageCount", "[]"));
        assertEquals("false", call("isPlaying", "[4]"));
    }

    @Test
    public void playbackSeeksPausesResumesAndChangesSpeed() throws Exception {
        open();
        send("addCamera", "[0," + camera("RTSPPBCamera", "2", "PBSV1",
                ",\"recordFile\":[{\"startTime\":" + T0 + ",\"endTime\":" + (T0 + 900) + ",\"recordId\":\"L-1\"}]") + "]");
        assertEquals("true", call("play", "[0]"));
        // The first play time reported is the record's start.
        await(() -> heard("onPlayTime", "time", "0 " + T0));
        // an HTTP playback seeks by a new camera from the time asked for, to the same end
        send("seek", "[0," + (T0 + 600) + "]");
        await(() -> heard("onPlayTime", "time", "0 " + (T0 + 600)));
        // After the seek the window holds a camera whose end time is still T0 + 900.
        assertEquals(T0 + 900, ((HttpPBCamera) pm().getCamera(0)).getCameraParam().getHttpExtInfo().getEndTime());

        send("pause", "[0]");
        assertEquals("true", call("isPaused", "[0]"));
        send("resume", "[0]");
        assertEquals("false", call("isPaused", "[0]"));
        send("setPlaySpeed", "[0,2.0]");
        assertEquals("2.0", call("getPlaySpeed", "[0]"));

        // a playback added with play info, then one without: the second has no stream info of the first
        String playInfo = seal("{\"streamInfo\":\"{\\\"encrypt\\\":0}\",\"sourceType\":\"dh\",\"devLoginName\":\"admin\",\"devLoginPassword\":\"pw\"}", DEV);
        // A sealed playInfo fills the playback camera's open-user info with sourceType dh.
        send("addCamera", "[1," + camera("RTSPPBCamera", "2", "PBSV1", ",\"playInfo\":\"" + playInfo + "\"") + "]");
        assertEquals("dh", ((HttpPBCamera) pm().getCamera(1)).getCameraParam().getHttpExtInfo().getOpenUserInfo().getSourceType());
        send("addCamera", "[2," + camera("RTSPPBCamera", "2", "PBSV1", "") + "]");
        HttpPBCamera plain = (HttpPBCamera) pm().getCamera(2);
        // This is checked through the open-user info's sourceType and the ext info's isOpt flag.
        assertNull(plain.getCameraParam().getHttpExtInfo().getOpenUserInfo().getSourceType());
        assertFalse(plain.getCameraParam().getHttpExtInfo().isOpt());
    }

    @Test
    public void audioAndTalk() throws Exception {
        open();
        addLive(0);
        // Window 1 gets an ICC camera with no serverPort, used for the talk below.
        send("addCamera", "[1," + camera("RTCamera", "10", "", ",\"iccCameraID\":\"1000$1$0$0\",\"serverIP\":\"127.0.0.1\"") + "]");
        call("play", "[0]");
        await(() -> heard("onPlayStatus", "status", played(0)));
        // openAudio and closeAudio give no reply, so isAudioOpened reads the state back.
        send("openAudio", "[0]");
        assertEquals("true", call("isAudioOpened", "[0]"));
        send("closeAudio", "[0]");
        assertEquals("false", call("isAudioOpened", "[0]"));

        // the selected window's camera gives the talk; nothing answers at the device
        call("startTalk", "[0]");
        await(() -> heard("onTalkResult", "talkResult", "0 " + TalkResultType.eTalkFailed.ordinal()));

        // A socket bound to a free local port gives the talk something to reach; the try block
        // closes it afterwards.
        try (ServerSocket platform = new ServerSocket(0)) {
            assertEquals("true", call("startTalkCamera", "[1,{\"className\":\"CloudBaseTalk\",\"deviceId\":\"" + DEV
                    + "\",\"serverIp\":\"127.0.0.1\",\"serverPort\":" + platform.getLocalPort() + "}]"));
            // Success is reported for window 1, the window given to startTalkCamera.
            await(() -> heard("onTalkResult", "talkResult", "1 " + TalkResultType.eTalkSuccess.ordinal()));
            assertEquals("true", call("isTalking", "[1]"));
            assertEquals("true", call("stopTalk", "[1]"));
            assertEquals("false", call("isTalking", "[1]"));
        }
    }

    @Test
    public void recordAndSnapshotWriteTheFilesAsked() throws Exception {
        open();
        addLive(0);
        call("play", "[0]");
        await(() -> heard("onPlayStatus", "status", played(0)));
        File dir = activity.getCacheDir();
        File record = new File(dir, "clip.mp4");
        // The reply is the path of a .jpg with the recording's name in the same folder; that file
        // is checked to be non-empty below.
        assertEquals(JSONObject.quote(new File(dir, "clip.jpg").getPath()), call("startRecord", "[0,1," + JSONObject.quote(record.getPath()) + "]"));
        assertEquals("true", call("isRecording", "[0]"));
        send("stopRecord", "[0]");
        assertEquals("false", call("isRecording", "[0]"));
        // The recorded file's text includes the camera class name.
        assertTrue(new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8).contains("RTSPRTCamera"));
        assertTrue(new File(dir, "clip.jpg").length() > 0);

        File snap = new File(dir, "snap.jpg");
        // The list is taken before the snapshot and read after it, so it holds views shown in the
        // container from then on.
        List<View> shown = FlutterAppConsole.shownIn(activity.findViewById(R.id.play_window_container));
        // With both flags true, the snapshot is written and a thumbnail is shown; the reply is the
        // snapshot path.
        assertEquals(JSONObject.quote(snap.getPath()), call("snapShot", "[0," + JSONObject.quote(snap.getPath()) + ",true,true]"));
        assertTrue(snap.length() > 0);
        // the thumbnail shown for it leaves the container after 4 s, and hands the file to Dart when tapped
        View thumbnail = shown.get(0);
        assertTrue(thumbnail instanceof ImageView);
        assertNull(thumbnail.getParent());
        thumbnail.performClick();
        // idle(0) runs any posted work from the click before the events are read.
        idle(0);
        assertEquals(List.of("0 " + snap.getPath()), events("clickCapture", "filePath"));
    }

    @Test
    public void snapshotsWithinASecondOfANotifiedOneAreSkippedAndBadRecordNamesRefused() throws Exception {
        open();
        addLive(0);
        call("play", "[0]");
        await(() -> heard("onPlayStatus", "status", played(0)));
        File dir = activity.getCacheDir();
        // a.jpg is taken with the last flag true. b.jpg, asked for within a second with both flags
        // false, gets its path back but no file is written.
        call("snapShot", "[0," + JSONObject.quote(new File(dir, "a.jpg").getPath()) + ",false,true]");
        File skipped = new File(dir, "b.jpg");
        assertEquals(JSONObject.quote(skipped.getPath()), call("snapShot", "[0," + JSONObject.quote(skipped.getPath()) + ",false,false]"));
        assertFalse(skipped.exists());

        // An empty name and "..." are refused: the reply is an empty string and no recording
        // starts.
        assertEquals("\"\"", call("startRecord", "[0,1,\"\"]"));
        assertEquals("\"\"", call("startRecord", "[0,1,\"...\"]"));
        assertEquals("false", call("isRecording", "[0]"));
    }

    @Test
    public void windowCommands() throws Exception {
        open();
        for (int win = 0; win < 5; win++) {
            addLive(win);
        }
        send("maximizeWindow", "[1]");
        assertEquals("true", call("isWindowMax", "[]"));
        send("resumeWindow", "[1]");
        assertEquals("false", call("isWindowMax", "[]"));

        // With one cell per page, the five cameras take five pages, and the current page then
        // equals the selected window's index.
        send("setSplit", "[1]");
        assertEquals("1", call("getPageCellNumber", "[]"));
        assertEquals("5", call("getPageCount", "[]"));
        assertEquals(call("getSelectedWindowIndex", "[]"), call("getCurrentPage", "[]"));
        // The split goes back to four cells, and position 3 on the page maps to window 3.
        send("setSplit", "[4,16]");
        assertEquals("4", call("getPageCellNumber", "[]"));
        assertEquals("3", call("getWinIndexByPosition", "[3]"));

        send("playBatch", "[0,[{\"className\":\"DPSRTCamera\",\"cameraID\":\"1000$1$0$0\",\"dpHandle\":\"7\",\"psk\":\"k\"}]]");
        // getCamera wraps the camera in a "camera" object whose own "camera" field is the class
        // name and which keeps cameraID and dpHandle; a window without a camera gives {}.
        JSONObject camera = new JSONObject(call("getCamera", "[0]")).getJSONObject("camera");
        assertEquals("DPSRTCamera 1000$1$0$0 7", camera.getString("camera") + " " + camera.getString("cameraID") + " " + camera.getString("dpHandle"));
        assertEquals("{}", call("getCamera", "[7]"));

        assertEquals("true", call("setFreezeMode", "[true]"));
        send("showPlayStop", "[0]");
        assertEquals("true", call("canRemoveCameraByTrash", "[]"));
        send("setCanRemoveCameraByTrash", "[false]");
        assertEquals("false", call("canRemoveCameraByTrash", "[]"));
    }

    @Test
    public void ptzZoomSitPositionAndTouchEvents() throws Exception {
        open();
        for (int win = 0; win < 5; win++) {
            addLive(win);
        }
        // PTZ goes on window 0, EZoom on 1 and sit position on 2; PTZ is turned off again before
        // the gestures.
        assertEquals("true", call("setEnablePtz", "[0,true]"));
        assertEquals("true", call("isPtzOpened", "[0]"));
        assertEquals("true", call("setEnableEZoom", "[1,true]"));
        assertEquals("true", call("setEnableSitPostion", "[2,true]"));
        assertEquals("true", call("isOpenSitPosition", "[2]"));
        call("setEnablePtz", "[0,false]");

        // a touch on window 2 starts the sit position there; a tap selects window 1, a second one
        // maximises it, a swipe turns the page, a split reports its number
        swipe(80, 300, 100, 250, false);
        assertEquals(List.of("2 80"), events("sitPositionStart", "x"));
        // (240, 100) is in the upper-right cell, window 1. The first selection event came from the
        // swipe's touch on window 2.
        tap(240, 100);
        assertEquals(List.of("2 2", "1 1"), events("onWindowSelected", "winIndex"));
        // onSelectWinIndexChange has no winIndex field, hence null, and its old index is 2.
        assertEquals("null 2", events("onSelectWinIndexChange", "oldWinIndex").get(1));
        tap(240, 100);
        // The second tap at the same spot is a double click of type 0 on window 1, and it
        // maximises that window.
        assertEquals(List.of("1 0"), events("onWindowDBClick", "type"));
        assertEquals("true", call("isWindowMax", "[]"));
        send("resumeWindow", "[1]");
        // A leftward swipe of 280 px turns to page 1. The onPageChange events carry no winIndex.
        swipe(300, 300, 20, 300, false);
        assertEquals("1", call("getCurrentPage", "[]"));
        assertEquals(List.of("null 1", "null 0", "null 1"), events("onPageChange", "newPage"));
        send("setSplit", "[1]");
        // Changing the split reports the new cell count, 1.
        assertEquals(List.of("null 1"), events("onSplitNumber", "curCellNumber"));
    }

    @Test
    public void aWindowDraggedOntoTheTrashIsRemovedWhenAllowed() throws Exception {
        open();
        for (int win = 0; win < 2; win++) {
            addLive(win);
        }
        send("setCanRemoveCameraByTrash", "[false]");
        // A long press, then a drag from y 100 to near the top edge. With trash removal off,
        // window 0 keeps its camera.
        swipe(80, 100, 80, 5, true);
        assertTrue(pm().getCamera(0) instanceof RTSPRTCamera);
        send("setCanRemoveCameraByTrash", "[true]");
        swipe(80, 100, 80, 5, true);
        // With trash removal allowed, the same drag removes camera 0 and sends removeIndex for
        // window 0.
        assertNull(pm().getCamera(0));
        assertEquals(List.of("0 0"), events("removeIndex", "winIndex"));
    }

    @Test
    public void tokenAndSourceTypeComeFromACipherMadeWithTheKey() throws Exception {
        open();
        // The cipher is sealed with key-1. Each getter takes 0, the cipher and a key, and replies
        // with a JSON string.
        String cipher = seal("{\"userToken\":\"Ut_42\",\"sourceType\":\"dh\"}", "key-1");
        assertEquals("\"Ut_42\"", call("getUserToken", "[0,\"" + cipher + "\",\"key-1\"]"));
        assertEquals("\"dh\"", call("getDeviceSourceType", "[0,\"" + cipher + "\",\"key-1\"]"));
        // another key, or no source type in it: no token and the default source
        assertEquals("\"\"", call("getUserToken", "[0,\"" + cipher + "\",\"key-2\"]"));
        assertEquals("\"lc\"", call("getDeviceSourceType", "[0,\"" + cipher + "\",\"key-2\"]"));
        assertEquals("\"lc\"", call("getDeviceSourceType", "[0,\"" + seal("{\"userToken\":\"Ut_42\"}", "key-1") + "\",\"key-1\"]"));
    }
}
