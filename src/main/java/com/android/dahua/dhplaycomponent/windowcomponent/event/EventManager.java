/*
 * Routes gestures and player callbacks for a multi-cell video play window to the window manager,
 * the page view and an optional user listener. Touch events from a cell are sorted by mode
 * (fish-eye, sit-position, electronic zoom, PTZ, plain cell), and each cell position is turned
 * into a window index with getWinIndexByPostion before anyone is notified. Maximise and resume
 * take two steps: doMaxCell or doResumeCell stores the window index and sets a pending flag, and
 * notifyMaxResume later reports the change, refreshes the page and clears the flag. Dragging a
 * cell is tracked across onLongCLick, dispatchTouchEvent, doingMoveCellWinEvent and
 * doEndMoveCellWinEvent through mDragCell and the lastX/lastY/desWidth/desHeight fields. Most
 * player callbacks are passed straight to the listener when one is set, and display surfaces are
 * cached in viewMap for getWinIndexView.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.event;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.android.dahua.dhplaycomponent.CellWindowMode;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.EventType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ZoomType;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IMessage;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.IWindowCall;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.Time;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellPlayWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellWindowBar;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.lorreno.opensdk.LCOpenSDK_PlayWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements both callback interfaces, so one instance takes cell gesture events, player events
 * and layout commands from the window manager, and every path reads shared state through mPlayWin.
 */
public class EventManager implements IMessage, IWindowCall {

    /**
     * The play window that supplies the manager, the page view, the policy and the listener;
     * getListener() can return null, so each forward checks it first.
     */
    private PlayWindow mPlayWin;
    /**
     * Policy object that handles cell moving, move-end and down gestures; onCellMoving,
     * onCellMoveEnd and onCellMoveDown delegate to it unchanged.
     */
    private IWindowMove mWindowMove;
    /**
     * Pending-maximise flag: doMaxCell sets it and notifyMaxResume clears it; while it is set,
     * onDBCLick swallows every double-click.
     */
    private boolean mNotifyMaxFlag = false;
    /**
     * Pending-resume flag, handled like mNotifyMaxFlag but set by doResumeCell; if both flags are
     * set, notifyMaxResume handles the maximise branch first and leaves this one for a later call.
     */
    private boolean mNotifyResumeFlag = false;
    /**
     * True while an electronic zoom is in progress; onScrollMoveing stops forwarding scrolls while
     * it holds, and it is cleared on resume or when onZoomEnd receives a flag below 1.
     */
    private boolean mZoomFlag = false;
    /**
     * Page index saved before a maximise, passed to the manager by notifyMaxResume and resynced to
     * the current page at the end of every notifyMaxResume call.
     */
    private int mLastPageIndex = 0;
    /**
     * Window index (not position) of the cell being maximised or resumed, written by
     * doMaxResumeCellWin, doMaxCell and doResumeCell and read by notifyMaxResume.
     */
    private int mMaxResumeWinIndex = 0;


    /**
     * Time in milliseconds of the last accepted double-click; 0 means none yet, so the first
     * double-click always passes the debounce.
     */
    long lastDbClick = 0;
    /**
     * Cell being long-pressed; non-null from onLongCLick until dispatchTouchEvent sees ACTION_UP
     * or ACTION_CANCEL, and isDraging reports exactly this.
     */
    CellWindow mDragCell = null;
    /**
     * -1 is the sentinel for "no move seen yet in this drag"; otherwise these hold the finger's
     * last raw screen coordinates.
     */
    int lastX = -1;
    int lastY = -1;
    /**
     * Not sizes: the offset from the finger to the cell's left and top edges, taken on the first
     * move so the cell keeps the same grab point while it follows the finger.
     */
    int desWidth = -1;
    int desHeight = -1;


    /**
     * Surface per display view, filled by onSurfaceCreated and emptied by onSurfaceDestroyed;
     * keyed by view rather than index, so getWinIndexView first finds the cell at an index and
     * then its view.
     */
    Map<SurfaceView, Surface> viewMap = new HashMap<SurfaceView, Surface>();

    /**
     * Builds the move policy from the play window's current policy and binds it to that window
     * before any gesture can reach onCellMoving.
     */
    public EventManager(PlayWindow playWin) {
        mPlayWin = playWin;
        mWindowMove = playWin.getPolicy().createMoveWindowPolicy();
        mWindowMove.initWindowMove(playWin);
    }

    /**
     * Rebuilds the move policy from whatever policy the play window returns now; without this call
     * the object made in the constructor keeps handling cell moves.
     */
    public void refreshMovePolicy() {
        mWindowMove = mPlayWin.getPolicy().createMoveWindowPolicy();
        mWindowMove.initWindowMove(mPlayWin);
    }


    /**
     * Returns the listener's answer, or false when no listener is set.
     */
    @Override
    public boolean onEvent(EventType type, String date, String message) {
        if (mPlayWin.getListener() != null)
            return mPlayWin.getListener()
                    .onEvent(type, date, message);
        return false;
    }

    /**
     * Sends the unselect only when the index really changes, but always sends the select, so
     * choosing the current window again still reports onWindowSelected.
     */
    @Override
    public void onCurrentSelecteChange(int from_index, int to_index) {
        if (mPlayWin.getListener() != null) {
            if (from_index != to_index)
                mPlayWin.getListener().onWindowUnSelected(from_index);
            mPlayWin.getListener().onWindowSelected(to_index);
        }
    }

    // 最大化/恢复
    public boolean doMaxResumeCellWin(CellWindow cell) {
        // 记录最大化、恢复前的页面索引
        mLastPageIndex = mPlayWin.getPlayWindowManager().getCurrentPageIndex();
        // 记录最大化、恢复时的窗口索引
        int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
        // This index may be overwritten again by doMaxCell or doResumeCell when the manager calls
        // back; notifyMaxResume uses whichever value was stored last.
        mMaxResumeWinIndex = wi;

        // The manager's toggle lays the cell out through doMaxCell/doResumeCell below.
        if (mPlayWin.getPlayWindowManager().isMaxingCell()) {
            // The direction follows the manager's state, not the cell: while any cell is maximised
            // this asks for a resume, otherwise it asks to maximise this cell.
            return mPlayWin.getPlayWindowManager().onResumeWindow(cell.getPosition());
        } else {
            return mPlayWin.getPlayWindowManager().onMaxWindow(cell.getPosition());
        }
    }


    /**
     * Checks run in a fixed order: pending max/resume, blank window, 1000 ms debounce, zoom reset,
     * listener veto, freeze mode, and then the manager's own double-click handling; every early
     * exit returns true, so the gesture counts as consumed.
     */
    @Override
    public boolean onDBCLick(CellWindow cell) {
        // Double-clicks are dropped until notifyMaxResume has finished the pending change and
        // cleared its flag.
        if (mNotifyResumeFlag || mNotifyMaxFlag)
            return true;
        int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
        // 不支持空窗口双击时，空窗口的双击不处理
        boolean isPlayerExist = false;
        // Stays false when no player sits under the touch point, so a cell without a player never
        // takes the zoom-reset branch.
        boolean isDoHinsionAble = false;
        // A blank window is skipped only when a custom support proxy exists, says blank-window
        // double-clicks are unsupported, and no camera is bound at wi; without a proxy blank
        // windows go on.
        if (mPlayWin.getCustomSupportProxy() != null
                && !mPlayWin.getCustomSupportProxy().supportDBClickBlankWin()
                && !mPlayWin.isCameraExist(wi))
            return true;
        // Debounce example: last accepted click at 5000 ms, this one at 5800 ms, gap 800 < 1000,
        // so it is ignored; lastDbClick is not updated on that path, so the window counts from the
        // last accepted click.
        if (lastDbClick != 0) {
            long now = System.currentTimeMillis();
            if (now - lastDbClick < 1000) {
                // ignore
                return true;
            }
        }
        lastDbClick = System.currentTimeMillis();

        LCOpenSDK_PlayWindow window = cell.getCurTouchPlayer();
        // Starts at 1.0 so that, with no player, the positionScale != 1 test fails and the zoom
        // reset is skipped.
        float positionScale = 1.0F;
        if (window != null) {
            isDoHinsionAble = window.isStreamPlayed();
            positionScale = window.getScale();//获取缩放值
        }
        // 已缩放的窗口先恢复原始比例
        if (mPlayWin.getPlayWindowManager().isPlayerExist(wi)
                && isDoHinsionAble && positionScale != 1) {
            // Here isPlayerExist means this double-click was spent restoring scale; it is checked
            // only after the listener and freeze tests, so the listener still hears the
            // double-click.
            isPlayerExist = true;
            if (window != null) {
                window.setIdentity();
            }
        }
        if (mPlayWin.getListener() != null) {
            boolean isMaxingCellWin = mPlayWin
                    .getPlayWindowManager().isMaxingCell();
            // The listener gets 1 while a cell is maximised and 0 otherwise; returning true stops
            // before freeze mode and the max/resume toggle, though any zoom reset above has
            // already happened.
            if (mPlayWin.getListener().onWindowDBClick(wi, isMaxingCellWin ? 1 : 0))
                return true;
        }
        // 冻结模式下不进行最大化/恢复
        if (mPlayWin.getPlayWindowManager().isFreezeMode())
            return true;

        // 本次双击已用于恢复缩放
        if (isPlayerExist)
            return true;

        // Holds the cell's position, not the window index wi, because the manager's onDBClick
        // takes a position.
        int cellWinIndex = cell.getPosition();
        // 双击最大化/恢复
        // 记录最大化、恢复前的页面索引
        mLastPageIndex = mPlayWin.getPlayWindowManager().getCurrentPageIndex();
        return mPlayWin.getPlayWindowManager().onDBClick(cellWinIndex);
    }

    /**
     * True for the whole long-press gesture, from onLongCLick until the finger lifts or the touch
     * is cancelled.
     */
    @Override
    public boolean isDraging() {
        return this.mDragCell != null;
    }

    /**
     * mDragCell is set before any check, so even when the listener consumes the press, the
     * following moves go through dispatchTouchEvent; the mode checks sit inside the listener test,
     * so with no listener every cell takes the drag path at the end.
     */
    @Override
    public boolean onLongCLick(CellWindow cell, float ex, float ey) {
        mPlayWin.getPageWin().cancelNotifyClick();
        int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
        this.mDragCell = cell;
        if (mPlayWin.getListener() != null) {
            if (cell.isEnableFishEye()) {
                // 鱼眼模式
                mPlayWin.getListener().onFishEyeWindowUserMoveBegin(wi, ex, ey);
                return true;
            }
            if (cell.isEnableSitPosition()) {
                return true;
            }
            if (mPlayWin.getListener().onWindowLongPressed(wi)) {
                return true;
            }
        }
        // Brings the cell in front of its siblings and selects it before the manager starts the
        // move, so later delete-view checks read this cell as the selected window.
        mPlayWin.getPageWin().bringChildToFront(cell);
        mPlayWin.setCellSelected(cell);
        mPlayWin.getPlayWindowManager().onLongClickBegin(cell.getPosition(), ex, ey);
        return true;
    }

    /**
     * Only fish-eye cells report single clicks here; for other cells, or with no listener, the
     * click has no effect.
     */
    @Override
    public void onUserClick(CellWindow cell, float ex, float ey) {
        if (mPlayWin == null) {
            return;
        }
        int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
        if (mPlayWin.getListener() != null) {
            if (cell.isEnableFishEye()) {
                // 鱼眼模式
                mPlayWin.getListener().onFishEyeWindowUserClick(wi, ex, ey);
            }
        }
    }

    /**
     * Acts only during a long-press drag and returns false otherwise, so the event passes on; move
     * events go by the drag cell's mode, and up or cancel ends the drag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (this.mDragCell != null) {
            // The window index is taken once, from the position the drag cell has before this
            // event moves it.
            int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(mDragCell.getPosition());
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                if (mDragCell.isEnableFishEye()) {
                    if (mPlayWin.getListener() != null) {
                        mPlayWin.getListener().onFishEyeWindowUserMoving(wi, e.getRawX(), e.getRawY());
                    }
                    return true;
                }
                if (mDragCell.isEnableSitPosition()) {
                    mDragCell.doingSitPosition(e.getRawX(), e.getRawY());
                    return true;
                }
                // When the manager answers false, the cell is not moved and the event is reported
                // as unhandled.
                if (!mPlayWin.getPlayWindowManager().onLongClickMoving(mDragCell.getPosition(), e.getRawX(), e.getRawY()))
                    return false;
                // Raw screen coordinates are used so the cell keeps tracking the finger even as it
                // moves under it.
                doingMoveCellWinEvent(mDragCell, e.getRawX(), e.getRawY());
                return true;
            } else if (e.getAction() == MotionEvent.ACTION_UP
                    || e.getAction() == MotionEvent.ACTION_CANCEL) {
                // Up and cancel end the drag in the same way: fish-eye tells the listener,
                // sit-position stops on the cell, any other cell finishes through the manager.
                if (mDragCell.isEnableFishEye()) {
                    if (mPlayWin.getListener() != null) {
                        mPlayWin.getListener().onFishEyeWindowUserMoveEnd(wi, e.getRawX(), e.getRawY());
                    }
                } else if (mDragCell.isEnableSitPosition()) {
                    mDragCell.stopSitPosition(e.getRawX(), e.getRawY());
                } else {
                    mPlayWin.getPlayWindowManager().onLongClickMoveEnd(mDragCell.getPosition(), e.getRawX(), e.getRawY());
                }
                // Clearing the cell ends the drag, so later events pass through until the next
                // long press.
                this.mDragCell = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes whichever change is pending. For maximise, the listener is told, then the manager,
     * then pages refresh with type 1. For resume, the zoom flag is cleared, the listener is told,
     * pages refresh with type 2, and only then the manager resumes.
     */
    @Override
    public void notifyMaxResume() {
        if (mNotifyMaxFlag) {
            if (mPlayWin.getListener() != null) {
                mPlayWin.getListener().onMaxWindow(this.mMaxResumeWinIndex,
                        mLastPageIndex,
                        mPlayWin.getPlayWindowManager().getSplitNumber());
            }
            mPlayWin.getPlayWindowManager().onMaxWindow(this.mMaxResumeWinIndex,
                    mLastPageIndex,
                    mPlayWin.getPlayWindowManager().getSplitNumber());
            // type = 1 表示最大化
            onPageChange(mPlayWin.getPlayWindowManager().getCurrentPageIndex(), mLastPageIndex, this.mMaxResumeWinIndex, 1);
            // The flag is cleared only after all notifications, so double-clicks stay blocked for
            // the whole update.
            mNotifyMaxFlag = false;
        } else if (mNotifyResumeFlag) {
            mZoomFlag = false;
            if (mPlayWin.getListener() != null) {
                mPlayWin.getListener().onResumeWindow(this.mMaxResumeWinIndex,
                        mPlayWin.getPlayWindowManager().getCurrentPageIndex(),
                        mPlayWin.getPlayWindowManager().getSplitNumber());
            }
            // This local hides the field: it holds the position the manager returns for the saved
            // window index, and that value is what goes to onPageChange as lastPageIndex; the
            // field is left alone until the last line.
            int mLastPageIndex = mPlayWin.getPlayWindowManager().getPositionByWinIndex(
                    this.mMaxResumeWinIndex);
            // type = 2 表示恢复
            onPageChange(mPlayWin.getPlayWindowManager().getCurrentPageIndex(), mLastPageIndex, this.mMaxResumeWinIndex, 2);

            mPlayWin.getPlayWindowManager().onResumeWindow(this.mMaxResumeWinIndex,
                    mPlayWin.getPlayWindowManager().getCurrentPageIndex(),
                    mPlayWin.getPlayWindowManager().getSplitNumber());
            mNotifyResumeFlag = false;
        }
        // Runs even when no flag was pending, so every call resyncs the saved page index with the
        // current page.
        mLastPageIndex = mPlayWin.getPlayWindowManager().getCurrentPageIndex();
    }

    /**
     * On the first move of a drag it only records the grab offset; later moves place the cell at
     * finger minus offset. Example: first move at (300,400) with the cell at left 200, top 350
     * gives offsets 100 and 50; a move to (320,430) lays the cell at (220,380) with its size kept.
     */
    private void doingMoveCellWinEvent(CellWindow window, float rawx, float rawy) {
        int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(window.getPosition());
        if (lastX != -1 && lastY != -1) {
            int movex = (int) rawx;
            int movey = (int) rawy;
            int left = movex - desWidth;
            int top = movey - desHeight;

            // Calls layout directly without touching layout params, so the position lasts only
            // until doEndMoveCellWinEvent snaps the cell back or layoutAllCell runs.
            window.layout(left, top, window.getWidth() + left, window.getHeight() + top);
            lastX = movex;
            lastY = movey;
        } else {
            lastX = (int) rawx;
            lastY = (int) rawy;
            desWidth = lastX - window.getLeft();
            desHeight = lastY - window.getTop();
        }

        // The delete view follows the finger only when the selected window (selected when the long
        // press began) has a camera bound.
        if (mPlayWin.getDeleteViewListener() != null) {
            // 选中窗口是否有画面
            int selectIndex = mPlayWin.getSelectedWindowIndex();
            if (mPlayWin.isCameraExist(selectIndex))
                mPlayWin.getDeleteViewListener().onMovingWindow(mPlayWin, mPlayWin.getDeleteView(), lastX, lastY);
        }

        // 通知用户
        if (mPlayWin.getListener() != null) {
            // lastX and lastY are the finger's raw coordinates, not the cell's corner.
            mPlayWin.getListener().onMovingWindow(wi, lastX, lastY);
        }

        // 显示交换窗口的颜色
        if (mPlayWin.getPolicy().isShowSwapWindowColor()) {
            // The swap highlight is drawn only when a target cell exists and is not already in its
            // focus state, so repeated moves do not redraw it.
            CellWindow dCell = mPlayWin.getPageWin().getDesSwapCell(window);
            if (dCell != null && !dCell.isShowFocusState())
                mPlayWin.getPageWin().showMovingFocus(window, dCell);
        }

    }

    /**
     * Computes the home rectangle for a position inside a frame the size of the whole play window;
     * when that position's window is the maximised one, the single-cell rectangle is used instead
     * of the grid slot.
     */
    private Rect getCellRect(int position) {
        Rect TempRect = new Rect(0, 0, mPlayWin.getWidth(), mPlayWin.getHeight());
        if (mPlayWin.getPlayWindowManager().getMaxingCellWinIndex() != mPlayWin.getPlayWindowManager()
                .getWinIndexByPostion(position))
            return mPlayWin.getPageWin().getCellPosition()
                    .getCellWindowRect(position, TempRect);
        else
            return mPlayWin.getPageWin().getCellPosition()
                    .getOneCellWindowRect(TempRect);

    }

    /**
     * Ends a drag in this order: drop on the delete view, no-move release, listener veto or swap,
     * then snap back and relayout. Each path but the no-move one resets the drag coordinates to -1
     * for the next drag.
     */
    private void doEndMoveCellWinEvent(float rawx, float rawy, CellWindow cell) {
        int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());

        if (mPlayWin.getDeleteViewListener() != null) {
            // 选中窗口是否有画面
            int selectIndex = mPlayWin.getSelectedWindowIndex();
            // A window is removed only when the selected window has a camera and the delete
            // listener's onHideDeleteView answers true; the remove listener hears of it before the
            // delete listener, and the early return skips all relayout.
            if (mPlayWin.isCameraExist(selectIndex))
                if (mPlayWin.getDeleteViewListener().onHideDeleteView(mPlayWin, mPlayWin.getDeleteView(), lastX, lastY)) {
                    if (mPlayWin.getRemoveWinListener() != null)
                        mPlayWin.getRemoveWinListener().onRemoveWindow(wi);
                    mPlayWin.getDeleteViewListener().onRemoveWindow(wi);
                    lastX = -1;
                    lastY = -1;
                    desWidth = -1;
                    desHeight = -1;
                    return;
                }
        }

        // lastX still -1 means doingMoveCellWinEvent never ran for this drag; this shortcut needs
        // a listener, and with no listener a no-move release falls through to the relayout below.
        if (lastX == -1 && lastY == -1 && mPlayWin.getListener() != null) {
            // 未发生移动，通知主界面
            mDragCell = null;
            mPlayWin.getListener().onMoveWindowEnd(wi, rawx, rawy);
            return;
        }

        // Stays -1 (no swap) when there is no listener, when the listener claims the drop by
        // returning true, or when swapping is disabled by policy.
        int desCell = -1;
        if (mPlayWin.getListener() != null) {
            if (!mPlayWin.getListener().onMoveWindowEnd(wi, rawx, rawy)) {
                if (mPlayWin.getPolicy().isWindowSwapEnable()) {
                    desCell = mPlayWin.getPageWin().trySwapWindow(cell);
                    mPlayWin.getListener().onSwapCell(wi, desCell);
                }
            }
        }

        // 显示交换窗口的颜色
        if (mPlayWin.getPolicy().isShowSwapWindowColor())
            mPlayWin.setCellSelected(cell);

        // A cell that was not swapped is put back into its grid slot through its layout params; a
        // swapped cell is left to layoutAllCell.
        Rect dRect = getCellRect(cell.getPosition());
        if (dRect != null && desCell == -1)
            this.setRelativeParam(cell, dRect);
        // 重新layout
        mPlayWin.layoutAllCell();
        mPlayWin.layoutCellBorderWindow();
        mDragCell = null;
        // The drag state is reset to -1 here so the next drag records a fresh grab offset on its
        // first move. The removal path above resets them as well; the early return for no
        // movement leaves these fields as they are.
        lastX = -1;
        lastY = -1;
        desWidth = -1;
        desHeight = -1;
    }

    /**
     * Pins the cell to dRect through its margins and size. Example: dRect (540,0,1080,960) gives
     * leftMargin 540, topMargin 0, width 540, height 960. The final layout call places the cell at
     * once instead of waiting for the requested pass. The cast needs FrameLayout params; when the
     * params are null nothing changes.
     */
    private void setRelativeParam(CellWindow cell, Rect dRect) {
        FrameLayout.LayoutParams rams = (FrameLayout.LayoutParams) cell.getLayoutParams();
        if (rams == null) {
            return;
        }
        rams.leftMargin = dRect.left;
        rams.topMargin = dRect.top;
        rams.rightMargin = -250;
        rams.bottomMargin = -250;

        rams.width = dRect.right - dRect.left;
        rams.height = dRect.bottom - dRect.top;
        cell.setLayoutParams(rams);
        cell.requestLayout();
        cell.layout(dRect.left, dRect.top, dRect.right, dRect.bottom);
    }

    /**
     * Panning starts only on a cell with electronic zoom enabled, and returns true only when the
     * player accepts the start and a listener exists to answer; the listener's reply is returned.
     */
    @Override
    public boolean onTranslateBegin(CellWindow cell) {
        boolean playerExist = mPlayWin.getPlayWindowManager().isEPTZEnable(cell.getPosition());
        if (!playerExist)
            return false;
        int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
        LCOpenSDK_PlayWindow window = cell.getCurTouchPlayer();
        if (window != null) {
            if (window.doTranslateBegin() && mPlayWin.getListener() != null)
                return mPlayWin.getListener().onTranslateBegin(wi);
        }
        return false;
    }

    /**
     * Player and listener are updated on their own, so either can be missing; always returns
     * false.
     */
    @Override
    public boolean onTranslate(CellWindow cell, float x, float y) {
        int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
        LCOpenSDK_PlayWindow window = cell.getCurTouchPlayer();
        if (window != null)
            window.doTranslating(x, y);
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onTranslate(wi, x, y);
        return false;
    }

    /**
     * The player's result is returned only when a listener exists; with no listener this returns
     * false even if the player ended the pan.
     */
    @Override
    public boolean onTranslateEnd(CellWindow cell) {
        int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
        boolean result = false;
        LCOpenSDK_PlayWindow window = cell.getCurTouchPlayer();
        if (window != null)
            result = window.doTranslateEnd();
        if (mPlayWin.getListener() != null) {
            mPlayWin.getListener().onTranslateEnd(wi);
            return result;
        }
        return false;
    }

    /**
     * Returns false only for windows with electronic zoom and no PTZ; PTZ windows, and windows
     * with neither, start the slide and return true.
     */
    @Override
    public boolean onFlingBegin(CellWindow cell, Direction direction) {
        // 仅支持电子放大、不支持PTZ的窗口不处理滑动
        if (!mPlayWin.getPlayWindowManager().isPTZEnable(cell.getPosition())) {
            if (mPlayWin.getPlayWindowManager().isEPTZEnable(cell.getPosition()))
                return false;
        }
        if (mPlayWin.getListener() != null) {
            // 通知主界面
            mPlayWin.getListener().onSlippingBegin(direction);
        }
        return true;
    }

    /**
     * Three cases: PTZ shows the direction image and returns true; electronic zoom only returns
     * true without the image; neither returns false. The listener hears the slide end in all
     * three.
     */
    @Override
    public boolean onFlingEnd(CellWindow cell, Direction direction) {
        boolean result = true;
        // 既不支持PTZ也不支持电子放大时返回false
        if (mPlayWin.getPlayWindowManager().isPTZEnable(cell.getPosition())) {
            cell.showDictionPic(direction);
        } else if (!mPlayWin.getPlayWindowManager().isEPTZEnable(cell.getPosition())) {
            result = false;
        }

        if (mPlayWin.getListener() != null) {
            mPlayWin.getListener().onSlippingEnd(direction);
        }
        return result;
    }

    @Override
    public void onFlinging(CellWindow cell, Direction direction) {
    }

    /**
     * Priority is electronic zoom, then PTZ, then fish-eye, all keyed by position; nothing
     * happens, not even on the player, when there is no listener. Only the electronic-zoom branch
     * sets mZoomFlag.
     */
    @Override
    public void onZoomBegin(CellWindow cell, CellPlayWindow cellwindow) {
        if (mPlayWin.getListener() == null)
            return;
        int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
        // 当前是电子放大模式，则事件传递给播放器进行处理
        if (mPlayWin.getPlayWindowManager().isEPTZEnable(cell.getPosition())) {
            LCOpenSDK_PlayWindow window = null;
            if (cellwindow != null && cellwindow.getLCPlayWindow() != null) {
                window = cellwindow.getLCPlayWindow();
                window.doEZoomBegin();
            }
            // 电子放大
            mPlayWin.getListener().onEZoomBegin(wi);
            mZoomFlag = true;
        } else if (mPlayWin.getPlayWindowManager().isPTZEnable(cell.getPosition())) {
            // 支持PTZ 云台的处理
            mPlayWin.getListener().onPTZZoomBegin(wi);
        } else {
            // 鱼眼模式
            if (mPlayWin.getPlayWindowManager().isFishEyeMode(cell.getPosition())) {
                mPlayWin.getListener().onFishEyeZoomBegin(wi);
            }
        }
    }

    /**
     * The electronic-zoom branch reports the player's resulting scale, not the raw gesture value,
     * and 1.0 when there is no player; PTZ and fish-eye get the raw value.
     */
    @Override
    public void onDoingZoom(CellWindow cell, CellPlayWindow cellwindow, float value) {
        if (mPlayWin.getListener() == null)
            return;
        int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
        // 当前是电子放大模式，则事件传递给播放器进行处理
        if (mPlayWin.getPlayWindowManager().isEPTZEnable(cell.getPosition())) {
            LCOpenSDK_PlayWindow window = null;
            float scale = 1.0f;
            if (cellwindow != null && cellwindow.getLCPlayWindow() != null) {
                window = cellwindow.getLCPlayWindow();
                window.doEZooming(value);
                scale = window.getScale();
            }
            // 电子放大
            mPlayWin.getListener().onEZooming(wi, scale);
            mZoomFlag = true;
        } else if (mPlayWin.getPlayWindowManager().isPTZEnable(cell.getPosition())) {
            // 支持PTZ 云台的处理
            mPlayWin.getListener().onPTZZooming(wi, value);
        } else {
            // 鱼眼模式
            if (mPlayWin.getPlayWindowManager().isFishEyeMode(cell.getPosition())) {
                mPlayWin.getListener().onFishEyeZooming(wi, value);
            }
        }
    }

    /**
     * zoomOutFlag above 1 means ZOOM_OUT, otherwise ZOOM_IN; below 1 clears mZoomFlag. Examples: 2
     * gives ZOOM_OUT with the flag kept, 1 gives ZOOM_IN with it kept, 0 gives ZOOM_IN with it
     * cleared. Both steps run before the listener test, so they apply with no listener as well.
     */
    @Override
    public void onZoomEnd(CellWindow cell, CellPlayWindow cellwindow,
                          int zoomOutFlag) {
        ZoomType e = ZoomType.ZOOM_IN;
        if (zoomOutFlag > 1)
            e = ZoomType.ZOOM_OUT;
        if (zoomOutFlag < 1)
            mZoomFlag = false;
        if (mPlayWin.getListener() == null)
            return;
        int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
        // 当前是电子放大模式，则事件传递给播放器进行处理
        if (mPlayWin.getPlayWindowManager().isEPTZEnable(cell.getPosition())) {
            LCOpenSDK_PlayWindow window = null;
            if (cellwindow != null && cellwindow.getLCPlayWindow() != null) {
                window = cellwindow.getLCPlayWindow();
                window.doEZoomEnd();
            }
            // 电子放大
            mPlayWin.getListener().onEZoomEnd(wi);
        } else if (mPlayWin.getPlayWindowManager().isPTZEnable(cell.getPosition())) {
            // 支持PTZ 云台的处理
            cell.onZoom(e);
            // For PTZ the cell shows its own zoom state before the listener hears the direction.
            mPlayWin.getListener().onPTZZoomEnd(wi, e);
        } else {
            // 鱼眼模式
            if (mPlayWin.getPlayWindowManager().isFishEyeMode(cell.getPosition())) {
                mPlayWin.getListener().onFishEyeZoomEnd(wi, e);
            }
        }
    }

    @Override
    public void onControlClick(CellWindow cell, ControlType type) {
        // 通知主界面
        if (mPlayWin.getListener() != null) {
            int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
            mPlayWin.getListener().onControlClick(wi, type);
        }
    }

    @Override
    public void onHelpClick(int type) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onHelpClick(type);
    }

    /**
     * Stores the new surface under the cell's display view, replacing any earlier one, so
     * getWinIndexView returns the surface from the latest creation.
     */
    @Override
    public void onSurfaceCreated(CellWindow cell, SurfaceHolder holder) {
        int si = mPlayWin.getPlayWindowManager().getWinIndexByPostion
                (cell.getPosition());
        if (cell.getDispalyView() != null)
            viewMap.remove(cell.getDispalyView());
        if (cell.getDispalyView() != null)
            viewMap.put(cell.getDispalyView(), holder.getSurface());
    }

    @Override
    public void onSurfaceChanged(CellWindow cell, SurfaceHolder holder,
                                 int width, int height) {
        int si = mPlayWin.getPlayWindowManager().getWinIndexByPostion
                (cell.getPosition());
    }

    /**
     * After this, getWinIndexView returns null for the cell until onSurfaceCreated runs again.
     */
    @Override
    public void onSurfaceDestroyed(CellWindow cell, SurfaceHolder holder) {
        viewMap.remove(cell.getDispalyView());
    }

    /**
     * When the position is not on the shown page, the page's position range is rebuilt around it.
     * Example: 4 cells per page and position 9 give page 2, so positions 8 to 12 are reset.
     */
    private void SetMaxStateNewPagePostion(int position) {
        // 位置不在当前页时，按所在页重置窗口位置范围
        if (!mPlayWin.getPageWin().isPositionExist(position)) {
            int count = mPlayWin.getPlayWindowManager().getCellCountPerPage();
            int page = position / count;
            int newPagePosition = page * count;
            mPlayWin.getPageWin().doResetCellPosition(newPagePosition, newPagePosition + count);
        }
    }


    /**
     * While a cell is maximised a page holds one cell. Types 1 and 2 (maximise, resume) only shift
     * positions, while other types rebuild the cell views; in both cases the views are updated
     * before anyone is told.
     */
    @Override
    public void onPageChange(int index, int lastPageIndex, int winIndex, int type) {
        int count = mPlayWin.getPlayWindowManager().getCellCountPerPage();
        if (mPlayWin.getPlayWindowManager().isMaxingCell())
            count = 1;
        // 首先进行CellView的刷新
        if (type == 1 || type == 2) {
            mPlayWin.getPageWin().updatePosition(count, index);
        } else
            mPlayWin.getPageWin().refreshCellView(count, index, count, lastPageIndex);
        // 响应用户切换页面
        callBackOnPageChange(index, lastPageIndex, winIndex, type);
    }

    /**
     * Order is the play window's own refresh, then the listener, then the manager's page logic;
     * always returns true.
     */
    private boolean callBackOnPageChange(int index, int lastPageIndex, int winIndex, int type) {
        // 效果刷新
        mPlayWin.notifyPageChange(winIndex);

        // 通知用户处理
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onPageChange(index, lastPageIndex, type);
        // 由多窗口控制进行逻辑处理
        mPlayWin.getPlayWindowManager().onChangePage(index, lastPageIndex, type);
        return true;
    }

    @Override
    public void onWindowSelected(int index) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onWindowSelected(index);
    }

    @Override
    public void onWindowUnSelected(int index) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onWindowUnSelected(index);
    }

    /**
     * Returns the listener's answer, or false with no listener.
     */
    @Override
    public boolean onDirectionEvent(Direction e) {
        if (mPlayWin.getListener() != null)
            return mPlayWin.getListener().onDirectionEvent(e);
        return false;
    }

    @Override
    public void onNoMorePage(boolean isFocusWin) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onNoMorePage(isFocusWin);
    }

    /**
     * The result comes wholly from the move policy built in the constructor or by
     * refreshMovePolicy.
     */
    @Override
    public boolean onCellMoving(CellWindow cell, MotionEvent e,
                                MotionEvent e1, float distanceX,
                                float distanceY, Direction direction) {
        return mWindowMove.onCellMoving(cell, e, e1, distanceX, distanceY,
                direction);
    }

    @Override
    public boolean onCellMoveEnd(CellWindow cell, MotionEvent e,
                                 MotionEvent e1, float distanceX,
                                 float distanceY, Direction direction, boolean inert) {
        return mWindowMove.onCellMoveEnd(cell, e, e1, distanceX, distanceY,
                direction, inert);
    }

    @Override
    public boolean onCellMoveDown(CellWindow cell, MotionEvent e) {
        return mWindowMove.onCellDown(cell, e);
    }

    @Override
    public void onSwapCell(int fromIndex, int toIndex) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onSwapCell(fromIndex, toIndex);
    }

    /**
     * Returns null when no cell is at the index, the cell has no display view, or no surface has
     * been created for that view yet.
     */
    @Override
    public Surface getWinIndexView(int si) {
        CellWindow cell = (CellWindow) mPlayWin.getWindow(si);
        if (cell != null && cell.getDispalyView() != null)
            return viewMap.get(cell.getDispalyView());
        return null;
    }

    /**
     * Marks the index as playing in the manager before the render view is shown; notifyStop undoes
     * both in the same order.
     */
    @Override
    public void notifyPlay(int si) {
        mPlayWin.getPlayWindowManager().setPlayingFlag(si, true);
        mPlayWin.showPlayRander(si);
    }

    @Override
    public void notifyStop(int si) {
        mPlayWin.getPlayWindowManager().setPlayingFlag(si, false);
        mPlayWin.hidePlayRander(si);
    }


    /**
     * From here to the end, most player and playback callbacks are forwarded unchanged to the
     * listener and dropped when none is set.
     */
    @Override
    public void onPlayerResult(int si, String EventDate, int errorcode) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onPlayerResult(si, EventDate, errorcode);
    }

    /**
     * The play window handles the new resolution first, so its layout is updated before the
     * listener hears of it.
     */
    @Override
    public void onResolutionChanged(int si, int width, int height) {
        // 分辨率变更处理
        mPlayWin.onResolutionChanged(si, width, height);
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onResolutionChanged(si, width, height);
    }

    @Override
    public void onFrameLost(int si) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onFrameLost(si);
    }

    @Override
    public void onStreamPlayed(int si) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onStreamPlayed(si);
    }

    @Override
    public void onPlayerCreateFinish(int si) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onPlayerCreateFinish(si);
    }

    @Override
    public void onRecordStop(int si, int errorcode) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onRecordStop(si, errorcode);
    }

    @Override
    public void resetStreamStartRequest(int si) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().resetStreamStartRequest(si);
    }

    @Override
    public void onStreamStartRequest(int si) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onStreamStartRequest(si);
    }

    @Override
    public void onStreamStartRequest(int si, int requestsize) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onStreamStartRequest(si, requestsize);
    }

    @Override
    public void onReceiveData(int si, int receivesize) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onReceiveData(si, receivesize);
    }

    @Override
    public void onReceiveData(int si, byte[] data, int size) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onReceiveData(si, data, size);
    }

    @Override
    public void onPlayFinished(int si) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onPlayFinished(si);
    }

    @Override
    public void onFileTime(int si, long begin, long end) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onFileTime(si, begin, end);
    }

    /**
     * The raw time value is wrapped in a Time object before it is forwarded.
     */
    @Override
    public void onPlayerTime(int si, long CurrentTime, int FrameRate) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onPlayerTime(si, new Time(CurrentTime), FrameRate);
    }

    @Override
    public void onNetworkDisconnected(int si) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onNetworkDisconnected(si);
    }

    @Override
    public void onBadFile(int si) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onBadFile(si);
    }

    @Override
    public void onIVSInfo(int si, String EventType, byte[] IvsInfo, long Timestamp, long width, long

            height) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onIVSInfo(si, EventType, IvsInfo, Timestamp, width, height);
    }

    @Override
    public void onPlayerTimeAndStamp(int si, String type, long time, long stamp) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onPlayerTimeAndStamp(si, type, time, stamp);
    }

    @Override
    public void onProgressStatus(int si, String status) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onProgressStatus(si, status);
    }

    @Override
    public void onStreamLogInfo(int si, String loginfo) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onStreamLogInfo(si, loginfo);
    }

    /**
     * Returns an empty string when no listener is set; otherwise the listener's answer is returned
     * as it is.
     */
    @Override
    public String onRequest(int si, String config, int command) {
        String result = "";
        if (mPlayWin.getListener() != null)
            result = mPlayWin.getListener().onRequest(si, config, command);
        return result;
    }

    @Override
    public void onStreamUrl(int si, String url, int streamtype) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onStreamUrl(si, url, streamtype);
    }

    @Override
    public void onStreamTypeChange(int si, int fromtype, int totype, int reason) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onStreamTypeChange(si, fromtype, totype, reason);
    }

    /**
     * Only records the window index and the pending flag before laying the cell out; reporting
     * waits for notifyMaxResume. Returns true even when no cell is at the position, in which case
     * no flag is set.
     */
    @Override
    public boolean doMaxCell(int cellIndex, boolean removeDirView) {
        CellWindow cell = (CellWindow) mPlayWin.getPageWin().getWindowByPosition(cellIndex);
        if (cell != null) {
            this.mMaxResumeWinIndex = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
            mNotifyMaxFlag = true;
            mPlayWin.maxCellWin(cell, removeDirView);
        }
        return true;
    }

    /**
     * Like doMaxCell, but also clears mZoomFlag so scroll forwarding works again once the cell is
     * back in the grid.
     */
    @Override
    public boolean doResumeCell(int cellIndex, boolean removeDirView) {
        CellWindow cell = (CellWindow) mPlayWin.getPageWin().getWindowByPosition(cellIndex);
        if (cell != null) {
            this.mMaxResumeWinIndex = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
            mNotifyResumeFlag = true;
            mZoomFlag = false;
            mPlayWin.resumeCellWin(cell, removeDirView);
        }
        return true;
    }

    /**
     * Returns false only when no cell is at the position.
     */
    @Override
    public boolean doShowFocusCell(int cellIndex) {
        CellWindow cell = (CellWindow) mPlayWin.getPageWin().getWindowByPosition(cellIndex);
        if (cell == null)
            return false;
        cell.setFocusCell();
        return true;
    }

    @Override
    public boolean doHideFocusCell(int cellIndex) {
        CellWindow cell = (CellWindow) mPlayWin.getPageWin().getWindowByPosition(cellIndex);
        if (cell == null)
            return false;
        cell.lostFocusCell();
        return true;
    }

    /**
     * Maps numeric codes to direction images: 1 to 8 are the eight directions, 0 and 9 both show
     * Unkown_Value, and other codes do nothing; always returns true.
     */
    @Override
    public boolean doShowPTZPic(int cellIndex, int direction) {
        CellWindow cell = (CellWindow) mPlayWin.getPageWin().getWindowByPosition(cellIndex);
        if (cell != null) {
            switch (direction) {
                case 0:
                    cell.showDictionPic(Direction.Unkown_Value);
                    break;
                case 1:
                    cell.showDictionPic(Direction.Left);
                    break;
                case 2:
                    cell.showDictionPic(Direction.Right);
                    break;
                case 3:
                    cell.showDictionPic(Direction.Up);
                    break;
                case 4:
                    cell.showDictionPic(Direction.Down);
                    break;
                case 5:
                    cell.showDictionPic(Direction.Left_up);
                    break;
                case 6:
                    cell.showDictionPic(Direction.Right_up);
                    break;
                case 7:
                    cell.showDictionPic(Direction.Left_down);
                    break;
                case 8:
                    cell.showDictionPic(Direction.Right_down);
                    break;
                case 9:
                    cell.showDictionPic(Direction.Unkown_Value);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Refreshes the cell's toolbar when it has one; returns true even when no cell is at the
     * position.
     */
    @Override
    public boolean doSetToolbarText(int cellIndex, String txt) {
        CellWindow cell = (CellWindow) mPlayWin.getPageWin().getWindowByPosition(cellIndex);
        if (cell != null) {
            if (cell.getToolBar() != null)
                ((CellWindowBar) cell.getToolBar()).refreshToolbar();
        }
        return true;
    }

    @Override
    public boolean doResetCellPosition(int startPosition, int endPosition) {
        mPlayWin.getPageWin().doResetCellPosition(startPosition, endPosition);
        return true;
    }

    /**
     * Refuses types 1 and 2 by returning false, since notifyMaxResume runs those page changes
     * itself; any other type refreshes pages and returns true.
     */
    @Override
    public boolean doPageChange(int index, int lastPageIndex, int winIndex, int type) {
        if (type == 1 || type == 2)
            return false;
        onPageChange(index, lastPageIndex, winIndex, type);
        return true;
    }


    /**
     * Splits the cell into thirds and tests horizontal bands first, so corners count as Left or
     * Right. Example, width 300 and height 600: ex 50 gives Left, ex 250 with ey 550 gives Right,
     * ex 150 with ey 500 gives Down, and the centre (150,300) falls through to Up.
     */
    Direction getDirection(float ex, float ey, int width, int height) {
        if (ex < width / 3.0f) {
            return Direction.Left;
        } else if (ex > width * 2 / 3.0f) {
            return Direction.Right;
        } else if (ey < height / 3.0f) {
            return Direction.Up;
        } else if (ey > height * 2 / 3.0f) {
            return Direction.Down;
        }
        return Direction.Up;
    }

    /**
     * cellIndex is a window index here and is turned into a position first. Returns true on the
     * two early exits (listener consumed, or freeze mode without long click) and false after the
     * delete view and move-begin notices.
     */
    @Override
    public boolean onLongClickMoveBegin(int cellIndex, float ex, float ey) {
        int position = mPlayWin.getPlayWindowManager().getPositionByWinIndex(cellIndex);
        CellWindow window = (CellWindow) mPlayWin.getPageWin().getWindowByPosition(position);
        mPlayWin.getPageWin().bringChildToFront(window);
        int count = mPlayWin.getPageWin().getChildCount();
        // Scans the children for the same instance and stops at the first match, so only the
        // dragged cell gets the media-overlay flag.
        for (int i = 0; i < count; i++) {
            View view = mPlayWin.getPageWin().getChildAt(i);
            if (view instanceof CellWindow) {
                if (view == window) {
                    CellWindow TempCell = (CellWindow) view;
                    TempCell.setZOrderMediaOverlay(true);
                    break;
                }
            }
        }
        mPlayWin.setCellSelected(window);

        // The touch point is taken relative to the cell's x and y before getDirection splits it
        // into thirds.
        if (mPlayWin.getListener() != null && window != null) {
            Direction direction = getDirection(ex - window.getX(), ey - window.getY(), window.getWidth(), window.getHeight());
            if (mPlayWin.getListener().onWindowLongPressBegin(cellIndex, direction)) {
                return true;
            }
        }

        // 冻结模式且不允许长按时不处理拖动
        if (mPlayWin.getPlayWindowManager().isFreezeMode() && !mPlayWin.getPlayWindowManager().isLongClickEnable())
            return true;

        // Shows the delete target at drag start when the selected window has a camera;
        // doingMoveCellWinEvent moves it and doEndMoveCellWinEvent hides it.
        if (mPlayWin.getDeleteViewListener() != null) {
            // 选中窗口是否有画面
            int selectIndex = mPlayWin.getSelectedWindowIndex();
            if (mPlayWin.isCameraExist(selectIndex))
                mPlayWin.getDeleteViewListener().onShowDeleteView(mPlayWin, mPlayWin.getDeleteView());
        }

        if (mPlayWin.getListener() != null) {
            mPlayWin.getListener().onMoveWindowBegin(cellIndex);
        }
        return false;
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean onMoveWindowBegin(int cellIndex) {
        return false;
    }

    /**
     * Returns true when the listener consumes the press-move or freeze mode blocks dragging, and
     * false when the drag may continue.
     */
    @Override
    public boolean onLongClickMoving(int cellIndex, float ex, float ey) {
        int position = mPlayWin.getPlayWindowManager().getPositionByWinIndex(cellIndex);
        CellWindow window = (CellWindow) mPlayWin.getPageWin().getWindowByPosition(position);

        if (mPlayWin.getListener() != null) {
            Direction direction = getDirection(ex - window.getX(), ey - window.getY(), window.getWidth(), window.getHeight());
            if (mPlayWin.getListener().onWindowLongPressing(cellIndex, direction)) {
                return true;
            }
        }

        // 冻结模式且不允许长按时不处理拖动
        if (mPlayWin.getPlayWindowManager().isFreezeMode() && !mPlayWin.getPlayWindowManager().isLongClickEnable())
            return true;

        return false;
    }

    /**
     * Overlay flags are cleared on every cell's display view before the listener is asked, so they
     * are reset even when the listener consumes the release. In freeze mode without long click the
     * cell is not snapped back or swapped.
     */
    @Override
    public boolean onLongClickMoveEnd(int cellIndex, float ex, float ey) {
        int position = mPlayWin.getPlayWindowManager().getPositionByWinIndex(cellIndex);
        CellWindow window = (CellWindow) mPlayWin.getPageWin().getWindowByPosition(position);

        int count = mPlayWin.getPageWin().getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mPlayWin.getPageWin().getChildAt(i);
            if (view instanceof CellWindow) {
                CellWindow TempCell = (CellWindow) view;
                TempCell.getDispalyView().setZOrderMediaOverlay(false);
            }
        }

        if (mPlayWin.getListener() != null) {
            Direction direction = getDirection(ex - window.getX(), ey - window.getY(), window.getWidth(), window.getHeight());
            if (mPlayWin.getListener().onWindowLongPressEnd(cellIndex, direction)) {
                return true;
            }
        }

        // 冻结模式且不允许长按时不处理拖动
        if (mPlayWin.getPlayWindowManager().isFreezeMode() && !mPlayWin.getPlayWindowManager().isLongClickEnable())
            return false;
        doEndMoveCellWinEvent(ex, ey, window);
        return false;
    }


    /**
     * The cell views are rebuilt for the new split first, then the listener and the manager are
     * told; always returns false.
     */
    @Override
    public boolean onSplitNumber(int number, int winIndex, int pageIndex, int type) {
        mPlayWin.getPageWin().refreshCellView(number, winIndex, pageIndex, type);
        if (mPlayWin.getListener() != null) {
            mPlayWin.getListener().onSplitNumber(number, winIndex, pageIndex, type);
        }

        // 由多窗口控制进行逻辑处理
        mPlayWin.getPlayWindowManager().onChangeSplit(number, winIndex, pageIndex, type);
        return false;
    }

    /**
     * Always returns true, with or without a listener.
     */
    @Override
    public boolean onSelectWinIndexChange(int pre, int cur) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onSelectWinIndexChange(pre, cur);
        return true;
    }

    /**
     * Forwards to the same listener method as onNoMorePage but returns true.
     */
    @Override
    public boolean onNomorePage(boolean isFocusWin) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onNoMorePage(isFocusWin);
        return true;
    }

    @Override
    public void onBeforePageChange() {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onBeforePageChange();
    }

    /**
     * Returns the listener's answer, or false with no listener.
     */
    @Override
    public boolean onFlingMoveing(CellWindow cell, MotionEvent e,
                                  MotionEvent e1, float distanceX,
                                  float distanceY, Direction direction) {
        boolean result = false;
        if (mPlayWin.getListener() != null) {
            int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
            result = mPlayWin.getListener().onFlingMoveing(wi, e, e1, distanceX, distanceY, direction);
        }
        return result;
    }

    /**
     * Scrolls are not forwarded while an electronic zoom has mZoomFlag set; always returns true.
     */
    @Override
    public boolean onScrollMoveing(CellWindow cell, MotionEvent e,
                                   MotionEvent e1, float distanceX,
                                   float distanceY, Direction direction) {
        if (mPlayWin.getListener() != null && !mZoomFlag) {
            int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
            mPlayWin.getListener().onScrollMoving(wi, e, e1, distanceX, distanceY, direction);
        }
        return true;
    }


    /**
     * Forwards the raw event with the window index when a cell and a manager exist; always returns
     * true.
     */
    @Override
    public boolean onTouch(CellWindow cell, MotionEvent e) {
        if (mPlayWin.getListener() != null) {
            if (cell != null && mPlayWin.getPlayWindowManager() != null) {
                int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
                mPlayWin.getListener().onTouch(wi, e);
            }
        }
        return true;
    }

    /**
     * The three sit-position callbacks share one pattern: they forward with the window index only
     * when a listener, the cell and the manager all exist.
     */
    @Override
    public void onStartSitPosition(CellWindow cell, float startX, float startY) {
        if (mPlayWin.getListener() != null) {
            if (cell != null && mPlayWin.getPlayWindowManager() != null) {
                int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
                mPlayWin.getListener().onStartSitPosition(wi, startX, startY);
            }
        }
    }

    @Override
    public void onDoingSitPosition(CellWindow cell, float x, float y) {
        if (mPlayWin.getListener() != null) {
            if (cell != null && mPlayWin.getPlayWindowManager() != null) {
                int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
                mPlayWin.getListener().onDoingSitPosition(wi, x, y);
            }
        }
    }

    @Override
    public void onStopSitPosition(CellWindow cell, float stopX, float stopY) {
        if (mPlayWin.getListener() != null) {
            if (cell != null && mPlayWin.getPlayWindowManager() != null) {
                int wi = mPlayWin.getPlayWindowManager().getWinIndexByPostion(cell.getPosition());
                mPlayWin.getListener().onStopSitPosition(wi, stopX, stopY);
            }
        }
    }

    /**
     * The window index is already supplied by the caller, so it is forwarded without a position
     * lookup.
     */
    @Override
    public void onCellWindowModeChanged(int winIndex, CellWindowMode oldMode,
                                        CellWindowMode newMode) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onCellWindowModeChanged(winIndex, oldMode, newMode);
    }

    @Override
    public void onPlaybackFileChanged(int winIndex, String fileName) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onPlaybackFileChanged(winIndex, fileName);
    }

    @Override
    public void onPlayStopped(int winIndex, int errorCode) {
        if (mPlayWin.getListener() != null)
            mPlayWin.getListener().onPlayStopped(winIndex, errorCode);
    }

}
