/*
 * Robolectric tests that drive PlayManagerProxy over a PlayWindow from PlayManagerTest.playWindow
 * and check that its calls keep their effect on the grid. setUp makes an activity, inits the proxy
 * and registers a listener that records each status as "index status". The tests play cameras and
 * wait on that record, and tearDown uninits the proxy.
 */
package com.android.dahua.dhplaycomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CustomBaseView;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The old public surface: a caller drives the player grid through PlayManagerProxy. */
@RunWith(RobolectricTestRunner.class)
public class PlayManagerProxyTest {
    /**
     * A copy-on-write list, so awaitPlayed can read it while callbacks append from other threads.
     */
    final List<String> heard = new CopyOnWriteArrayList<>();
    Activity activity;
    PlayWindow window;
    PlayManagerProxy proxy;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = PlayManagerTest.playWindow(activity);
        proxy = new PlayManagerProxy();
        proxy.init(activity, 2, 4, window); // version 2, four windows a page
        proxy.addOnMediaPlayListener(new IMediaPlayListener() {
            @Override
            public void onPlayStatusCallback(int winIndex, PlayStatusType status, int code) {
                heard.add(winIndex + " " + status);
            }
        });
    }

    @After
    public void tearDown() {
        proxy.unInitPlayManager();
    }

    /**
     * Polls up to five seconds for the window's "eStreamPlayed" entry, idling the main looper each
     * turn so that posted callbacks run. The final isPlaying check then fails with the heard list
     * as its message, whether the wait ended on the entry or on time.
     */
    void awaitPlayed(int winIndex) {
        long end = System.currentTimeMillis() + 5000;
        while (!heard.contains(winIndex + " eStreamPlayed") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(heard.toString(), proxy.isPlaying(winIndex));
    }

    @Test
    public void addPlayAndStopACamera() {
        assertEquals(0, proxy.addCamera(0, PlayManagerTest.live("dev", 1)));
        assertEquals(0, proxy.playSingle(0));
        awaitPlayed(0);
        // A plain stop returns 0 and must not flag the channel as closed by the user.
        assertEquals(0, proxy.stopSingle(0));
        assertFalse(proxy.isPlaying(0));
        assertFalse(proxy.getWindowChannelInfo(0).isCloseByUser());
    }

    @Test
    public void forwardsKeepTheirMeaning() {
        // the version is no window count: a fifth camera opens a second page of four
        for (int i = 0; i <= 4; i++) {
            proxy.addCamera(i, PlayManagerTest.live("dev", i));
        }
        // Indexes 0 to 4 are five cameras; at four a page, that makes two pages.
        assertEquals(4, proxy.getPageCellNumber());
        assertEquals(2, proxy.getPageCount());
        // Windows 0 and 2 of the first page are awaited; window 4 on the second page is not
        // checked.
        proxy.playCurpage();
        awaitPlayed(0);
        awaitPlayed(2);
        // async is no "closed by user"
        assertEquals(0, proxy.stopSingle(0, true));
        assertFalse(proxy.isPlaying(0));
        assertFalse(proxy.getWindowChannelInfo(0).isCloseByUser());
        // The three-argument stop with type 0 must likewise leave the user-closed flag off.
        assertEquals(0, proxy.stopSingle(2, 0, true));
        assertFalse(proxy.getWindowChannelInfo(2).isCloseByUser());

        // the wait progress of window 2 (type 0), not of window 0
        View progress = window.getWindow(2).getProgressBar();
        // Hidden first, so the VISIBLE check proves that showWaitProgress made it visible.
        progress.setVisibility(View.GONE);
        proxy.showWaitProgress(0, 2);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // a page-scoped custom view lands on the window named, not on the page's number
        CustomBaseView view = new CustomBaseView(activity);
        proxy.addCustomView(0, 0, 2, view, "tag");
        assertSame(view, window.getCustomView(PlayWindow.CUSTOM_VIEW_IN_CELL, 2, "tag"));
        assertSame(view, proxy.getCustomView(0, 0, 2, "tag"));
        // Removal takes one index argument fewer, yet clears the view found with 0, 0, 2.
        proxy.removeCustomView(0, 2, "tag");
        assertNull(proxy.getCustomView(0, 0, 2, "tag"));
    }
}
