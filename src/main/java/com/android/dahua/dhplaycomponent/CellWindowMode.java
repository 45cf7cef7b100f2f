package com.android.dahua.dhplaycomponent;

/**
 * How a cell shows its main and child camera.
 */
public enum CellWindowMode {
    /**
     * Reported as the original and current mode in IOperationListener.onCellWindowModeChanged.
     */
    Normal,
    PicInPic,
    ReversePicInPic,
    TopBottom
}
