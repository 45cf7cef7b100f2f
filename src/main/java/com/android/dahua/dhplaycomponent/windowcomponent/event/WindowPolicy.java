/*
 * Default window policy that keeps two runtime switches, for window swapping and for fling page
 * changes, both on at start, and otherwise returns fixed answers. A swap is decided by testing
 * whether afterWin's center falls inside preWin's margin-based frame. The move handler is picked
 * from the PlayWindow's custom resource flag. initWindowPolicy must run before
 * createMoveWindowPolicy or isToolbarOnTop, since both read mPlayWin.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.event;

import android.graphics.Point;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.android.dahua.dhplaycomponent.windowcomponent.window.CellWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;

public class WindowPolicy implements IWindowPolicy {

    /**
     * Set only by initWindowPolicy; null until then.
     */
    private PlayWindow mPlayWin;

    /**
     * 是否划屏中页面切换标志
     */
    private boolean flingToChangePageEnable = true;

    /**
     * 窗口是否可以交换
     */
    private boolean windowSwapEnable = true;

    private boolean isSupportToolBar = false;

    private boolean isSupportProgress = false;

    private boolean isSupportHelpBtn = false;

    /**
     * windowSwapEnable
     * @return
     */
    @Override
    public boolean isWindowSwapEnable() {
        return windowSwapEnable;
    }

    @Override
    public void setWindowSwapEnable(boolean windowSwapEnable) {
        this.windowSwapEnable = windowSwapEnable;
    }

    @Override
    public boolean isSupportHelpBtn() {
        return isSupportHelpBtn;
    }

    @Override
    public boolean isWindowSwapEventHappen(CellWindow preWin, CellWindow afterWin) {
        FrameLayout.LayoutParams afteLp = (FrameLayout.LayoutParams) afterWin.getLayoutParams();
        // Center of afterWin from its current layout position: left 350, top 200 and size 400x300
        // give (550, 350).
        Point afterPoint = new Point(afterWin.getLeft() + afterWin
                .getWidth() / 2, afterWin.getTop() + afterWin
                .getHeight() / 2);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) preWin
                .getLayoutParams();
        // Without layout params preWin has no known frame, so no swap is reported.
        if (layoutParams == null) {
            return false;
        }
        if (isUseLeftTopPointDistance()) {
            Point preWinPoint = new Point(layoutParams.leftMargin
                    + layoutParams.width / 2, layoutParams.topMargin
                    + layoutParams.height / 2);
            int swapDistance = getSwapDistance();
            // Squared distance between the centers, compared against getSwapDistance with no
            // square root: centers 30 px apart in x and 10 in y give 900+100=1000, which is not
            // below 1000, so no swap.
            int distance = (preWinPoint.x - afterPoint.x)
                    * (preWinPoint.x - afterPoint.x)
                    + (preWinPoint.y - afterPoint.y)
                    * (preWinPoint.y - afterPoint.y);
            if (distance < swapDistance) {
                return true;
            }
            return false;
        }
        // preWin's frame is its margins plus its measured size, and Rect.contains excludes the
        // right and bottom edges. With margins (0,0) and size 400x300, the center (550, 350) above
        // lies outside and false is returned.
        Rect rect = new Rect(layoutParams.leftMargin,layoutParams.topMargin,layoutParams.leftMargin+preWin.getWidth(),layoutParams.topMargin+preWin.getHeight());
        return rect.contains(afterPoint.x, afterPoint.y);
    }

    /**
     * 使用交换窗口左上顶点x,y距离
     * @return
     */
    private boolean isUseLeftTopPointDistance(){
        return false;
    }

    private int getSwapDistance() {
        return 1000;
    }

    @Override
    public IWindowMove createMoveWindowPolicy() {
        // Flag 0 and any unknown value give WindowMoveDefault, 1 gives WindowMoveByOne; a new
        // object is built on each call.
        int flag = mPlayWin.getCustomResource().getWindowMoveFlag();
        IWindowMove windowMove;
        switch (flag) {
            case 0:
                windowMove = new WindowMoveDefault();
                break;
            case 1:
                windowMove = new WindowMoveByOne();
                break;
            default:
                windowMove = new WindowMoveDefault();
                break;
        }
        return windowMove;
    }

    @Override
    public boolean isRemoveAllReset() {
        return true;
    }

    @Override
    public boolean isPageCountWithLastUse() {
        return false;
    }

    @Override
    public boolean isShowSwapWindowColor() {
        return false;
    }

    @Override
    public boolean isSupportWindowPageAnimate() {
        return true;
    }

    @Override
    public void initWindowPolicy(PlayWindow playWin) {
        this.mPlayWin = playWin;
    }

    @Override
    public boolean isToolbarOnTop() {
        // Read from the PlayWindow's custom resource on each call rather than cached.
        return mPlayWin.getCustomResource().getToolbarPosFlag();
    }

    @Override
    public void setFlingToChangePageEnable(boolean flingToChangePageEnable) {
        this.flingToChangePageEnable = flingToChangePageEnable;
    }

    @Override
    public boolean isFlingToChangePageEnable() {
        return flingToChangePageEnable;
    }

    @Override
    public boolean isSupportToolBar() {
        return false;
    }

    @Override
    public boolean setSupportToolBar(boolean isSupportToolBar) {
        return false;
    }

}
