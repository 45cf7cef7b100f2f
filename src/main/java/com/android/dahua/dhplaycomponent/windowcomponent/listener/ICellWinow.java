/*
 * Lists the calls that a cell's gesture and pinch handlers make on it. CellWindowGestureListener
 * drives the fling, translate and cell-move calls. CellWindowZoomDeal drives the zoom calls.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.listener;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellPlayWindow;

/**
 * The gesture side of a cell: what its gesture and pinch handlers call on it.
 */
public interface ICellWinow {
    void playVideo();
    void stopVideo();
    void setToolBar(RelativeLayout toolbar);
    void onLongClick(float joinx, float joiny);
    void onUserClick(float x, float y);
    void onDoubleClick();
    void onZoomBegin(CellPlayWindow zoomPlayWindow);
    void onDoingZoom(CellPlayWindow zoomPlayWindow, float length);
    /**
     * CellWindowZoomDeal passes 1 after a spread and 2 after a pinch. With e-zoom on, it passes 1
     * while still zoomed and 0 once the picture is back to its own size.
     */
    void onZoomEnd(CellPlayWindow zoomPlayWindow, int state);
    void setViewType(int type);
    int getViewType();
    /**
     * Returning false makes the gesture listener try the pan route and then the page move instead.
     */
    boolean onFlingBegin(Direction direction);
    boolean onFlinging(Direction direction);
    boolean onFlingEnd(Direction direction);
    /**
     * The gesture listener asks this only when e-zoom is on and the touched player's scale is
     * above 1.
     */
    boolean onTranslateBegin();
    boolean onTranslate(float x, float y);
    boolean onTranslateEnd(Direction direction);
    /**
     * When either of these two is true, the gesture listener ignores one-finger drags.
     */
    boolean isEnableFishEye();
    boolean isEnableSitPosition();
    boolean isEnablePTZ();
    boolean isEnableEPTZ();
    boolean onCellMoving(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, Direction direction);
    /**
     * When isFling is true, the gesture listener passes fling velocities in distanceX and
     * distanceY.
     */
    boolean onCellMoveEnd(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, Direction direction, boolean isFling);
    boolean onCellMoveDown(MotionEvent e);
    boolean onFlingMoveing(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, Direction direction);
    boolean onScrollMoveing(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, Direction direction);
}
