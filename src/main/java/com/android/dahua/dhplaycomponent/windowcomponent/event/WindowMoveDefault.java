package com.android.dahua.dhplaycomponent.windowcomponent.event;

import android.view.MotionEvent;
import android.view.View;

import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;

/**
 * Swipe paging (Win_MoveFlag 0): the page follows the finger sideways; a fling, or a drag over a
 * third of the cell's width, turns to the next page (swipe left) or the previous one (swipe
 * right). The listener may take the swipe first through onDirectionEvent.
 */
public class WindowMoveDefault implements IWindowMove {
    protected PlayWindow mPlayWin;
    private View mMoving;

    @Override
    public void initWindowMove(PlayWindow playWindow) {
        mPlayWin = playWindow;
    }

    /** The view that follows the finger: the whole page. */
    protected View getMovingView(CellWindow cell) {
        return mPlayWin.getPageWin();
    }

    @Override
    public boolean onCellDown(CellWindow cell, MotionEvent e) {
        // Paging needs both a manager and the policy flag. Without either, mMoving stays null and
        // the later calls do nothing.
        boolean enabled = mPlayWin.getPlayWindowManager() != null && mPlayWin.getPolicy().isFlingToChangePageEnable();
        mMoving = enabled ? getMovingView(cell) : null;
        return false;
    }

    @Override
    public boolean onCellMoving(CellWindow cell, MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY, Direction direction) {
        if (mMoving == null) {
            return false;
        }
        if (mPlayWin.getPolicy().isSupportWindowPageAnimate()) {
            // Raw coordinates are used because the moving view shifts under the finger; view-local
            // ones would shift with it.
            mMoving.setTranslationX(e2.getRawX() - e1.getRawX());
        }
        return true;
    }

    @Override
    public boolean onCellMoveEnd(CellWindow cell, MotionEvent e1, MotionEvent e2, float distanceX,
                                 float distanceY, Direction direction, boolean inert) {
        View moving = mMoving;
        // Cleared before use, so a second end call for the same touch does nothing.
        mMoving = null;
        if (moving == null) {
            return false;
        }
        // The view always goes back to rest, whether or not the page turns.
        moving.setTranslationX(0);
        float dx = e2.getRawX() - e1.getRawX();
        float dy = e2.getRawY() - e1.getRawY();
        // Mostly vertical swipes never turn a page. Example: on a 300 px cell without a fling, a
        // 90 px drag stays and a 100 px drag turns the page.
        if (Math.abs(dx) <= Math.abs(dy) || (!inert && Math.abs(dx) < cell.getWidth() / 3f)) {
            return false;
        }
        // A true from the listener means it took the swipe, and no page turns.
        if (mPlayWin.getListener() != null
                && mPlayWin.getListener().onDirectionEvent(dx < 0 ? Direction.Left : Direction.Right)) {
            return true;
        }
        // A swipe to the left (dx < 0) shows the next page.
        if (dx < 0) {
            mPlayWin.getPlayWindowManager().doNextPageTask();
        } else {
            mPlayWin.getPlayWindowManager().doPrePageTask();
        }
        return true;
    }
}
