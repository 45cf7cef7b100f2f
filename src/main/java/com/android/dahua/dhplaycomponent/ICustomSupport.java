/*
 * Declares the hooks through which a host tunes how the play component draws and arranges its
 * windows, grouped into child-window, picture-in-picture and margin settings. InnerCustomSupport
 * is the built-in implementation, with fixed answers.
 */
package com.android.dahua.dhplaycomponent;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.DragView;

public interface ICustomSupport {
    /**
     * 是否支持显示辅助视图
     */
    boolean showHelpView(int index, PlayStatusType statusType, int left, int top);

    /**
     * 是否支持双击空白区域最大化
     */
    boolean supportDBClickBlankWin();

    /**
     * 主子自定义部分
     */
    int childBorderWidth();
    float childInnerViewScale();
    int childBorderColor();
    boolean childCornerNeed();
    float cellWindowRatio();

    /**
     * 画中画自定义部分
     */
    boolean isPicWindowCanDrag();
    /**
     * InnerCustomSupport answers here with a two-element array.
     */
    int[] picInPicMargin();
    float picInPicScale();
    DragView.AttachDirect picWindowAttachDirect();

    /**
     * 顶部和底部边距
     */
    int topBottomMargin();
}
