/*
 * Lays out and drives a grid of CellWindow video cells inside a FrameLayout, one page of cells at
 * a time, for a parent PlayWindow that supplies the page size, current page, play manager, event
 * handle and policy. Cells live in a map keyed by absolute slot, where slots from 16 up reuse the
 * instance of slot modulo 16, plus a pool of every instance created. Splitting, paging,
 * maximising, swapping and layout all rewrite that map and then place the current page's cells
 * with rectangles from a CellWindowPosition. initPageWindow must run first, because nearly every
 * method dereferences mParent and mPosition. Touches become selection, delayed single clicks and
 * double-tap suppression through two Handlers, and a border view follows the selected cell.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.window;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.EventType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.WinCoordinateInfo;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CellWindowPosition;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.PlayerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageWindow extends FrameLayout {

    /**
     * Upper bound on distinct cell instances and on cells per page. resetSplitMode ignores larger
     * counts, and slots at or beyond it are filled with the instance at slot % 16.
     */
    public static final int MAX_PAGE_CELL_NUMBER = 16;
    /**
     * Maps an absolute slot number to its cell. Because slots of 16 and up alias slot % 16, one
     * instance can sit under two keys, for example 1 and 17; dealWinConflict separates such pairs
     * within a page range.
     */
    private HashMap<Integer, CellWindow> mCellWindow = new HashMap<Integer, CellWindow>();
    /**
     * Holds every instance this page has created: the initial ones and those added on growth, page
     * appends or conflict handling. updateCellWindows, resetSplitMode and refreshAllCellWindow
     * walk this list rather than the map, so it can hold cells that no key maps to any more.
     */
    private List<CellWindow> mCellWindowPool = new ArrayList<>();
    /**
     * Maps a slot to a window index and is written only by swapWindowPosition. updateCellWindows
     * uses it to index the slot's player, and falls back to the slot number when no swap has
     * touched that slot.
     */
    private HashMap<Integer, Integer> mPositionIndexMap = new HashMap<>();
    private PlayWindow mParent;

    /**
     * Copy of maxWinCount. 0 means manual split mode, the only mode in which insertCellWindow4Page
     * appends pages and resetSplitMode rounds the slot count instead of taking it directly.
     */
    private int mMaxCellNumber = MAX_PAGE_CELL_NUMBER;
    /**
     * Number of slots in mCellWindow. It starts at 16 and changes only through a non-zero
     * maxWinCount, the rounding in resetSplitMode, or page appends.
     */
    private int mTotalCellNumber = MAX_PAGE_CELL_NUMBER;

    private int mPageIndex;
    private int mPageCellNumber;
    /**
     * False until the first onLayout. That pass attaches the cells and sets this flag, so later
     * passes take the normal layout path.
     */
    private boolean bAddCellView = false;
    private CellWidowBorder mCellWindowBorder;
    /**
     * When false, onWindowUserClick ignores taps on cells that have no camera info.
     */
    private boolean emptyCellWindowSelectable = true;

    private CellWindowPosition mPosition;

    public PageWindow(Context context) {
        super(context, null, 0);
    }

    public PageWindow(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PageWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Walks every pair of keys i<j in [start,end). When the later key holds a cell equal to the
     * earlier one, key j gets a freshly initialised cell at position j, the earlier cell's video
     * is stopped, the new cell is pooled, and the manager is told which player now backs j. The
     * earlier key keeps its cell, so if three keys share one instance, the second and third each
     * get a new cell. Missing keys are skipped.
     */
    private void dealWinConflict(int start, int end) {
        for (int i = start; i < end; ++i) {
            CellWindow currentCell = mCellWindow.get(i);
            if (currentCell == null) {
                continue;
            }

            for (int j = i + 1; j < end; ++j) {
                CellWindow inspectCell = mCellWindow.get(j);
                if (currentCell.equals(inspectCell)) {
                    DHPlayerLog.debug("dealWinConflict " + i + " equals " + j);
                    CellWindow newCell = new CellWindow(getContext());
                    newCell.initCellWindow(mParent.getCustomResource(),
                        mParent.getEventHandle(), mParent.getPolicy(), j);
                    newCell.setPosition(j);

                    currentCell.getCellPlayWin().stopVideo();
                    mCellWindow.put(j, newCell);
                    mCellWindowPool.add(newCell);
                    mParent.getPlayWindowManager().notifyWinConflictDeal(j, newCell.getCellPlayWin().getLCPlayWindow());
                }
            }
        }
    }

    /**
     * 根据页面更新正在预览的窗口
     *
     * @param newCellWindow
     */
    private void updateCellWindows(HashMap<Integer, CellWindow> newCellWindow) {
        // Places the parent's current page of cells from the given map. It first detaches pooled
        // cells whose position lies outside that page. Then, for each present key on the page, it
        // sets player indices, size, rectangle, padding and visibility, and attaches the cell if
        // it is detached. The page range comes from mParent, not mPageIndex. Example: page 1 of a
        // 4-split covers keys 4..7 and uses rectangles 0..3.
        Rect dstRect;
        int measuredWidth = mParent.getMeasuredWidth();
        int measuredHeight = mParent.getMeasuredHeight();
        Rect bgRect = new Rect(0, 0, measuredWidth, measuredHeight);
        int leftSize = mParent.getCurrentPage() * mParent.getPageCellNumber();
        int rightSize = (mParent.getCurrentPage() + 1) * mParent.getPageCellNumber();
        // This pass only checks the first min(pool size, map size) pool entries for detaching.
        for (int index = 0; index < Math.min(mCellWindowPool.size(), newCellWindow.size()); ++index) {
            CellWindow cellWin = mCellWindowPool.get(index);
            if (cellWin.getParent() != null) {
                if (cellWin.getPosition() < leftSize || cellWin.getPosition() >= rightSize) {
                    removeView(cellWin);
                }
            }
        }

        for (int cellIndex = leftSize; cellIndex < rightSize; ++cellIndex) {
            CellWindow cellWindow = newCellWindow.get(cellIndex);
            if (cellWindow == null) {
                continue;
            }
            // A swapped slot carries the window index recorded by swapWindowPosition; any other
            // slot uses its own number, so key 6 gets index 6.
            Integer windowIndex = mPositionIndexMap.get(cellIndex);
            if (windowIndex == null) {
                windowIndex = cellIndex;
            }
            // 这里会把所有的窗口的Window 都设置为最新的 （覆盖相同的）
            cellWindow.getCellPlayWin().getLCPlayWindow().setIndex(windowIndex);
            // When the parent reports a child window for this index, the child player gets the
            // inner sub-index that PlayerUtil derives from the window index.
            boolean hasChildWnd = mParent.hasChildWindow(windowIndex);
            if (hasChildWnd) {
                int subWindowIndex = PlayerUtil.getInnerSubIndexByWinIndex(windowIndex);
                if (cellWindow.getChildCellPlayWin() != null) {
                    cellWindow.getChildCellPlayWin().getLCPlayWindow().setIndex(subWindowIndex);
                }
            }

            cellWindow.getCellPlayWin().getLCPlayWindow()
                .setWindowSize(mParent.getWidth(), mParent.getHeight());
            cellWindow.getCellPlayWin().checkCustomViewsIndex(windowIndex);
            // Rectangles are indexed within the page, so the key is reduced modulo the page size:
            // key 6 in a 4-split uses rectangle 2.
            dstRect = mPosition.getCellWindowRect(cellIndex % mParent.getPageCellNumber(), bgRect);
            cellWindow.setLayoutParams(getRelativeParam(dstRect));
            cellWindow.setHasChildCamera(hasChildWnd);
            cellWindow.showCellWindow();
            cellWindow.showChildCellPlayView(false);

            // A grid cell gets one pixel of padding on each side; a maximised cell gets none.
            int pad = mParent.getPlayWindowManager().isMaxingCell() ? 0 : 1;
            cellWindow.getCurMaxCellPlayWin().setPadding(pad, pad, pad, pad);

            // Only detached cells are added, so repeated calls never add the same view twice.
            if (cellWindow.getParent() == null) {
                addView(cellWindow);
            }
        }
    }

    /**
     * 初始化
     *
     * @param parent
     * @param pageIndex
     * @param cellNumber
     */
    public void initPageWindow(PlayWindow parent, int pageIndex, int cellNumber, int maxWinCount) {
        // Takes the limits, creates the position helper and a fresh set of cells through
        // getCellWindowArray, refills the pool, and shows the first cellNumber cells with focus
        // only on cell 0. It then hides the rest up to the slot count, lays out, and adds a new
        // border view. With maxWinCount 0 the slot count keeps its previous value, which is 16 on
        // a new page.
        DHPlayerLog.debug("initPageWindow : maxWinCount = " + maxWinCount + ", pageIndex = " + pageIndex
            + " nCellNumber = " + cellNumber);

        this.mMaxCellNumber = maxWinCount;
        if (maxWinCount != 0) {
            // 当多于16个的时候需要一次初始化
            mTotalCellNumber = mMaxCellNumber;
        }
        mParent = parent;
        mPageIndex = pageIndex;
        mPageCellNumber = cellNumber;
        mPosition = new CellWindowPosition(cellNumber);
        // getCellWindowArray reads mParent and mPosition, so both are assigned above. The whole
        // map is replaced here, which is why the pool is rebuilt from it next.
        mCellWindow = getCellWindowArray();
        //加入到CellWindow的members
        mCellWindowPool.clear();
        // The pool takes at most 16 entries, matching the number of instances getCellWindowArray
        // creates.
        for (int index = 0; index < Math.min(mCellWindow.size(), MAX_PAGE_CELL_NUMBER); ++index) {
            mCellWindowPool.add(mCellWindow.get(index));
        }
        for (int i = 0; i < cellNumber; i++) {
            CellWindow curWindow = mCellWindow.get(i);
            if (curWindow == null) {
                continue;
            }
            curWindow.stopVideo();
            curWindow.reloadToolbarResource();
            curWindow.showCellWindow();
            if (i == 0) {
                curWindow.showFocus();
            } else {
                curWindow.lostFocus();
            }     
        }
        // Example: a 4-split with 16 slots hides keys 4..15.
        for (int i = cellNumber; i < mTotalCellNumber; ++i) {
            //回放16分屏 需要隐藏剩余窗口
            CellWindow curWindow = mCellWindow.get(i);
            if (curWindow == null) {
                continue;
            }
            curWindow.hideCellWindow();
        }
        setSplitModeInside();

        mCellWindowBorder = new CellWidowBorder(getContext(),
            mParent.getCustomResource().getCellBorderColor());
        // The border is added after the cells so it draws above them; resetCellBorder then moves
        // it over the selected cell.
        addView(mCellWindowBorder);
        resetCellBorder();
        resetCustomViewLayout();
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * Returns the slot count across all pages, not the number of cells per page.
     */
    public int getCellWindowNumber() {
        return mTotalCellNumber;
    }

    /**
     * Passes its arguments unchanged to resetSplitMode.
     */
    public void resetCellWindowCount(int CellNumber, int pageIndex, int maxWinCount) {
        resetSplitMode(CellNumber, pageIndex, maxWinCount);
    }


    /**
     * 重置分屏数
     *
     * @param nCellNumber 窗口数
     * @param pageIndex   窗口索引
     * @param maxWinCount 最大分屏数
     */
    public void resetSplitMode(int nCellNumber, int pageIndex, int maxWinCount) {
        // Changes the split count. It resizes the slot map, separates duplicate cells on the
        // requested page, places the page, hides pooled cells off the page, reinitialises the
        // page's cells and lays everything out again. A count above 16 returns with nothing
        // changed.
        DHPlayerLog.debug("resetSplitMode nCellNumber = " + nCellNumber
            + ", pageIndex = " + pageIndex
            + ", maxWinCount = " + maxWinCount);
        if (nCellNumber > MAX_PAGE_CELL_NUMBER) {
            return;
        }

        int oldTotalCellNumber = mTotalCellNumber;
        mMaxCellNumber = maxWinCount;
        if (maxWinCount == 0) {
            // In manual mode the old slot count is rounded up to a whole number of pages. With 16
            // slots and nCellNumber 9, 16 % 9 = 7, so the count becomes (16 / 9 + 1) * 9 = 18; 18
            // slots with nCellNumber 6 stay at 18. nCellNumber is the divisor here, so it must not
            // be 0.
            mTotalCellNumber = oldTotalCellNumber % nCellNumber != 0 ? (oldTotalCellNumber / nCellNumber + 1) * nCellNumber : (oldTotalCellNumber / nCellNumber) * nCellNumber;
        } else {
            // 当多于16个的时候需要一次初始化
            mTotalCellNumber = mMaxCellNumber;
        }
        mPageCellNumber = nCellNumber;
        mPosition = new CellWindowPosition(mPageCellNumber);
        mPageIndex = pageIndex;

        // Growing creates real cells only below 16, so going from 16 to 18 maps keys 16 and 17 to
        // the instances at 0 and 1. Shrinking hides and unmaps the surplus keys but leaves their
        // cells in the pool.
        if (oldTotalCellNumber != mTotalCellNumber) {
            if ((mTotalCellNumber - oldTotalCellNumber) > 0) {
                for (int i = oldTotalCellNumber; i < mTotalCellNumber; ++i) {
                    CellWindow curCell;
                    if (i < MAX_PAGE_CELL_NUMBER) {
                        curCell = new CellWindow(getContext());
                        curCell.initCellWindow(mParent.getCustomResource(),
                            mParent.getEventHandle(), mParent.getPolicy(), i);
                        curCell.setPosition(i);
                        mCellWindowPool.add(curCell);
                    } else {
                        curCell = mCellWindow.get(i % MAX_PAGE_CELL_NUMBER);
                    }
                    mCellWindow.put(i, curCell);
                }
            } else {
                for (int i = mTotalCellNumber; i < oldTotalCellNumber; ++i) {
                    CellWindow curCell = mCellWindow.get(i);
                    if (curCell != null) {
                        curCell.hideCellWindow();
                        mCellWindow.remove(i);
                    }
                }
            }
        }

        //需要在改变位置前先修改，防止两个窗口相同回调
        int startConfilitIndex = pageIndex * mPageCellNumber;
        // The conflict check covers the requested page: page 1 with 9 cells checks keys 9..17.
        int endConfilitIndex = (pageIndex + 1) * mPageCellNumber;
        dealWinConflict(startConfilitIndex, endConfilitIndex);
        // updateCellWindows takes its page from the parent, while the loops below use mPageIndex
        // set from pageIndex above.
        updateCellWindows(mCellWindow);
        // 隐藏当前页不对应的窗口
        int startIndex = mPageIndex * mPageCellNumber;
        int endIndex = (mPageIndex + 1) * mPageCellNumber;
        // Hides pooled cells positioned off the page, including pooled cells that no key maps to.
        for (int index = 0; index < mCellWindowPool.size(); ++index) {
            CellWindow cellWin = mCellWindowPool.get(index);
            if (cellWin.getPosition() < startIndex || cellWin.getPosition() >= endIndex) {
                cellWin.hideCellWindow();
            }
        }
        // 重置数据和界面：保留当前页的窗口，滤镜，点，MuitewindowMode
        int left = mPageIndex * mPageCellNumber;
        int right = (mPageIndex + 1) * mPageCellNumber;
        // Each cell on the page has its position reset to its key and is reinitialised and
        // refreshed, so position equals key on the visible page.
        for (int i = left; i < right; ++i) {
            CellWindow curCell = mCellWindow.get(i);
            if (curCell != null) {
                curCell.setPosition(i);
                curCell.initCellWindow(mParent.getCustomResource(),
                    mParent.getEventHandle(),
                    mParent.getPolicy(), i);
                curCell.showCellWindow();
                curCell.refreshCellWindow();
            }
        }

        setSplitModeInside();
        resetCellBorder();
        resetCustomViewLayout();
    }

    /**
     * 页面插入窗口
     */
    public void insertCellWindow4Page() {
        DHPlayerLog.debug("Window insertCellWindow4Page");
        //手工分屏
        if (mMaxCellNumber == 0) {
            int pageIndex = mTotalCellNumber / mPageCellNumber;
            int left = pageIndex * mPageCellNumber;
            int right = (pageIndex + 1) * mPageCellNumber;
            for (int i = left; i < right; ++i) {
                CellWindow curCell;
                if (i < MAX_PAGE_CELL_NUMBER) {
                    curCell = new CellWindow(getContext());
                    curCell.initCellWindow(mParent.getCustomResource(),
                        mParent.getEventHandle(), mParent.getPolicy(), i);
                    curCell.setPosition(i);
                    mCellWindowPool.add(curCell);
                } else {
                    curCell = mCellWindow.get(i % MAX_PAGE_CELL_NUMBER);
                }
                mCellWindow.put(i, curCell);
                mTotalCellNumber++;
            }
        }
    }

    /**
     * Maximises without animation.
     */
    private void doMaxCellWindow(final CellWindow cellWindow) {
        doMaxCellWindow(cellWindow, false);
    }

    /**
     * Stretches the cell to the parent's full size, then hides every other cell when the stretched
     * cell next reports a layout change. The listener removes itself on its first call, so it runs
     * once. Other cells stay visible until the enlarged cell has been laid out.
     */
    private void doMaxCellWindow(final CellWindow cellWindow, boolean bAnim) {
        // Covers all slots across pages (cells per page × pages), so cells on other pages are
        // hidden too.
        int realCellNumber = mParent.getPlayWindowManager().getCellCountPerPage()
            * mParent.getPlayWindowManager().getTotalPageNumber();
        Rect bgRect = new Rect(0, 0, mParent.getWidth(), mParent.getHeight());
        if (bAnim) {
            setRelativeParamAnim(cellWindow, bgRect);
        } else {
            setRelativeParam(cellWindow, bgRect);
        }
        cellWindow.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                                       int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                cellWindow.removeOnLayoutChangeListener(this);
                for (int index = 0; index < realCellNumber; ++index) {
                    final CellWindow curCell = mCellWindow.get(index);
                    if (curCell == null) {
                        continue;
                    }
                    if (curCell != cellWindow) {
                        curCell.hideCellWindow();
                    } else {
                        curCell.showCellWindow();
                    }
                }
            }
        });
    }

    protected void maxCellWin(final CellWindow cellWin) {
        maxCellWin(cellWin, false);
    }

    protected void maxCellWin(final CellWindow cellWin, boolean bAnim) {
        // Raised first so the growing cell draws over its siblings, including while it animates.
        bringChildToFront(cellWin);
        doMaxCellWindow(cellWin, bAnim);

        resetCellBorder();
        resetCustomViewLayout();
        mParent.getEventHandle().notifyMaxResume();
    }

    /**
     * Leaves the maximised state. When animating, or when at least as many children are attached
     * as there are slots, it shrinks the cell back in place; otherwise it rebuilds the current
     * page through updateCellWindows. It then reselects the cell, queues message 1 so the handler
     * later runs doForceLayout with the measured size, and places the border again.
     */
    protected void resumeCellWin(final CellWindow cellWin, boolean bAnim) {
        int realCellNumber = mParent.getPlayWindowManager().getCellCountPerPage()
            * mParent.getPlayWindowManager().getTotalPageNumber();
        if (bAnim || getChildCount() >= realCellNumber) {
            doResumeWindow(cellWin, bAnim);
        } else {
            updateCellWindows(mCellWindow);
        }
        //没有做重新初始化
        setCellSelected(cellWin);

        handler.sendEmptyMessage(1);

        resetCellBorder();
        resetCustomViewLayout();
        mParent.getEventHandle().notifyMaxResume();
    }

    /**
     * Shows every slot's cell, then moves the restored cell to the rectangle for its position,
     * passing the position to getCellWindowRect unreduced. A null rectangle leaves the cell's
     * parameters as they are.
     */
    private void doResumeWindow(CellWindow cellWin, boolean bAnim) {
        int realCellNumber = mParent.getPlayWindowManager().getCellCountPerPage()
            * mParent.getPlayWindowManager().getTotalPageNumber();
        for (int index = 0; index < realCellNumber; ++index) {
            CellWindow curCell = mCellWindow.get(index);
            if (curCell == null) {
                continue;
            }
            curCell.showCellWindow();
        }
        int cellPos = cellWin.getPosition();
        Rect bgRect = new Rect(0, 0, mParent.getWidth(), mParent.getHeight());
        Rect dstRect = mPosition.getCellWindowRect(cellPos, bgRect);
        if (dstRect != null) {
            if (bAnim) {
                setRelativeParamAnim(cellWin, dstRect);
            } else {
                setRelativeParam(cellWin, dstRect);
            }
        }
    }

    /**
     * Skips grid layout while a cell is maximised, so that cell keeps its full-size parameters.
     */
    private void setSplitModeInside() {
        if (!mParent.getPlayWindowManager().isMaxingCell()) {
            layoutScreenByDefault(mParent.getWidth(), mParent.getHeight());
        }
    }

    /**
     * Returns the live map field, so callers such as trySwapWindow read and see current state.
     */
    protected HashMap<Integer, CellWindow> getCellWin() {
        return mCellWindow;
    }

    /**
     * Number of slots across all pages, which many loops use as their key bound: 4 per page × 3
     * pages gives 12.
     */
    protected int getRealPageCellNumber() {
        return mParent.getPlayWindowManager().getCellCountPerPage()
            * mParent.getPlayWindowManager().getTotalPageNumber();
    }

    /**
     * 获取当前选中的窗口索引
     *
     * @return
     */
    public int getSelectedWindowIndex() {
        // Falls back to window 0 when the parent has no manager.
        if (mParent.getPlayWindowManager() != null) {
            return mParent.getPlayWindowManager().getSelectWinIndex();
        } else {
            return 0;
        }
    }

    public void setEmptyCellWindowSelectable(boolean emptyCellWindowSelectable) {
        this.emptyCellWindowSelectable = emptyCellWindowSelectable;
    }

    /**
     * 被点击
     */
    protected void onWindowUserClick(CellWindow curCell, int nCurFocusWin) {
        // Selects the tapped cell. It maps the cell's position to a window index, stores that as
        // the manager's selection, focuses only that cell, reports the previous focus value and
        // the new position to the event handle, and moves the border. Null cells are ignored, and
        // so are empty cells when emptyCellWindowSelectable is false.
        if (curCell == null)
            return;

        if (curCell.isEmptyCameraInfo() && !emptyCellWindowSelectable) {
            return;
        }

        int cellPos = curCell.getPosition();
        int winIndex = mParent.getPlayWindowManager().getWinIndexByPostion(cellPos);
        mParent.getPlayWindowManager().setSelectWinIndex(winIndex);
        setCellSelected(curCell);
        mParent.getEventHandle().onCurrentSelecteChange(nCurFocusWin, cellPos);

        layoutCellBorderWindow(mParent.getMeasuredWidth(), mParent.getMeasuredHeight());
    }

    /**
     * 被选中
     */
    protected void setCellSelected(CellWindow curCell) {
        // While maximised, only the given cell is focused and the others are left untouched.
        // Otherwise the given cell gains focus and every other slot's cell loses it, compared by
        // identity.
        if (mParent.getPlayWindowManager().isMaxingCell()) {
            curCell.setFocusCell();
        } else {
            int n = getRealPageCellNumber();
            for (int index = 0; index < n; ++index) {
                CellWindow cellWindow = mCellWindow.get(index);
                if (cellWindow == null) {
                    continue;
                }
                if (cellWindow == curCell) {
                    cellWindow.setFocusCell();
                } else {
                    cellWindow.lostFocusCell();
                }
            }
        }
    }

    /**
     * Places the border using the parent's measured size.
     */
    public void resetCellBorder() {
        layoutCellBorderWindow(mParent.getMeasuredWidth(), mParent.getMeasuredHeight());
    }

    public void resetCustomViewLayout() {
        // Does nothing until the parent has a measured size, which also keeps the divisions below
        // off a zero size. Each mapped cell gets its rectangle as a fraction of the parent: the
        // full area when maximised, otherwise the rectangle for its key.
        if (mParent != null && mParent.getMeasuredWidth() > 0 && mParent.getMeasuredHeight() > 0) {
            Rect bgRect = new Rect(0, 0, mParent.getMeasuredWidth(), mParent.getMeasuredHeight());
            for (Map.Entry<Integer, CellWindow> item : mCellWindow.entrySet()) {
                CellWindow cellWindow = item.getValue();
                int index = item.getKey();
                Rect dstRect = null;
                if (mParent.getPlayWindowManager().isMaxingCell()) {
                    dstRect = bgRect;
                } else {
                    dstRect = mPosition.getCellWindowRect(index, bgRect);
                }
                if (dstRect != null) {
                    // Example: a rectangle 480 wide on a parent 960 wide gives a widthPer of 0.5.
                    float widthPer = 1.0f * (dstRect.right - dstRect.left) / mParent.getMeasuredWidth();
                    float heightPer = 1.0f * (dstRect.bottom - dstRect.top) / mParent.getMeasuredHeight();
                    // Only cells that report a mode for this key are resized.
                    if (cellWindow != null && cellWindow.getCellWindowModeByPosition(index) != null) {
                        cellWindow.resetCustomViewLayout(cellWindow.getCellWindowModeByPosition(index), widthPer, heightPer);
                    }
                }
            }
        }
    }

    /**
     * Lays out at once, then queues message 2 carrying the same size in an Intent. The handler
     * repeats the layout through needLayout and places the border afterwards.
     */
    public void forceLayout(int width, int height) {
        doForceLayout(width, height);

        Message msg = new Message();
        msg.what = 2;
        msg.obj = new Intent().putExtra("width", width).putExtra("height", height);
        handler.sendMessage(msg);
    }

    /**
     * Positions the cells for the given size, then refreshes every pooled cell; that refresh also
     * raises the border.
     */
    public void doForceLayout(int width, int height) {
        resetCellLayout(width, height);
        refreshAllCellWindow();
    }

    public void resetCellLayout(int width, int height) {
        // Returns without effect before initPageWindow runs or while the parent has no manager.
        if (mParent == null || mParent.getPlayWindowManager() == null)
            return;

        if (!mParent.getPlayWindowManager().isMaxingCell()) {
            layoutScreenByDefault(width, height);
        } else {
            Rect bgRect = new Rect(0, 0, width, height);
            // When maximised, the selected window's cell fills the whole area. The lookup runs
            // window index → position → cell.
            int index = mParent.getPlayWindowManager().getPositionByWinIndex(
                getSelectedWindowIndex());
            CellWindow curMainCell = (CellWindow) getWindowByPosition(index);
            setRelativeParam(curMainCell, bgRect);
        }
    }

    /**
     * Sizes the given cell to the rectangle that CellWindowPosition returns for slot 1 of the
     * parent's area.
     */
    protected void setWindowRelative(CellWindow curMainCell) {
        Rect bgRect = new Rect(0, 0, mParent.getWidth(), mParent.getHeight());
        Rect dstRect = mPosition.getCellWindowRect(1, bgRect);
        curMainCell.setLayoutParams(getRelativeParam(dstRect));
    }

    /**
     * Sets layout parameters for each present key on the manager's current page, passing the
     * absolute key to CellWindowPosition. Returns without effect when there is no manager.
     */
    private void layoutScreenByDefault(int width, int height) {
        if (mParent.getPlayWindowManager() == null) {
            return;
        }
        Rect bgRect = new Rect(0, 0, width, height);
        int nCurPage = mParent.getPlayWindowManager().getCurrentPageIndex();
        int nCurPageCellNum = mParent.getPlayWindowManager().getCellCountPerPage();
        int nCurPageCellBgnIdx = nCurPage * nCurPageCellNum;
        int nCurPageCellEndIdx = (nCurPage + 1) * nCurPageCellNum;
        for (int index = nCurPageCellBgnIdx; index < nCurPageCellEndIdx; ++index) {
            CellWindow cellWindow = mCellWindow.get(index);
            if (cellWindow == null) {
                continue;
            }
            Rect dstRect = mPosition.getCellWindowRect(index, bgRect);
            if (dstRect != null) {
                setRelativeParam(cellWindow, dstRect);
            }
        }
    }

    /**
     * Moves curCellWin to newPos and moves the cell found there to curCellWin's old position. The
     * manager swaps first; then the map entries, recorded window indices and cell positions are
     * exchanged, and message 0 queues a layout pass. Some cell must hold newPos, because the
     * lookup result is used without a null check.
     */
    protected void swapWindowPosition(int newPos, CellWindow curCellWin) {
        mParent.getPlayWindowManager().doSwapCell(curCellWin.getPosition(), newPos);

        // The lookup scans cell positions, not the manager, so the manager swap above does not
        // change which cell it finds.
        CellWindow desCellWin = (CellWindow) getWindowByPosition(newPos);
        int firPos = curCellWin.getPosition();
        int secPos = desCellWin.getPosition();
        mCellWindow.put(secPos, curCellWin);
        mCellWindow.put(firPos, desCellWin);

        // Records the parent's window index for both slots, so updateCellWindows uses these
        // indices instead of the slot numbers.
        mPositionIndexMap.put(secPos, mParent.getWinIndex(secPos));
        mPositionIndexMap.put(firPos, mParent.getWinIndex(firPos));

        curCellWin.changePosition(secPos);
        desCellWin.changePosition(firPos);

        handler.sendEmptyMessage(0);
    }

    /**
     * Scans keys 0..size-1 in order and returns the first cell that claims the position. When none
     * does, it logs an error and returns null.
     */
    public IWindow getWindowByPosition(int position) {
        for (int index = 0; index < mCellWindow.size(); ++index) {
            CellWindow cellWindow = mCellWindow.get(index);
            if (cellWindow == null) {
                continue;
            }
            if (cellWindow.hasPosition(position)) {
                return cellWindow;
            }
        }
        DHPlayerLog.error("Window getWindowByPosition return null, position = " + position);
        return null;
    }

    /**
     * Turns a rectangle into FrameLayout parameters of the same size at its top-left corner:
     * Rect(100,50,400,250) gives 300×200 at margins 100 and 50. The right and bottom margins are
     * fixed at -250, the same values setRelativeParam and the animation use. A null rectangle
     * yields 0×0 parameters.
     */
    private FrameLayout.LayoutParams getRelativeParam(Rect rect) {
        FrameLayout.LayoutParams frame;
        if (rect == null) {
            frame = new FrameLayout.LayoutParams(0, 0);
        } else {
        frame = new FrameLayout.LayoutParams(rect.right - rect.left,
            rect.bottom - rect.top);
            frame.leftMargin = rect.left;
            frame.topMargin = rect.top;
            frame.rightMargin = -250;
            frame.bottomMargin = -250;
        }
        return frame;
    }

    /**
     * Places the cell the same way as getRelativeParam, but edits the cell's existing parameters
     * when it has them, then tells its play window the new size. The rectangle must not be null.
     */
    private void setRelativeParam(CellWindow cellWindow, Rect rect) {
        final FrameLayout.LayoutParams finalSt;
        FrameLayout.LayoutParams st = (FrameLayout.LayoutParams) cellWindow.getLayoutParams();
        if (st == null) {
            finalSt = new FrameLayout.LayoutParams(0, 0);
        } else {
            finalSt = st;
        }
        finalSt.leftMargin = rect.left;
        finalSt.topMargin = rect.top;
        finalSt.rightMargin = -250;
        finalSt.bottomMargin = -250;

        finalSt.width = rect.right - rect.left;
        finalSt.height = rect.bottom - rect.top;
        cellWindow.setLayoutParams(finalSt);

        CellPlayWindow playWindow = cellWindow.getCellPlayWin();
        if (playWindow != null) {
            playWindow.restOpenImageView(finalSt.width, finalSt.height);
        }
    }

    /**
     * Animates the cell's parameters from their current values to the rectangle over 300 ms. Each
     * frame adds the animated fraction of the precomputed difference: going from width 300 to 1200
     * is a difference of 900, so at fraction 0.5 the width is 300 + 450 = 750. The int values from
     * 0 to 100 are never read; only the fraction is used.
     */
    private void setRelativeParamAnim(final CellWindow cellWindow, Rect rect) {
        final FrameLayout.LayoutParams finalSt;
        FrameLayout.LayoutParams st = (FrameLayout.LayoutParams) cellWindow.getLayoutParams();
        if (st == null) {
            finalSt = new FrameLayout.LayoutParams(0, 0);
        } else {
            finalSt = st;
        }
        int nStartWidth = finalSt.width;
        int nStartHeight = finalSt.height;
        final int nStartMarginLeft = finalSt.leftMargin;
        final int nStartMarginTop = finalSt.topMargin;
        final int nStartMarginRight = finalSt.rightMargin;
        final int nStartMarginBottom = finalSt.bottomMargin;

        final int nDstMarginLeft = rect.left - nStartMarginLeft;
        final int nDstMarginTop = rect.top - nStartMarginTop;
        final int nDstMarginRight = -250 - nStartMarginRight;
        final int nDstMarginBottom = -250 - nStartMarginBottom;
        final int nDstWidthSub = rect.right - rect.left - nStartWidth;
        final int nDstHeightSub = rect.bottom - rect.top - nStartHeight;
        ValueAnimator va = ValueAnimator.ofInt(0, 100).setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float per = animation.getAnimatedFraction();
                finalSt.width = (int) (nStartWidth + nDstWidthSub * per);
                finalSt.height = (int) (nStartHeight + nDstHeightSub * per);
                finalSt.leftMargin = (int) (nStartMarginLeft + nDstMarginLeft * per);
                finalSt.topMargin = (int) (nStartMarginTop + nDstMarginTop * per);
                finalSt.rightMargin = (int) (nStartMarginRight + nDstMarginRight * per);
                finalSt.bottomMargin = (int) (nStartMarginBottom + nDstMarginBottom * per);
                cellWindow.setLayoutParams(finalSt);
            }
        });
        va.start();

        // Runs once, right after start returns, rather than on each frame. The play window
        // therefore gets whatever size the parameters hold at that moment.
        CellPlayWindow playWindow = cellWindow.getCellPlayWin();
        if (playWindow != null) {
            playWindow.restOpenImageView(finalSt.width, finalSt.height);
        }
    }

    /**
     * Runs layout later on the main Handler. Message 0 lays out at the measured size through
     * needLayout (queued by swaps and the first layout). Message 1 runs doForceLayout at the
     * measured size (queued when leaving the maximised state). Message 2 uses the width and height
     * carried in the Intent (queued by forceLayout). Every message then places the border at the
     * chosen size; any other code uses the parent's current width and height.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int nWidth = mParent.getWidth();
            int nHeight = mParent.getHeight();
            if (msg.what == 0) {
                nWidth = mParent.getMeasuredWidth();
                nHeight = mParent.getMeasuredHeight();

                needLayout(nWidth, nHeight);
            } else if (msg.what == 1) {
                nWidth = mParent.getMeasuredWidth();
                nHeight = mParent.getMeasuredHeight();

                doForceLayout(nWidth, nHeight);
            } else if (msg.what == 2) {
                Intent msg_data = (Intent) msg.obj;
                nWidth = msg_data.getIntExtra("width", 0);
                nHeight = msg_data.getIntExtra("height", 0);

                needLayout(nWidth, nHeight);
            }

            layoutCellBorderWindow(nWidth, nHeight);
        }
    };

    /**
     * 重新更新准备更新的的位置
     *
     * @param cellNum
     * @param pageIndex
     */
    public void updatePosition(int cellNum, int pageIndex) {
        // Resets each present key's position on the given page to the key itself. For cells the
        // manager reports empty, it shows the default view and hides the renderer. Example:
        // cellNum 4 on page 2 covers keys 8..11.
        int left = pageIndex * cellNum;
        int right = left + cellNum;

        for (int i = left; i < right; ++i) {
            CellWindow curCell = mCellWindow.get(i);
            if (curCell == null) {
                continue;
            }
            curCell.setPosition(i);

            if (mParent.getPlayWindowManager().isCellEmpty(curCell.getPosition())) {
                curCell.showDefaultView();
                curCell.hidePlayRander(true, true);
            }
        }
    }

    /**
     * 更新展示的窗口数目：重新设置不同的窗口的位置
     *
     * @param curCellCount
     * @param curPageIndex
     * @param preCellCount
     * @param prePageIndex
     */
    public void refreshCellView(int curCellCount, int curPageIndex, int preCellCount, int prePageIndex) {
        // Compares the new page range with the previous one, after first separating duplicate
        // cells in the new range. With equal counts, the old page is hidden and detached and the
        // new page is positioned and attached. With more cells, only keys new to the range are
        // attached and shown. With fewer cells, keys of the old range outside the new one are
        // detached. updateCellWindows then places the parent's current page.
        DHPlayerLog.debug("Window refreshCellView: curCellCount =" + curCellCount
                + ", curPageIndex = " + curPageIndex + ", preCellCount = " + preCellCount
                + ", prePageIndex = " + prePageIndex);
        // Example: going from a 4-split on page 1 to a 9-split on page 0 gives a previous range of
        // 4..7 and a current range of 0..8.
        int preLeft = prePageIndex * preCellCount;
        int preRight = preLeft + preCellCount;
        int curLeft = curPageIndex * curCellCount;
        int curRight = curLeft + curCellCount;
        // 1. 处理窗口存在相同位置的情况
        dealWinConflict(curLeft, curRight);

        if (curCellCount == preCellCount) {   // 当前的分屏数与之前的分屏数一致，即页数的变化引起的
            for (int i = preLeft; i < preRight; ++i) {
                CellWindow curCell = mCellWindow.get(i);
                if (curCell == null) {
                    continue;
                }   // 对之前的窗口进行Hide处理
                curCell.hidePlayRander(true, true);
                curCell.hideCellWindow();
                curCell.setVisibility(GONE);
                if (curCell.getParent() != null) {
                    removeView(curCell);
                }
                if (mParent.getPlayWindowManager().isCellEmpty(curCell.getPosition())) {
                    curCell.showDefaultView();
                }
            }

            for (int i = curLeft; i < curRight; ++i) {  // 对新的窗口进行处理
                CellWindow curCell = mCellWindow.get(i);
                if (curCell == null) {
                    continue;
                }
                curCell.setPosition(i);

                int measuredWidth = mParent.getMeasuredWidth();
                int measuredHeight = mParent.getMeasuredHeight();
                Rect bgRect = new Rect(0, 0, measuredWidth, measuredHeight);
                // The rectangle index is taken within the page: key 6 in a 4-split uses rectangle
                // 2.
                Rect dstRect = mPosition.getCellWindowRect(i % curCellCount, bgRect);
                curCell.setLayoutParams(getRelativeParam(dstRect));

                int winIndex = mParent.getPlayWindowManager().getWinIndexByPostion(curCell.getPosition());
                // A playing window shows its renderer. Otherwise an empty cell falls back to the
                // default view, and a cell where isLCPBCamera is true hides its refresh button.
                if (mParent.getPlayWindowManager().isWinIndexPlaying(winIndex)) {
                    curCell.showCellWindow();
                    curCell.showPlayRander(true, true);
                } else {
                    if (mParent.getPlayWindowManager().isCellEmpty(curCell.getPosition())) {
                        curCell.showDefaultView();
                        curCell.hidePlayRander(true, true);
                    }
                    if (curCell.isLCPBCamera()) {
                        curCell.showRefreshBtn(false);
                    }
                }

                curCell.setVisibility(VISIBLE);

                if (curCell.getParent() == null) {
                    addView(curCell);
                }
            }
        } else if (curCellCount > preCellCount) {    // 当前的分屏数比当前页数更多，一般出现在：1)手工分屏窗口的增加 2)分屏数更多的切换（比如4分屏变成9分屏）
            // Example: going from a 4-split to a 9-split, both on page 0, leaves keys 0..3 alone
            // apart from their position and attaches keys 4..8.
            for (int i = curLeft; i < curRight; ++i) {
                CellWindow curCell = mCellWindow.get(i);
                if (curCell == null) {
                    continue;
                }
                curCell.setPosition(i);

                // This block runs only for keys outside the previous page range.
                if (i < preLeft || i >= preRight) {
                    curCell.setVisibility(VISIBLE);
                    if (curCell.getParent() == null) {
                        addView(curCell);
                    }

                    int winIndex = mParent.getPlayWindowManager().getWinIndexByPostion(curCell.getPosition());
                    
                    if (mParent.getPlayWindowManager().isWinIndexPlaying(winIndex)) {
                        curCell.showCellWindow();
                        curCell.showPlayRander(true, true);
                    } else {
                        curCell.showDefaultView();
                        curCell.hidePlayRander(true, true);
                    }
                }
            }
        } else {  // 当前的分屏数比之前的分屏数更少，这时候可以理解为缩小当前的分屏，向之前的分屏移动
            // Example: going from a 9-split to a 4-split, both on page 0, detaches keys 4..8.
            // Their play state is still set from the manager even though they are no longer
            // attached.
            for (int i = preLeft; i < preRight; ++i) {
                // 先考虑直接隐藏
                if (i < curLeft || i >= curRight) {
                    CellWindow curCell = mCellWindow.get(i);
                    if (curCell == null) {
                        continue;
                    }
                    curCell.setVisibility(GONE);
                    if (curCell.getParent() != null) {
                        removeView(curCell);
                    }

                    int  winIndex = mParent.getPlayWindowManager().getWinIndexByPostion(curCell.getPosition());
                    if (mParent.getPlayWindowManager().isWinIndexPlaying(winIndex)) {
                        curCell.showCellWindow();
                        curCell.showPlayRander(true, true);
                    } else {
                        curCell.showDefaultView();
                        curCell.hidePlayRander(true, true);
                    }
                }

            }
        }

        updateCellWindows(mCellWindow);
    }

    /**
     * 清除窗口
     */
    public void clearCellWindow() {
        // Closes each slot's group, removes its child play view and reinitialises its cell. It
        // then resets positions to keys over pageCellNumber × pageCount slots and reports
        // Event_Remove_All_Camera with empty arguments. An instance mapped under two keys is
        // processed once for each key.
        for (int index = 0; index < getRealPageCellNumber(); ++index) {
            CellWindow curCell = mCellWindow.get(index);
            if (curCell == null) {
                continue;
            }
            mParent.closeGroup(curCell);
            curCell.removeChildCellPlayView();
            curCell.initCellWindow(mParent.getCustomResource(),
                mParent.getEventHandle(), mParent.getPolicy(), index);

        }
        int iBegin = 0;
        int iEnd = mParent.getPageCellNumber() * mParent.getPageCount();
        doResetCellPosition(iBegin, iEnd);

        mParent.getEventHandle().onEvent(EventType.Event_Remove_All_Camera, "", "");
    }

    /**
     * visible is a View visibility constant applied to each mapped cell's toolbar; cells without a
     * toolbar are skipped.
     */
    protected void setAllCellToolbarVisible(int visible) {
        for (int index = 0; index < mCellWindow.size(); ++index) {
            CellWindow cellWindow = mCellWindow.get(index);
            if (cellWindow == null || cellWindow.getToolBar() == null) {
                continue;
            }
            cellWindow.getToolBar().setVisibility(visible);
        }
    }

    /**
     * 所有的窗口进行重新刷新
     */
    protected void refreshAllCellWindow() {
        // Refreshes every pooled instance, including ones no key maps to, then raises the border
        // so it stays drawn over the cells.
        for (int index = 0; index < mCellWindowPool.size(); ++index) {
            if (mCellWindowPool.get(index) != null) {
                mCellWindowPool.get(index).refreshCellWindow();
            }
        }
        if (null != mCellWindowBorder) {
            mCellWindowBorder.bringToFront();
        }
    }

    /**
     * 默认窗口被初始化
     *
     * @return
     */
    private HashMap<Integer, CellWindow> getCellWindowArray() {
        // Creates up to 16 new cells whose positions equal their keys. It detaches every current
        // child, the border included, then attaches the cells on the parent's current page through
        // updateCellWindows. mParent and mPosition must already be set.
        int cellCount = Math.min(mTotalCellNumber, MAX_PAGE_CELL_NUMBER);
        HashMap<Integer, CellWindow> map = new HashMap<>(cellCount);
        for (int i = 0; i < cellCount; ++i) {
            CellWindow curCell = new CellWindow(getContext());
            curCell.initCellWindow(mParent.getCustomResource(),
                mParent.getEventHandle(), mParent.getPolicy(), i);
            curCell.setPosition(i);
            map.put(i, curCell);
        }

        detachAllViewsFromParent();
        updateCellWindows(map);
        return map;
    }

    /**
     * 得到窗口的位置
     *
     * @return
     */
    public CellWindowPosition getCellPosition() {
        return mPosition;
    }

    /**
     * 通知窗口已经切换
     *
     * @param winIndex
     */
    protected void notifyPageChange(int winIndex) {
        // Focuses the cell holding the window's position. While maximised, that cell is first
        // raised and stretched to full size without animation. Windows with no matching cell are
        // ignored.
        int cellPostion = mParent.getPlayWindowManager().getPositionByWinIndex(winIndex);
        CellWindow curCell = (CellWindow) getWindowByPosition(cellPostion);
        if (curCell == null) {
            return;
        }
        if (mParent.getPlayWindowManager().isMaxingCell()) {
            curCell.bringToFront();
            doMaxCellWindow(curCell);
        }
        setCellSelected(curCell);

        resetCellBorder();
    }

    /**
     * 获取每个窗口的宽度
     *
     * @param parentWidth
     * @return
     */
    private int getCellWidth(int parentWidth) {
        // Divides the width by the column count implied by the split number: 1 keeps the whole
        // width, 4 halves it, 6 and 9 take a third, and 16 takes a quarter. Any other split gives
        // 0. Example: 1080 with 9 cells gives 360.
        int cellNumber = mParent.getPlayWindowManager().getSplitNumber();
        int width = 0;
        switch (cellNumber) {
            case 1:
                width = parentWidth;
                break;
            case 4:
                width = parentWidth / 2;
                break;
            case 6:
            case 9:
                width = parentWidth / 3;
                break;
            case 16:
                width = parentWidth / 4;
                break;
            default:
                break;
        }
        return width;
    }

    /**
     * 获取窗口的高度
     *
     * @param parentHeight
     * @return
     */
    private int getCellHeight(int parentHeight) {
        // Uses the same mapping as getCellWidth, applied to rows: 720 with a 4-split gives 360,
        // and unknown splits give 0.
        int cellNumber = mParent.getPlayWindowManager().getSplitNumber();
        int height = 0;
        switch (cellNumber) {
            case 1:
                height = parentHeight;
                break;
            case 4:
                height = parentHeight / 2;
                break;
            case 6:
            case 9:
                height = parentHeight / 3;
                break;
            case 16:
                height = parentHeight / 4;
                break;
            default:
                break;
        }
        return height;
    }

    /**
     * Event time of the last ACTION_DOWN seen by dealSelectedEvent; the next down is compared
     * against it to detect a double tap.
     */
    private long mLastDownTime = 0;
    /**
     * Screen coordinates of the last single-pointer down, used by isMoving.
     */
    float mDownX = 0f;
    float mDownY = 0f;

    /**
     * Counts the gesture as a move once the pointer is more than 10 px from the down point,
     * comparing squared distances. dx 6 and dy 8 give exactly 100, which is not a move.
     */
    boolean isMoving(MotionEvent event) {
        float distance = ((mDownX - event.getRawX()) * (mDownX - event.getRawX())
                + (mDownY - event.getRawY()) * (mDownY - event.getRawY()));
        if (distance > 10.0f * 10.0f) {
            return true;
        }
        return false;
    }

    /**
     * What code of the delayed click message. cancelNotifyClick and the move and double-tap paths
     * remove pending clicks by this code.
     */
    final private static int clickMSG_ID = 5;
    /**
     * Longer than the 300 ms double-tap window in dealSelectedEvent. A second down inside that
     * window therefore arrives while the click is still pending, and removes it.
     */
    private static final int click_DelayTime = 400;  // 这两首需要保持一致
    /**
     * Delivers a pending single click only once the finger is up. While it is still down, the same
     * cell and value are posted again every 100 ms until ACTION_UP or ACTION_CANCEL sets bClickUp.
     */
    final Handler mClickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == clickMSG_ID) {
                if (bClickUp) {
                    CellWindow cellView = (CellWindow) msg.obj;
                    int nViewIndex = msg.arg1;
                    onWindowUserClick(cellView, nViewIndex);
                } else {
                    // 手指尚未抬起，稍后再检查
                    Message msgT = new Message();
                    msgT.what = clickMSG_ID;
                    msgT.obj = msg.obj;
                    msgT.arg1 = msg.arg1;
                    mClickHandler.sendMessageDelayed(msgT, 100);
                }
            }

        }
    };


    /**
     * Drops any pending single click; the handler calls it when more than one pointer is down.
     */
    public void cancelNotifyClick() {
        if (mClickHandler.hasMessages(clickMSG_ID))
            mClickHandler.removeMessages(clickMSG_ID);
    }

    /**
     * Set false on each single-pointer down and true on up or cancel; mClickHandler reads it.
     */
    boolean bClickUp = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Tracks single-pointer gestures for click handling, lets the event handle consume events,
        // and otherwise passes them to the children. When the manager disables dispatch, the
        // default handling and its result are used. Every other path returns true, even after a
        // caught and printed exception, so the event counts as consumed.
        try {
            if ((mParent != null && mParent.getPlayWindowManager() != null && !mParent.getPlayWindowManager().isDispatchTouchEvent())) {
                return super.dispatchTouchEvent(event);
            }
            if (event.getPointerCount() == 1) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    bClickUp = false;

                    // Selection and click scheduling happen on the down itself, before the event
                    // handle sees the event.
                    dealSelectedEvent(event);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    //移动之后， 取消click事件
                    if (isMoving(event)) {
                        if (mClickHandler.hasMessages(clickMSG_ID))
                            mClickHandler.removeMessages(clickMSG_ID);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    bClickUp = true;
                }

                // An event the event handle consumes never reaches the children.
                if (mParent.getEventHandle().dispatchTouchEvent(event)) {
                    return true;
                }
            } else {
                // Any multi-touch event cancels a pending click.
                cancelNotifyClick();
            }
            super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Android的规范在要在一个ViewGroup中对子View进行摆放需要在onLayout被调用的时候所以不能在onCreateView方法中进行摆放，
     * 但是在onLayout被调用之前，ViewGroup已经添加了所有的子View，所以这里才是动态添加子View的地方。
     */
    public void initAddCellView() {
        // Attaches the current page's cells through updateCellWindows. It then lays out each
        // non-GONE child, the border included, at its left and top margins with the single-cell
        // size from getCellWidth and getCellHeight.
        int width = mParent.getMeasuredWidth();
        int height = mParent.getMeasuredHeight();
        updateCellWindows(mCellWindow);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() == View.GONE) {
                continue;
            }
            FrameLayout.LayoutParams st = (LayoutParams) childAt.getLayoutParams();
            childAt.requestLayout();
            childAt.layout(st.leftMargin, st.topMargin,
                st.leftMargin + getCellWidth(width),
                st.topMargin + getCellHeight(height));
        }
    }

    /**
     * 更新分屏参数 ，控件的位置进行定位
     *
     * @param changed
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //如果在众多的View（SurfaceView）被构造时则进入死循环
        if (isInEditMode()) {
            return;
        }
        // The first pass attaches and lays out the cells itself instead of calling super, then
        // queues message 0 so a full layout at the measured size follows. Later passes defer to
        // FrameLayout, except while a drag is in progress.
        if (!bAddCellView) {
            bAddCellView = true;
            initAddCellView();
            handler.sendEmptyMessage(0);
        } else {
            // 当前窗口在进行Event事件时不更新onLayout,否则当前可移动的窗口的位置会发生变化，导致move分屏的变化；
            if (mParent.getEventHandle().isDraging()) {
                return;
            }
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * Returns the lowest key in 0..slot count-1 that holds this exact instance, or -1 if none
     * does. For an instance under two keys, that is the lower one.
     */
    public int getAbsolutePostion(CellWindow curCell) {
        for (int i = 0; i < mTotalCellNumber; ++i) {
            if (mCellWindow.containsKey(i)) {
                if (mCellWindow.get(i) == curCell) {
                    return i;
                }
            }
        }
        return -1;
    }

    //更新窗口的位置和矩形
    public void layoutAllCell(int width, int height) {
        // 布局子控件的位置
        int childCount = getChildCount();
        // Lays out each visible CellWindow child directly at getCellRect; other children, such as
        // the border, are left alone.
        for (int index = 0; index < childCount; ++index) {
            View childAt = getChildAt(index);
            if (childAt.getVisibility() == View.GONE) {
                continue;
            }
            if (childAt instanceof CellWindow) {
                CellWindow cellWindow = (CellWindow) childAt;
                Rect rect = getCellRect(cellWindow, width, height);
                childAt.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }

    }

    /**
     * Returns the full area while maximised. Otherwise it returns the rectangle for the cell's
     * position modulo the split number, so position 5 in a 4-split uses rectangle 1.
     */
    public Rect getCellRect(CellWindow cellWindow, int width, int height) {
        Rect bgRect = new Rect(0, 0, width, height);
        int position = cellWindow.getPosition() % mParent.getPlayWindowManager().getSplitNumber();
        if (mParent.getPlayWindowManager().isMaxingCell()) {
            return bgRect;
        } else {
            return mPosition.getCellWindowRect(position, bgRect);
        }
    }

    /**
     * Works like resetCellLayout, but takes the maximised state from the parent's
     * isWindowMaximized rather than the manager, and assumes the manager exists.
     */
    private void needLayout(int width, int height) {
        if (!mParent.isWindowMaximized()) {
            layoutScreenByDefault(width, height);
        } else {
            Rect bgRect = new Rect(0, 0, width, height);
            int index = mParent.getPlayWindowManager().getPositionByWinIndex(
                getSelectedWindowIndex());
            CellWindow curMainCell = (CellWindow) getWindowByPosition(index);
            setRelativeParam(curMainCell, bgRect);
        }
    }

    /**
     * On each down, finds the first visible cell whose hit rectangle contains the point; every
     * other cell the loop reaches loses focus. A tap on an unselected cell selects it at once. A
     * tap on the selected cell restores its focus and cancels any pending click. If the previous
     * down was less than 300 ms earlier, it returns without queuing a click; otherwise it queues
     * one that is delivered after 400 ms.
     */
    private void dealSelectedEvent(MotionEvent event) {
        int pointEventNum;
        long second_time = event.getEventTime();
        pointEventNum = mParent.getPlayWindowManager().getCellCountPerPage()
            * mParent.getPlayWindowManager().getTotalPageNumber();
        boolean bMax = false;
        for (int index = 0; index < pointEventNum; ++index) {
            CellWindow curCell = mCellWindow.get(index);
            if (curCell == null) {
                continue;
            }
            Rect rect = new Rect();
            curCell.getHitRect(rect);

            // bMax lets only the first matching cell count when several hit rectangles contain the
            // point.
            if (rect.contains((int) event.getX(), (int) event.getY()) && !bMax
                && curCell.getVisibility() == View.VISIBLE) {
                bMax = true;
                //取消之前的所有选择，并取消之前的事件

                int nCurSelectIndex = mParent.getPlayWindowManager().getSelectWinIndex();
                int nCurSelectCell = mParent.getPlayWindowManager().getPositionByWinIndex(nCurSelectIndex);
                if (curCell.getPosition() != nCurSelectCell) {
                    onWindowUserClick(curCell, nCurSelectIndex);
                } else {
                    //取消之前的更新，更新当前界面
                    if (!curCell.isShowFocusState()) {
                        curCell.showFocus();
                    }

                    if (mClickHandler.hasMessages(clickMSG_ID))
                        mClickHandler.removeMessages(clickMSG_ID);

                    // Example: downs at 1000 ms and 1250 ms are 250 ms apart, so the second one
                    // returns here. The click queued by the first down was just removed, so
                    // neither down delivers a single click through this path.
                    if (second_time - mLastDownTime < 300) {    //双击事件
                        mLastDownTime = second_time;
                        return;
                    } else {
                        // 以下这里的这个变量Down的时间类型要和上面的保持一致，否则是没有结果的；
                        //延时是因为首先要判断在两次点击间的时间间隔中是否执行的是双击事件，如果是的话就进入双击，如果是的话就进入单击
                        Message msg = new Message();
                        msg.what = clickMSG_ID;
                        msg.obj = curCell;
                        // arg1 carries the selected cell's position, which onWindowUserClick
                        // passes to the event handle as the previous focus value.
                        msg.arg1 = nCurSelectCell;
                        mClickHandler.sendMessageDelayed(msg, click_DelayTime);
                    }
                }
            } else {
                curCell.lostFocusCell();
            }
        }

        // Updated after every down, whether or not a cell was hit, so the double-tap window is
        // measured from the latest down.
        mLastDownTime = second_time;
    }

    /**
     * Swaps curWindow with the first other visible slot cell that the policy reports a swap with.
     * It returns that destination's window index as it was before the swap, or -1 when no cell
     * qualifies.
     */
    public int trySwapWindow(CellWindow curWindow) {
        HashMap<Integer, CellWindow> vList = getCellWin();
        int winIndx = -1;

        int pageCellWinNum = getRealPageCellNumber();
        for (int index = 0; index < pageCellWinNum; ++index) {
            CellWindow desCellWin = vList.get(index);
            if (desCellWin == null) {
                continue;
            }

            if (desCellWin != curWindow &&
                desCellWin.getVisibility() == View.VISIBLE
                && mParent.getPolicy().isWindowSwapEventHappen(desCellWin, curWindow)) {
                //添加到交换窗口 这里逻辑待修改，因为目的地址窗口是有可能把播放的图像给删除掉的
                winIndx = mParent.getPlayWindowManager().getWinIndexByPostion(desCellWin.getPosition());
                swapWindowPosition(desCellWin.getPosition(), curWindow);
                return winIndx;
            }
        }

        return winIndx;
    }

    /**
     * Runs the same search as trySwapWindow without swapping; returns null when no cell qualifies.
     */
    public CellWindow getDesSwapCell(CellWindow curWindow) {
        CellWindow desCellWin = null;

        int currentColum = mParent.getPlayWindowManager().getCellCountPerPage();

        HashMap<Integer, CellWindow> vList = getCellWin();

        for (int index = 0; index < mParent.getPlayWindowManager().getTotalPageNumber() * currentColum; ++index) {
            desCellWin = vList.get(index);
            if (desCellWin == null) {
                continue;
            }

            if (desCellWin != curWindow &&
                desCellWin.getVisibility() == View.VISIBLE &&
                mParent.getPolicy().isWindowSwapEventHappen(desCellWin, curWindow)) {
                return desCellWin;
            }
        }
        return null;
    }

    /**
     * The destination cell gains focus, the dragged cell keeps its focus state, and every other
     * slot's cell loses focus.
     */
    public void showMovingFocus(CellWindow curWindow, CellWindow desCellWin) {
        int num = getRealPageCellNumber();
        for (int index = 0; index < num; ++index) {
            CellWindow cellWindow = mCellWindow.get(index);
            if (cellWindow == null) {
                continue;
            }
            if (cellWindow == desCellWin) {
                cellWindow.setFocusCell();
            } else if (cellWindow != curWindow) {
                cellWindow.lostFocusCell();
            }
        }
    }

    /**
     * Returns the display view of the mapped cell whose position is newPos. It scans keys below
     * the smaller of the slot count and the pool size, and returns null when none matches.
     */
    public SurfaceView getPositionView(int newPos) {
        int maxCellNum = Math.min(mTotalCellNumber, mCellWindowPool.size());
        //   可能会导致窗口相同
        int index = 0;
        for (index = 0; index < maxCellNum; ++index) {
            if (mCellWindow.containsKey(index)) {
                if (mCellWindow.get(index) != null) {
                    if (mCellWindow.get(index).getPosition() == newPos) {
                        //找到制定的View对象
                        return mCellWindow.get(index).getDispalyView();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 判断当前位置是否有对象存在
     *
     * @param newPos
     * @return
     */
    public boolean isPositionExist(int newPos) {
        // True when any slot's cell, across all pages, currently has the position newPos.
        int maxCellNum = mParent.getPlayWindowManager().getCellCountPerPage()
            * mParent.getPlayWindowManager().getTotalPageNumber();
        for (int index = 0; index < maxCellNum; ++index) {
            final CellWindow curCell = mCellWindow.get(index);
            if (curCell == null) {
                continue;
            }

            if (curCell != null && curCell.getPosition() == newPos) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重置窗口位置
     *
     * @param iBegin
     * @param iEnd
     */
    public void doResetCellPosition(int iBegin, int iEnd) {
        // Makes each present key's cell position equal its key over [iBegin, iEnd).
        for (int index = iBegin; index < iEnd; ++index) {
            final CellWindow curCell = mCellWindow.get(index);
            if (curCell == null) {
                continue;
            }
            curCell.setPosition(index);
        }
    }

    /**
     * Places the border over the selected window's cell rectangle for the given size and raises
     * it; the border is hidden while maximised. It also sets the selected cell's padding: 0 when
     * maximised, 1 otherwise. The selected position is used as a map key, so that slot must hold a
     * cell. Does nothing before initPageWindow has created the border.
     */
    public void layoutCellBorderWindow(int width, int height) {
        if (mCellWindowBorder == null) {
            return;
        }
        Rect borderRect = new Rect(0, 0, width, height);
        int winIndex = getSelectedWindowIndex();
        int nCellWinPos = mParent.getPlayWindowManager().getPositionByWinIndex(winIndex);
        Rect dstRect = mPosition.getCellWindowRect(nCellWinPos, borderRect);
        FrameLayout.LayoutParams rp = getRelativeParam(dstRect);

        int pad = mParent.getPlayWindowManager().isMaxingCell() ? 0 : 1;
        mCellWindow.get(nCellWinPos).getCurMaxCellPlayWin().setPadding(pad, pad, pad, pad);

        mCellWindowBorder.setLayoutParams(rp);
        mCellWindowBorder.setVisibility(mParent.getPlayWindowManager().isMaxingCell() ? View.INVISIBLE : View.VISIBLE);
        mCellWindowBorder.bringToFront();
    }

    /**
     * Does nothing until the border exists.
     */
    public void setCellWindowBorderColor(int color) {
        if (mCellWindowBorder != null) {
            mCellWindowBorder.setColorID(color);
        }
    }

    public void setCellWindowBorderWidth(int width) {
        if (mCellWindowBorder != null) {
            mCellWindowBorder.setWidth(width);
        }
    }

    /**
     * Ignores a null cell.
     */
    public void setCoordinateData(CellWindow cellWindow, WinCoordinateInfo data) {
        if (null != cellWindow) {
            cellWindow.setCoordinateData(data);
        }
    }
}
