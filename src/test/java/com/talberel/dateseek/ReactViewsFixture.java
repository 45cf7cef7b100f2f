package com.talberel.dateseek;

import com.calvolor.hxcloud.MainActivity;
import com.calvolor.hxcloud.MainApplication;
import com.calvolor.hxcloud.RNAppConsole;
import com.facebook.react.ReactConsole;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The React Native app (MainApplication, MainActivity) driven through the JavaScript side's
 * console; the test class runs with @Config(application = MainApplication.class).
 */
public class ReactViewsFixture {
    /**
     * Synchronized because the console hands lines to js::add while await polls the list; starting
     * reads a copy, never the live list.
     */
    public final List<String> js = Collections.synchronizedList(new ArrayList<>());
    public final MainActivity activity;
    public final ReactConsole console;

    public ReactViewsFixture() {
        try {
            MainApplication app = RNAppConsole.install();
            console = new ReactConsole(app.getReactInstanceManager(), RNAppConsole::runMainLooper, js::add);
        } catch (Exception e) {
            // Wrapped unchecked so the test class can build the fixture in a field initializer.
            throw new IllegalStateException(e);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever setup left queued on the main looper before any test sends a command.
        runMainLooper(0);
    }

    public static void runMainLooper(long ms) {
        RNAppConsole.runMainLooper(ms);
    }

    public String last() {
        // Throws IndexOutOfBoundsException when JavaScript has got no line yet.
        return js.get(js.size() - 1);
    }

    /** Runs the main looper until JavaScript got a line starting with the prefix (5 s at most). */
    public String await(String prefix) throws InterruptedException {
        // 500 rounds of 10 ms. Each round advances the looper and also sleeps for real, since
        // lines may arrive off the test thread.
        for (int waited = 0; waited < 5000; waited += 10) {
            List<String> found = starting(prefix);
            if (!found.isEmpty()) {
                return found.get(0);
            }
            runMainLooper(10);
            Thread.sleep(10);
        }
        throw new AssertionError("no " + prefix + " in " + js);
    }

    /** The lines JavaScript got that start with the prefix. */
    public List<String> starting(String prefix) {
        List<String> found = new ArrayList<>();
        // Copying first keeps the loop clear of lines added meanwhile.
        for (String line : new ArrayList<>(js)) {
            if (line.startsWith(prefix)) {
                found.add(line);
            }
        }
        return found;
    }
}
