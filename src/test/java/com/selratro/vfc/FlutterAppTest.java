/*
 * Robolectric tests that boot the app's Application and MainActivity and check that startup
 * registers modules, a notification channel, push and plugins. A DartConsole plays the Dart side
 * of the Flutter channels and checks that channel calls, notification clicks, pushed messages and
 * routes have their effects. Every line the console receives is appended to the dart list, and the
 * tests read the newest entry after each action. JUnit makes a new test instance per method, so
 * the list starts empty in every test.
 */
package com.selratro.vfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.sdk.android.push.PushChannel;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dalberia.rammus.RammusPlugin;
import com.dalberia.rammus.RammusPushHandler;
import com.selratro.fluttermodule.FlutterModule;
import com.talberel.soa.android.base.ApplicationOwner;
import com.talberel.soa.android.base.SoaContainer;
import com.talberel.soa.android.base.alipush.AliMessageIntentService;
import com.talberel.soa.android.base.alipush.PopupPushActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartConsole;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlutterAppTest {
    /**
     * Lines recorded by the Dart side in arrival order, such as "reply <channel> <method>
     * <value>", "notImplemented <channel> <method>" or "invoke <channel> <method> <args>", as the
     * assertions read them.
     */
    private final List<String> dart = new ArrayList<>();

    /**
     * Each console is bound to one activity; runMainLooper is handed over as the way to let
     * main-looper work run, and dart::add receives every line it records.
     */
    private DartConsole console(MainActivity activity) {
        return new DartConsole(activity, FlutterAppConsole::runMainLooper, dart::add);
    }

    /**
     * On an empty list this is get(-1), which throws IndexOutOfBoundsException, so it is only
     * called after exec has recorded something.
     */
    private String last() {
        return dart.get(dart.size() - 1);
    }

    @Test
    public void appStartsWithModulesPushAndPlugins() {
        Application app = RuntimeEnvironment.getApplication();
        // The assertions below check the state that application startup left behind before any
        // activity exists.
        assertTrue(app instanceof FireApp);
        assertTrue(SoaContainer.INSTANCE.getModuleMap().get("FlutterModule") instanceof FlutterModule);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("1"));
        assertNotNull(PushServiceFactory.getCloudPushService().getDeviceId());

        // setup() drives the activity through create, start, resume and visible, so the Flutter
        // engine and its plugins are attached before the checks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getFlutterEngine().getPlugins().has(RammusPlugin.class));
        assertNotNull(RammusPushHandler.INSTANCE.getMethodChannel());
    }

    @Test
    public void inspectionChannelOpensSettingsAndReadsNfc() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartConsole console = console(activity);

        // The console sends the method call over inspection/native and records the reply;
        // Robolectric keeps the started settings intent as the next started activity instead of
        // opening it.
        console.exec("call inspection/native openAppDetailsSettings");
        assertEquals("reply inspection/native openAppDetailsSettings true", last());
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The package in the data URI is com.talberel.hxcloud, not the Java package
        // com.selratro.vfc of these classes.
        assertEquals("package:com.talberel.hxcloud", details.getDataString());

        console.exec("call inspection/native openNfcSettings");
        assertEquals("reply inspection/native openNfcSettings true", last());
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        console.exec("call inspection/native isNfcEnabled");
        // In the test environment this reply is the JSON string "not_supported" rather than a
        // boolean.
        assertEquals("reply inspection/native isNfcEnabled \"not_supported\"", last());

        console.exec("call inspection/native somethingElse");
        // An unknown method name is answered with notImplemented, not with an error.
        assertEquals("notImplemented inspection/native somethingElse", last());
    }

    @Test
    public void nfcSettingsFallBackToWirelessSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With checkActivities(true), startActivity throws for an intent that no activity
        // resolves. Nothing resolves the NFC settings intent, so the handler has to fall back to
        // the wireless settings intent registered below.
        shadowOf(activity.getApplication()).checkActivities(true);
        android.content.pm.ResolveInfo wireless = new android.content.pm.ResolveInfo();
        wireless.activityInfo = new android.content.pm.ActivityInfo();
        wireless.activityInfo.packageName = "com.android.settings";
        wireless.activityInfo.name = "Wireless";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_WIRELESS_SETTINGS), wireless);
        console(activity).exec("call inspection/native openNfcSettings");
        assertEquals("reply inspection/native openNfcSettings true", last());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With the wireless entry removed, neither intent resolves, and the call answers false
        // instead of failing toward Dart.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(new Intent(Settings.ACTION_WIRELESS_SETTINGS), "com.android.settings");
        console(activity).exec("call inspection/native openNfcSettings");
        assertEquals("reply inspection/native openNfcSettings false", last());
    }

    @Test
    public void clickedNotificationReachesModulesAndDartSide() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> notices = new ArrayList<>();
        // A module added to the shared module map that records each system notice as
        // "method:content" and reports it as handled by returning true.
        SoaContainer.INSTANCE.getModuleMap().put("Recorder", new ApplicationOwner() {
            @Override
            public void onCreate() {
            }

            @Override
            public boolean onSystemNotice(String method, String content) {
                notices.add(method + ":" + content);
                return true;
            }

            @Override
            public void onTerminate() {
            }
        });
        // These extras supply the notice's method and content, so alarm and doc-7 reach the
        // recorder as "alarm:doc-7".
        Map<String, String> extras = new HashMap<>();
        extras.put("method", "alarm");
        extras.put("extend", "doc-7");
        // PushChannel.click builds the intent a tap on the notification carries; the popup
        // activity hands it to the modules during setup and then finishes.
        ActivityController<PopupPushActivity> popup = Robolectric.buildActivity(PopupPushActivity.class,
                PushChannel.click(app, PopupPushActivity.class, "Door", "rang", extras)).setup();
        assertEquals(Collections.singletonList("alarm:doc-7"), notices);
        assertTrue(popup.get().isFinishing());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                PushChannel.click(app, MainActivity.class, "Door", "rang", Collections.singletonMap("deviceId", "D1")));
        // Only create() runs here, so the notification intent is in place before the console is
        // made and before any resume.
        main.create();
        // The console is created for this activity before the notice, so the invoke it receives
        // lands in dart.
        console(main.get()).exec("listen nothing");
        main.get().onSysNoticeOpened("Door", "rang", Collections.singletonMap("deviceId", "D1"));
        // The invoke toward Dart is posted to the main looper and only reaches the console once
        // the looper runs.
        FlutterAppConsole.runMainLooper(0);
        // The payload is JSON with title, summary and extras; extras is itself JSON text, which is
        // why its quotes are escaped twice.
        assertTrue(dart.contains("invoke com.dalberia/rammus onNotificationOpened "
                + "{\"summary\":\"rang\",\"extras\":\"{\\\"deviceId\\\":\\\"D1\\\"}\",\"title\":\"Door\"}"));
    }

    @Test
    public void pushedMessageReachesIntentService() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries message id m1, title Hello and a JSON body; the assertion needs both
        // title and body in one log line under the service's tag.
        Robolectric.buildService(AliMessageIntentService.class,
                PushChannel.message(app, AliMessageIntentService.class, "m1", "Hello", "{\"method\":\"x\"}"))
                .create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("AliMessageIntentService").stream()
                .anyMatch(l -> l.msg.contains("Hello") && l.msg.contains("{\"method\":\"x\"}")));
    }

    @Test
    public void flutterRouteFallsBackToFlutterModule() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No native page takes /flutter/home, so the container passes the route to the Flutter
        // module, which starts FlutterActivity.
        SoaContainer.INSTANCE.routeOf(activity, "/flutter/home");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlutterActivity.class.getName(), started.getComponent().getClassName());
    }
}
