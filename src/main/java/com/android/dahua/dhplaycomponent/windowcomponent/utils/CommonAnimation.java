/*
 * Slides a FrameLayout cell, over 500 ms or a given duration, with a TranslateAnimation measured
 * from its current left and top margins. moveWindow holds the end position and lets MoveListener
 * write it into the margins, optionally removing the view from its parent. moveWindowWithBack lets
 * the view spring back and leaves the margins unchanged. moveWindowWithListener leaves the end
 * handling wholly to the caller's listener.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.utils;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class CommonAnimation {

    /**
     * On end, commits the final x and y into layout params unless the move was a bounce-back, then
     * optionally detaches the view.
     */
    public class MoveListener implements Animation.AnimationListener {
        int mDesX = 0;
        int mDesY = 0;
        FrameLayout mView = null;
        boolean mDetach = false;
        boolean mBackToPostion = false;   // 回到原始位置标记

        /**
         * Targets are truncated to whole pixels, so 120.9 becomes 120 in the committed margin.
         */
        public MoveListener(FrameLayout view, float desX, float desY, boolean detach) {
            mView = view;
            mDesX = (int) desX;
            mDesY = (int) desY;
            mDetach = detach;
        }

        public void setBackFlag(boolean flag) {
            mBackToPostion = flag;
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            FrameLayout.LayoutParams lp = null;
            if (!mBackToPostion) {
                // Cast to FrameLayout params, matching the move methods.
                lp = (FrameLayout.LayoutParams) mView.getLayoutParams();
                // Both margins are committed.
                lp.leftMargin = mDesX;
                lp.topMargin = mDesY;
                // The filled-after translation is cleared before the new margins apply; otherwise
                // the offset would be drawn again on top of the moved margins.
                mView.clearAnimation();
                mView.setLayoutParams(lp);
            }

            ViewGroup pViewGoup = (ViewGroup) mView.getParent();
            // Detaching runs after any margin commit and is skipped when the view has no parent.
            if (mDetach && pViewGoup != null) {
                pViewGoup.removeView(mView);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {

        }

    }

    public void moveWindow(FrameLayout cellWindow, float desX, float desY, boolean detach) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cellWindow.getLayoutParams();
        // Deltas are relative to the current margins: leftMargin 100 moving to desX 400 animates
        // 300 px right, starting from an offset of 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, desX - lp.leftMargin, 0, desY - lp.topMargin);
        translateAnimation.setDuration(500);
        // Holds the view at the end spot until the listener moves the margins there.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new MoveListener(cellWindow, desX, desY, detach));
        cellWindow.startAnimation(translateAnimation);
    }

    public void moveWindowWithBack(FrameLayout cellWindow, float desX, float desY) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cellWindow.getLayoutParams();
        TranslateAnimation translateAnimation = new TranslateAnimation(0, desX - lp.leftMargin, 0, desY - lp.topMargin);
        translateAnimation.setDuration(500);
        // Without fill-after the view returns to its margins when the animation ends, and the back
        // flag keeps the listener from committing the target.
        translateAnimation.setFillAfter(false);
        MoveListener listener = new MoveListener(cellWindow, desX, desY, false);
        listener.setBackFlag(true);
        translateAnimation.setAnimationListener(listener);
        cellWindow.startAnimation(translateAnimation);
    }

    /**
     * 设置动画监听
     *
     * @param cellWindow
     * @param desX
     * @param desY
     * @param listener
     * @param duration
     */
    public void moveWindowWithListener(FrameLayout cellWindow, float desX, float desY,
                                       Animation.AnimationListener listener, long duration) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cellWindow.getLayoutParams();
        TranslateAnimation translateAnimation = new TranslateAnimation(0, desX - lp.leftMargin, 0, desY - lp.topMargin);
        // None of the margins are changed here, so the caller's listener must commit them;
        // otherwise the view snaps back when the animation ends.
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(listener);
        cellWindow.startAnimation(translateAnimation);
    }

}
