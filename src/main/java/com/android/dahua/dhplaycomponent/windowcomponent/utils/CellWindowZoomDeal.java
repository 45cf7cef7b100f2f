package com.android.dahua.dhplaycomponent.windowcomponent.utils;

import android.view.MotionEvent;

import com.android.dahua.dhplaycomponent.windowcomponent.listener.ICellWinow;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellPlayWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellWindow;

/**
 * Two-finger pinch on a cell. The pinch goes to the player under the fingers (not to the small
 * picture-in-picture window): onZoomBegin, then onDoingZoom with the spread ratio since the last
 * move, then onZoomEnd with 1 for a spread (zoom in), 2 for a pinch (zoom out), or 0 when an
 * e-zoomed picture is back at its own size.
 */
public class CellWindowZoomDeal {
    private final ICellWinow mCell;
    private final CellWindow mView;
    private CellPlayWindow mTarget;
    private float mStartDistance;
    private float mLastDistance;

    public CellWindowZoomDeal(ICellWinow cell, CellWindow view) {
        mCell = cell;
        mView = view;
    }

    /** @return true while a pinch owns the touch */
    public boolean dealZoomMode(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch. A third finger or a touch in the small
                // window starts none, but a pinch already open keeps the touch.
                if (mTarget != null || ev.getPointerCount() != 2 || mView.isZoomInSmallWindow(ev)) {
                    return mTarget != null;
                }
                mTarget = mView.geCellPlayWindowByTouchEvent(ev);
                if (mTarget == null) {
                    return false;
                }
                // Both distances start equal, so a pinch that never moves ends as zoom in (1) when
                // e-zoom is off.
                mStartDistance = spacing(ev);
                mLastDistance = mStartDistance;
                mCell.onZoomBegin(mTarget);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTarget == null || ev.getPointerCount() < 2) {
                    return mTarget != null;
                }
                float distance = spacing(ev);
                // Zero distances are skipped so the ratio never divides by zero, and an unchanged
                // distance sends nothing. Example: 200 px to 220 px sends 1.1.
                if (mLastDistance > 0 && distance > 0 && distance != mLastDistance) {
                    mCell.onDoingZoom(mTarget, distance / mLastDistance);
                    mLastDistance = distance;
                }
                return true;
            // Lifting any finger ends the pinch, even when more than two were down.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTarget == null) {
                    return false;
                }
                int state;
                if (mCell.isEnableEPTZ()) {
                    // With e-zoom on, the end state follows the player's scale, not the finger
                    // path.
                    state = mTarget.getLCPlayWindow().getScale() > 1 ? 1 : 0;
                } else {
                    state = mLastDistance >= mStartDistance ? 1 : 2;
                }
                CellPlayWindow target = mTarget;
                // Cleared before onZoomEnd so the end is sent only once; a later up finds no
                // target.
                mTarget = null;
                mCell.onZoomEnd(target, state);
                return true;
            default:
                return mTarget != null;
        }
    }

    /**
     * Reads pointers 0 and 1 only; both callers check for at least two pointers first.
     */
    private static float spacing(MotionEvent ev) {
        float dx = ev.getX(0) - ev.getX(1);
        float dy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
