/*
 * Callbacks through which the window component reports user actions to the manager: selection,
 * paging and split changes, control and help clicks, double clicks, window drags, fish-eye clicks,
 * moves and zooms, sit-position drags, scrolls and raw touches, maximising and restoring, cell
 * swaps, mode changes and IVS data. onWindowDBClick and onMoveWindowEnd return a boolean to the
 * window; every other method returns nothing.
 */
package com.android.dahua.dhplaycomponent.playManagerInner;

import android.view.MotionEvent;

import com.android.dahua.dhplaycomponent.CellWindowMode;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;

/**
 * The user's operations on the window component, as the window reports them to the manager.
 */
public interface IOperationListenerInner {
    void onWindowSelected(int winIndex);

    /**
     * Gets the target page, the page being left and the frames per page together.
     */
    void onPageChange(int newPage, int curPage, int framesPerPage);

    /**
     * Both the new and the previous cell count and page are passed, so the receiver sees the
     * layout before and after the split.
     */
    void onSplitNumber(int newCellNum, int curPage, int preCellNum, int prePage);

    void onControlClick(int winIndex, ControlType controlType);

    void onHelpClick(int winIndex);

    void onSelectWinIndexChange(int winIndex, int srcWinIndex);

    boolean onWindowDBClick(int winIndex, int dbClickIndex);

    void onMoveWindowBegin(int winIndex);

    /**
     * Drag coordinates arrive here as floats, while DeleteViewListener's drag methods take ints,
     * so code bridging the two must convert.
     */
    void onMovingWindow(int winIndex, float x, float y);

    boolean onMoveWindowEnd(int winIndex, float x, float y);

    void onFishEyeWindowUserClick(int winIndex, float x, float y);

    /**
     * The fish-eye drag has begin, moving and end calls like the window drag, and the fish-eye
     * zoom has the same three phases as PtzZoomState.
     */
    void onFishEyeWindowUserMoveBegin(int winIndex, float x, float y);

    void onFishEyeWindowUserMoving(int winIndex, float x, float y);

    void onFishEyeWindowUserMoveEnd(int winIndex, float x, float y);

    void onFishEyeZoomBegin(int winIndex);

    void onFishEyeZooming(int winIndex, float scale);

    void onFishEyeZoomEnd(int winIndex);

    void onStartSitPosition(int winIndex, float x, float y);

    void onDoingSitPosition(int winIndex, float x, float y);

    void onStopSitPosition(int winIndex, float x, float y);

    void onScrollMoving(int winIndex, MotionEvent start, MotionEvent end, float dX, float dY, Direction direction);

    void onTouch(int winIndex, MotionEvent event);

    void onResumeWindow(int winIndex, int type, int index);

    void onMaxWindow(int winIndex, int type, int index);

    void onSwapCell(int srcIndex, int dstIndex);

    void onCellWindowModeChanged(int winIndex, CellWindowMode fromMode, CellWindowMode toMode);

    void onIVSInfo(int winIndex, byte[] data);

    /**
     * Overload carrying an info string, the picture width and height and the data size beside the
     * raw bytes.
     */
    void onIVSInfo(int winIndex, String info, byte[] data, long width, long height, long dataSize);
}
