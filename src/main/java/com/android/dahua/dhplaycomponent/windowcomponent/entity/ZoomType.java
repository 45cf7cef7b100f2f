package com.android.dahua.dhplaycomponent.windowcomponent.entity;

/**
 * Pinch direction at the end of a zoom gesture.
 */
public enum ZoomType {
    ZOOM_IN, ZOOM_OUT
}
