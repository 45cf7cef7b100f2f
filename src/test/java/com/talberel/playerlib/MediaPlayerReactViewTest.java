/*
 * Drives the RCTMediaPlayer view through the console of a ReactViewsFixture: each test first
 * creates the view with React tag 11 and a window layout, then sends lines of the form "command 11
 * <name> <JSON args>" and checks the lines that reach JavaScript. The fixture's js list is shared
 * by every helper, so each helper notes its size before a call and reads only the lines added
 * after it. command() requires a "called 11 <name>" reply, ask() also parses the first "event
 * Player_Resp" line, and events() and awaitPlayed() read the view's own "event 11 <listener>
 * <JSON>" lines. Play status arrives asynchronously, so tests wait with awaitPlayed before they
 * query a window that was told to play.
 */
package com.talberel.playerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.dahua.dhplaycomponent.PlayManager;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.calvolor.hxcloud.MainApplication;
import com.selratro.vfc.FlutterAppConsole;
import com.talberel.dateseek.ReactViewsFixture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The RCTMediaPlayer view as MainApplication registers it, driven from the JavaScript console. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MediaPlayerReactViewTest {
    /**
     * Epoch seconds used as the start of every playback range: T0 to T0 + 900 is a 900-second
     * record, and the seek to T0 + 600 falls inside it.
     */
    private static final int T0 = 1714723200;

    /**
     * JUnit makes a new instance for each test method, so each test installs the app and sets up
     * MainActivity again.
     */
    private final ReactViewsFixture app = new ReactViewsFixture();
    /**
     * Stays null until open() runs, so pm() and any findViewById on the player need open() first.
     */
    private RCTDHPlayer player;

    private void open() {
        // With maxCount equal to the four windows a page, everything fits on one page, which is
        // why getPageCount answers 1 in the first test.
        open(4);
    }

    /** Four windows a page, maxCount in all. */
    private void open(int maxCount) {
        // The view is created with tag 11 and its props. With open(8), eight windows at four a
        // page give the two pages the last test expects.
        app.console.exec("view RCTMediaPlayer 11 {\"winAttr\":{\"winCount\":4,\"maxCount\":" + maxCount + "}}");
        assertTrue(app.js.contains("view RCTMediaPlayer 11 created"));
        // The React tag doubles as the Android view id, so the created view is found by id 11.
        player = app.activity.findViewById(11);
    }

    /**
     * Gives tests the native PlayManager, so they can check which camera a window holds without
     * going through JavaScript.
     */
    private PlayManager pm() {
        return player.getPlayManager();
    }

    /**
     * Camera JSON for live stream n, e.g. live(2) ends its URL in "live2" and names the channel
     * "Door 2", so each window gets a distinct stream.
     */
    private static String live(int n) {
        return "{\"camera\":\"RTSPRTCamera\",\"rtspURL\":\"rtsp://127.0.0.1:554/live" + n + "\",\"channelName\":\"Door " + n + "\"}";
    }

    private void command(String command, String args) {
        // Only lines added after this index are searched, so a "called" line left by an earlier
        // command can't satisfy this one.
        int from = app.js.size();
        app.console.exec("command 11 " + command + " " + args);
        // The slice is also the failure message, so a missing reply shows what did arrive instead.
        assertTrue(app.js.subList(from, app.js.size()).toString(), app.js.subList(from, app.js.size()).contains("called 11 " + command));
    }

    /** The Player_Resp event a command gives. */
    private JSONObject ask(String command, String args) throws Exception {
        int from = app.js.size();
        command(command, args);
        for (String line : app.js.subList(from, app.js.size())) {
            // The first Player_Resp line after the command is taken as its answer; later ones are
            // ignored.
            if (line.startsWith("event Player_Resp ")) {
                // "event Player_Resp " is 18 characters long, so the JSON payload starts at index
                // 18.
                JSONObject resp = new JSONObject(line.substring(18));
                // The tag ties the response to view 11.
                assertEquals(11, resp.getInt("tag"));
                return resp;
            }
        }
        throw new AssertionError(command + ": " + app.js.subList(from, app.js.size()));
    }

    /** The view's events of that listener so far, as their JSON. */
    private List<JSONObject> events(String listener) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (String line : app.starting("event 11 " + listener + " ")) {
            // The prefix "event 11 " has 9 characters, plus the listener name and one space, e.g.
            // "onPlayListener" (14) puts the JSON at index 24.
            found.add(new JSONObject(line.substring(10 + listener.length())));
        }
        return found;
    }

    private void awaitPlayed(int win) throws Exception {
        // The match is on an exact prefix, so the key order eventName, winIndex, status and the
        // ordinal of eStreamPlayed must match what the view sends; the fixture gives up after 5 s.
        app.await("event 11 onPlayListener {\"eventName\":\"onPlayStatus\",\"winIndex\":" + win + ",\"status\":"
                + PlayStatusType.eStreamPlayed.ordinal() + "}");
    }

    @Test
    public void playerPlaysLiveReportsToJsAndAnswersQueries() throws Exception {
        open();
        // The first lifecycle event the view reports must be onHostResume.
        assertEquals("onHostResume", events("onLifecycleListener").get(0).getString("eventName"));
        command("playRtspReal", "[0," + live(0) + "]");
        awaitPlayed(0);
        // The prefix stops after winIndex, so any play time value matches.
        app.await("event 11 onPlayListener {\"eventName\":\"onPlayTime\",\"winIndex\":0,");
        assertTrue(ask("isPlaying", "[0]").getBoolean("isPlaying"));
        // cellNum echoes the winCount of 4 given in open().
        assertEquals(4, ask("getPageCellNumber", "[]").getInt("cellNum"));
        assertEquals(1, ask("getPageCount", "[]").getInt("pageCount"));

        // stop then play on the same window: play restarts the stream without the camera being
        // sent again.
        command("stop", "[0]");
        assertFalse(ask("isPlaying", "[0]").getBoolean("isPlaying"));
        command("play", "[0]");
        assertTrue(ask("isPlaying", "[0]").getBoolean("isPlaying"));
    }

    @Test
    public void playbackSeeksPausesAndChangesSpeedAndNeedsRecordFiles() throws Exception {
        open();
        // pb is left without its closing brace so each call can append its own tail: one closes it
        // at once, the other adds recordFiles first.
        String pb = "{\"camera\":\"LCOpenPBCamera\",\"token\":\"At_1\",\"deviceID\":\"DEV\",\"channelID\":0,\"startTime\":" + T0
                + ",\"endTime\":" + (T0 + 900);
        command("playRtspBack", "[1," + pb + "}]");
        // Without recordFiles the camera is still attached to window 1, but the window does not
        // play.
        assertTrue(pm().getCamera(1) != null);
        assertFalse(ask("isPlaying", "[1]").getBoolean("isPlaying"));

        command("playRtspBack", "[0," + pb + ",\"recordFiles\":[{\"startTime\":" + T0 + ",\"endTime\":" + (T0 + 900) + "}]}]");
        awaitPlayed(0);
        command("seek", "[0," + (T0 + 600) + "]");
        // setPlaySpeed's response echoes the speed, and a delta of 0 requires exactly 2.0.
        assertEquals(2.0, ask("setPlaySpeed", "[0,2.0]").getDouble("speed"), 0);
        assertEquals(2.0, ask("getPlaySpeed", "[0]").getDouble("speed"), 0);
        command("pause", "[0]");
        assertTrue(ask("isPause", "[0]").getBoolean("isPause"));
        command("resume", "[0]");
        assertFalse(ask("isPause", "[0]").getBoolean("isPause"));
    }

    @Test
    public void audioAndTalk() throws Exception {
        open();
        command("playRtspReal", "[0," + live(0) + "]");
        awaitPlayed(0);
        command("openAudio", "[0]");
        assertTrue(ask("isAudioOpened", "[0]").getBoolean("isAudioOpened"));
        command("closeAudio", "[0]");
        assertFalse(ask("isAudioOpened", "[0]").getBoolean("isAudioOpened"));

        // nothing answers for the device: the talk's result still reaches JS
        command("startTalk", "[0,{\"deviceID\":\"DEV\",\"token\":\"At_1\",\"channelID\":0}]");
        app.await("event 11 onTalkListener {\"eventName\":\"onTalkResult\",\"winIndex\":0,");
        command("stopTalk", "[0]");
        assertFalse(ask("isTalking", "[0]").getBoolean("isTalking"));
    }

    @Test
    public void snapshotAndRecordWriteTheirFilesAndShowACapture() throws Exception {
        open();
        command("playRtspReal", "[0," + live(0) + "]");
        awaitPlayed(0);
        File dir = app.activity.getCacheDir();
        File snap = new File(dir, "snap.jpg");
        // Taken before the snapshot; its first element, read afterwards, is expected to be the
        // capture image the snapshot shows.
        List<View> shown = FlutterAppConsole.shownIn(player.findViewById(R.id.play_window_container));
        // Arguments are window, file path and two flags; the response's data is the path written.
        assertEquals(snap.getPath(), ask("snapShot", "[0,\"" + snap + "\",false,true]").getString("data"));
        assertTrue(snap.length() > 0);
        // the capture shown for it leaves the container after 4 s, and hands the file to JS when tapped
        View capture = shown.get(0);
        assertTrue(capture instanceof ImageView);
        assertNull(capture.getParent());
        capture.performClick();
        app.await("event 11 onClickSnapViewListener ");
        JSONObject clicked = events("onClickSnapViewListener").get(0);
        // Path and capture type are joined in one string so a single assertion reports both; the
        // expected type is 2.
        assertEquals(snap.getPath() + " 2", clicked.getString("filePath") + " " + clicked.getInt("mediaCaptureType"));
        // a second one within a second of a shown capture is dropped
        command("snapShot", "[0,\"" + new File(dir, "again.jpg") + "\",false,false]");
        assertFalse(new File(dir, "again.jpg").exists());

        JSONObject started = ask("startRecord", "[0,\"" + new File(dir, "clip.mp4") + "\"]");
        // The record's image path is the clip's path with .mp4 replaced by .jpg, e.g. clip.mp4
        // gives clip.jpg.
        assertEquals(new File(dir, "clip.jpg").getPath(), started.getString("imagePath"));
        assertTrue(ask("isRecording", "[0]").getBoolean("isRecording"));
        command("stopRecord", "[0]");
        assertFalse(ask("isRecording", "[0]").getBoolean("isRecording"));
        // A non-empty file shows stopRecord finished writing the clip.
        assertTrue(new File(dir, "clip.mp4").length() > 0);
        app.await("event 11 onUserNoteListener {\"eventName\":\"onRecordStop\"}");
    }

    @Test
    public void windowsPagesPtzAndRemoval() throws Exception {
        open(8);
        StringBuilder cameras = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            // The comma comes before every camera but the first, giving a JSON array of five.
            cameras.append(i == 0 ? "" : ",").append(live(i));
        }
        command("playBatch", "[[" + cameras + "]]");
        // Window 3 is the last on the first page; window 4, on the second page, is expected not to
        // be playing.
        awaitPlayed(3);
        assertEquals(2, ask("getPageCount", "[]").getInt("pageCount"));
        assertFalse(ask("isPlaying", "[4]").getBoolean("isPlaying"));
        ViewGroup dots = player.findViewById(R.id.play_module_tag_switch_dot);
        // One dot per page: two pages give two children.
        assertEquals(2, dots.getChildCount());

        command("maximizeWindow", "[1]");
        assertTrue(ask("isWindowMax", "[]").getBoolean("isWindowMax"));
        // Maximising window 1 also moves the selection from 0 to 1, reported with the keys in this
        // exact order.
        app.await("event 11 onWinOpListener {\"newWinIndex\":1,\"oldWinIndex\":0,\"eventName\":\"onSelectWinIndexChange\"}");
        command("resumeWindow", "[1]");
        assertFalse(ask("isWindowMax", "[]").getBoolean("isWindowMax"));
        command("setEnablePtz", "[0,true]");
        assertTrue(ask("isPtzOpened", "[0]").getBoolean("isPtzOpened"));
        command("setEnablePtz", "[0,false]");

        // a tap on the bottom left cell selects window 2
        PlayWindow window = player.findViewById(R.id.play_window);
        long t = SystemClock.uptimeMillis();
        // In the 2×2 grid a point at a quarter of the width and three quarters of the height lies
        // in the bottom-left cell, index 2 when cells count across then down.
        float x = window.getWidth() * 0.25f;
        float y = window.getHeight() * 0.75f;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart make a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the main looper 500 ms to handle the tap before the selection is queried.
        ReactViewsFixture.runMainLooper(500);
        assertEquals(2, ask("getSelectedWindowIndex", "[]").getInt("winIndex"));
        app.await("event 11 onWinOpListener {\"position\":2,\"eventName\":\"onWindowSelected\"}");

        command("remove", "[0]");
        // remove detaches the camera from window 0, while stopAll only stops window 1, whose
        // camera is still there until removeAll.
        assertNull(pm().getCamera(0));
        command("stopAll", "[]");
        assertFalse(ask("isPlaying", "[1]").getBoolean("isPlaying"));
        command("removeAll", "[]");
        assertNull(pm().getCamera(1));
    }
}
