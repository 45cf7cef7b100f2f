/*
 * Robolectric tests of the rules under PlayManager: how player result codes become statuses for
 * each camera kind, how a window is found from device and channel, and what JSON cameras serialize
 * to. They also check how talk fails against a port with no listener. Each test that needs a
 * manager makes its own through manager() and uninits it at the end.
 */
package com.android.dahua.dhplaycomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.dahua.dhplaycomponent.audiotalk.param.ICCTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.RTSPTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.ICCTalkParam;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.RTSPTalkParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ExpressRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ExpressRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCamera;
import com.android.dahua.dhplaycomponent.common.GsonSingle;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.RtspExtInfo;
import com.android.dahua.dhplaycomponent.playManagerInner.PlayWindowListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The rules the jobs rest on: code tables, finding a camera, the renderer's JSON, talk failures. */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each call gives a separate manager over its own PlayWindow; the caller pairs it with uninit.
     */
    private PlayManager manager() {
        PlayManager pm = new PlayManager();
        pm.init(activity, 8, 4, PlayManagerTest.playWindow(activity));
        return pm;
    }

    /**
     * An HTTP camera whose device and channel vary, with the URL and user name that the JSON test
     * checks.
     */
    private static HttpRTCamera http(String device, int channel) {
        return new HttpRTCamera(new HttpRTCameraParam("token", false, "http://127.0.0.1/live", "admin", "pw", 0, "",
                0, device, "", 0, "", false, false, 0, channel, false, false, false));
    }

    @Test
    public void playerResultsMapByCameraKind() {
        PlayManager pm = manager();
        pm.addCamera(0, PlayManagerTest.live("dev", 1));
        pm.addCamera(1, http("dev", 2));
        pm.addCamera(2, new CloudRTCamera(new CloudRTCameraParam()));
        // Built directly over the manager, so onPlayerResult can be fed codes without a real
        // player.
        PlayWindowListener listener = new PlayWindowListener(pm, 8);
        List<PlayStatusType> heard = new ArrayList<>();
        listener.setOnMediaPlayListener(new IMediaPlayListener() {
            @Override
            public void onPlayStatusCallback(int winIndex, PlayStatusType status, int code) {
                heard.add(status);
            }
        });
        listener.onPlayerResult(0, "5", 0);       // RTSP: file over
        listener.onPlayerResult(0, "403000", 0);  // RTSP: platform refuses
        listener.onPlayerResult(0, "77", 0);      // RTSP: not a known code
        listener.onPlayerResult(1, "2000", 5);    // HTTP stream: file over
        listener.onPlayerResult(1, "1000005", 5); // HTTP stream: key error
        listener.onPlayerResult(1, "8050", 5);    // HTTP sleep range: the stream goes on
        listener.onPlayerResult(2, "3", 0);       // cloud HLS: seek done
        // Seven calls give seven statuses in call order; the RTSP code 77 falls to eStatusUnknown
        // instead of being dropped.
        assertEquals(List.of(PlayStatusType.ePlayEnd, PlayStatusType.ePlayNoPermission, PlayStatusType.eStatusUnknown,
                PlayStatusType.ePlayEnd, PlayStatusType.ePlayDhHttpKeyError, PlayStatusType.eStreamPlayed,
                PlayStatusType.eSeekSuccess), heard);
        pm.uninit();
    }

    @Test
    public void findsWindowByDeviceAndChannel() {
        PlayManager pm = manager();
        pm.addCamera(0, PlayManagerTest.live("dev", 1));
        pm.addCamera(1, http("dev", 2));
        // With extension info the device and channel come from it.
        RTSPRTCamera nvr = PlayManagerTest.live("other", 9);
        RtspExtInfo ext = new RtspExtInfo();
        ext.setDeviceSN("nvr");
        ext.setChannelId(3);
        nvr.getCameraParam().setRtspExtInfo(ext);
        pm.addCamera(2, nvr);
        // The channel goes in as a string and is matched against the camera's int channel.
        assertEquals(0, pm.getWinIndexByDeviceInfo("dev", "1"));
        assertEquals(1, pm.getWinIndexByDeviceInfo("dev", "2"));
        assertEquals(2, pm.getWinIndexByDeviceInfo("nvr", "3"));
        assertEquals(-1, pm.getWinIndexByDeviceInfo("other", "9"));
        // A known device with an unknown channel also gives -1, the value for no window.
        assertEquals(-1, pm.getWinIndexByDeviceInfo("dev", "7"));
        pm.uninit();
    }

    @Test
    public void camerasGoToTheRendererUnderTheirClassName() {
        // GsonSingle writes a wrapper: a className key naming the camera class, and a key of that
        // same name holding the fields.
        JsonObject rtsp = JsonParser.parseString(GsonSingle.getGsonInstance().toJson(PlayManagerTest.live("dev", 1))).getAsJsonObject();
        assertEquals("RTSPRTCamera", rtsp.get("className").getAsString());
        assertEquals(PlayManagerTest.URL, rtsp.getAsJsonObject("RTSPRTCamera").get("rtspURL").getAsString());
        JsonObject http = JsonParser.parseString(GsonSingle.getGsonInstance().toJson(http("dev", 2))).getAsJsonObject()
                .getAsJsonObject("HttpRTCamera");
        assertEquals("http://127.0.0.1/live", http.get("httpURL").getAsString());
        assertEquals("admin", http.get("userName").getAsString());
        // Express cameras use the same wrapper, under the key ExpressRTCamera.
        ExpressRTCameraParam param = new ExpressRTCameraParam();
        param.setCameraID("c1");
        JsonObject express = JsonParser.parseString(GsonSingle.getGsonInstance().toJson(new ExpressRTCamera(param))).getAsJsonObject();
        assertEquals("c1", express.getAsJsonObject("ExpressRTCamera").get("cameraID").getAsString());
    }

    @Test
    public void talkWithNoDeviceFailsByCameraKind() throws Exception {
        // Binding port 0 takes a free port; closing the socket leaves it with no listener, so
        // connections there fail.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        PlayManager pm = manager();
        List<String> heard = new CopyOnWriteArrayList<>();
        // Records each talk outcome as "result code", in a concurrent list because the callback
        // may run on another thread.
        pm.setOnTalkListener((winIndex, result, code, type) -> heard.add(result + " " + code));
        pm.addCamera(0, PlayManagerTest.live("dev", 1));
        RTSPTalkParam rtsp = new RTSPTalkParam();
        rtsp.setRtspURL("rtsp://127.0.0.1:" + closedPort + "/talk");
        // RTSP talk on window 0, an RTSP camera, aimed at the closed port.
        pm.startTalk(0, new RTSPTalk(rtsp));
        ExpressRTCameraParam express = new ExpressRTCameraParam();
        express.setCameraID("c1");
        pm.addCamera(1, new ExpressRTCamera(express));
        ICCTalkParam icc = new ICCTalkParam();
        icc.setServerIp("127.0.0.1");
        icc.setServerPort(closedPort);
        long end = System.currentTimeMillis() + 5000;
        while (heard.size() < 1 && System.currentTimeMillis() < end) Thread.sleep(10);
        pm.startTalk(1, new ICCTalk(icc));
        while (heard.size() < 2 && System.currentTimeMillis() < end) Thread.sleep(10);
        // Each kind reports eTalkFailed with its own code: 1 for the RTSP talk and 2 for the ICC
        // talk on the express camera.
        assertEquals(List.of("eTalkFailed 1", "eTalkFailed 2"), heard);
        // A failed start leaves neither window in the talking state.
        assertTrue(!pm.isTalking(0) && !pm.isTalking(1));
        pm.uninit();
    }
}
