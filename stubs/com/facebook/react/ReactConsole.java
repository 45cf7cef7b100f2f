// Stand-in for the JavaScript side of the React Native app (the only host part that is written):
// reads one command a line and prints one line for each reply and event.
//   call <Module> <method> [json array]     calls a @ReactMethod on the native modules thread, as
//                                           the bridge does; a Promise or Callback parameter takes
//                                           no JSON argument. Prints "resolve|reject ...",
//                                           "callback <Module> <method> <n> [args]", "called ..."
//                                           for a method with neither, "error ..." or "no reply".
//                                           "call <Module> getConstants" prints the module's constants.
//   view <ManagerName> <tag> [json props]   creates the view (or updates its props) in the root view
//   command <tag> <command> [json array]    a view command, by name or number
//   touch <tag> <x,y> [<x,y> ...]           one finger on the view, in its own pixels: down at the
//                                           first point, moves to each next one, up at the last
// Other lines go to the launcher's system commands (push, tap), if it gives them.
// Lines the native side sends by itself: "run <appKey> <rootTag> <props>", "event <name> <json>"
// (device events), "event <tag> <name> <json>" (view events). The main looper runs between lines,
// through the runner the launcher gives (Robolectric's, under the tests).
package com.facebook.react;

import java.io.BufferedReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.LongConsumer;
import java.util.function.Predicate;

import io.flutter.embedding.engine.dart.DartConsole;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.UIManagerModule;

public class ReactConsole {
    /** How long a call waits for its promise or callback: -Drn.console.replyWaitMs, 3 s by default. */
    private static final long REPLY_WAIT_MS = Long.getLong("rn.console.replyWaitMs", 3000);

    private final ReactInstanceManager instanceManager;
    private final LongConsumer mainLooper;
    private final Consumer<String> out;
    private final Predicate<String> system;
    private final ExecutorService nativeModulesThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "mqt_native_modules");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * @param mainLooper runs the main looper for the given milliseconds (0: what is due now)
     */
    public ReactConsole(ReactInstanceManager instanceManager, LongConsumer mainLooper, Consumer<String> out) {
        this(instanceManager, mainLooper, line -> false, out);
    }

    /**
     * @param system runs a line that is none of this console's; false if it knows none either
     */
    public ReactConsole(ReactInstanceManager instanceManager, LongConsumer mainLooper, Predicate<String> system,
                        Consumer<String> out) {
        this.instanceManager = instanceManager;
        this.mainLooper = mainLooper;
        this.system = system;
        this.out = out;
        instanceManager.setJavaScriptSide(out);
    }

    /** Reads lines until the end of the input, running the main looper while it waits. */
    public void run(BufferedReader in) throws InterruptedException {
        DartConsole.run(in, "js-console", mainLooper, this::exec);
    }

    /** Runs one command line. */
    public void exec(String line) {
        String[] words = line.trim().split("\\s+", 4);
        try {
            ReactContext context = instanceManager.getCurrentReactContext();
            if (words[0].isEmpty() || system.test(line)) {
                return;
            } else if (context == null) {
                out.accept("error no React context yet");
            } else if (words[0].equals("call")) {
                call(context, words[1], words[2], words.length > 3 ? words[3] : null);
            } else if (words[0].equals("view")) {
                UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
                int tag = Integer.parseInt(words[2]);
                boolean exists = uiManager.resolveView(tag) != null;
                if (exists) {
                    uiManager.updateView(tag, words[1], Arguments.fromJsonMap(words.length > 3 ? words[3] : null));
                } else {
                    uiManager.createView(tag, words[1], uiManager.getLastRootViewTag(),
                            Arguments.fromJsonMap(words.length > 3 ? words[3] : null));
                }
                out.accept("view " + words[1] + " " + tag + (exists ? " updated" : " created"));
            } else if (words[0].equals("command")) {
                context.getNativeModule(UIManagerModule.class).dispatchViewManagerCommand(Integer.parseInt(words[1]),
                        words[2], Arguments.fromJsonArray(words.length > 3 ? words[3] : null));
                out.accept("called " + words[1] + " " + words[2]);
            } else if (words[0].equals("touch")) {
                DartConsole.touch(context.getNativeModule(UIManagerModule.class).resolveView(Integer.parseInt(words[1])),
                        line.trim().split("\\s+"), mainLooper, out);
            } else {
                out.accept("error unknown command " + words[0]);
            }
        } catch (Exception e) {
            out.accept("error " + (e instanceof InvocationTargetException ? e.getCause() : e));
        } finally {
            mainLooper.accept(0);
        }
    }

    private void call(ReactContext context, String moduleName, String methodName, String json) throws Exception {
        NativeModule module = context.getNativeModule(moduleName);
        if (module == null) {
            out.accept("error " + moduleName + " " + methodName + " no such module");
            return;
        }
        if (methodName.equals("getConstants") && module instanceof ReactContextBaseJavaModule) {
            out.accept("constants " + moduleName + " " + Arguments.toJson(((ReactContextBaseJavaModule) module).getConstants()));
            return;
        }
        Method method = null;
        // With several @ReactMethod methods of this name, the last one listed is called; React
        // Native refuses to register such overloads.
        for (Method candidate : module.getClass().getMethods()) {
            if (candidate.getName().equals(methodName) && candidate.isAnnotationPresent(ReactMethod.class)) {
                method = candidate;
            }
        }
        if (method == null) {
            out.accept("error " + moduleName + " " + methodName + " no such method");
            return;
        }
        String name = moduleName + " " + methodName;
        AtomicBoolean replied = new AtomicBoolean();
        ReadableArray jsArgs = Arguments.fromJsonArray(json);
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        List<Class<?>> dataTypes = new ArrayList<>();
        int callbacks = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Promise.class) {
                args[i] = promise(name, replied);
            } else if (types[i] == Callback.class) {
                int index = callbacks++;
                args[i] = (Callback) values -> {
                    replied.set(true);
                    out.accept("callback " + name + " " + index + " " + Arguments.toJson(values));
                };
            } else {
                dataTypes.add(types[i]);
            }
        }
        if (jsArgs.size() != dataTypes.size()) {
            out.accept("error " + name + " got " + jsArgs.size() + " arguments, expected " + dataTypes.size());
            return;
        }
        for (int i = 0, j = 0; i < types.length; i++) {
            if (args[i] == null) {
                args[i] = argument(jsArgs, j++, types[i]);
            }
        }
        boolean answers = types.length > dataTypes.size();
        Method target = method;
        Future<?> done = nativeModulesThread.submit(() -> {
            try {
                target.invoke(module, args);
            } catch (InvocationTargetException e) {
                replied.set(true);
                out.accept("error " + name + " " + e.getCause());
            } catch (IllegalAccessException e) {
                replied.set(true);
                out.accept("error " + name + " " + e);
            }
        });
        long waited = 0;
        while (!(done.isDone() && (replied.get() || !answers)) && waited < REPLY_WAIT_MS) {
            mainLooper.accept(10);
            Thread.sleep(10);
            waited += 10;
        }
        if (!done.isDone() || (answers && !replied.get())) {
            out.accept("no reply " + name);
        } else if (!answers && !replied.get()) {
            out.accept("called " + name);
        }
    }

    /** A promise settles once, as a JavaScript promise does: later calls are ignored. */
    private Promise promise(String name, AtomicBoolean replied) {
        AtomicBoolean settled = new AtomicBoolean();
        return new Promise() {
            @Override
            public void resolve(Object value) {
                if (!settled.getAndSet(true)) {
                    replied.set(true);
                    out.accept("resolve " + name + " " + Arguments.toJson(value));
                }
            }

            @Override
            public void reject(String code, String message) {
                if (!settled.getAndSet(true)) {
                    replied.set(true);
                    out.accept("reject " + name + " " + code + " " + message);
                }
            }

            @Override
            public void reject(String message) {
                reject("EUNSPECIFIED", message);
            }

            @Override
            public void reject(Throwable throwable) {
                reject("EUNSPECIFIED", String.valueOf(throwable.getMessage()));
            }
        };
    }

    private static Object argument(ReadableArray args, int i, Class<?> type) {
        if (args.isNull(i)) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("argument " + i + " is null, expected " + type);
            }
            return null;
        } else if (type == int.class || type == Integer.class) {
            return args.getInt(i);
        } else if (type == double.class || type == Double.class) {
            return args.getDouble(i);
        } else if (type == float.class || type == Float.class) {
            return (float) args.getDouble(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return args.getBoolean(i);
        } else if (type == String.class) {
            return args.getString(i);
        } else if (type.isAssignableFrom(com.facebook.react.bridge.ReadableMap.class)) {
            return args.getMap(i);
        } else if (type.isAssignableFrom(ReadableArray.class)) {
            return args.getArray(i);
        }
        // React Native also converts a Dynamic parameter; here any type but those above fails.
        throw new IllegalArgumentException("argument " + i + ": no conversion to " + type);
    }
}
