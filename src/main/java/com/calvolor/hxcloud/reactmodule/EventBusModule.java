/*
 * Exposes an event bus to React Native under the name EventBus. Calls from JavaScript become
 * in-process local broadcasts, and native code can emit tagged maps back to JavaScript.
 */
package com.calvolor.hxcloud.reactmodule;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class EventBusModule extends ReactContextBaseJavaModule {
    public static final String ACTION_BROADCAST_REACTDATA = "action_broadcast_reactdata";

    public EventBusModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void postEventToNative(String tag, String data){
        // Native listeners register with LocalBroadcastManager for this action and read the "tag"
        // and "data" extras.
        Intent intent = new Intent(ACTION_BROADCAST_REACTDATA);
        intent.putExtra("tag", tag);
        intent.putExtra("data", data);
        LocalBroadcastManager.getInstance(this.getReactApplicationContext()).sendBroadcast(intent);
    }

    public void postEventToRN(String tag, WritableMap writableMap){
        // JavaScript listeners on "eventbus" receive a two-element array: the tag at index 0 and
        // the map at index 1.
        WritableArray writableArray = new WritableNativeArray();
        writableArray.pushString(tag);
        writableArray.pushMap(writableMap);

        this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("eventbus", writableArray);
    }

    @Override
    public String getName() {
        // The name JavaScript uses to look this module up.
        return "EventBus";
    }
}
