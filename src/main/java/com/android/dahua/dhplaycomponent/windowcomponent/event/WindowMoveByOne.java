package com.android.dahua.dhplaycomponent.windowcomponent.event;

import android.view.View;

import com.android.dahua.dhplaycomponent.windowcomponent.window.CellWindow;

/**
 * Swipe paging (Win_MoveFlag 1): as WindowMoveDefault, but only the touched cell follows the
 * finger.
 */
public class WindowMoveByOne extends WindowMoveDefault {
    /**
     * Moving only the cell leaves the other cells of the page where they are.
     */
    @Override
    protected View getMovingView(CellWindow cell) {
        return cell;
    }
}
