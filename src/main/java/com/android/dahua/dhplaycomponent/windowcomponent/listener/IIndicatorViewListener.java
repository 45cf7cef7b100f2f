/*
 * Defines the callbacks the play window uses to manage its page indicator: attach, detach, refresh
 * and configuration change.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.listener;

import android.content.res.Configuration;
import android.view.View;

import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;

/**
 * The page indicator overlay of a play window.
 */
public interface IIndicatorViewListener {
    void onAttachToParent(PlayWindow playWindow, View indicatorView);

    /**
     * Counterpart of onAttachToParent.
     */
    void onDetachToPatent(PlayWindow playWindow);

    void refreshIndicator(PlayWindow playWindow, View indicatorView);

    void onConfigChanged(PlayWindow playWindow, Configuration newConfig);
}
