/*
 * Drives the React Native app under Robolectric and checks what reaches the JavaScript side and
 * which native effects follow. It covers MainActivity's start-up, the networking client's
 * certificate handling, the NativeBusiness commands, the event-bus broadcast, push messages and
 * their notifications, the popup that opens them, and the add-device result. Each test resets
 * static state, installs the app through RNAppConsole.install and builds a ReactConsole whose
 * output lines are collected in js. call runs one console line and returns the first new output.
 * Activities are built with Robolectric, then the main looper runs for a second so start-up work
 * completes before any command.
 */
package com.calvolor.hxcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.PushChannel;
import com.calvolor.hxcloud.push.MyMessageReceiver;
import com.calvolor.hxcloud.reactmodule.EventBusModule;
import com.calvolor.hxcloud.reactmodule.MyActivityManager;
import com.calvolor.hxcloud.reactmodule.ReactBroadcastreceiver;
import com.example.dhcommonlib.util.PreferencesHelper;
import com.facebook.react.ReactConsole;
import com.facebook.react.modules.network.NetworkingModule;
import com.talberel.businesslogic.base.Business;
import com.talberel.retailcloud.PopupPushActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class RNAppTest {
    static {
        // promises that never settle (most NativeBusiness commands) give "no reply" sooner
        System.setProperty("rn.console.replyWaitMs", "300");
    }

    /**
     * Copy-on-write, so lines added from another thread do not clash with reads here.
     */
    private final List<String> js = new CopyOnWriteArrayList<>();
    private MainApplication app;
    private ReactConsole console;

    @Before
    public void install() throws Exception {
        // as a new process has them
        MainApplication.savaMessage = "";
        MainApplication.isMainActivty = false;
        MyActivityManager.getInstance().setCurrentActivty(null);
        // Signs the package with the debug certificate and registers the hour-long sounds before
        // any activity starts.
        app = RNAppConsole.install();
        // The console is given the main-looper runner and uses js::add as its output sink.
        console = new ReactConsole(app.getReactInstanceManager(), RNAppConsole::runMainLooper, js::add);
    }

    private ActivityController<MainActivity> start(Intent intent) {
        // setup() takes MainActivity through create, start and resume; the second of looper time
        // that follows lets posted start-up work run before the test reads js.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        RNAppConsole.runMainLooper(1000);
        return main;
    }

    private String call(String line) {
        // The reply, if any, is the first line added after this index, so later lines such as
        // events are ignored; if nothing is printed the result is null.
        int before = js.size();
        console.exec(line);
        return js.size() > before ? js.get(before) : null;
    }

    private PreferencesHelper prefs() {
        return PreferencesHelper.getInstance(app);
    }

    @Test
    public void startShowsSplashRunsAppWithPropsPlaysKeepAliveAndInstallsClient() throws Exception {
        // No intent, so the props carry only the build type.
        MainActivity activity = start(null).get();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(js.contains("run CalvoLor 1 {\"buildType\":\"Release\"}"));
        assertTrue(js.contains("event onAppProps {\"buildType\":\"Release\"}"));
        // unsigned by the release key: the toast, finish(), and onCreate still ran to its end
        assertEquals(app.getString(R.string.tip_signature), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // The keep-alive player has no accessor, so its field is read from the singleton by
        // reflection.
        Field player = KeepAliveMedia.class.getDeclaredField("mKeepAlivePlayer");
        player.setAccessible(true);
        MediaPlayer keepAlive = (MediaPlayer) player.get(KeepAliveMedia.getInstance());
        assertTrue(keepAlive.isPlaying());
        assertTrue(keepAlive.isLooping());

        NetworkingModule networking = app.getReactInstanceManager().getCurrentReactContext().getNativeModule(NetworkingModule.class);
        // A prefix match also accepts an inner or lambda class of NetworkingModuleCreateUtil,
        // showing the app's own client is installed.
        assertTrue(networking.getClient().hostnameVerifier().getClass().getName().startsWith(
                "com.calvolor.hxcloud.httpsNetWork.NetworkingModuleCreateUtil"));
        try (InputStream in = app.getAssets().open("dhyunrui.cer")) {
            X509Certificate server = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
            // checkServerTrusted throws if the chain is refused, so getting past it without an
            // exception is the check that the bundled certificate is trusted.
            networking.getClient().x509TrustManager().checkServerTrusted(new X509Certificate[]{server}, "RSA");
        }

        // the splash screen's module is registered (a finishing activity keeps its dialog)
        assertEquals("called SplashScreen hide", call("call SplashScreen hide []"));
    }

    @Test
    public void customClientAcceptsTheBundledCertificateOnlyForThePushServiceHost() throws Exception {
        start(null);
        HostnameVerifier verifier = app.getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(NetworkingModule.class).getClient().hostnameVerifier();
        Certificate bundled;
        try (InputStream in = app.getAssets().open("dhyunrui.cer")) {
            bundled = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        // The proxy session answers isValid with true, getPeerCertificates with the bundled
        // certificate, and every other method with null.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(),
                new Class<?>[]{SSLSession.class}, (proxy, method, args) -> method.getName().equals("isValid") ? true
                        : method.getName().equals("getPeerCertificates") ? new Certificate[]{bundled} : null);
        // Only the push service host passes with this certificate; another host and an empty name
        // are refused.
        assertTrue(verifier.verify("api.push-service.example", session));
        assertFalse(verifier.verify("api.other.example", session));
        assertFalse(verifier.verify("", session));
    }

    @Test
    public void nativeBusinessCommandsReachTheirLayers() throws Exception {
        MainActivity activity = start(null).get();
        // getConstants maps each command name to itself, so each must appear as "name":"name".
        String constants = call("call NativeBusiness getConstants");
        for (String command : new String[]{"updateUserAuthInfo", "updateHostInfo", "setLorrenoConfig",
                "setEnableRemoteNotifications", "p2pInitServer", "p2pGetP2pPort", "requestPermissions",
                "jumpToDeviceModule", "p2pAddDevice"}) {
            assertTrue(command, constants.contains("\"" + command + "\":\"" + command + "\""));
        }

        // updateUserAuthInfo never settles its promise, so the reply is "no reply" after the 300
        // ms wait, and its effect is read from preferences instead.
        assertEquals("no reply NativeBusiness addEvent", call("call NativeBusiness addEvent "
                + "[\"updateUserAuthInfo\",{\"accessToken\":\"t1\",\"accesslechangeToken\":\"lc1\",\"userId\":42}]"));
        assertEquals("lc1", prefs().getString("accesslechangeToken"));
        call("call NativeBusiness addEvent [\"updateHostInfo\",{\"host\":\"http://127.0.0.1:8080\"}]");
        // A trailing slash is added to the host, both in the business environment and in the saved
        // HOST_NAME.
        assertEquals("http://127.0.0.1:8080/", Business.getInstance().getEnvironmentConfig().getHost());
        assertEquals("http://127.0.0.1:8080/", prefs().getString("HOST_NAME"));
        assertEquals("no reply NativeBusiness addEvent",
                call("call NativeBusiness addEvent [\"setLorrenoConfig\",{\"realmName\":\"127.0.0.1\",\"androidCode\":\"c\"}]"));
        call("call NativeBusiness addEvent [\"setEnableRemoteNotifications\",{\"enable\":false}]");
        // The default in the read is true, so false proves the value was written.
        assertFalse(prefs().getBoolean(MainApplication.NOTIFICATION_ENABLE, true));
        assertEquals("no reply NativeBusiness addEvent",
                call("call NativeBusiness addEvent [\"p2pAddDevice\",{\"token\":\"t\",\"devicesJsonStr\":[]}]"));

        // ServerSocket(0) binds any free local port, so the server address points at a port that
        // is listening.
        try (ServerSocket p2pServer = new ServerSocket(0)) {
            // Without userName and passWord the call rejects with code EUNSPECIFIED and an empty
            // message; with them it resolves null.
            assertEquals("reject NativeBusiness addEvent EUNSPECIFIED ", call("call NativeBusiness addEvent "
                    + "[\"p2pInitServer\",{\"svrHost\":\"127.0.0.1\",\"svrPort\":" + p2pServer.getLocalPort() + "}]"));
            assertEquals("resolve NativeBusiness addEvent null", call("call NativeBusiness addEvent [\"p2pInitServer\","
                    + "{\"svrHost\":\"127.0.0.1\",\"svrPort\":" + p2pServer.getLocalPort() + ",\"userName\":\"u\",\"passWord\":\"p\"}]"));
        }
        String port = call("call NativeBusiness addEvent [\"p2pGetP2pPort\","
                + "{\"deviceJsonStr\":\"{\\\"sn\\\":\\\"D1\\\",\\\"port\\\":37777}\",\"timeout\":500}]");
        // The reply is a quoted decimal port; its value is not checked.
        assertTrue(port, port.matches("resolve NativeBusiness addEvent \"\\d+\""));

        // a permission not granted yet: the user is told why first
        call("call NativeBusiness addEvent [\"requestPermissions\",{\"permission\":\"camera\"}]");
        // The newest alert dialog's message is compared with the app's permissions_camera string.
        assertEquals(app.getString(R.string.permissions_camera),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals("resolve NativeBusiness addEvent null",
                call("call NativeBusiness addEvent [\"requestPermissions\",{\"permission\":\"camera\"}]"));
        call("call NativeBusiness addEvent [\"jumpToDeviceModule\",{\"storeId\":\"S1\"}]");
        // jumpToDeviceModule starts an activity for a result with the add-device action and stores
        // the store id in preferences.
        Intent addDevice = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.talberel.intent.action.ADD_DEVICE_E", addDevice.getAction());
        assertEquals("S1", prefs().getString("store_id"));

        // Both image-cache commands answer through a callback; right after the clear, getImgCache
        // returns the string "0".
        assertEquals("callback NativeBusiness clearImgCache 0 [\"删除成功\"]", call("call NativeBusiness clearImgCache []"));
        assertEquals("callback NativeBusiness getImgCache 0 [\"0\"]", call("call NativeBusiness getImgCache []"));
    }

    @Test
    public void eventBusBroadcastReachesReactBroadcastreceiver() throws Exception {
        start(null);
        List<String> received = new ArrayList<>();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // Registered for the same action the app uses, to see what postEventToNative broadcasts.
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra("tag") + ":" + intent.getStringExtra("data"));
            }
        }, new IntentFilter(EventBusModule.ACTION_BROADCAST_REACTDATA));

        // The module broadcasts tag and data locally; runMainLooper(0) delivers the pending
        // broadcast, since LocalBroadcastManager dispatches on the main looper.
        assertEquals("called EventBus postEventToNative", call("call EventBus postEventToNative [\"RN\",\"hello\"]"));
        RNAppConsole.runMainLooper(0);
        assertEquals(Collections.singletonList("RN:hello"), received);
        // mReceivers is private; its keys are the registered receivers, and one of them must be
        // the app's ReactBroadcastreceiver.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        assertTrue(((Map<?, ?>) receivers.get(broadcasts)).keySet().stream().anyMatch(r -> r instanceof ReactBroadcastreceiver));
    }

    @Test
    public void pushedMessageNotifiesAndOpenedNotificationReachesJavaScript() throws Exception {
        start(null);
        // Enabled before the first message; setEnableRemoteNotifications false turns it off
        // further down.
        prefs().set(MainApplication.NOTIFICATION_ENABLE, true);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String message = "{\"msgType\":1,\"content\":\"Door rang\",\"extras\":\"x\",\"extraStr\":\"e1\",\"userName\":\"ann\"}";
        // Sent as a broadcast to MyMessageReceiver with id m1, title Door and the JSON body; the
        // looper run lets it be handled.
        app.sendBroadcast(PushChannel.message(app, MyMessageReceiver.class, "m1", "Door", message));
        RNAppConsole.runMainLooper(0);

        // The title comes from the push title and the text from the JSON content field.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Door", shadowOf(shown).getContentTitle().toString());
        assertEquals("Door rang", shadowOf(shown).getContentText().toString());
        // Firing the content intent and running the looper delivers the message to JavaScript as
        // push_message, with extras left out of the fields sent.
        shown.contentIntent.send();
        RNAppConsole.runMainLooper(0);
        assertTrue(js.contains("event push_message {\"extraStr\":\"e1\",\"msgType\":1,\"content\":\"Door rang\",\"userName\":\"ann\"}"));

        // msgType 3 and disabled notifications raise none
        app.sendBroadcast(PushChannel.message(app, MyMessageReceiver.class, "m2", "Door", "{\"msgType\":\"3\"}"));
        console.exec("call NativeBusiness addEvent [\"setEnableRemoteNotifications\",{\"enable\":false}]");
        app.sendBroadcast(PushChannel.message(app, MyMessageReceiver.class, "m3", "Door", message));
        RNAppConsole.runMainLooper(0);
        // m2, with msgType "3", and m3, sent after disabling, raise none, so only the first
        // notification remains.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void openedNotificationIsSavedAndCarriedToJavaScript() {
        // PushChannel.click builds the intent that opens PopupPushActivity with title, text and
        // the extras {deviceId: D1}.
        ActivityController<PopupPushActivity> popup = Robolectric.buildActivity(PopupPushActivity.class,
                PushChannel.click(app, PopupPushActivity.class, "Door", "rang", Collections.singletonMap("deviceId", "D1"))).setup();
        // The extras are saved as JSON in the static savaMessage, and the popup finishes after
        // starting MainActivity.
        assertEquals("{\"deviceId\":\"D1\"}", MainApplication.savaMessage);
        assertTrue(popup.get().isFinishing());
        Intent opened = shadowOf(popup.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        // The saved message enters the app's initial props as a JSON string under message, so it
        // appears escaped twice.
        ActivityController<MainActivity> main = start(opened);
        String props = "{\"buildType\":\"Release\",\"message\":\"{\\\"deviceId\\\":\\\"D1\\\"}\"}";
        assertTrue(js.toString(), js.contains("run CalvoLor 1 " + props));
        assertTrue(js.contains("event onAppProps " + props));

        // with MainActivity in front, a second opened notification only closes the popup
        ActivityController<PopupPushActivity> again = Robolectric.buildActivity(PopupPushActivity.class,
                PushChannel.click(app, PopupPushActivity.class, "Door", "rang", Collections.singletonMap("deviceId", "D2"))).setup();
        // With MainActivity up, the popup finishes without starting anything.
        assertTrue(again.get().isFinishing());
        assertNull(shadowOf(again.get()).getNextStartedActivity());

        // Destroying MainActivity clears the saved message and the flag.
        main.pause().stop().destroy();
        assertEquals("", MainApplication.savaMessage);
        assertFalse(MainApplication.isMainActivty);
    }

    @Test
    public void addDeviceResultEmitsBackReactWithSavedDeviceType() {
        MainActivity activity = start(null).get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        console.exec("call NativeBusiness addEvent [\"jumpToDeviceModule\",{\"storeId\":\"S1\"}]");
        Intent addDevice = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The device type is saved only after the launch; the result handler reads it when the
        // result arrives.
        prefs().set("ADD_DEVICE_DEVICE_TYPE", "IPC");

        // RESULT_OK with no data emits back_react carrying the saved type.
        shadowOf(activity).receiveResult(addDevice, Activity.RESULT_OK, null);
        assertTrue(js.contains("event back_react {\"deviceType\":\"IPC\"}"));
    }
}
