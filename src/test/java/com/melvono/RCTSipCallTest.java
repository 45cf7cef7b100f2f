/*
 * Robolectric tests that drive the RCTSipCall module through ReactConsole lines of the form "call
 * RCTSipCall <method> <JSON args>", much as JavaScript would. Every line the console prints
 * collects in js. Each test begins with local SIP and platform servers on free ports and the app
 * installed through RNAppConsole's private install(). setExtendData then points the module at the
 * platform, and connectCSC connects it to the SIP server as number 8001 under the tag "scs". Tests
 * count call_record events, read getCallList's JSON and operate the DialActivity that
 * callManagement opens.
 */
package com.melvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.calvolor.hxcloud.MainActivity;
import com.calvolor.hxcloud.MainApplication;
import com.calvolor.hxcloud.RNAppConsole;
import com.facebook.react.ReactConsole;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvono.greendao.GreenDaoManager;
import com.mm.dahua.community.CommunityPlatformServer;
import com.mm.dahua.community.SipIntercomServer;
import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;
import com.mm.dahua.sipcomponent.SipManager;
import com.mm.dahua.sipcomponent.activity.DialActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the RCTSipCall module, through the React Native app's console as JavaScript calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class RCTSipCallTest {
    private SipIntercomServer sip;
    private CommunityPlatformServer platform;
    /**
     * A copy-on-write list, so records() and exec() can scan it while the console keeps appending.
     */
    private final List<String> js = new CopyOnWriteArrayList<>();
    private ReactConsole console;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        sip = new SipIntercomServer(0);
        platform = new CommunityPlatformServer(0);
        // installed as the React Native app's console has it (its package signed, its sounds playable)
        Method install = RNAppConsole.class.getDeclaredMethod("install");
        install.setAccessible(true);
        // install is static, hence the null receiver. It returns the application instance.
        MainApplication app = (MainApplication) install.invoke(null);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The console gets a way to run the main looper for a given number of milliseconds and a
        // sink for its output lines.
        console = new ReactConsole(app.getReactInstanceManager(), RCTSipCallTest::runMainLooper, js::add);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // Module calls are sent only after the React context exists.
        waitFor(() -> app.getReactInstanceManager().getCurrentReactContext() != null);
        assertEquals("resolve RCTSipCall setExtendData null", exec("call RCTSipCall setExtendData [{\"accessToken\":\"t0k3n\","
                + "\"host\":\"http://127.0.0.1:" + platform.getPort() + "\",\"userId\":42,\"communityInfo\":{\"communityCode\":\"C001\"}}]"));
        // The uniqueKey "scs" is the tag that dial() later passes to callManagement.
        assertEquals("resolve RCTSipCall connectCSC null", exec("call RCTSipCall connectCSC [[{\"sipIP\":\"127.0.0.1\",\"sipPort\":"
                + sip.getPort() + ",\"uniqueKey\":\"scs\",\"personSource\":1}],\"8001\"]"));
    }

    @After
    public void stop() {
        SipManager.getInstance().uninit();
        // The database instance is released before the activity is destroyed, since it was
        // obtained through main.
        GreenDaoManager.getInstance(main).destoryInstance();
        mainController.pause().stop().destroy();
        sip.stop();
        platform.stop();
    }

    /** The reply to a console line (the events JavaScript gets meanwhile are left out). */
    private String exec(String line) {
        int from = js.size();
        console.exec(line);
        return js.subList(from, js.size()).stream().filter(l -> !l.startsWith("event ")).findFirst().orElse("");
    }

    /**
     * idleFor advances the looper's clock, so timers due within ms run. This is how the 31 s wait
     * below reaches a timeout without really waiting.
     */
    private static void runMainLooper(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Tries up to 500 rounds of 10 ms looper time plus a 10 ms sleep. The final assert fails the
     * test if the condition is still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            runMainLooper(10);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Each call record the module emits arrives as a call_record event with an empty JSON object.
     */
    private long records() {
        return js.stream().filter(line -> line.equals("event call_record \"{}\"")).count();
    }

    /** getCallList: the JSON string it resolves, read. */
    private JsonArray callList() {
        String reply = exec("call RCTSipCall getCallList []");
        assertTrue(reply, reply.startsWith("resolve RCTSipCall getCallList "));
        // The resolved value is a JSON string that itself contains the array, so it is parsed once
        // to unwrap the string and again to get the array.
        String json = JsonParser.parseString(reply.substring("resolve RCTSipCall getCallList ".length())).getAsString();
        return JsonParser.parseString(json).getAsJsonArray();
    }

    /** callManagement: the dial screen the module opens. */
    private DialActivity dial(String number) {
        assertEquals("resolve RCTSipCall callManagement null", exec("call RCTSipCall callManagement [\"" + number + "\",\"scs\"]"));
        // callManagement starts DialActivity from the main activity, which is built here from that
        // intent.
        return Robolectric.buildActivity(DialActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void connectRegistersAndLooksUpDevicesOnThePlatform() throws Exception {
        waitFor(() -> sip.registered().contains("8001"));
        // A call taken over by a phone call: the record's device name is looked up by its number.
        CommunicateRecordBean record = new CommunicateRecordBean();
        record.setUserId("1001");
        record.setPhonePreemptive(true);
        // The ring time is given in seconds, not milliseconds.
        record.setRingTime((int) (System.currentTimeMillis() / 1000));
        SipManager.getInstance().getOperRecordListener().onNewCommunicateRecord(record);
        waitFor(() -> records() == 1);
        // "Gate 1" is the device name the platform returns for number 1001.
        assertEquals("Gate 1", callList().get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void callRingsIsAnsweredTalksAndHangsUpOrGoesUnanswered() throws Exception {
        DialActivity call = dial("1001");
        // The control bar becomes visible once the call is connected.
        waitFor(() -> call.findViewById(com.mm.dahua.sipcomponent.R.id.rlCtrl).isShown());
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("onTalkPlayReady")));
        call.findViewById(com.mm.dahua.sipcomponent.R.id.tvMute).performClick();
        assertEquals("Microphone muted", ShadowToast.getTextOfLatestToast());
        call.findViewById(com.mm.dahua.sipcomponent.R.id.tvSpeaker).performClick();
        assertEquals("Speaker off", ShadowToast.getTextOfLatestToast());
        call.findViewById(com.mm.dahua.sipcomponent.R.id.ivHangUp).performClick();
        assertTrue(call.isFinishing());
        waitFor(() -> sip.events().contains("BYE 1001"));
        waitFor(() -> records() == 3);

        DialActivity unanswered = dial("1002");
        waitFor(() -> sip.events().contains("RING 1002"));
        // Advances the clock past the dial screen's no-answer wait without a real 31 s pause.
        runMainLooper(31_000);
        assertEquals("No answer", ShadowToast.getTextOfLatestToast());
        assertTrue(unanswered.isFinishing());
        waitFor(() -> sip.events().contains("CANCEL 1002"));
        // Record counts accumulate across the test: the answered call brought the total to 3, and
        // this one takes it to 5.
        waitFor(() -> records() == 5);
    }

    @Test
    public void callListHoldsEachCallOnceAndDisconnectUninitialises() throws Exception {
        DialActivity busy = dial("1003");
        waitFor(() -> records() == 2);
        assertTrue(busy.isFinishing());
        JsonArray calls = callList();
        // Two record events were emitted, yet the list holds a single entry for the call.
        assertEquals(1, calls.size());
        JsonObject call = calls.get(0).getAsJsonObject();
        assertEquals("Management centre", call.get("name").getAsString());
        assertFalse(call.get("isIn").getAsBoolean());
        assertFalse(call.get("isConnect").getAsBoolean());
        assertTrue(call.get("time").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("resolve RCTSipCall disConnectCSC null", exec("call RCTSipCall disConnectCSC []"));
        waitFor(() -> !sip.registered().contains("8001"));
        // After disconnecting, SipManager no longer holds a config.
        assertNull(SipManager.getInstance().getConfig());
    }
}
