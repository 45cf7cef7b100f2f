/*
 * Splits a display rectangle into cell rectangles for a split count fixed at construction.
 * getCellWindowRect reduces the window index to a slot on the current page and dispatches by
 * count. A count of 1 returns a copy of the whole rect, 4, 9 and 16 use an even n x n grid, and 6
 * and 8 use a grid whose slot 0 spans all but the last row and column.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.utils;

import android.graphics.Rect;

/**
 * Description: 计算每个window的显示位置
 */

public class CellWindowPosition {
    /**
     * A count of 0 would make the modulo in getCellWindowRect throw ArithmeticException.
     */
    private int mCellNumber = 1;

    public CellWindowPosition(int cellNum) {
        mCellNumber = cellNum;
    }

    public Rect getCellWindowRect(int index, Rect rect) {
        // Window indices beyond one page map back to a slot: with 4 cells, index 5 lands in slot
        // 1.
        int mIndex = index % mCellNumber;
        switch (mCellNumber) {
            case 1:
                return getOneCellWindowRect(rect);
            case 4:
                return getFourCellWindowRect(mIndex, rect);
            case 6:
                return getSixCellWindowRect(mIndex, rect);
            case 8:
                return getEightCellWindowRect(mIndex, rect);
            case 9:
                return getNineCellWindowRect(mIndex, rect);
            case 16:
                return getSixteenCellWindowRect(mIndex, rect);
            default:
                break;
        }
        // Counts other than 1, 4, 6, 8, 9 and 16 get null, so callers must check.
        return null;
    }

    /**
     * 分屏为1的计算窗口显示的位置，全屏大小
     *
     * @return
     */

    public Rect getOneCellWindowRect(Rect rect) {
        // A new Rect, so changes to the result leave the caller's rect alone.
        Rect fullRegion = new Rect();
        fullRegion.set(rect);
        return fullRegion;
    }

    /**
     * 分屏为4的计算窗口显示的位置
     *
     * @param index
     * @return
     */
    private Rect getFourCellWindowRect(int index, Rect rect) {
        return getMatrixCell(index, 2, rect);
    }

    /**
     * 分屏为16的计算窗口显示的位置，16->4*4
     *
     * @param index
     * @return
     */
    private Rect getSixteenCellWindowRect(int index, Rect rect) {
        return getMatrixCell(index, 4, rect);
    }

    /**
     * 分屏为6的计算窗口显示的位置，6->3*3
     *
     * @param index
     * @return
     */
    private Rect getSixCellWindowRect(int index, Rect rect) {
        return getMatrixTransformCell(index, 3, rect);
    }

    /**
     * 分屏为8的计算窗口显示的位置，8->4*4
     *
     * @param index
     * @return
     */
    private Rect getEightCellWindowRect(int index, Rect rect) {
        return getMatrixTransformCell(index, 4, rect);
    }

    /**
     * 分屏为9的计算窗口显示的位置
     *
     * @param index
     * @return
     */
    private Rect getNineCellWindowRect(int index, Rect rect) {
        return getMatrixCell(index, 3, rect);
    }

    /**
     * 求矩阵分屏,比如n*n
     * 4->2*2,9->3*3,16->4*4
     */
    private Rect getMatrixCell(int index, int multiple, Rect rect) {
        // Integer division drops leftover pixels: a 1001 px wide rect split 2 ways gives 500 px
        // cells and leaves 1 px unused at the right.
        int width = (rect.right - rect.left) / multiple;
        int height = (rect.bottom - rect.top) / multiple;
        // Slots fill row by row: in a 3x3 grid, slot 5 is column 2, row 1.
        int x = index % multiple;
        int y = index / multiple;
        int startLeft = rect.left + width * x;
        int startTop = rect.top + height * y;
        return new Rect(startLeft, startTop, startLeft + width, startTop + height);
    }

    /**
     * 变化矩阵分屏 6->3*3,8->4*4
     * 第一个窗口占据除最后一行和最后一列外的区域。
     */
    private Rect getMatrixTransformCell(int index, int multiple, Rect rect) {
        int width = (rect.right - rect.left) / multiple;
        int height = (rect.bottom - rect.top) / multiple;
        // Relies on mCellNumber being twice multiple (6 with 3, 8 with 4). Slot 0 then spans
        // multiple-1 cells each way: a 300x300 rect split 6 ways gives (0,0,200,200). Slots 1-2
        // fill the right column and slots 3-5 the bottom row.
        if (index == 0) {
            return new Rect(rect.left, rect.top, rect.right - width, rect.bottom - height);
        }
        //index : 1,2,3......, mcellNumber/2-1
        else if (index * 2 < mCellNumber) {
            int startTop = rect.top + height * (index - 1);
            // One cell in the right column; index 1 sits in row 0.
            return new Rect(rect.right - width, startTop, rect.right, startTop + height);
        }
        //index : mcellNumber/2, ...... mcellNumber-1,
        else {
            // Remaining indices fall in the bottom row of the grid; with a 6-split, index 3 goes
            // to column 0, row 2 of the 3x3 grid.
            int startLeft = rect.left + width * (index - mCellNumber / 2);
            int startTop = rect.top + height * (multiple - 1);
            return new Rect(startLeft, startTop, startLeft + width, startTop + height);
        }
    }

}
