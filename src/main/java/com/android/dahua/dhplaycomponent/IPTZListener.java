package com.android.dahua.dhplaycomponent;

import com.android.dahua.dhplaycomponent.common.PtzOperation;
import com.android.dahua.dhplaycomponent.common.PtzZoomState;

/**
 * PTZ gestures on a window in PTZ mode; the host sends the command to the device.
 */
public interface IPTZListener {
    void onPTZControl(int winIndex, PtzOperation operation, boolean isStop, boolean isLongPress);

    /**
     * Zoom gestures come here with the pinch scale and the zoom state, apart from onPTZControl.
     */
    void onPTZZooming(int winIndex, float scale, PtzOperation operation, PtzZoomState state);
}
