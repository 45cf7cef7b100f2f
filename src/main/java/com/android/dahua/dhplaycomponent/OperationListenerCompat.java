/*
 * Fans window and gesture events from one IOperationListener out to every listener registered in a
 * LinkedHashSet, in the order they were added. Most callbacks call the superclass version first
 * and then the same method on each listener; onCellWindowModeChanged skips the superclass call.
 * The two callbacks that return boolean combine results differently: onWindowDBClick stops at the
 * first listener that returns true, while onMoveWindowEnd keeps only the last listener's answer.
 * All dispatch runs on the caller's thread without locking.
 */
package com.android.dahua.dhplaycomponent;

import android.view.MotionEvent;

import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;

import java.util.LinkedHashSet;
import java.util.Set;

public class OperationListenerCompat extends IOperationListener {
    /**
     * Insertion order decides dispatch order, and equal listeners are stored once, so adding the
     * same listener twice does not double its callbacks. Editing the set while a dispatch loop
     * runs can make its fail-fast iterator throw ConcurrentModificationException.
     */
    private final Set<IOperationListener> listeners = new LinkedHashSet<>();

    /**
     * Registration order matters for the boolean callbacks: it decides which listener can consume
     * a double-click first and whose answer onMoveWindowEnd returns.
     */
    public void addListener(IOperationListener listener) {
        listeners.add(listener);
    }

    /**
     * Removing a listener that was never added is a no-op.
     */
    public void removeListener(IOperationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onWindowSelected(int winIndex) {
        // Each void callback forwards its arguments unchanged. An exception from one listener ends
        // the loop, so listeners after it miss the event.
        super.onWindowSelected(winIndex);
        for (IOperationListener listener : listeners) {
            listener.onWindowSelected(winIndex);
        }
    }

    @Override
    public void onPageChange(int winIndex, int mode, int type) {
        super.onPageChange(winIndex, mode, type);
        for (IOperationListener listener : listeners) {
            listener.onPageChange(winIndex, mode, type);
        }
    }

    @Override
    public void onSplitNumber(int winIndex, int number, int gapMode, int id) {
        // Split number, gap mode and id are forwarded without validation, so a zero or negative
        // split count reaches every listener as given.
        super.onSplitNumber(winIndex, number, gapMode, id);
        for (IOperationListener listener : listeners) {
            listener.onSplitNumber(winIndex, number, gapMode, id);
        }
    }

    @Override
    public void onControlClick(int winIndex, ControlType controlType) {
        super.onControlClick(winIndex, controlType);
        for (IOperationListener listener : listeners) {
            listener.onControlClick(winIndex, controlType);
        }
    }

    @Override
    public void onHelpClick(int winIndex) {
        super.onHelpClick(winIndex);
        for (IOperationListener listener : listeners) {
            listener.onHelpClick(winIndex);
        }
    }

    @Override
    public void onSelectWinIndexChange(int fromIndex, int toIndex) {
        super.onSelectWinIndexChange(fromIndex, toIndex);
        for (IOperationListener listener : listeners) {
            listener.onSelectWinIndexChange(fromIndex, toIndex);
        }
    }

    @Override
    public boolean onWindowDBClick(int winIndex, int dbClickIndex) {
        // The superclass result is discarded, and only the listeners decide the return value.
        super.onWindowDBClick(winIndex, dbClickIndex);
        for (IOperationListener listener : listeners) {
            // Short-circuits: with listener A returning false and B returning true, B's true is
            // returned and any listener after B is not called for this double-click.
            if (listener.onWindowDBClick(winIndex, dbClickIndex))
                return true;
        }
        // Reached when the set is empty or no listener returned true.
        return false;
    }

    @Override
    public void onMoveWindowBegin(int winIndex) {
        super.onMoveWindowBegin(winIndex);
        for (IOperationListener listener : listeners) {
            listener.onMoveWindowBegin(winIndex);
        }
    }

    @Override
    public void onMovingWindow(int winIndex, float x, float y) {
        super.onMovingWindow(winIndex, x, y);
        for (IOperationListener listener : listeners) {
            listener.onMovingWindow(winIndex, x, y);
        }
    }

    @Override
    public boolean onMoveWindowEnd(int winIndex, float x, float y) {
        // Starts from the superclass answer, which is returned only when no listener is
        // registered.
        boolean result = super.onMoveWindowEnd(winIndex, x, y);
        for (IOperationListener listener : listeners) {
            // Each listener overwrites the result, so all are called and the last one wins: A
            // returning true, then B returning false, gives false.
            result = listener.onMoveWindowEnd(winIndex, x, y);
        }
        return result;
    }

    @Override
    public void onFishEyeWindowUserClick(int pixelX, float x, float y) {
        // The fish-eye and sit-position callbacks forward their pixel and float coordinates as
        // received, with no scaling or bounds checking here.
        super.onFishEyeWindowUserClick(pixelX, x, y);
        for (IOperationListener listener : listeners) {
            listener.onFishEyeWindowUserClick(pixelX, x, y);
        }
    }

    @Override
    public void onFishEyeWindowUserMoveBegin(int pixelX, float x, float y) {
        super.onFishEyeWindowUserMoveBegin(pixelX, x, y);
        for (IOperationListener listener : listeners) {
            listener.onFishEyeWindowUserMoveBegin(pixelX, x, y);
        }
    }

    @Override
    public void onFishEyeWindowUserMoving(int pixelX, float x, float y) {
        super.onFishEyeWindowUserMoving(pixelX, x, y);
        for (IOperationListener listener : listeners) {
            listener.onFishEyeWindowUserMoving(pixelX, x, y);
        }
    }

    @Override
    public void onFishEyeWindowUserMoveEnd(int pixelX, float x, float y) {
        super.onFishEyeWindowUserMoveEnd(pixelX, x, y);
        for (IOperationListener listener : listeners) {
            listener.onFishEyeWindowUserMoveEnd(pixelX, x, y);
        }
    }

    @Override
    public void onFishEyeZoomBegin(int winIndex) {
        super.onFishEyeZoomBegin(winIndex);
        for (IOperationListener listener : listeners) {
            listener.onFishEyeZoomBegin(winIndex);
        }
    }

    @Override
    public void onFishEyeZooming(int winIndex, float scale) {
        super.onFishEyeZooming(winIndex, scale);
        for (IOperationListener listener : listeners) {
            listener.onFishEyeZooming(winIndex, scale);
        }
    }

    @Override
    public void onFishEyeZoomEnd(int winIndex) {
        super.onFishEyeZoomEnd(winIndex);
        for (IOperationListener listener : listeners) {
            listener.onFishEyeZoomEnd(winIndex);
        }
    }

    @Override
    public void onStartSitPosition(int winIndex, float x, float y) {
        super.onStartSitPosition(winIndex, x, y);
        for (IOperationListener listener : listeners) {
            listener.onStartSitPosition(winIndex, x, y);
        }
    }

    @Override
    public void onDoingSitPosition(int winIndex, float x, float y) {
        super.onDoingSitPosition(winIndex, x, y);
        for (IOperationListener listener : listeners) {
            listener.onDoingSitPosition(winIndex, x, y);
        }
    }

    @Override
    public void onStopSitPosition(int winIndex, float x, float y) {
        super.onStopSitPosition(winIndex, x, y);
        for (IOperationListener listener : listeners) {
            listener.onStopSitPosition(winIndex, x, y);
        }
    }

    @Override
    public void onScrollMoving(int winIndex, MotionEvent start, MotionEvent end, float pixelX, float pixelY, Direction direction) {
        super.onScrollMoving(winIndex, start, end, pixelX, pixelY, direction);
        for (IOperationListener listener : listeners) {
            // start and end are the same MotionEvent objects for every listener, so a listener
            // that recycles or alters them affects the listeners that follow.
            listener.onScrollMoving(winIndex, start, end, pixelX, pixelY, direction);
        }
    }

    @Override
    public void onTouch(int winIndex, MotionEvent event) {
        super.onTouch(winIndex, event);
        for (IOperationListener listener : listeners) {
            listener.onTouch(winIndex, event);
        }
    }

    @Override
    public void onResumeWindow(int left, int top, int row) {
        super.onResumeWindow(left, top, row);
        for (IOperationListener listener : listeners) {
            listener.onResumeWindow(left, top, row);
        }
    }

    @Override
    public void onMaxWindow(int left, int top, int row) {
        super.onMaxWindow(left, top, row);
        for (IOperationListener listener : listeners) {
            listener.onMaxWindow(left, top, row);
        }
    }

    @Override
    public void onSwapCell(int fromWin, int toWin) {
        // fromWin and toWin are forwarded in the same order, and nothing here checks that they
        // differ or are in range.
        super.onSwapCell(fromWin, toWin);
        for (IOperationListener listener : listeners) {
            listener.onSwapCell(fromWin, toWin);
        }
    }

    @Override
    public void onFlingMoving(int winIndex, MotionEvent start, MotionEvent end, float velX, float velY, Direction direction) {
        super.onFlingMoving(winIndex, start, end, velX, velY, direction);
        for (IOperationListener listener : listeners) {
            listener.onFlingMoving(winIndex, start, end, velX, velY, direction);
        }
    }

    @Override
    public void onCellWindowModeChanged(int winIndex, CellWindowMode originalMode, CellWindowMode currentMode) {
        // Unlike the other callbacks, no superclass call is made, so only registered listeners see
        // the mode change.
        for (IOperationListener listener : listeners) {
            listener.onCellWindowModeChanged(winIndex, originalMode, currentMode);
        }
    }

    @Override
    public void onNoMorePage(boolean isBegin) {
        super.onNoMorePage(isBegin);
        for (IOperationListener listener : listeners) {
            listener.onNoMorePage(isBegin);
        }
    }

    @Override
    public void onBeforePageChange() {
        super.onBeforePageChange();
        for (IOperationListener listener : listeners) {
            listener.onBeforePageChange();
        }
    }

    @Override
    public void onIVSInfo(int windowIndex, byte[] resultJson) {
        // The resultJson byte array is one shared reference handed to every listener, not a copy.
        super.onIVSInfo(windowIndex, resultJson);
        for (IOperationListener listener : listeners) {
            listener.onIVSInfo(windowIndex, resultJson);
        }
    }

    @Override
    public void onIVSInfo(int windowIndex, String channelId, byte[] ivsInfoJson,
                          long width, long height, long dataSize) {
        // This overload, with channelId and sizes, is separate from the two-argument one above,
        // and each listener receives only the one the caller invoked.
        super.onIVSInfo(windowIndex, channelId, ivsInfoJson, width, height, dataSize);
        for (IOperationListener listener : listeners) {
            listener.onIVSInfo(windowIndex, channelId, ivsInfoJson, width, height, dataSize);
        }
    }
}
