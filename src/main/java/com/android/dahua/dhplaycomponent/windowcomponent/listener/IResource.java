/*
 * Gives the play window the look read from its XML attributes: toolbar placement and spacing,
 * button images, backgrounds, border colour and replaceable overlay views. The window asks for
 * these values; this interface sets none of them itself.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.listener;

import android.view.View;
import android.widget.TextView;

/**
 * The look of the play window (images, colours, sizes and layouts), as read from its XML attributes.
 */
public interface IResource {
    /**
     * The documented values are 0, where the whole page follows the finger (WindowMoveDefault),
     * and 1, where only the touched cell follows (WindowMoveByOne).
     */
    int getWindowMoveFlag();
    boolean getToolbarPosFlag();
    int getImageBtnPaddingRight();
    int getTextPaddingLeft();
    int getImageBtnGap();
    int getToolbarImageID(int num, String objName, boolean bNormal);
    int getResourceID(int eControl);
    int getToolbarHeight();
    void setControlImage(int eControl, View view);
    void setToolbarProperty(TextView textView);
    void setSurfaceNormalBackground(View view);
    void setSurfaceFocusBackground(View view);
    void setToolbarFocusBackground(View view);
    void setToolbarNormalBackground(View view);
    void setPlayWinBackground(View view);
    /**
     * Tells whether the toolbar text should scroll when it is too long.
     */
    boolean isToolbarTextMarquee();
    double getOpenImageScaling();
    int getCellBorderColor();
    /**
     * These view getters supply the overlays for progress, delete and the page indicator.
     */
    View getProgressView();
    View getDeleteView();
    View getIndicatorView();
    String getHelpStrRes();
}
