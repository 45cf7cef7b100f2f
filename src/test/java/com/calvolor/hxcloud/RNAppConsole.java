package com.calvolor.hxcloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import com.facebook.react.ReactConsole;
import com.selratro.vfc.FlutterAppConsole;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the React Native app (MainApplication and MainActivity) under Robolectric and hands
 * standard input to the JavaScript side's console. Run by the README's start command, not by the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
// Fresco decodes into bitmaps of its pool (inBitmap), which only the native graphics keep to
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RNAppConsole {
    @Test
    public void run() throws Exception {
        // The package is installed and signed before the activity starts, since MainActivity
        // checks the signature as it is created.
        MainApplication app = install();
        // Any file plays (an hour long, as the app's sounds), e.g. the smart config's pairing sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // No prompt here: the app runs as if the user had allowed the permissions it declares.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The console gets the looper runner and system command hooks, and writes its output to
        // standard output.
        ReactConsole console = new ReactConsole(app.getReactInstanceManager(), FlutterAppConsole::runAsTheSystem,
                FlutterAppConsole::runSystemCommand, System.out::println);
        MainActivity activity = FlutterAppConsole.launch(MainActivity.class);
        System.out.println("started " + app.getClass().getName() + " " + activity.getClass().getName());
        // Reads commands from standard input on this thread.
        console.run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /**
     * The app as a device has it installed: its package signed (with a debug key, not the release
     * one), its sounds playable. Returns the application.
     */
    public static MainApplication install() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // A debug certificate, so MainActivity's release key check fails, shows tip_signature and
        // finishes, as RNAppTest expects.
        try (InputStream cert = RNAppConsole.class.getResourceAsStream("debug-signing.cer")) {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[]{new Signature(cert.readAllBytes())};
        }
        // Robolectric's player doubles its pending events at each turn of a looping sound, so the
        // sounds are given an hour's length here: the looping keep-alive sound turns less than once.
        for (int sound : new int[]{R.raw.msg, R.raw.ring}) {
            // The keys are the resource URIs that name the raw sounds, so the shadow player has
            // media info for them.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        }
        return app;
    }

    /**
     * Lets tests in this package run the main looper through this class.
     */
    public static void runMainLooper(long ms) {
        FlutterAppConsole.runMainLooper(ms);
    }

    /**
     * Runs the console as a plain program; the exit code is 0 only if run passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(RNAppConsole.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
