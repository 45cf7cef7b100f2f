package com.android.dahua.dhplaycomponent.windowcomponent.entity;

/**
 * Events of the window component passed through IWindowListener.onEvent.
 */
public enum EventType {
    Event_Remove_All_Camera
}
