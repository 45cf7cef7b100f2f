package com.android.dahua.dhplaycomponent.windowcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.dahua.dhplaycomponent.IOperationListener;
import com.android.dahua.dhplaycomponent.IPTZListener;
import com.android.dahua.dhplaycomponent.PlayManager;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCameraParam;
import com.android.dahua.dhplaycomponent.common.PtzOperation;
import com.android.dahua.dhplaycomponent.common.PtzZoomState;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The window side of the player's jobs: eight cameras playing in a PlayWindow (320 x 414, four
 * cells of 160 x 207 a page) driven through PlayManager and by touch.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayWindowTouchTest {
    final List<String> heard = new ArrayList<>();
    PlayWindow window;
    PlayManager pm;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = new PlayWindow(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(window);
        pm = new PlayManager();
        pm.init(activity, 8, 4, window);
        pm.setOnOperationListener(new IOperationListener() {
            @Override public void onWindowSelected(int winIndex) { heard.add("selected " + winIndex); }
            @Override public void onSwapCell(int from, int to) { heard.add("swap " + from + " " + to); }
            @Override public void onMaxWindow(int winIndex, int page, int split) { heard.add("max " + winIndex); }
            @Override public void onResumeWindow(int winIndex, int page, int split) { heard.add("resume " + winIndex); }
            @Override public void onNoMorePage(boolean first) { heard.add("no more page"); }
        });
        pm.setOnPTZListener(new IPTZListener() {
            @Override
            public void onPTZControl(int winIndex, PtzOperation operation, boolean isStop, boolean isLongPress) {
                heard.add("ptz " + operation + (isStop ? " stop" : ""));
            }

            @Override
            public void onPTZZooming(int winIndex, float scale, PtzOperation operation, PtzZoomState state) {
                heard.add("ptz " + state);
            }
        });
        for (int i = 0; i < 8; i++) {
            pm.addCamera(i, new RTSPRTCamera(new RTSPRTCameraParam("token", "rtsp://127.0.0.1:554/live", "admin",
                    "pw", 0, "", 0, "dev", i, 0, false, false)));
        }
        pm.playCurPage();
        idle(100);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View view, long down, long at, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + at, action, x, y, 0));
    }

    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, 0, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t, 50, MotionEvent.ACTION_UP, x, y);
        idle(100);
    }

    /** A one-finger drag in six moves, 30 ms apart; with hold, it starts as a long press. */
    static void drag(View view, float x0, float y0, float x1, float y1, boolean hold) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, 0, MotionEvent.ACTION_DOWN, x0, y0);
        long at = hold ? 600 : 0;
        idle(at);
        for (int i = 1; i <= 6; i++) {
            touch(view, t, at + i * 30, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 6, y0 + (y1 - y0) * i / 6);
        }
        touch(view, t, at + 200, MotionEvent.ACTION_UP, x1, y1);
        idle(600);
    }

    /** Two fingers around (cx, cy) spread from a half distance of `from` to `to`. */
    static void pinch(View view, float cx, float cy, float from, float to) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, 0, MotionEvent.ACTION_DOWN, cx - from, cy);
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(twoFingers(t, 10, MotionEvent.ACTION_POINTER_DOWN | second, cx, cy, from));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(twoFingers(t, 10 + i * 20, MotionEvent.ACTION_MOVE, cx, cy, from + (to - from) * i / 4));
        }
        view.dispatchTouchEvent(twoFingers(t, 120, MotionEvent.ACTION_POINTER_UP | second, cx, cy, to));
        touch(view, t, 130, MotionEvent.ACTION_UP, cx - to, cy);
        idle(100);
    }

    static MotionEvent twoFingers(long down, long at, int action, float cx, float cy, float half) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? cx - half : cx + half;
            coords[i].y = cy;
        }
        return MotionEvent.obtain(down, down + at, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    View cell(int winIndex) {
        return (View) window.getWindow(winIndex);
    }

    String frame(int winIndex) {
        View cell = cell(winIndex);
        return cell.getLeft() + "," + cell.getTop() + " " + cell.getWidth() + "x" + cell.getHeight();
    }

    @Test
    public void touchSelectsSwapsAndPages() {
        tap(window, 240, 100);
        assertEquals(1, pm.getSelectedWindowIndex());
        assertTrue(heard.contains("selected 1"));

        drag(window, 80, 100, 240, 100, true);
        assertTrue(heard.toString(), heard.contains("swap 0 1"));
        assertEquals(1, pm.getWinIndexByPosition(0));
        assertEquals(0, pm.getWinIndexByPosition(1));
        assertEquals("160,0 160x207", frame(0));

        drag(window, 240, 300, 40, 300, false);
        assertEquals(1, pm.getCurrentPage());
        assertTrue(cell(5).isShown() && !cell(1).isShown());
        drag(window, 40, 300, 240, 300, false);
        assertEquals(0, pm.getCurrentPage());
    }

    @Test
    public void maximiseAndRestore() {
        tap(window, 80, 300);
        tap(window, 80, 300);
        assertTrue(pm.isWindowMax());
        assertEquals("0,0 320x414", frame(2));
        assertFalse(cell(1).isShown());
        assertFalse(window.isStreamPlayed(1));

        pm.resumeWindow(2);
        idle(100);
        assertFalse(pm.isWindowMax());
        assertEquals("0,207 160x207", frame(2));
        assertTrue(cell(1).isShown() && window.isStreamPlayed(1));
        assertEquals(1, Collections.frequency(heard, "max 2"));
        assertEquals(1, Collections.frequency(heard, "resume 2"));
    }

    @Test
    public void ptzAndElectronicZoomModes() {
        pm.setEnablePtz(3, true);
        drag(window, 240, 300, 180, 300, false);
        pinch(window, 240, 300, 20, 60);
        assertEquals(List.of("ptz left", "ptz deFault stop", "ptz zoomBegin"), heard.subList(1, 4));
        assertTrue(heard.contains("ptz zoomEnd"));

        pm.setEnableElectronZoom(1, true);
        pinch(window, 240, 100, 20, 60);
        assertEquals(3f, pm.getScale(1), 0.01f);
        drag(window, 280, 100, 200, 100, false);
        assertTrue(window.getTranslateX(1) < 0);
        assertEquals(0, pm.getCurrentPage());
    }

    @Test
    public void gridFollowsTheSplit() {
        assertEquals(2, pm.getPageCount());
        assertEquals("160,207 160x207", frame(3));
        pm.setSplitMode(8, 9);
        idle(100);
        assertEquals(1, pm.getPageCount());
        assertEquals("106,138 106x138", frame(4));
        pm.setSplitMode(8, 1);
        idle(100);
        assertEquals(8, pm.getPageCount());
        assertEquals("0,0 320x414", frame(0));
    }
}
