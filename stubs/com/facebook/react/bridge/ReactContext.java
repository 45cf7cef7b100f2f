// Stand-in for React Native (its runtime needs a JavaScript engine): the context of a running React
// instance: its native modules, the JavaScript modules (calls on them reach the JavaScript side),
// the current activity and the host lifecycle listeners.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Holds the module map and line sink that the instance manager sets, turns calls on JavaScript
 * module interfaces into console lines through a proxy, and relays host resume, pause and destroy
 * to the registered lifecycle listeners.
 */
public class ReactContext extends ContextWrapper {
    private final List<LifecycleEventListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    /**
     * Before initializeWithInstance, module lookups give null and JavaScript calls print to
     * standard output here, whereas React Native throws IllegalStateException for both.
     */
    private volatile Map<String, NativeModule> modules = Collections.emptyMap();
    private volatile Consumer<String> javaScript = System.out::println;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean resumed;

    public ReactContext(Context base) {
        super(base);
    }

    /** Called by the instance manager once the modules exist. */
    public void initializeWithInstance(Map<String, NativeModule> modules, Consumer<String> javaScript) {
        this.modules = modules;
        this.javaScript = javaScript;
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode")
                        ? System.identityHashCode(proxy) : jsInterface.getSimpleName();
            }
            Object[] a = args == null ? new Object[0] : args;
            if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class && method.getName().equals("emit")) {
                sendToJavaScript("event " + a[0] + " " + Arguments.toJson(a[1]));
            } else if (jsInterface == RCTEventEmitter.class && method.getName().equals("receiveEvent")) {
                sendToJavaScript("event " + a[0] + " " + a[1] + " " + Arguments.toJson(a[2]));
            } else {
                sendToJavaScript("invoke " + jsInterface.getSimpleName() + "." + method.getName() + " " + Arguments.toJson(a));
            }
            return null;
        });
    }

    public void sendToJavaScript(String line) {
        javaScript.accept(line);
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : modules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return (T) module;
            }
        }
        return null;
    }

    /** The module JavaScript knows under this name, or null. */
    public NativeModule getNativeModule(String name) {
        return modules.get(name);
    }

    public Collection<NativeModule> getNativeModules() {
        return modules.values();
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** A listener added while the host is resumed hears onHostResume next on the UI thread. */
    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleListeners.add(listener);
        if (resumed) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (lifecycleListeners.contains(listener)) {
                    listener.onHostResume();
                }
            });
        }
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleListeners.remove(listener);
    }

    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        resumed = true;
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        resumed = false;
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        resumed = false;
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostDestroy();
        }
        currentActivity = new WeakReference<>(null);
    }
}
