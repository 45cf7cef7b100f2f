/*
 * The three phases of a zoom gesture, in order: start, ongoing, end.
 */
package com.android.dahua.dhplaycomponent.common;

public enum PtzZoomState {
    zoomBegin,
    zooming,
    zoomEnd
}
