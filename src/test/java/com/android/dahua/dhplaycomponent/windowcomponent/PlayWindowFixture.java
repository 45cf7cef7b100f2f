/*
 * Before each test, builds an activity holding a PlayWindow that PlayManager fills with eight
 * cameras at four cells a page, plays the current page and runs the main looper so layout and
 * start-up settle. Both listeners append short strings to heard, so tests can assert on the order
 * and count of callbacks as text. Gestures are built as MotionEvents that share one down time and
 * are sent straight to a view. Each gesture helper then idles the paused main looper so posted
 * work, such as long-press and double-tap timers, can run. cell and frame read a window's cell
 * back as a View and report its place and size.
 */
package com.android.dahua.dhplaycomponent.windowcomponent;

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
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Eight cameras playing in a PlayWindow (320 x 414, four cells of 160 x 207 a page) in an
 * activity, driven through PlayManager and by touch; what the host's listeners hear.
 */
public abstract class PlayWindowFixture {
    /**
     * Callback log in order of arrival; each entry starts with a fixed word (selected, swap, max,
     * resume, no more page, ptz), so tests can filter by prefix or count exact entries.
     */
    final List<String> heard = new ArrayList<>();
    PlayWindow window;
    PlayManager pm;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so the window is attached
        // to a running activity once it is set as content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = new PlayWindow(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(window);
        pm = new PlayManager();
        // Eight cameras at four a page make two pages, as gridFollowsTheSplit checks with
        // getPageCount.
        pm.init(activity, 8, 4, window);
        pm.setOnOperationListener(new IOperationListener() {
            @Override public void onWindowSelected(int winIndex) { heard.add("selected " + winIndex); }
            @Override public void onSwapCell(int from, int to) { heard.add("swap " + from + " " + to); }
            // Only winIndex is logged for max and resume; page and split are dropped, so the entry
            // reads "max 2" whatever the layout.
            @Override public void onMaxWindow(int winIndex, int page, int split) { heard.add("max " + winIndex); }
            @Override public void onResumeWindow(int winIndex, int page, int split) { heard.add("resume " + winIndex); }
            @Override public void onNoMorePage(boolean first) { heard.add("no more page"); }
        });
        pm.setOnPTZListener(new IPTZListener() {
            @Override
            public void onPTZControl(int winIndex, PtzOperation operation, boolean isStop, boolean isLongPress) {
                // Logs the operation's string form, with " stop" added for the call that ends a
                // drag; winIndex and isLongPress are not recorded.
                heard.add("ptz " + operation + (isStop ? " stop" : ""));
            }

            @Override
            public void onPTZZooming(int winIndex, float scale, PtzOperation operation, PtzZoomState state) {
                // Zoom steps log only their state, such as zoomBegin or zoomEnd, not the scale.
                heard.add("ptz " + state);
            }
        });
        // Camera i is added at index i, so before any swap window i holds camera i.
        for (int i = 0; i < 8; i++) {
            pm.addCamera(i, new RTSPRTCamera(new RTSPRTCameraParam("token", "rtsp://127.0.0.1:554/live", "admin",
                    "pw", 0, "", 0, "dev", i, 0, false, false)));
        }
        // The idle(100) after this lets the posted start-up and layout work run before any test
        // touches the window.
        pm.playCurPage();
        idle(100);
    }

    static void idle(long ms) {
        // The main looper is paused under Robolectric, so posted runnables and delayed messages,
        // gesture timeouts among them, run only when this advances the clock by ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View view, long down, long at, int action, float x, float y) {
        // Single-pointer event stamped down + at; reusing one down time across calls makes the
        // events one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + at, action, x, y, 0));
    }

    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up are 50 ms apart, far short of a long press. Because idle also advances
        // SystemClock, a second tap starts about 100 ms after the first ends, inside the
        // platform's 300 ms double-tap timeout, so two taps in a row count as a double tap.
        touch(view, t, 0, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t, 50, MotionEvent.ACTION_UP, x, y);
        idle(100);
    }

    /** A one-finger drag in six moves, 30 ms apart; with hold, it starts as a long press. */
    static void drag(View view, float x0, float y0, float x1, float y1, boolean hold) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, 0, MotionEvent.ACTION_DOWN, x0, y0);
        // With hold, the clock moves 600 ms past the down before any move, so a long-press timer
        // can fire first; event times carry the same 600 ms offset so they stay in step with the
        // clock.
        long at = hold ? 600 : 0;
        idle(at);
        for (int i = 1; i <= 6; i++) {
            // Move i lands i/6 of the way: for 240 to 40 this gives 206.7, 173.3, and so on down
            // to 40, spread over 30 to 180 ms, so 200 px are covered in 180 ms.
            touch(view, t, at + i * 30, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 6, y0 + (y1 - y0) * i / 6);
        }
        // The up lands on the target; idle(600) then lets whatever the release posts, such as a
        // page turn, finish.
        touch(view, t, at + 200, MotionEvent.ACTION_UP, x1, y1);
        idle(600);
    }

    /** Two fingers around (cx, cy) spread from a half distance of `from` to `to`. */
    static void pinch(View view, float cx, float cy, float from, float to) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, 0, MotionEvent.ACTION_DOWN, cx - from, cy);
        // Pointer index 1 shifted into the action's index bits marks the second finger as the one
        // going down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The second finger joins 10 ms in; both fingers sit at cx ± from on one horizontal line.
        view.dispatchTouchEvent(twoFingers(t, 10, MotionEvent.ACTION_POINTER_DOWN | second, cx, cy, from));
        for (int i = 1; i <= 4; i++) {
            // The half distance grows in four steps, for example 20 to 30, 40, 50 and 60, so the
            // finger spacing goes from 40 px to 120 px: a threefold spread that
            // ptzAndElectronicZoomModes reads back as scale 3.
            view.dispatchTouchEvent(twoFingers(t, 10 + i * 20, MotionEvent.ACTION_MOVE, cx, cy, from + (to - from) * i / 4));
        }
        // The second finger lifts first; the first finger then ends the gesture at its last spot,
        // cx - to.
        view.dispatchTouchEvent(twoFingers(t, 120, MotionEvent.ACTION_POINTER_UP | second, cx, cy, to));
        touch(view, t, 130, MotionEvent.ACTION_UP, cx - to, cy);
        idle(100);
    }

    /**
     * Builds a two-pointer event with ids 0 and 1 mirrored about (cx, cy). The trailing arguments
     * give zero meta and button state, a precision of 1, device 0, no edge flags, source 0 and
     * flags 0.
     */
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
        // The returned window object is cast to View so its layout can be read.
        return (View) window.getWindow(winIndex);
    }

    String frame(int winIndex) {
        View cell = cell(winIndex);
        // Gives "left,top widthxheight" in window pixels, for example "160,207 160x207" for the
        // bottom-right cell of a four-cell page.
        return cell.getLeft() + "," + cell.getTop() + " " + cell.getWidth() + "x" + cell.getHeight();
    }
}
