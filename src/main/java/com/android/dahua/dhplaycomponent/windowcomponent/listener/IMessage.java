/*
 * Lists every event that a cell reports up to the window's event handler. These cover touch and
 * clicks, pinch zoom, PTZ flings, e-zoom pans, page and cell moves, centre buttons, surface
 * lifecycle, selection, sit-position drags and mode changes. The methods that return boolean let
 * the handler report whether it took the event.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.listener;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.android.dahua.dhplaycomponent.CellWindowMode;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.EventType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellPlayWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellWindow;

/**
 * What a cell reports to the window's event handler (touch, gestures, buttons, surfaces, paging).
 */
public interface IMessage {
    /**
     * The only EventType value is Event_Remove_All_Camera.
     */
    boolean onEvent(EventType type, String date, String message);
    /**
     * Gives the old and new index of the selected cell.
     */
    void onCurrentSelecteChange(int from_index, int to_index);
    boolean onDBCLick(CellWindow cell);
    boolean isDraging();
    boolean onLongCLick(CellWindow cell, float ex, float ey);
    void onUserClick(CellWindow cell, float ex, float ey);
    boolean dispatchTouchEvent(MotionEvent e);
    void notifyMaxResume();
    boolean onTranslateBegin(CellWindow cell);
    boolean onTranslate(CellWindow cell, float x, float y);
    boolean onTranslateEnd(CellWindow cell);
    boolean onFlingBegin(CellWindow cell, Direction direction);
    boolean onFlingEnd(CellWindow cell, Direction direction);
    void onFlinging(CellWindow cell, Direction direction);
    /**
     * The begin, doing and end zoom calls name both the cell and the player window inside it that
     * the pinch targets.
     */
    void onZoomBegin(CellWindow cell, CellPlayWindow cellwindow);
    void onDoingZoom(CellWindow cell, CellPlayWindow cellwindow, float value);
    void onZoomEnd(CellWindow cell, CellPlayWindow cellwindow, int zoomOutFlag);
    /**
     * ControlType is matched by ordinal, so its order must not change.
     */
    void onControlClick(CellWindow cell, ControlType type);
    void onHelpClick(int type);
    void onSurfaceCreated(CellWindow cell, SurfaceHolder holder);
    void onSurfaceChanged(CellWindow cell, SurfaceHolder holder, int width, int height);
    void onSurfaceDestroyed(CellWindow cell, SurfaceHolder holder);
    /**
     * The int type argument is passed as given; no values for it are defined in these files.
     */
    void onPageChange(int index, int lastPageIndex, int winIndex, int type);
    void onWindowSelected(int index);
    void onWindowUnSelected(int index);
    boolean onDirectionEvent(Direction e);
    void onNoMorePage(boolean isFocusWin);
    boolean onCellMoving(CellWindow cell, MotionEvent e, MotionEvent e1, float distanceX, float distanceY, Direction direction);
    /**
     * Here, inert marks a swipe that ended in a fling.
     */
    boolean onCellMoveEnd(CellWindow cell, MotionEvent e, MotionEvent e1, float distanceX, float distanceY, Direction direction, boolean inert);
    boolean onCellMoveDown(CellWindow cell, MotionEvent e);
    /**
     * Gives the two cell indexes that traded places.
     */
    void onSwapCell(int fromIndex, int toIndex);
    boolean onFlingMoveing(CellWindow cell, MotionEvent e, MotionEvent e1, float distanceX, float distanceY, Direction direction);
    boolean onScrollMoveing(CellWindow cell, MotionEvent e, MotionEvent e1, float distanceX, float distanceY, Direction direction);
    boolean onTouch(CellWindow cell, MotionEvent e);
    /**
     * A sit-position drag is reported as a start point, then each move, then the stop point.
     */
    void onStartSitPosition(CellWindow cell, float startX, float startY);
    void onDoingSitPosition(CellWindow cell, float x, float y);
    void onStopSitPosition(CellWindow cell, float stopX, float stopY);
    /**
     * Gives both the old and the new mode of the cell at winIndex.
     */
    void onCellWindowModeChanged(int winIndex, CellWindowMode oldMode, CellWindowMode newMode);
}
