package com.selratro.vfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.sdk.android.push.PushChannel;

import io.flutter.embedding.engine.dart.DartConsole;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the Flutter app (FireApp and MainActivity) under Robolectric and hands standard input to
 * the Dart side's console. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterAppConsole {
    /** The activities the system keeps open, the services it runs, the notifications shown so far. */
    private static final List<ActivityController<? extends Activity>> ACTIVITIES = new ArrayList<>();
    /**
     * One instance per service class, keyed by class name, as the system keeps them.
     */
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    /**
     * "tap n" counts in this list from 1.
     */
    private static final List<Notification> NOTIFICATIONS = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // No prompt here: the app runs as if the user had allowed the permissions it declares, and
        // the media player plays any file (Robolectric's plays only what it is told of).
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Every source is reported 1000 ms long and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = launch(MainActivity.class);
        System.out.println("started " + activity.getApplication().getClass().getName() + " " + activity.getClass().getName());
        new DartConsole(activity, FlutterAppConsole::runAsTheSystem, FlutterAppConsole::runSystemCommand, System.out::println)
                .run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public static void runMainLooper(long ms) {
        // 0 runs only what is already due.
        if (ms == 0) {
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        }
    }

    /** The views added to the container from now on. */
    public static List<View> shownIn(ViewGroup container) {
        List<View> shown = new ArrayList<>();
        // A ViewGroup holds one such listener, so this replaces any earlier one on the container.
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return shown;
    }

    /** Opens the app's launcher activity as the system does. */
    public static <T extends Activity> T launch(Class<T> launcher) {
        // setup() runs create, start, postCreate, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(launcher).setup();
        ACTIVITIES.add(controller);
        return controller.get();
    }

    /**
     * Runs the main looper, then does what the app asked of the system meanwhile: opens the
     * activities it started (a running one of a launch mode other than standard gets the intent
     * as a new intent; one that finishes in onCreate closes at once), runs the services it
     * started or stopped, and prints each notification it posts once.
     */
    public static void runAsTheSystem(long ms) {
        runMainLooper(ms);
        Application app = RuntimeEnvironment.getApplication();
        // Opening an activity or starting a service may start more, so rounds repeat until one
        // starts nothing. Stopping services alone ends the loop.
        for (boolean started = true; started; ) {
            started = false;
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; started = true) {
                open(intent);
            }
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; started = true) {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> service = SERVICES.get(name);
                try {
                    // A running service gets the new intent and another onStartCommand; otherwise
                    // it is created first.
                    service = service != null ? service.withIntent(intent)
                            : Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    // The class isn't in this process, so nothing runs.
                    System.out.println("service " + intent + " (another app)");
                    continue;
                }
                // Flags 0 and start id 1 on every start.
                SERVICES.put(name, service.startCommand(0, 1));
                System.out.println("service " + name + " started");
                // A service that stopped itself in onStartCommand is destroyed at once.
                if (shadowOf(service.get()).isStoppedBySelf()) {
                    SERVICES.remove(name).destroy();
                }
            }
            for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
                ServiceController<? extends Service> service = SERVICES.remove(intent.getComponent().getClassName());
                // Stopping a service not running here does nothing.
                if (service != null) {
                    service.destroy();
                }
            }
            // Lets the main looper run what the opened activities and services posted before the
            // next round.
            runMainLooper(0);
        }
        for (StatusBarNotification shown : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Notification notification = shown.getNotification();
            // Each notification is printed once; its number is its place in NOTIFICATIONS.
            if (!NOTIFICATIONS.contains(notification)) {
                NOTIFICATIONS.add(notification);
                System.out.println("notification " + NOTIFICATIONS.size() + " "
                        + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    private static void open(Intent intent) {
        try {
            // An intent without a component, or whose class isn't found here, goes to "another
            // app".
            Class<?> cls = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
            if (cls != null && Activity.class.isAssignableFrom(cls)) {
                PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
                for (ActivityController<? extends Activity> running : ACTIVITIES) {
                    // LAUNCH_MULTIPLE is the standard mode: only other modes reuse a running,
                    // undestroyed activity.
                    if (running.get().getClass() == cls && !running.get().isDestroyed()
                            && pm.getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
                        running.newIntent(intent);
                        System.out.println("activity " + cls.getName() + " new intent");
                        return;
                    }
                }
                ActivityController<? extends Activity> opened = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).create();
                // Finished in onCreate: destroyed without being started.
                if (opened.get().isFinishing()) {
                    opened.destroy();
                    System.out.println("activity " + cls.getName() + " opened and closed");
                } else {
                    ACTIVITIES.add(opened.start().postCreate(null).resume().visible());
                    System.out.println("activity " + cls.getName() + " opened");
                }
                return;
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException ignored) {
        }
        System.out.println("activity " + intent + " (another app)");
    }

    /**
     * The system's lines of the consoles: "push <kind> <class> <json>", a push as the push service
     * hands it over (PushChannel.deliver), and "tap <n>", the content intent of the n-th
     * notification printed, if it is still shown.
     */
    public static boolean runSystemCommand(String line) {
        // At most four words, so JSON with spaces stays whole in words[3], e.g. push msg Cls {"a":
        // 1}.
        String[] words = line.trim().split("\\s+", 4);
        Application app = RuntimeEnvironment.getApplication();
        try {
            if (words[0].equals("push")) {
                PushChannel.deliver(app, words[1], words[2], words.length > 3 ? words[3] : "{}");
            } else if (words[0].equals("tap")) {
                int n = Integer.parseInt(words[1]);
                // n outside 1 to the list's size gives null.
                Notification notification = n >= 1 && n <= NOTIFICATIONS.size() ? NOTIFICATIONS.get(n - 1) : null;
                NotificationManager manager = app.getSystemService(NotificationManager.class);
                for (StatusBarNotification shown : manager.getActiveNotifications()) {
                    if (shown.getNotification() == notification) {
                        // An auto-cancel notification is removed before its intent is sent, as a
                        // tap does.
                        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                            manager.cancel(shown.getTag(), shown.getId());
                        }
                        notification.contentIntent.send();
                        return true;
                    }
                }
                System.out.println("error notification " + n + " is not shown");
            } else {
                // Any other first word, an empty line included, is not a system line. Handled
                // lines, failed ones included, return true.
                return false;
            }
        } catch (Exception e) {
            System.out.println("error " + e);
        }
        return true;
    }

    public static void main(String[] args) {
        // Exit code 0 only when the run succeeds.
        System.exit(JUnitCore.runClasses(FlutterAppConsole.class).wasSuccessful() ? 0 : 1);
    }
}
