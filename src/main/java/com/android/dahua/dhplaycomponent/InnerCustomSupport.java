/*
 * Built-in ICustomSupport with constant answers: help views and double-click on blank windows are
 * off, picture-in-picture windows can be dragged, and every size, colour, ratio and margin is
 * fixed.
 */
package com.android.dahua.dhplaycomponent;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.DragView;
import com.android.dhplayersdk.R;

public class InnerCustomSupport implements ICustomSupport {
    @Override
    public boolean showHelpView(int index, PlayStatusType statusType, int left, int top) {
        return false;
    }

    @Override
    public boolean supportDBClickBlankWin() {
        return false;
    }

    @Override
    public int childBorderWidth() {
        return 3;
    }

    @Override
    public float childInnerViewScale() {
        return 0.8f;
    }

    @Override
    public int childBorderColor() {
        // Gives a resource identifier from the SDK's R.color table, not a colour value.
        return R.color.color_3480EB;
    }

    @Override
    public boolean childCornerNeed() {
        return false;
    }

    @Override
    public float cellWindowRatio() {
        // Float division gives about 1.778, whereas integer 16/9 would give 1.
        return 16F/9F;
    }

    @Override
    public boolean isPicWindowCanDrag() {
        return true;
    }

    @Override
    public int[] picInPicMargin() {
        // A new array is built on each call, so a caller can change it without affecting later
        // calls.
        return new int[]{10, 10};
    }

    @Override
    public float picInPicScale() {
        return 0.4f;
    }

    @Override
    public DragView.AttachDirect picWindowAttachDirect() {
        return DragView.AttachDirect.normal;
    }

    @Override
    public int topBottomMargin() {
        return 0;
    }
}
