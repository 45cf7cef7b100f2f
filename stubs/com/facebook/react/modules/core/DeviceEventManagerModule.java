// Stand-in for React Native (its runtime needs a JavaScript engine): holds the JavaScript module
// that app-wide events are emitted on (ReactContext.getJSModule); each emit reaches the JavaScript
// side.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
