/*
 * Tests PlayManager through a PlayWindow set as an activity's content under Robolectric. Each test
 * adds cameras at window indices and plays them. The media and talk listeners append strings such
 * as "0 eStreamPlayed", "0 time" and "0 talk eTalkSuccess" to heard. await polls those strings
 * while idling the main looper so posted callbacks run, then the test asserts on the manager's
 * return codes and state. The talk test uses local server sockets to stand for a device that
 * accepts connections and one that does not.
 */
package com.android.dahua.dhplaycomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.dahua.dhplaycomponent.audiotalk.param.RTSPTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.RTSPTalkParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCameraParam;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.TalkResultType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The play component's jobs, through PlayManager on a PlayWindow in an activity. */
@RunWith(RobolectricTestRunner.class)
public class PlayManagerTest {
    static final String URL = "rtsp://127.0.0.1:554/cam/realmonitor?channel=1";
    /**
     * A thread-safe list, because the listeners write to it while the test thread reads it in
     * await and in assertions.
     */
    final List<String> heard = new CopyOnWriteArrayList<>();
    Activity activity;
    PlayWindow window;
    PlayManager pm;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = playWindow(activity);
        pm = new PlayManager();
        pm.init(activity, 8, 4, window);
        listen();
    }

    /**
     * The test that re-initialises the manager calls this again after init.
     */
    void listen() {
        pm.setOnMediaPlayListener(new IMediaPlayListener() {
            @Override
            public void onPlayStatusCallback(int winIndex, PlayStatusType status, int code) {
                // The status is recorded as "index status", so a check names both the window and
                // the state it expects.
                heard.add(winIndex + " " + status);
            }

            @Override
            public void onPlayTime(int winIndex, long time) {
                heard.add(winIndex + " time");
            }
        });
        pm.setOnTalkListener((winIndex, result, code, type) -> heard.add(winIndex + " talk " + result));
    }

    @After
    public void tearDown() {
        pm.uninit();
    }

    /** A play window with the attributes a host layout gives, as the activity's content. */
    static PlayWindow playWindow(Activity activity) {
        PlayWindow window = new PlayWindow(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(window);
        return window;
    }

    /**
     * Only the device name and channel vary; all the other camera parameters are fixed.
     */
    static RTSPRTCamera live(String device, int channel) {
        return new RTSPRTCamera(new RTSPRTCameraParam("token", URL, "admin", "pw", 0, "", 0, device, channel, 0, false, false));
    }

    /**
     * Checks the condition every 10 ms for up to 5 seconds. The final assertion prints heard, so a
     * failure shows every callback that did arrive.
     */
    void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(heard.toString(), condition.getAsBoolean());
    }

    @Test
    public void gridPagesItsWindows() {
        for (int i = 0; i < 5; i++) {
            pm.addCamera(i, live("dev", i));
        }
        assertEquals(2, pm.getPageCount()); // a full page opens the next
        assertEquals(-1, pm.play(4));       // only the current page plays
        // Window 4 is on the second page of the five cameras, so switching to it makes page 1
        // current, and play(4) then succeeds.
        pm.switchToPage(4);
        assertEquals(1, pm.getCurrentPage());
        assertEquals(0, pm.play(4));
        pm.setSplitMode(8, 1);
        // After the split mode change the page holds a single cell, as the assertion shows.
        assertEquals(1, pm.getPageCellNumber());
    }

    @Test
    public void playedCameraReportsPlayingAndTime() {
        assertEquals(0, pm.addCamera(0, live("dev", 1)));
        assertEquals(0, pm.play(0));
        await(() -> heard.contains("0 eStreamPlayed") && heard.contains("0 time"));
        assertTrue(pm.isPlaying(0));
    }

    @Test
    public void aStartRequestTimesOutOnlyOnItsOwnWindowAndNotOncePlayed() {
        pm.setRequestTimeOut(1);
        pm.addCamera(1, live("dev", 2));
        // Only window 1 has a camera; window 0 is empty.
        assertEquals(0, pm.play(1, 0));
        await(() -> heard.contains("1 eStreamPlayed"));
        // Advances the main looper's clock two seconds after the stream is playing. Neither the
        // playing window nor the empty one may then report a timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(heard.toString(), heard.contains("0 eStatusTimeOut") || heard.contains("1 eStatusTimeOut"));
    }

    @Test
    public void stopRemoveOneAndAll() {
        pm.addCamera(0, live("dev", 1));
        pm.addCamera(1, live("dev", 2));
        pm.playCurPage();
        await(() -> heard.contains("0 eStreamPlayed") && heard.contains("1 eStreamPlayed"));
        // Stopping one window leaves the other playing. stopAll stops playback but keeps the
        // cameras until removeStop and removeAll drop them.
        pm.stop(0, true);
        assertFalse(pm.isPlaying(0));
        assertTrue(pm.isPlaying(1));
        pm.stopAll(false, true);
        assertFalse(pm.isPlaying(1));
        assertEquals(0, pm.removeStop(0, false));
        assertNull(pm.getCamera(0));
        pm.removeAll(false);
        assertNull(pm.getCamera(1));
    }

    @Test
    public void playbackSeeksPausesResumesAndChangesSpeed() {
        RTSPPBCameraParam param = new RTSPPBCameraParam();
        param.setRtspURL("rtsp://127.0.0.1:554/playback");
        param.setPlayBackByTime(true);
        // A playback camera driven by time, so seekByTime takes an offset.
        pm.addCamera(0, new RTSPPBCamera(param));
        pm.play(0);
        await(() -> heard.contains("0 eStreamPlayed"));
        assertEquals(0, pm.seekByTime(0, 60));
        assertEquals(0, pm.pause(0, true));
        assertTrue(pm.isPause(0) && pm.isPauseByUser(0));
        // A second pause on a window that is already paused returns -1.
        assertEquals(-1, pm.pause(0, true));
        assertEquals(0, pm.resume(0));
        assertFalse(pm.isPause(0));
        pm.setPlaySpeed(0, 4f);
        assertEquals(4f, pm.getPlaySpeed(0), 0f);
    }

    @Test
    public void audioOpensAndCloses() {
        pm.addCamera(0, live("dev", 1));
        pm.play(0);
        await(() -> heard.contains("0 eStreamPlayed"));
        assertEquals(0, pm.openAudio(0));
        assertTrue(pm.isOpenAudio(0));
        assertEquals(0, pm.closeAudio(0));
        assertFalse(pm.isOpenAudio(0));
        // Closing audio that is already closed returns -1.
        assertEquals(-1, pm.closeAudio(0));
    }

    @Test
    public void talkReportsItsResult() throws Exception {
        pm.addCamera(0, live("dev", 1));
        pm.play(0);
        // Port 0 picks a free port. The open listening socket accepts the talk's connection, which
        // leads to eTalkSuccess.
        try (ServerSocket device = new ServerSocket(0)) {
            RTSPTalkParam param = new RTSPTalkParam();
            param.setRtspURL("rtsp://127.0.0.1:" + device.getLocalPort() + "/talk");
            assertEquals(0, pm.startTalk(0, new RTSPTalk(param)));
            await(() -> heard.contains("0 talk eTalkSuccess"));
            assertTrue(pm.isTalking(0));
            assertEquals(0, pm.stopTalk(0));
            assertFalse(pm.isTalking(0));
        }
        // a talk that fails is released when it is stopped: nothing is left to sample from
        int closed;
        // The socket is closed as this block ends, so nothing listens on that port and the talk
        // fails with eTalkFailed.
        try (ServerSocket gone = new ServerSocket(0)) {
            closed = gone.getLocalPort();
        }
        RTSPTalkParam param = new RTSPTalkParam();
        param.setRtspURL("rtsp://127.0.0.1:" + closed + "/talk");
        assertEquals(0, pm.startTalk(0, new RTSPTalk(param)));
        await(() -> heard.contains("0 talk eTalkFailed"));
        assertEquals(0, pm.stopTalk(0));
        assertEquals(-1, pm.startSampleAudio());
    }

    @Test
    public void recordAndSnapshotWriteFiles() {
        pm.addCamera(0, live("dev", 1));
        pm.play(0);
        // Waiting for the first time callback means frames have arrived, so the record and
        // snapshot files have content to write.
        await(() -> heard.contains("0 time"));
        File dir = activity.getCacheDir();
        File record = new File(dir, "rec.dav");
        File cover = new File(dir, "rec.jpg");
        assertEquals(0, pm.startRecord(0, new String[]{record.getPath(), cover.getPath()}, 0, 0, 0));
        assertTrue(pm.isRecording(0, 0));
        assertEquals(0, pm.stopRecord(0));
        assertTrue(record.length() > 0 && cover.length() > 0);
        File snap = new File(dir, "snap.jpg");
        assertEquals(0, pm.snapShot(0, snap.getPath(), true));
        assertTrue(snap.length() > 0);
    }

    @Test
    public void aManagerInitialisedAgainAfterUninitPlaysAndSnapsWithSound() {
        // Tears down the manager from setUp and initialises it again on the same window, so
        // playing and snapshotting must work after uninit.
        pm.uninit();
        pm.init(activity, 8, 4, window);
        listen();
        pm.addCamera(0, live("dev", 1));
        pm.play(0);
        await(() -> heard.contains("0 time"));
        File snap = new File(activity.getCacheDir(), "again.jpg");
        assertEquals(0, pm.snapShot(0, snap.getPath(), true));
        assertTrue(snap.length() > 0);
    }
}
