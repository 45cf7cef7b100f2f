package com.android.dahua.dhplaycomponent.windowcomponent.event;

import android.view.MotionEvent;

import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;

/**
 * How a swipe on a cell moves the pages of the play window.
 */
public interface IWindowMove {
    /**
     * Must come before the other calls; WindowMoveDefault keeps the window and reads it in every
     * later call.
     */
    void initWindowMove(PlayWindow playWindow);

    /**
     * WindowMoveDefault always returns false here, so the down is not consumed.
     */
    boolean onCellDown(CellWindow cell, MotionEvent e);

    boolean onCellMoving(CellWindow cell, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY,
                         Direction direction);

    /** @param inert true when the swipe ended in a fling */
    boolean onCellMoveEnd(CellWindow cell, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY,
                          Direction direction, boolean inert);
}
