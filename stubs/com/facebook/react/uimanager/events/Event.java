// Stand-in for React Native (its runtime needs a JavaScript engine): an event of a view, sent to
// JavaScript by the event dispatcher.
package com.facebook.react.uimanager.events;

public abstract class Event<T extends Event> {
    private final int viewTag;

    /**
     * No timestamp or coalescing key here, unlike React Native's.
     */
    protected Event(int viewTag) {
        this.viewTag = viewTag;
    }

    public final int getViewTag() {
        return viewTag;
    }

    public abstract String getEventName();

    public boolean canCoalesce() {
        return true;
    }

    public abstract void dispatch(RCTEventEmitter rctEventEmitter);
}
