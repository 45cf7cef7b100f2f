/*
 * Runs through the main jobs the window does for the player, by touch and through PlayManager:
 * selecting, swapping and paging by gesture, maximising and restoring a cell, PTZ and
 * electronic-zoom modes, and the grid laid out for several split counts. Every test starts from
 * the fixture's two pages of four cells, with all eight cameras added and the first page played.
 */
package com.android.dahua.dhplaycomponent.windowcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The window side of the player's jobs. */
@RunWith(RobolectricTestRunner.class)
public class PlayWindowTouchTest extends PlayWindowFixture {

    @Test
    public void touchSelectsSwapsAndPages() {
        // Cell 1 is the top-right cell; one tap selects it and reports "selected 1".
        tap(window, 240, 100);
        assertEquals(1, pm.getSelectedWindowIndex());
        assertTrue(heard.contains("selected 1"));

        // A held drag from cell 0 to cell 1 swaps them, so window 0 takes cell 1's frame at 160,0.
        drag(window, 80, 100, 240, 100, true);
        assertTrue(heard.toString(), heard.contains("swap 0 1"));
        assertEquals(1, pm.getWinIndexByPosition(0));
        assertEquals(0, pm.getWinIndexByPosition(1));
        assertEquals("160,0 160x207", frame(0));

        drag(window, 240, 300, 40, 300, false);
        assertEquals(1, pm.getCurrentPage());
        // After the page turn, window 5 from page 1 is on screen and window 1 is not.
        assertTrue(cell(5).isShown() && !cell(1).isShown());
        drag(window, 40, 300, 240, 300, false);
        assertEquals(0, pm.getCurrentPage());
    }

    @Test
    public void maximiseAndRestore() {
        // A double tap on cell 2 (bottom left) maximises it to the whole 320 x 414; the other
        // cells are hidden and their streams stop, here checked on window 1.
        tap(window, 80, 300);
        tap(window, 80, 300);
        assertTrue(pm.isWindowMax());
        assertEquals("0,0 320x414", frame(2));
        assertFalse(cell(1).isShown());
        assertFalse(window.isStreamPlayed(1));

        // The idle lets the relayout run before the frames are read.
        pm.resumeWindow(2);
        idle(100);
        assertFalse(pm.isWindowMax());
        assertEquals("0,207 160x207", frame(2));
        assertTrue(cell(1).isShown() && window.isStreamPlayed(1));
        // Each change is reported exactly once, so the double tap's two taps did not maximise
        // twice.
        assertEquals(1, Collections.frequency(heard, "max 2"));
        assertEquals(1, Collections.frequency(heard, "resume 2"));
    }

    @Test
    public void ptzAndElectronicZoomModes() {
        pm.setEnablePtz(3, true);
        // A 60 px drag left from cell 3 gives "ptz left" and, at its release, a stop; the pinch in
        // the same cell then reports zoom states instead of zooming the picture.
        drag(window, 240, 300, 180, 300, false);
        pinch(window, 240, 300, 20, 60);
        // The first entry is skipped; the next three are the drag's direction, its stop and the
        // pinch's start.
        assertEquals(List.of("ptz left", "ptz deFault stop", "ptz zoomBegin"), heard.subList(1, 4));
        assertTrue(heard.contains("ptz zoomEnd"));

        pm.setEnableElectronZoom(1, true);
        pinch(window, 240, 100, 20, 60);
        // Finger spacing spread from 40 px to 120 px gives scale 3.
        assertEquals(3f, pm.getScale(1), 0.01f);
        // An 80 px drag left on the zoomed picture pans it (translate below 0) instead of turning
        // the page.
        drag(window, 280, 100, 200, 100, false);
        assertTrue(window.getTranslateX(1) < 0);
        assertEquals(0, pm.getCurrentPage());
    }

    @Test
    public void gridFollowsTheSplit() {
        // Two pages at four a page, with window 3 in the bottom-right cell.
        assertEquals(2, pm.getPageCount());
        assertEquals("160,207 160x207", frame(3));
        pm.setSplitMode(8, 9);
        idle(100);
        assertEquals(1, pm.getPageCount());
        // With nine cells, 320/3 and 414/3 truncate to 106 and 138, so window 4, the centre cell,
        // sits at 106,138.
        assertEquals("106,138 106x138", frame(4));
        // six: the first window takes two by two, the next two the right column, the last three the bottom row
        pm.setSplitMode(8, 6);
        idle(100);
        // Window 1 tops the right column at x 214, and window 3 starts the bottom row at y 276,
        // that is 2 × 138.
        assertEquals("214,0 106x138", frame(1));
        assertEquals("0,276 106x138", frame(3));
        pm.setSplitMode(8, 1);
        idle(100);
        // One cell a page gives eight pages, each cell filling the whole window.
        assertEquals(8, pm.getPageCount());
        assertEquals("0,0 320x414", frame(0));
    }
}
