// Stand-in for React Native (its runtime needs a JavaScript engine): makes the native views of one
// JavaScript component, sets their props through the @ReactProp setters and takes their commands.
package com.facebook.react.uimanager;

import android.view.View;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.annotations.ReactProp;

public abstract class ViewManager<T extends View> {
    private Map<String, Method> setters;

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public final T createView(ThemedReactContext reactContext) {
        // Only the instance is made in this stub: React Native's createView also calls
        // addEventEmitters(context, view) and applies the initial props.
        return createViewInstance(reactContext);
    }

    public void onDropViewInstance(T view) {
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedViewConstants() {
        return null;
    }

    /** Calls the @ReactProp setter of each prop; a null value gives the setter's default. */
    public void updateProperties(T view, ReadableMap props) throws Exception {
        Map<String, Object> values = props.toHashMap();
        for (String name : values.keySet()) {
            Method setter = setters().get(name);
            if (setter == null) {
                continue;
            }
            ReactProp prop = setter.getAnnotation(ReactProp.class);
            Class<?> type = setter.getParameterTypes()[1];
            boolean none = props.isNull(name);
            Object value;
            if (type == int.class || type == Integer.class) {
                value = none ? (type == int.class ? (Object) prop.defaultInt() : null) : props.getInt(name);
            } else if (type == double.class || type == Double.class) {
                value = none ? (type == double.class ? (Object) prop.defaultDouble() : null) : props.getDouble(name);
            } else if (type == float.class || type == Float.class) {
                value = none ? (type == float.class ? (Object) prop.defaultFloat() : null) : (float) props.getDouble(name);
            } else if (type == boolean.class || type == Boolean.class) {
                value = none ? (type == boolean.class ? (Object) prop.defaultBoolean() : null) : props.getBoolean(name);
            } else if (none) {
                value = null;
            } else if (props.getType(name) == ReadableType.Map) {
                value = props.getMap(name);
            } else if (props.getType(name) == ReadableType.Array) {
                value = props.getArray(name);
            } else {
                value = props.getString(name);
            }
            // No hook follows the setters here, unlike React Native, whose updateProperties calls
            // onAfterUpdateTransaction(view) once the props of an update are set.
            setter.invoke(this, view, value);
        }
    }

    private synchronized Map<String, Method> setters() {
        if (setters == null) {
            setters = new HashMap<>();
            for (Method method : getClass().getMethods()) {
                ReactProp prop = method.getAnnotation(ReactProp.class);
                if (prop != null && method.getParameterCount() == 2) {
                    setters.put(prop.name(), method);
                }
            }
        }
        return setters;
    }
}
