package com.android.dahua.dhplaycomponent.windowcomponent.entity;

/**
 * The centre buttons of a cell. The hosts send the ordinal, so the order is part of their wire format.
 */
public enum ControlType {
    /**
     * Add new buttons only at the end; reordering changes the ordinals the hosts send.
     */
    Control_Open, Control_Reflash, Control_Replay
}
