package com.android.dahua.dhplaycomponent;

import android.animation.ValueAnimator;

/**
 * The size a cell window mode change animates the play window to, and the animator doing it (the
 * play window makes a height animator when none is given).
 */
public class WindowAnimAttrs {
    /**
     * The targets are final, so a new size needs a new instance. Only the animator can change
     * later.
     */
    private final int targetWidth;
    private final int targetHeight;
    private ValueAnimator animator;

    public WindowAnimAttrs(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }
}
