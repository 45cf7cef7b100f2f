package com.android.dahua.dhplaycomponent.playManagerInner;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.dahua.dhplaycomponent.windowcomponent.listener.IDeleteViewListener;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;

/**
 * The default drag-to-delete bar: it lies along the top of the play window, shows while a cell
 * with a camera is dragged, is selected while the finger is over it, and a drop on it removes the
 * window.
 */
public class DeleteViewListener implements IDeleteViewListener {

    @Override
    public void onAttachToParent(PlayWindow playWindow, View deleteView) {
        // A view can have only one parent; addView throws IllegalStateException if it still has
        // one.
        if (deleteView.getParent() != null) {
            ((ViewGroup) deleteView.getParent()).removeView(deleteView);
        }
        // Starts hidden; onShowDeleteView makes it visible.
        deleteView.setVisibility(View.GONE);
        playWindow.addView(deleteView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public void onDetachToParent(PlayWindow playWindow) {
        View deleteView = playWindow.getDeleteView();
        // Removes the bar only while this window still holds it, so a bar moved to another parent
        // is left alone.
        if (deleteView != null && deleteView.getParent() == playWindow) {
            playWindow.removeView(deleteView);
        }
    }

    @Override
    public void onShowDeleteView(PlayWindow playWindow, View deleteView) {
        // Clears a selection left from an earlier drag.
        deleteView.setSelected(false);
        deleteView.setVisibility(View.VISIBLE);
        // Raises the bar above the cells added after it.
        deleteView.bringToFront();
    }

    @Override
    public void onMovingWindow(PlayWindow playWindow, View deleteView, int x, int y) {
        deleteView.setSelected(isOver(deleteView, x, y));
    }

    @Override
    public boolean onHideDeleteView(PlayWindow playWindow, View deleteView, int x, int y) {
        // A drop counts only while the bar is visible and the point is on it.
        boolean dropped = deleteView.getVisibility() == View.VISIBLE && isOver(deleteView, x, y);
        deleteView.setSelected(false);
        deleteView.setVisibility(View.GONE);
        return dropped;
    }

    @Override
    public void onRemoveWindow(int winIndex) {
        // The play window's remove listener has removed the window; the bar is already hidden.
    }

    /** Whether the screen point (x, y) is on the view. */
    private static boolean isOver(View view, int x, int y) {
        Rect rect = new Rect();
        // getGlobalVisibleRect is false when no part of the view is on screen, so such a bar never
        // matches.
        return view.getGlobalVisibleRect(rect) && rect.contains(x, y);
    }
}
