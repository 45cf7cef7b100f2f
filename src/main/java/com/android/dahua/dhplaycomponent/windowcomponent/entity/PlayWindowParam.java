/*
 * Holds the two layout flags a play window is built with. Both flags start false, and callers
 * switch them on through the setters.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.entity;

/**
 * Settings of a PlayWindow: whether it attaches the drag-to-delete view and the page indicator.
 */
public class PlayWindowParam {
    private boolean needDeleteLayout;
    private boolean needIndicatorLayout;

    /**
     * Builds a new instance on each call, so changing one returned object never affects another;
     * both flags are false.
     */
    public static PlayWindowParam getDefaultParam() {
        return new PlayWindowParam();
    }

    public boolean isNeedDeleteLayout() {
        return needDeleteLayout;
    }

    public void setNeedDeleteLayout(boolean needDeleteLayout) {
        this.needDeleteLayout = needDeleteLayout;
    }

    public boolean isNeedIndicatorLayout() {
        return needIndicatorLayout;
    }

    public void setNeedIndicatorLayout(boolean needIndicatorLayout) {
        this.needIndicatorLayout = needIndicatorLayout;
    }
}
