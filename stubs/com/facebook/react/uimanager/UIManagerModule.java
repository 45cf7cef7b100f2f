// Stand-in for React Native (its runtime needs a JavaScript engine): the native module "UIManager":
// the view managers of the app's packages, the views JavaScript made (by tag, in the root view
// they belong to), their commands and the event dispatcher. Runs on the UI thread.
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.events.EventDispatcher;

public class UIManagerModule extends ReactContextBaseJavaModule {
    private final Map<String, ViewManager> managers = new LinkedHashMap<>();
    private final SparseArray<View> views = new SparseArray<>();
    private final SparseArray<ViewManager> viewManagers = new SparseArray<>();
    private final EventDispatcher eventDispatcher;
    private int lastRootTag;

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagerList) {
        super(reactContext);
        for (ViewManager manager : viewManagerList) {
            managers.put(manager.getName(), manager);
        }
        eventDispatcher = new EventDispatcher(reactContext);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public ViewManager getViewManager(String className) {
        return managers.get(className);
    }

    /** A root view React Native renders into; JavaScript's views go in it. */
    public void addRootView(int rootTag, ViewGroup root) {
        views.put(rootTag, root);
        lastRootTag = rootTag;
    }

    /** The tag of the root view added last. */
    public int getLastRootViewTag() {
        return lastRootTag;
    }

    public View resolveView(int tag) {
        // A tag that is not known gives null here, unlike React Native, which throws
        // IllegalViewOperationException.
        return views.get(tag);
    }

    /** Makes the view of the component in the root view's context, sets its props, adds it to the root. */
    @ReactMethod
    public void createView(int tag, String className, int rootViewTag, ReadableMap props) throws Exception {
        ViewManager manager = managers.get(className);
        if (manager == null) {
            throw new IllegalArgumentException("no view manager " + className);
        }
        ViewGroup root = (ViewGroup) views.get(rootViewTag);
        if (root == null) {
            throw new IllegalArgumentException("no root view " + rootViewTag);
        }
        View view = manager.createView(new ThemedReactContext(getReactApplicationContext(), root.getContext()));
        view.setId(tag);
        views.put(tag, view);
        viewManagers.put(tag, manager);
        manager.updateProperties(view, props);
        // React Native's createView does not attach the view; manageChildren or setChildren does,
        // with layout from Yoga. Here every view goes straight into the root, filling it.
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @ReactMethod
    public void updateView(int tag, String className, ReadableMap props) throws Exception {
        viewManager(tag).updateProperties(views.get(tag), props);
    }

    /** The command by its name in the manager's commands map, or by its number. */
    @ReactMethod
    public void dispatchViewManagerCommand(int reactTag, String command, ReadableArray args) {
        ViewManager manager = viewManager(reactTag);
        Map<String, Integer> commands = manager.getCommandsMap();
        Integer id = commands == null ? null : commands.get(command);
        manager.receiveCommand(views.get(reactTag), id != null ? id : Integer.parseInt(command), args);
    }

    @ReactMethod
    public void removeView(int tag) {
        ViewManager manager = viewManager(tag);
        View view = views.get(tag);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        views.remove(tag);
        viewManagers.remove(tag);
        manager.onDropViewInstance(view);
    }

    private ViewManager viewManager(int tag) {
        ViewManager manager = viewManagers.get(tag);
        if (manager == null) {
            throw new IllegalArgumentException("no view " + tag);
        }
        return manager;
    }
}
