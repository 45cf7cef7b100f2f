/*
 * Declares the layout and gesture policy a play window consults. It decides whether two cell
 * windows count as swapped, and whether swapping, fling page changes, the toolbar and page
 * animation are enabled. It also supplies the move-handling object to use, and initWindowPolicy
 * hands over the PlayWindow an implementation may read later.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.event;

import com.android.dahua.dhplaycomponent.windowcomponent.window.CellWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;

public interface IWindowPolicy {

    /**
     * 初始化播放视图
     * @param playWindow
     */
    void initWindowPolicy(PlayWindow playWindow);

    /**
     * 交换窗口是否有效
     * @return
     */
    boolean isWindowSwapEventHappen(CellWindow preWin, CellWindow afterWin);

    void setWindowSwapEnable(boolean swapEnable);

    boolean isWindowSwapEnable();

    /**
     * 办理移动事件策略处理对象
     * @return
     */
    IWindowMove createMoveWindowPolicy();

    /**
     * 是否支持移除所有后重置Sytle
     * @return
     */
    boolean isRemoveAllReset();


    /**
     * 返回页面总数时，是否计算上未使用的
     * @return
     */
    boolean isPageCountWithLastUse();

    /**
     * 是否支持划屏切换页
     * @return
     */
    boolean isFlingToChangePageEnable();

    void setFlingToChangePageEnable(boolean enable);


    /**
     * 是否显示交换窗口颜色
     * @return
     */
    boolean isShowSwapWindowColor();

    boolean isSupportToolBar();

    /**
     * Unlike setWindowSwapEnable and setFlingToChangePageEnable, this setter returns a boolean.
     */
    boolean setSupportToolBar(boolean isSupportToolBar);

    boolean isSupportHelpBtn();

    boolean isToolbarOnTop();

    boolean isSupportWindowPageAnimate();

}
