// Stand-in for React Native (its runtime needs a JavaScript engine): the JavaScript module that
// receives view events; each call reaches the JavaScript side.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter extends JavaScriptModule {
    /**
     * No receiveTouches here, unlike React Native's.
     */
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
