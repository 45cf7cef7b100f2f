/*
 * Robolectric tests of the Flutter time-shaft platform view. open builds MainActivity, wires a
 * DartConsole whose waits advance the main looper, and creates the view with id 2, so its channels
 * are CH and EVENTS. Tests then make method calls, read getCurValue replies, and record what the
 * seek bar draws through a recording Canvas. They also send one- or two-pointer touches and check
 * the actioning, panDidEnd and pinchDidEnd events on the listened channel. Every helper reads
 * state that open sets (activity, console, bar), so open must run first in each test.
 */
package com.talberel.fluttertimeshaftplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selratro.vfc.MainActivity;

import io.flutter.embedding.engine.dart.DartConsole;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeShaftViewTest {
    /**
     * This is the method channel of the view with id 2; the suffix matches the id given in open.
     */
    private static final String CH = "fluttertimeshaftplugin/timeshaft2";
    private static final String EVENTS = "fluttertimeshaftplugin/timeshaft/e_2";

    /**
     * It holds every line the console emits, in order; last, curValue and events all read from it.
     */
    private final List<String> dart = new ArrayList<>();
    private MainActivity activity;
    private DartConsole console;
    private View bar;

    /** Today at the given local hour, in epoch seconds. */
    private static int today(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return (int) (c.getTimeInMillis() / 1000);
    }

    private String last() {
        return dart.get(dart.size() - 1);
    }

    private void open(String args) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each console wait either runs the main-looper tasks already due (0 ms) or advances the
        // looper clock by the time asked for, so delayed work runs without real sleeping.
        console = new DartConsole(activity, ms -> {
            if (ms == 0) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            }
        }, dart::add);
        // args is appended right after the id, so a non-empty value must begin with a space.
        console.exec("view fluttertimeshaftplugin/timeshaft 2" + args);
        assertEquals("view fluttertimeshaftplugin/timeshaft 2 created", last());
        bar = activity.findViewById(R.id.play_back_time_date_ver_seekbar);
        // The drawing and drag checks compute positions from the width, so the view must already
        // be laid out.
        assertTrue(bar.getWidth() > 0);
    }

    private int curValue() {
        console.exec("call " + CH + " getCurValue");
        String prefix = "reply " + CH + " getCurValue ";
        assertTrue(last(), last().startsWith(prefix));
        // The reply number is parsed as a double and truncated, so a value written with a fraction
        // still compares as whole seconds.
        return (int) Double.parseDouble(last().substring(prefix.length()));
    }

    /** Draws the time shaft, returning "rect color l t r b" and "text color label" lines. */
    private List<String> draw() {
        List<String> ops = new ArrayList<>();
        bar.draw(new Canvas() {
            @Override
            public void drawRect(float l, float t, float r, float b, Paint p) {
                // Coordinates are rounded to whole pixels so they can be matched against expected
                // strings.
                ops.add(String.format("rect %08x %.0f %.0f %.0f %.0f", p.getColor(), l, t, r, b));
            }

            @Override
            public void drawText(String text, float x, float y, Paint p) {
                ops.add(String.format("text %08x %s", p.getColor(), text));
            }
        });
        return ops;
    }

    private static List<String> starting(List<String> ops, String prefix) {
        List<String> found = new ArrayList<>();
        for (String op : ops) {
            if (op.startsWith(prefix)) {
                found.add(op);
            }
        }
        return found;
    }

    private void touch(int action, float... xy) {
        // xy holds one x,y pair per pointer. Pointer ids run 0..n-1 in that order, and these are
        // the indexes that ACTION_POINTER_DOWN and ACTION_POINTER_UP refer to.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Meta state, button state, device, edge flags, source and flags are all zero, and both
        // precisions are 1.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void drag(float... xs) {
        // This is a one-finger drag at mid height: a down at the first x, one move per later x,
        // and a lift at the last x. For example, drag(200, 100) moves the finger 100 px left.
        float y = bar.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, xs[0], y);
        for (int i = 1; i < xs.length; i++) {
            touch(MotionEvent.ACTION_MOVE, xs[i], y);
        }
        touch(MotionEvent.ACTION_UP, xs[xs.length - 1], y);
    }

    private List<JSONObject> events() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (String line : dart) {
            if (line.startsWith("event " + EVENTS + " ")) {
                // Only lines on this view's event channel are kept, and the "event <channel> "
                // prefix is removed before JSON parsing.
                events.add(new JSONObject(line.substring(("event " + EVENTS + " ").length())));
            }
        }
        return events;
    }

    @Test
    public void viewOpensWithTheRangeGiven() {
        int start = today(10);
        // panRange is a JSON string inside the JSON arguments, hence the doubled escaping.
        open(" {\"panRange\":\"{\\\"startTime\\\":" + start + ",\\\"endTime\\\":" + (start + 7200) + "}\"}");
        assertEquals(start, curValue());

        // the range is two hours of the day's width, from the cursor in the middle; ticks only in it
        List<String> ops = draw();
        float w = bar.getWidth();
        // 7200 of 86400 seconds is a twelfth of the width, so the range rect runs from w/2 to w/2
        // + w/12 and stops at 55% of the height.
        assertTrue(ops.contains(String.format("rect ff1e2a36 %.0f 0 %.0f %.0f", w / 2, w / 2 + w / 12, bar.getHeight() * 0.55f)));
        List<String> labels = starting(ops, "text ffffffff ");
        assertTrue(labels.size() > 1);
        assertEquals("text ffffffff 10:00", labels.get(0));
        for (String label : labels) {
            // HH:mm labels sort as text in time order, so no label past 12:00 means no tick lies
            // outside the range.
            assertTrue(label, label.compareTo("text ffffffff 12:00") <= 0);
        }
    }

    @Test
    public void panRangeNotAfterItsStartFallsBackToToday() {
        // An end before the start is not a range, and the cursor then starts at today's midnight.
        open(" {\"panRange\":\"{\\\"startTime\\\":" + today(12) + ",\\\"endTime\\\":" + today(11) + "}\"}");
        assertEquals(today(0), curValue());
    }

    @Test
    public void valuesSetAreReadBackAndRecordsDrawn() {
        open("");
        int zero = today(0) - 86400;
        // setZeroTime replies null. The record list is also passed as a JSON string.
        console.exec("call " + CH + " setZeroTime " + zero);
        assertEquals("reply " + CH + " setZeroTime null", last());
        console.exec("call " + CH + " setDataWithArray \"[{\\\"startTime\\\":" + (zero + 3600) + ",\\\"endTime\\\":" + (zero + 7200) + "}]\"");
        console.exec("call " + CH + " setCurValue " + (zero + 5400));
        assertEquals(zero + 5400, curValue());

        // one record of an hour zooms the day to it (scale 24): it fills the view around the cursor
        float w = bar.getWidth();
        // At scale 24 the view spans 3600 seconds. With zero + 5400 in the middle, it shows zero +
        // 3600 to zero + 7200, which is exactly the record, so one record rect spans x 0 to w,
        // from 55% of the height down.
        assertEquals(String.format("[rect ff29a7ba 0 %.0f %.0f %.0f]", bar.getHeight() * 0.55f, w, (float) bar.getHeight()),
                starting(draw(), "rect ff29a7ba ").toString());
    }

    @Test
    public void styleChangesTheDrawing() {
        open("");
        console.exec("call " + CH + " setTimeShaftStyle {\"background\":\"#112233\","
                + "\"scale\":{\"scaleColor\":\"#ff0000\"},\"date\":{\"dateColor\":\"#00ff0080\"},\"isPortrait\":false}");
        List<String> ops = draw();
        // The default background colour is gone, and the new one fills four rects.
        assertTrue(starting(ops, "rect ff1e2a36").isEmpty());
        assertEquals(4, starting(ops, "rect ff112233").size());
        // scaleColor colours the tick labels. The dateColor #00ff0080 is RGBA, so it is drawn as
        // 8000ff00.
        assertTrue(starting(ops, "text ffff0000 ").size() > 1);
        // upright: the time runs down the view, and the date and time under the cursor show
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd 00:00:00").format(today(0) * 1000L);
        assertTrue(ops.contains("text 8000ff00 " + today));
        // With isPortrait false, the cursor lies at half the height and the lower area begins at
        // 55% of the width.
        String down = String.format("rect ff112233 0 %.0f %.0f ", bar.getHeight() / 2f, bar.getWidth() * 0.55f);
        assertEquals(1, starting(ops, down).size());

        console.exec("call " + CH + " setTimeShaftStyle {\"background\":\"112233\"}");
        // A colour without a hash produces an error reply to the call instead of a null reply.
        assertEquals("error " + CH + " setTimeShaftStyle error java.lang.IllegalArgumentException: Unknown color", last());
    }

    @Test
    public void dragSendsActioningThenPanDidEndAndPinchZooms() throws Exception {
        open("");
        int zero = today(0);
        console.exec("listen " + EVENTS);
        float w = bar.getWidth();
        // At the default scale one day fills the width; a 480 px view, for example, gives 180
        // seconds per pixel.
        double secondsPerPx = 86400.0 / w;

        // the scale follows the finger: moving it 100 px left goes 100 px of time on
        float y = bar.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, 200, y);
        touch(MotionEvent.ACTION_MOVE, 150, y);
        // This value is not expected in any event; the events after it follow only the finger.
        console.exec("call " + CH + " setCurValue " + (zero + 10));   // ignored while the finger is down
        touch(MotionEvent.ACTION_MOVE, 100, y);
        touch(MotionEvent.ACTION_UP, 100, y);
        List<JSONObject> events = events();
        // There are three events: an actioning for each of the two moves, then panDidEnd. The down
        // gives none.
        assertEquals(3, events.size());
        assertEquals("actioning", events.get(0).getString("eventName"));
        assertEquals(zero + 50 * secondsPerPx, events.get(0).getInt("dateTime"), 1);
        assertEquals("actioning", events.get(1).getString("eventName"));
        assertEquals("panDidEnd", events.get(2).getString("eventName"));
        int reached = events.get(2).getInt("dateTime");
        // The 100 px moved in total give 100 px of time, and getCurValue agrees with the last
        // event.
        assertEquals(zero + 100 * secondsPerPx, reached, 1);
        assertEquals(reached, curValue());

        // spreading two fingers to twice their distance doubles the scale
        touch(MotionEvent.ACTION_DOWN, 100, y);
        // Pointer index 1 in the action bits marks the second finger. The fingers start 40 px
        // apart, and the move spreads them to 80.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, y, 140, y);
        touch(MotionEvent.ACTION_MOVE, 80, y, 160, y);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, y, 160, y);
        touch(MotionEvent.ACTION_UP, 80, y);
        events = events();
        // The pinch adds only its pinchDidEnd event and leaves the time where the pan ended.
        assertEquals(4, events.size());
        assertEquals("pinchDidEnd", events.get(3).getString("eventName"));
        assertEquals(reached, events.get(3).getInt("dateTime"));

        drag(200, 100);
        events = events();
        assertEquals("panDidEnd", events.get(events.size() - 1).getString("eventName"));
        // At the doubled scale each pixel covers half the time, so a 100 px drag advances 50 px of
        // the first scale.
        assertEquals(reached + 50 * secondsPerPx, events.get(events.size() - 1).getInt("dateTime"), 1);

        // a time shaft made and listened to later takes none of the first one's events
        console.exec("view fluttertimeshaftplugin/timeshaft 3");
        console.exec("listen fluttertimeshaftplugin/timeshaft/e_3");
        drag(200, 100);
        // bar still points at the first view's seek bar, so the drag adds its two events to e_2
        // only.
        assertEquals(events.size() + 2, events().size());
        assertTrue(dart.stream().noneMatch(line -> line.startsWith("event fluttertimeshaftplugin/timeshaft/e_3 ")));
    }

    @Test
    public void dragStopsAtTheEndsOfTheRange() throws Exception {
        int start = today(10);
        open(" {\"panRange\":\"{\\\"startTime\\\":" + start + ",\\\"endTime\\\":" + (start + 7200) + "}\"}");
        console.exec("listen " + EVENTS);
        float w = bar.getWidth();
        // A drag across 80% of the width covers far more than the two-hour range, so the time
        // stops at the range end. The reverse drag stops at the range start.
        drag(w * 0.9f, w * 0.1f);
        List<JSONObject> events = events();
        assertEquals(start + 7200, events.get(events.size() - 1).getInt("dateTime"));
        drag(w * 0.1f, w * 0.9f);
        events = events();
        assertEquals(start, events.get(events.size() - 1).getInt("dateTime"));
    }
}
