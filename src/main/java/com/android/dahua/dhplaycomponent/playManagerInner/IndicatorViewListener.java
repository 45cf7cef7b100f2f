/*
 * Keeps the dots row in step with the play window's pages. onAttachToParent moves the indicator
 * view into the play window and draws it at once. refreshIndicator, which also runs on a
 * configuration change, sets the view's visibility, adds or removes dot views until there is one
 * per page, then highlights the current page. onDetachToPatent removes the view only while the
 * play window is still its parent.
 */
package com.android.dahua.dhplaycomponent.playManagerInner;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IIndicatorViewListener;

/**
 * The default page indicator: a row of dots at the bottom of the play window, one a page, the
 * current page's dot selected. It shows only when there is more than one page.
 */
public class IndicatorViewListener implements IIndicatorViewListener {

    @Override
    public void onAttachToParent(PlayWindow playWindow, View indicatorView) {
        // A view can have only one parent, so it is first taken from any earlier one; addView
        // would otherwise throw.
        if (indicatorView.getParent() != null) {
            ((ViewGroup) indicatorView.getParent()).removeView(indicatorView);
        }
        playWindow.addView(indicatorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        refreshIndicator(playWindow, indicatorView);
    }

    @Override
    public void onDetachToPatent(PlayWindow playWindow) {
        View indicatorView = playWindow.getIndicatorView();
        if (indicatorView != null && indicatorView.getParent() == playWindow) {
            playWindow.removeView(indicatorView);
        }
    }

    @Override
    public void refreshIndicator(PlayWindow playWindow, View indicatorView) {
        int pageCount = playWindow.getPageCount();
        indicatorView.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
        // A plain View cannot hold dots, so in that case only the visibility is set.
        if (!(indicatorView instanceof ViewGroup)) {
            return;
        }
        ViewGroup dots = (ViewGroup) indicatorView;
        // Six density-independent pixels converted to pixels; at density 2.0 each dot is 12 px
        // square with 6 px margins on every side.
        int size = Math.round(6 * indicatorView.getResources().getDisplayMetrics().density);
        // Missing dots are added and extra ones are trimmed from the end, so going from 3 pages to
        // 5 adds two dots, and from 5 to 2 removes the last three.
        while (dots.getChildCount() < pageCount) {
            View dot = new View(indicatorView.getContext());
            dot.setBackgroundColor(0xFFFFFFFF);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            dots.addView(dot, params);
        }
        while (dots.getChildCount() > pageCount) {
            dots.removeViewAt(dots.getChildCount() - 1);
        }
        int currentPage = playWindow.getCurrentPage();
        for (int i = 0; i < pageCount; i++) {
            View dot = dots.getChildAt(i);
            dot.setSelected(i == currentPage);
            // Alpha marks the current dot alongside the selected state: 1 for the current page,
            // 0.4 for the rest. If currentPage is not below pageCount, no dot is highlighted.
            dot.setAlpha(i == currentPage ? 1f : 0.4f);
        }
    }

    @Override
    public void onConfigChanged(PlayWindow playWindow, Configuration newConfig) {
        View indicatorView = playWindow.getIndicatorView();
        // Refreshing only while attached keeps dots from being drawn into a view the play window
        // no longer holds.
        if (indicatorView != null && indicatorView.getParent() == playWindow) {
            refreshIndicator(playWindow, indicatorView);
        }
    }
}
