package com.android.dahua.dhplaycomponent.windowcomponent.listener;

import android.view.View;

import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;

/**
 * The drag-to-delete overlay of a play window: shown while a cell is dragged, it removes the
 * window dropped on it. x and y are raw screen coordinates.
 */
public interface IDeleteViewListener {
    void onAttachToParent(PlayWindow playWindow, View deleteView);

    void onDetachToParent(PlayWindow playWindow);

    void onShowDeleteView(PlayWindow playWindow, View deleteView);

    void onMovingWindow(PlayWindow playWindow, View deleteView, int x, int y);

    /** @return true when the window was dropped on the delete view */
    boolean onHideDeleteView(PlayWindow playWindow, View deleteView, int x, int y);

    /**
     * Called for a window dropped on the delete view, with that window's index.
     */
    void onRemoveWindow(int winIndex);
}
