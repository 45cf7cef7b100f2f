/*
 * Robolectric tests of DialActivity's endings and of device lookups, with SipManager set up
 * directly instead of through the React module. setUp points it at a local SipIntercomServer on a
 * free port, as number 8001 under the tag "scs". It also records each communicate record as
 * "receive=… ended=…", where ended means a non-zero end time. The dialled number decides how the
 * server responds: 1003 is busy, 1002 rings until cancelled, and 1004 is answered and then hung up
 * from the other side.
 */
package com.mm.dahua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.mm.dahua.community.CommunityPlatformServer;
import com.mm.dahua.community.SipIntercomServer;
import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;
import com.mm.dahua.sipbaseadaptermodule.info.SipServerInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IOperationRecordListener;
import com.mm.dahua.sipcomponent.R;
import com.mm.dahua.sipcomponent.SipManager;
import com.mm.dahua.sipcomponent.SipManagerConfig;
import com.mm.dahua.sipcomponent.activity.DialActivity;
import com.mm.dahua.sipoverseamodule.BusDataProviderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The dial screen's endings other than the jobs', against the SIP server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DialActivityTest {
    private SipIntercomServer server;
    /**
     * Synchronized so the listener's appends and the test's reads can happen on different threads.
     */
    private final List<String> records = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = new SipIntercomServer(0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SipServerInfo info = new SipServerInfo();
        info.setSipIP("127.0.0.1");
        info.setSipPort(server.getPort());
        info.setUniqueKey("scs");
        info.setCallNumber("8001");
        info.setLocalIP("127.0.0.1");
        List<SipServerInfo> servers = new ArrayList<>();
        servers.add(info);
        // The config carries the application context and the single server entry.
        SipManager.getInstance().setConfig(new SipManagerConfig.Build().setApplicationContext(app).setSipServerInfos(servers).build());
        SipManager.getInstance().setOperRecordListener(new IOperationRecordListener() {
            @Override
            public void onNewCommunicateRecord(CommunicateRecordBean bean) {
                records.add("receive=" + bean.isReceive() + " ended=" + (bean.getEndTime() > 0));
            }

            @Override
            public void onOpenDoorRecord(boolean isSuccess) {
            }
        });
    }

    @After
    public void tearDown() {
        SipManager.getInstance().uninit();
        server.stop();
    }

    /**
     * openDialActivity needs an activity to start from, so a plain host Activity is built. The
     * dial screen is then built from the intent the host started.
     */
    private DialActivity dial(String number) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString(DialActivity.KEY_DIAL_NUMBER, number);
        extras.putString(DialActivity.KEY_SIP_TAG, "scs");
        DialActivity.openDialActivity(host, extras);
        return Robolectric.buildActivity(DialActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * idle() runs only tasks already due without moving the clock, unlike the idleFor loop in
     * RCTSipCallTest.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void busyOrCancelledCallEndsUnanswered() throws Exception {
        DialActivity busy = dial("1003");
        waitFor(busy::isFinishing);
        assertEquals("The other side is busy", ShadowToast.getTextOfLatestToast());
        waitFor(() -> records.size() == 2);
        // The second record of a busy call was not received and has no end time.
        assertEquals("receive=false ended=false", records.get(1));

        DialActivity cancelled = dial("1002");
        waitFor(() -> server.events().contains("RING 1002"));
        cancelled.findViewById(R.id.ivCancelDial).performClick();
        // Cancelling shows its toast and finishes the screen at once. The CANCEL then reaches the
        // server afterwards.
        assertEquals("Call cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        waitFor(() -> server.events().contains("CANCEL 1002"));
    }

    @Test
    public void doorStationHangsUp() throws Exception {
        DialActivity call = dial("1004");
        waitFor(() -> call.findViewById(R.id.rlCtrl).isShown());
        waitFor(call::isFinishing);
        assertEquals("Call ended", ShadowToast.getTextOfLatestToast());
        // The last record after a remote hang-up is both received and ended, and the server's last
        // event is the HANGUP.
        assertEquals("receive=true ended=true", records.get(records.size() - 1));
        assertEquals("HANGUP 1004", server.events().get(server.events().size() - 1));
    }

    @Test
    public void noDeviceForUnknownNumberOrWithoutToken() throws Exception {
        CommunityPlatformServer platform = new CommunityPlatformServer(0);
        // The finally block stops the platform server even when an assertion fails.
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("host", "http://127.0.0.1:" + platform.getPort() + "/");
            data.put("userId", "42");
            SipManager.getInstance().setBusExtendData(data);
            // Without a token the lookup returns null, even for a number the platform knows.
            assertNull(new BusDataProviderHelper().onGetDevInfoByCallNumber("1001", null));
            // The token is put into the map already handed to setBusExtendData. The next lookups
            // succeeding depends on that same map being read.
            data.put("token", "t0k3n");
            // An unknown number returns null even with a token present.
            assertNull(new BusDataProviderHelper().onGetDevInfoByCallNumber("9999", null));
            assertFalse(new BusDataProviderHelper().onGetDevInfoByCallNumber("1001", null).getDeviceName().isEmpty());
        } finally {
            platform.stop();
        }
    }
}
