// Stand-in for React Native (its runtime needs a JavaScript engine): builds the React context from
// the app's packages (after the caller's turn on the main looper, as React Native does it in the
// background), starts the apps of the attached root views on the JavaScript side, calls the
// instance listeners, and passes the host activity's lifecycle on to the context. What JavaScript
// would receive goes to the JavaScript side: standard output, or the console set here.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

/**
 * Builds the React context in one task posted to the main looper rather than on a background
 * thread: it gathers each package's native modules by name and its view managers, adds a UI
 * manager module over those managers, and initializes every module. It then resumes the context if
 * an activity is resumed, runs each attached root view's app and notifies the listeners.
 */
public class ReactInstanceManager {
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsMainModuleName;
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ReactRootView> rootViews = new ArrayList<>();
    private volatile Consumer<String> javaScript = System.out::println;
    private volatile ReactContext currentReactContext;
    private boolean started;
    private Activity currentActivity;
    private boolean resumed;
    private int nextRootViewTag = 1;

    public ReactInstanceManager(Application application, List<ReactPackage> packages, String jsMainModuleName) {
        this.application = application;
        this.packages = packages;
        this.jsMainModuleName = jsMainModuleName;
    }

    /** Where the lines for the JavaScript side go (the console). */
    public void setJavaScriptSide(Consumer<String> javaScript) {
        this.javaScript = javaScript;
    }

    public List<ReactPackage> getPackages() {
        return packages;
    }

    public String getJSMainModuleName() {
        return jsMainModuleName;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean hasStartedCreatingInitialContext() {
        return started;
    }

    /**
     * A second call is ignored here, whereas React Native fails an assertion and asks for
     * recreateReactContextInBackground.
     */
    public synchronized void createReactContextInBackground() {
        if (!started) {
            started = true;
            new Handler(Looper.getMainLooper()).post(this::setupReactContext);
        }
    }

    private void setupReactContext() {
        ReactApplicationContext context = new ReactApplicationContext(application);
        Map<String, NativeModule> modules = new LinkedHashMap<>();
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                modules.put(module.getName(), module);
            }
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        UIManagerModule uiManager = new UIManagerModule(context, viewManagers);
        modules.put(uiManager.getName(), uiManager);
        context.initializeWithInstance(modules, line -> javaScript.accept(line));
        for (NativeModule module : modules.values()) {
            module.initialize();
        }
        currentReactContext = context;
        if (resumed && currentActivity != null) {
            context.onHostResume(currentActivity);
        }
        for (ReactRootView rootView : rootViews) {
            rootView.runApplication(context);
        }
        for (ReactInstanceEventListener listener : listeners) {
            listener.onReactContextInitialized(context);
        }
    }

    /** Root views get the tags 1, 11, 21 ... (JavaScript's own views take the others). */
    synchronized int nextRootViewTag() {
        int tag = nextRootViewTag;
        nextRootViewTag += 10;
        return tag;
    }

    public void attachRootView(ReactRootView rootView) {
        rootViews.add(rootView);
        if (currentReactContext != null) {
            rootView.runApplication(currentReactContext);
        }
    }

    public void detachRootView(ReactRootView rootView) {
        rootViews.remove(rootView);
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        resumed = true;
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        resumed = false;
        if (currentReactContext != null && activity == currentActivity) {
            currentReactContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            resumed = false;
            currentActivity = null;
            if (currentReactContext != null) {
                currentReactContext.onHostDestroy();
            }
        }
    }
}
