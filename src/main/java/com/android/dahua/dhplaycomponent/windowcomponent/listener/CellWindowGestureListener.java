/*
 * Routes one-finger gestures on a cell to one of three handlers. The first scroll of a drag picks
 * a route in this order: PTZ fling, then e-zoom pan, then page move. The route is kept in mTask
 * until doEndTask closes it. onDown resets the shared state, and onFling only records the fling.
 * Direction is always measured from the down point, not from the last step.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;
import com.android.dahua.dhplaycomponent.windowcomponent.event.IWindowPolicy;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellWindow;
import com.lorreno.opensdk.LCOpenSDK_PlayWindow;

/**
 * One-finger gestures on a cell. A double tap goes to onDoubleClick. A drag goes, by the cell's
 * mode, to the PTZ fling (onFlingBegin/onFlinging/onFlingEnd), to the pan of an e-zoomed picture
 * (onTranslateBegin/onTranslate/onTranslateEnd), or else to the page move
 * (onCellMoveDown/onCellMoving/onCellMoveEnd, with onScrollMoveing for the listener). The cell
 * calls doEndTask when the finger is lifted; that closes whichever gesture is open.
 */
public class CellWindowGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Which route the current drag took; chosen once per drag and cleared by onDown and doEndTask.
     */
    private static final int NONE = 0, FLING = 1, TRANSLATE = 2, MOVE = 3;

    private final CellWindow mCell;
    private final IWindowPolicy mPolicy;
    /**
     * Own copy of the down event taken with MotionEvent.obtain, so it stays valid after the
     * framework reuses the original; the previous copy is recycled on the next down.
     */
    private MotionEvent mDown;
    private int mTask = NONE;
    /**
     * Last direction computed in onScroll, handed to the end callbacks.
     */
    private Direction mDirection;
    /**
     * Set by onFling when no policy is given or the policy allows fling paging; when true,
     * doEndTask passes the velocities in place of the distances.
     */
    private boolean mFlung;
    private float mVelocityX;
    private float mVelocityY;

    public CellWindowGestureListener(CellWindow cell, IWindowPolicy policy) {
        mCell = cell;
        mPolicy = policy;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (mDown != null) {
            mDown.recycle();
        }
        mDown = MotionEvent.obtain(e);
        mTask = NONE;
        mDirection = null;
        mFlung = false;
        mCell.geCellPlayWindowByTouchEvent(e);
        // Returning true keeps the detector's result true for the down, so a caller that returns
        // it receives the rest of the gesture.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mCell.onDoubleClick();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Cells in fish-eye or sit-position mode get no one-finger drag handling here.
        if (mDown == null || mCell.isEnableFishEye() || mCell.isEnableSitPosition()) {
            return false;
        }
        // Uses the total raw move since the down. For example, dx -50 and dy 20 gives 50 > 40, so
        // the direction is Left.
        Direction direction = getDirection(e2.getRawX() - mDown.getRawX(), e2.getRawY() - mDown.getRawY());
        // Decided only on the first scroll of the drag. Pan is tried only when the touched
        // player's scale is above 1, and a handler that refuses its begin call passes the drag
        // down the list.
        if (mTask == NONE) {
            LCOpenSDK_PlayWindow player = mCell.getCurTouchPlayer();
            if (mCell.isEnablePTZ() && mCell.onFlingBegin(direction)) {
                mTask = FLING;
            } else if (mCell.isEnableEPTZ() && player != null && player.getScale() > 1
                    && mCell.onTranslateBegin()) {
                mTask = TRANSLATE;
            } else {
                mTask = MOVE;
                mCell.onCellMoveDown(mDown);
            }
        }
        // Updated on every scroll so the end callback sees the last direction.
        mDirection = direction;
        switch (mTask) {
            case FLING:
                return mCell.onFlinging(direction);
            case TRANSLATE:
                return mCell.onTranslate(e2.getX(), e2.getY());
            // MOVE route: the scroll is reported first, and the cell's move result is what is
            // returned.
            default:
                mCell.onScrollMoveing(mDown, e2, distanceX, distanceY, direction);
                return mCell.onCellMoving(mDown, e2, distanceX, distanceY, direction);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mFlung = mPolicy == null || mPolicy.isFlingToChangePageEnable();
        mVelocityX = velocityX;
        mVelocityY = velocityY;
        return true;
    }

    /** Ends the gesture under way, if any, with the last event. */
    public boolean doEndTask(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Cleared before the callback, so a second call for the same gesture returns false.
        int task = mTask;
        mTask = NONE;
        switch (task) {
            case FLING:
                return mCell.onFlingEnd(mDirection);
            case TRANSLATE:
                return mCell.onTranslateEnd(mDirection);
            case MOVE:
                // Measures from the saved down event when there is one.
                return mCell.onCellMoveEnd(mDown != null ? mDown : e1, e2,
                        mFlung ? mVelocityX : distanceX, mFlung ? mVelocityY : distanceY, mDirection, mFlung);
            default:
                return false;
        }
    }

    /** Eight ways: a move more than twice as long on one axis is straight, else diagonal. */
    static Direction getDirection(float dx, float dy) {
        float ax = Math.abs(dx);
        float ay = Math.abs(dy);
        // No movement at all gives no direction.
        if (ax == 0 && ay == 0) {
            return Direction.Unkown_Value;
        }
        // A move exactly twice as long counts as diagonal: ax 40 and ay 20 is not straight.
        if (ax > 2 * ay) {
            return dx < 0 ? Direction.Left : Direction.Right;
        }
        if (ay > 2 * ax) {
            return dy < 0 ? Direction.Up : Direction.Down;
        }
        // Here dx and dy are both non-zero, since a zero on either axis makes the other more than
        // twice as long. Screen y grows downward, so negative dy means up.
        if (dx < 0) {
            return dy < 0 ? Direction.Left_up : Direction.Left_down;
        }
        return dy < 0 ? Direction.Right_up : Direction.Right_down;
    }
}
