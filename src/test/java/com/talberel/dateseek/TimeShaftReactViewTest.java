/*
 * Robolectric tests that drive the RCTTimeShaftView view manager through the fixture's console
 * with text commands. Each test checks results in three ways: the RCTDateSeekBar's current time,
 * the colours its seek bar paints, and the event lines the console records. open creates the view
 * under tag 12 and must run first. Later "view ... 12" commands send new props to that same view,
 * so the reference open returned still shows their effect.
 */
package com.talberel.dateseek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvolor.hxcloud.MainApplication;
import com.talberel.fluttertimeshaftplugin.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class TimeShaftReactViewTest {
    private final ReactViewsFixture app = new ReactViewsFixture();

    /** Today at the given local hour, in epoch seconds. */
    private static int today(int hour) {
        // The calendar is local time on the current day. Minute, second and millisecond are
        // cleared so that equal hours give equal values, and dividing by 1000 before the int cast
        // gives whole seconds.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return (int) (c.getTimeInMillis() / 1000);
    }

    private RCTDateSeekBar open(String props) {
        app.console.exec("view RCTTimeShaftView 12 " + props);
        assertEquals("view RCTTimeShaftView 12 created", app.last());
        // The view is looked up by the same tag 12 that the command used, once the created line
        // has been checked.
        return app.activity.findViewById(12);
    }

    /** The colours of the rects the bar draws. */
    private static List<String> rectColors(View bar) {
        List<String> colors = new ArrayList<>();
        // Only drawRect is overridden, so other drawing leaves no trace. Each colour is written as
        // eight hex digits in ARGB order, so opaque #00ff00 shows as ff00ff00.
        bar.draw(new Canvas() {
            @Override
            public void drawRect(float l, float t, float r, float b, Paint p) {
                colors.add(String.format("%08x", p.getColor()));
            }
        });
        return colors;
    }

    private void touch(View bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void propsAndCommandsSetTheShaftAndADragReachesJs() throws Exception {
        // zero lies 86400 seconds before today's midnight, so moving the zero time to today(0)
        // below shifts the cursor by that much.
        int zero = today(0) - 86400;
        RCTDateSeekBar view = open("{\"zeroTime\":" + zero + ",\"curValue\":0,\"timeShaftStyle\":{\"defaultSegColor\":\"#00ff00\"}}");
        assertEquals(zero, view.getCurTime());
        View bar = view.findViewById(R.id.play_back_time_date_ver_seekbar);
        // Before any record exists, no rect uses the default segment colour.
        assertTrue(!rectColors(bar).contains("ff00ff00"));

        // One record runs from zero + 3600 to zero + 7200. The cursor at zero + 5400 lies inside
        // it, and the record is then drawn in the style's green.
        app.console.exec("command 12 setDataWithArray [[{\"startTime\":" + (zero + 3600) + ",\"endTime\":" + (zero + 7200) + "}]]");
        app.console.exec("command 12 setCurValue [" + (zero + 5400) + "]");
        assertEquals(zero + 5400, view.getCurTime());
        assertTrue(rectColors(bar).contains("ff00ff00"));
        // Changing the zero time keeps the cursor's 5400-second offset, giving today(0) + 5400.
        app.console.exec("command 12 setZeroTime [" + today(0) + "]");
        assertEquals(today(0) + 5400, view.getCurTime());

        // Moving the finger 100 px left carries the time forward. The move gives one actioning
        // line, the lift gives one panDidEnd line, and the down gives none.
        touch(bar, MotionEvent.ACTION_DOWN, 200);
        touch(bar, MotionEvent.ACTION_MOVE, 100);
        touch(bar, MotionEvent.ACTION_UP, 100);
        List<String> events = app.starting("event 12 onRCTTimeShaftView ");
        assertEquals(2, events.size());
        // 28 is the length of the "event 12 onRCTTimeShaftView " prefix, so what remains is the
        // JSON body.
        JSONObject moved = new JSONObject(events.get(0).substring(28));
        JSONObject ended = new JSONObject(events.get(1).substring(28));
        assertEquals("actioning", moved.getString("eventName"));
        assertEquals("panDidEnd", ended.getString("eventName"));
        assertTrue(ended.getInt("dateTime") > today(0) + 5400);
        assertEquals(view.getCurTime(), ended.getInt("dateTime"));

        // a time shaft made later takes none of the first one's events
        app.console.exec("view RCTTimeShaftView 14 {}");
        // The same gesture on view 12's bar adds its two lines to tag 12, making four, while tag
        // 14 gets none.
        touch(bar, MotionEvent.ACTION_DOWN, 200);
        touch(bar, MotionEvent.ACTION_MOVE, 100);
        touch(bar, MotionEvent.ACTION_UP, 100);
        assertEquals(4, app.starting("event 12 onRCTTimeShaftView ").size());
        assertTrue(app.starting("event 14 ").isEmpty());
    }

    @Test
    public void zeroTimeMovesTheStartOnlyWithoutAValidRange() {
        // This range ends before it starts, so it is not valid, and the zeroTime that follows
        // moves the cursor.
        RCTDateSeekBar view = open("{\"range\":[" + today(2) + "," + today(1) + "]}");
        app.console.exec("view RCTTimeShaftView 12 {\"zeroTime\":" + today(3) + "}");
        assertEquals(today(3), view.getCurTime());

        // With a valid range the cursor goes to the range start, and a later zeroTime leaves it
        // there.
        app.console.exec("view RCTTimeShaftView 12 {\"range\":[" + today(1) + "," + today(2) + "]}");
        assertEquals(today(1), view.getCurTime());
        app.console.exec("view RCTTimeShaftView 12 {\"zeroTime\":" + today(3) + "}");
        assertEquals(today(1), view.getCurTime());
    }

    @Test
    public void styleColoursAreRgbOrRgbaWithAHash() {
        RCTDateSeekBar view = open("{\"timeShaftStyle\":{\"background\":\"#11223344\"}}");
        // An eight-digit colour is read as RGBA: #11223344 is drawn with alpha 44, giving
        // 44112233.
        assertTrue(rectColors(view.findViewById(R.id.play_back_time_date_ver_seekbar)).contains("44112233"));

        // A colour without the hash, or with four digits, is refused, and the console's last line
        // is the exception.
        app.console.exec("view RCTTimeShaftView 12 {\"timeShaftStyle\":{\"background\":\"112233\"}}");
        assertEquals("error java.lang.IllegalArgumentException: Unknown color", app.last());
        app.console.exec("view RCTTimeShaftView 12 {\"timeShaftStyle\":{\"defaultSegColor\":\"#1234\"}}");
        assertEquals("error java.lang.IllegalArgumentException: Unknown color", app.last());
    }
}
