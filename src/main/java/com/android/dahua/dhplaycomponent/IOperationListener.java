/*
 * Base class the play window calls when the user acts on its cells; most callbacks get the index
 * of the window concerned. Moving a window, fish-eye moves and zooms, and sit-position gestures
 * each come as a begin, an ongoing and an end call, so a host tracking one of these gestures
 * overrides all three. Only onWindowDBClick and onMoveWindowEnd return a value.
 */
package com.android.dahua.dhplaycomponent;

import android.view.MotionEvent;

import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;

/**
 * What the user does on the play window: selection, paging, moves, gestures and buttons. Every
 * callback does nothing here; a host overrides the ones it needs. The boolean ones answer whether
 * the host took the event (false: the player handles it).
 */
public class IOperationListener {
    public void onWindowSelected(int winIndex) {
    }

    public void onPageChange(int newPage, int curPage, int framesPerPage) {
    }

    /**
     * Gives the new cell count together with the previous count and page, so a host can compare
     * the layout before and after the change.
     */
    public void onSplitNumber(int newCellNum, int curPage, int preCellNum, int prePage) {
    }

    public void onControlClick(int winIndex, ControlType controlType) {
    }

    public void onHelpClick(int winIndex) {
    }

    public void onSelectWinIndexChange(int winIndex, int srcWinIndex) {
    }

    public boolean onWindowDBClick(int winIndex, int dbClickIndex) {
        return false;
    }

    public void onMoveWindowBegin(int winIndex) {
    }

    public void onMovingWindow(int winIndex, float x, float y) {
    }

    /**
     * Receives the release point x, y; the default false leaves the drop to the player.
     */
    public boolean onMoveWindowEnd(int winIndex, float x, float y) {
        return false;
    }

    public void onFishEyeWindowUserClick(int winIndex, float x, float y) {
    }

    public void onFishEyeWindowUserMoveBegin(int winIndex, float x, float y) {
    }

    public void onFishEyeWindowUserMoving(int winIndex, float x, float y) {
    }

    public void onFishEyeWindowUserMoveEnd(int winIndex, float x, float y) {
    }

    public void onFishEyeZoomBegin(int winIndex) {
    }

    public void onFishEyeZooming(int winIndex, float scale) {
    }

    public void onFishEyeZoomEnd(int winIndex) {
    }

    public void onStartSitPosition(int winIndex, float x, float y) {
    }

    public void onDoingSitPosition(int winIndex, float x, float y) {
    }

    public void onStopSitPosition(int winIndex, float x, float y) {
    }

    /**
     * Gets the start and current MotionEvent with distances dX, dY and a Direction; onFlingMoving
     * below gets velocities in place of distances.
     */
    public void onScrollMoving(int winIndex, MotionEvent start, MotionEvent end, float dX, float dY, Direction direction) {
    }

    public void onTouch(int winIndex, MotionEvent event) {
    }

    public void onResumeWindow(int winIndex, int type, int index) {
    }

    public void onMaxWindow(int winIndex, int type, int index) {
    }

    /**
     * Takes a source and a destination cell index rather than the index of a single window.
     */
    public void onSwapCell(int srcIndex, int dstIndex) {
    }

    public void onFlingMoving(int winIndex, MotionEvent start, MotionEvent end, float velX, float velY, Direction direction) {
    }

    /**
     * Receives the old and the new CellWindowMode, each one of Normal, PicInPic, ReversePicInPic
     * or TopBottom.
     */
    public void onCellWindowModeChanged(int winIndex, CellWindowMode originalMode, CellWindowMode currentMode) {
    }

    public void onNoMorePage(boolean isBegin) {
    }

    public void onBeforePageChange() {
    }

    /**
     * There are two onIVSInfo overloads; a host that overrides one gets only the calls made to
     * that signature, and the other stays a no-op.
     */
    public void onIVSInfo(int winIndex, byte[] resultJson) {
    }

    public void onIVSInfo(int winIndex, String channelId, byte[] ivsInfoJson, long width, long height, long dataSize) {
    }
}
