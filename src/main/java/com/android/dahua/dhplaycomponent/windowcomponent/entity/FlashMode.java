package com.android.dahua.dhplaycomponent.windowcomponent.entity;

/**
 * Toolbar button look: steady or blinking.
 */
public enum FlashMode {
    Normal, Shining
}
