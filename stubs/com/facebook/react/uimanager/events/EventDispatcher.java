// Stand-in for React Native (its runtime needs a JavaScript engine): sends view events to the
// JavaScript side's RCTEventEmitter, one by one as they come (none is coalesced).
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.ReactApplicationContext;

public class EventDispatcher {
    private final ReactApplicationContext reactContext;

    public EventDispatcher(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public void dispatchEvent(Event event) {
        // React Native queues events and sends them per frame; this sends at once.
        event.dispatch(reactContext.getJSModule(RCTEventEmitter.class));
    }
}
