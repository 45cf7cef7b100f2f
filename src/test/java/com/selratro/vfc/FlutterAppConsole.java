package com.selratro.vfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import io.flutter.embedding.engine.dart.DartConsole;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the Flutter app (FireApp and MainActivity) under Robolectric and hands standard input to
 * the Dart side's console. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterAppConsole {
    @Test
    public void run() throws Exception {
        // No prompt here: the app runs as if the user had allowed the permissions it declares, and
        // the media player plays any file (Robolectric's plays only what it is told of).
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started " + activity.getApplication().getClass().getName() + " " + activity.getClass().getName());
        new DartConsole(activity, FlutterAppConsole::runAsTheSystem, System.out::println)
                .run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public static void runMainLooper(long ms) {
        if (ms == 0) {
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        }
    }

    /** Runs the main looper, then opens the activities of the app that were started meanwhile. */
    public static void runAsTheSystem(long ms) {
        runMainLooper(ms);
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            try {
                Class<?> cls = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
                if (cls != null && Activity.class.isAssignableFrom(cls)) {
                    Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup();
                    System.out.println("activity " + cls.getName() + " opened");
                    continue;
                }
            } catch (ClassNotFoundException ignored) {
            }
            System.out.println("activity " + intent + " (another app)");
        }
    }

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(FlutterAppConsole.class).wasSuccessful() ? 0 : 1);
    }
}
