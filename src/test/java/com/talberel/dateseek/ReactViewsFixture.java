package com.talberel.dateseek;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.ReactConsole;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;

import com.project.sketchpad.RCTSketchpadReactPackage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The React Native app's views in an activity, driven through the JavaScript side's console. */
public class ReactViewsFixture {
    public final List<String> js = Collections.synchronizedList(new ArrayList<>());
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final ReactConsole console;

    public ReactViewsFixture() {
        List<ReactPackage> packages = Arrays.asList(new RCTTimeShaftReactPackage(), new RCTSketchpadReactPackage());
        ReactInstanceManager manager = new ReactInstanceManager(RuntimeEnvironment.getApplication(), packages, "index");
        ReactRootView root = new ReactRootView(activity);
        root.startReactApplication(manager, "CalvoLor", null);
        activity.setContentView(root);
        manager.onHostResume(activity);
        console = new ReactConsole(manager, ReactViewsFixture::runMainLooper, js::add);
        runMainLooper(0);
    }

    public static void runMainLooper(long ms) {
        if (ms == 0) {
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        }
    }

    public String last() {
        return js.get(js.size() - 1);
    }

    /** Runs the main looper until JavaScript got a line starting with the prefix (5 s at most). */
    public String await(String prefix) throws InterruptedException {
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
        for (String line : new ArrayList<>(js)) {
            if (line.startsWith(prefix)) {
                found.add(line);
            }
        }
        return found;
    }
}
