// Stand-in for the Dart side of the Flutter app (the only host part that is written): reads one
// command a line and prints one line for each reply and event.
//   call <channel> <method> [json]       a method call; prints reply / error / notImplemented / no reply
//   view <viewType> <id> [json]          creates the platform view as the engine would and shows it
//   listen <eventChannel>                subscribes; each event prints as "event <channel> <json>"
//   touch <id> <x,y> [<x,y> ...]         one finger on platform view <id>, in its own pixels: down
//                                        at the first point, moves to each next one, up at the last
// Other lines go to the launcher's system commands (push, tap), if it gives them.
// Lines the platform sends by itself print as "invoke <channel> <method> <json>". The main looper
// runs between lines, through the runner the launcher gives (Robolectric's, under the tests).
package io.flutter.embedding.engine.dart;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.LongConsumer;
import java.util.function.Predicate;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class DartConsole {
    private static final long REPLY_WAIT_MS = 3000;
    private static final String EOF = "\u0000eof";

    private final FlutterActivity activity;
    private final DartExecutor messenger;
    private final LongConsumer mainLooper;
    private final Consumer<String> out;
    private final Predicate<String> system;
    private final Map<Integer, View> views = new HashMap<>();

    /**
     * @param mainLooper runs the main looper for the given milliseconds (0: what is due now)
     */
    public DartConsole(FlutterActivity activity, LongConsumer mainLooper, Consumer<String> out) {
        this(activity, mainLooper, line -> false, out);
    }

    /**
     * @param system runs a line that is none of this console's; false if it knows none either
     */
    public DartConsole(FlutterActivity activity, LongConsumer mainLooper, Predicate<String> system, Consumer<String> out) {
        this.activity = activity;
        this.messenger = activity.getFlutterEngine().getDartExecutor();
        this.mainLooper = mainLooper;
        this.system = system;
        this.out = out;
        messenger.setDartSide(out);
    }

    /** Reads lines until the end of the input, running the main looper while it waits. */
    public void run(BufferedReader in) throws InterruptedException {
        run(in, "dart-console", mainLooper, this::exec);
    }

    /** The reading loop of both host consoles (this and React Native's): each line goes to exec. */
    public static void run(BufferedReader in, String threadName, LongConsumer mainLooper, Consumer<String> exec)
            throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
            }
            lines.add(EOF);
        }, threadName);
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            if (line == null) {
                mainLooper.accept(20);
            } else if (line.equals(EOF) || line.trim().equals("exit")) {
                return;
            } else {
                exec.accept(line);
            }
        }
    }

    /** Runs one command line. */
    public void exec(String line) {
        String[] words = line.trim().split("\\s+", 4);
        try {
            switch (words[0]) {
                case "call":
                    call(words[1], words[2], words.length > 3 ? StandardMessageCodec.fromJson(words[3]) : null);
                    break;
                case "view":
                    view(words[1], Integer.parseInt(words[2]), words.length > 3 ? StandardMessageCodec.fromJson(words[3]) : null);
                    break;
                case "listen":
                    listen(words[1]);
                    break;
                case "touch":
                    touch(views.get(Integer.parseInt(words[1])), line.trim().split("\\s+"), mainLooper, out);
                    break;
                case "":
                    break;
                default:
                    if (!system.test(line)) {
                        out.accept("error unknown command " + words[0]);
                    }
            }
        } catch (Exception e) {
            out.accept("error " + e);
        }
        mainLooper.accept(0);
    }

    private void call(String channel, String method, Object arguments) {
        Object handler = messenger.getMessageHandler(channel);
        if (!(handler instanceof MethodChannel.MethodCallHandler)) {
            out.accept("error " + channel + " " + method + " MissingPluginException");
            return;
        }
        AtomicBoolean replied = new AtomicBoolean();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                reply("reply " + channel + " " + method + " " + StandardMessageCodec.toJson(value));
            }

            @Override
            public void error(String code, String message, Object details) {
                reply("error " + channel + " " + method + " " + code + " " + message);
            }

            @Override
            public void notImplemented() {
                reply("notImplemented " + channel + " " + method);
            }

            private void reply(String text) {
                if (replied.compareAndSet(false, true)) {
                    out.accept(text);
                }
            }
        };
        try {
            ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            result.error("error", String.valueOf(e), null);
        }
        long waited = 0;
        while (!replied.get() && waited < REPLY_WAIT_MS) {
            mainLooper.accept(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            waited += 10;
        }
        if (!replied.get()) {
            out.accept("no reply " + channel + " " + method);
        }
    }

    private void view(String viewType, int id, Object arguments) {
        PlatformViewFactory factory = activity.getFlutterEngine().getPlatformViewRegistry().getFactory(viewType);
        if (factory == null) {
            out.accept("error view " + viewType + " not registered");
            return;
        }
        PlatformView view = factory.create(activity, id, arguments);
        activity.addPlatformView(view.getView());
        views.put(id, view.getView());
        out.accept("view " + viewType + " " + id + " created");
    }

    /**
     * The touch line of both host consoles (this and React Native's): down at words[2], six moves
     * 30 ms apart to each next point, up 20 ms later (50 on a tap); then 600 ms pass.
     */
    public static void touch(View view, String[] words, LongConsumer mainLooper, Consumer<String> out) {
        if (view == null) {
            out.accept("error touch no view " + words[1]);
            return;
        }
        float[] xy = new float[2 * (words.length - 2)];
        for (int i = 2; i < words.length; i++) {
            String[] point = words[i].split(",");
            xy[2 * i - 4] = Float.parseFloat(point[0]);
            xy[2 * i - 3] = Float.parseFloat(point[1]);
        }
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int p = 2; p < xy.length; p += 2) {
            for (int step = 1; step <= 6; step++) {
                mainLooper.accept(30);
                view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                        xy[p - 2] + (xy[p] - xy[p - 2]) * step / 6, xy[p - 1] + (xy[p + 1] - xy[p - 1]) * step / 6, 0));
            }
        }
        mainLooper.accept(xy.length > 2 ? 20 : 50);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
        mainLooper.accept(600);
    }

    private void listen(String channel) {
        Object handler = messenger.getMessageHandler(channel);
        if (!(handler instanceof EventChannel.StreamHandler)) {
            out.accept("error " + channel + " MissingPluginException");
            return;
        }
        ((EventChannel.StreamHandler) handler).onListen(null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                out.accept("event " + channel + " " + StandardMessageCodec.toJson(event));
            }

            @Override
            public void error(String code, String message, Object details) {
                out.accept("event-error " + channel + " " + code + " " + message);
            }

            @Override
            public void endOfStream() {
                out.accept("event-end " + channel);
            }
        });
        out.accept("listening " + channel);
    }
}
