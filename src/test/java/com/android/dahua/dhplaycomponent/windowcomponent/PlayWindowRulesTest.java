/*
 * Checks narrower gesture rules. A double tap on an electronically zoomed cell resets the zoom
 * instead of maximising it, and a short, slow swipe leaves the page alone while a long one turns
 * it. A swipe past the last page is reported, fish-eye stays with its window through a swap, and
 * PTZ drags resolve to one of eight directions.
 */
package com.android.dahua.dhplaycomponent.windowcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules the window jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayWindowRulesTest extends PlayWindowFixture {

    @Test
    public void doubleTapOnAZoomedPictureRestoresItsScale() {
        pm.setEnableElectronZoom(1, true);
        // The pinch in cell 1 (top right, x 160 to 320, y 0 to 207) zooms it threefold before the
        // double tap.
        pinch(window, 240, 100, 20, 60);
        tap(window, 240, 100);
        tap(window, 240, 100);
        // The delta is 0, so the double tap must put the scale back to exactly 1.
        assertEquals(1f, pm.getScale(1), 0f);
        assertFalse(pm.isWindowMax());
    }

    @Test
    public void onlyAFarOrFastSwipeTurnsThePage() {
        long t = SystemClock.uptimeMillis();
        // Two 25 px moves 30 ms apart, 50 px in all, then a 340 ms pause before the up, so the
        // release has neither the distance nor the speed to turn the page.
        touch(window, t, 0, MotionEvent.ACTION_DOWN, 240, 300);
        touch(window, t, 30, MotionEvent.ACTION_MOVE, 215, 300);
        touch(window, t, 60, MotionEvent.ACTION_MOVE, 190, 300);
        touch(window, t, 400, MotionEvent.ACTION_MOVE, 190, 300);
        touch(window, t, 420, MotionEvent.ACTION_UP, 190, 300);
        idle(600);
        assertEquals(0, pm.getCurrentPage());

        // 200 px in 180 ms turns to page 1; the second swipe finds no page after the second one,
        // so the page stays 1 and "no more page" is heard.
        drag(window, 240, 300, 40, 300, false);
        drag(window, 240, 300, 40, 300, false);
        assertEquals(1, pm.getCurrentPage());
        assertTrue(heard.contains("no more page"));
    }

    @Test
    public void fishEyeStaysWithItsWindowAfterASwap() {
        assertTrue(pm.enableFishEye(0));
        // A long press on cell 1 dragged to cell 0 swaps the two, so window 0, with fish-eye on,
        // now sits at position 1 and keeps it.
        drag(window, 240, 100, 80, 100, true);
        assertEquals(1, pm.getWinIndexByPosition(0));
        assertTrue(pm.isFishEyeEnabled(0));
        assertFalse(pm.isFishEyeEnabled(1));
    }

    @Test
    public void dragDirectionsAreEightWay() {
        pm.setEnablePtz(3, true);
        // From (240, 300) in cell 3: dx −60 and dy −50 give leftUp, dx −60 and dy −10 give left,
        // and dx 10 and dy 60 give down, because screen y grows downward.
        drag(window, 240, 300, 180, 250, false);
        drag(window, 240, 300, 180, 290, false);
        drag(window, 240, 300, 250, 360, false);
        // Drops non-PTZ entries and the stop sent at each release, leaving one direction per drag.
        heard.removeIf(s -> !s.startsWith("ptz") || s.endsWith("stop"));
        assertEquals(List.of("ptz leftUp", "ptz left", "ptz down"), heard);
    }
}
