package com.android.dahua.dhplaycomponent.windowcomponent.listener;

/**
 * Told when a window was dropped on the delete view.
 */
public interface IRemoveWinListener {
    void onRemoveWindow(int winIndex);
}
