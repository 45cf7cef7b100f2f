/*
 * Defines what a single cell offers to code that drives it. It exposes the display surface and
 * lets callers show or hide the refresh, open, help and replay buttons and the wait progress. It
 * also lets callers set a still image, hold tagged custom overlay views and draw fish-eye
 * coordinate data. The tagged custom views form one set and the child custom views a second set,
 * each looked up by its own tag.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.listener;

import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.android.dahua.dhplaycomponent.windowcomponent.entity.WinCoordinateInfo;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CustomBaseView;

import java.util.List;

/**
 * One cell of the play window as its users see it: its surface, centre buttons, progress, images
 * and custom overlays.
 */
public interface IWindow {
    /**
     * The surface the video is rendered into.
     */
    SurfaceView getDispalyView();
    void showRefreshBtn(boolean isSwitch);
    /**
     * The overloads with an index take a position alongside the flag; the index is passed as
     * given.
     */
    void showRefreshBtn(boolean isSwitch, int index);
    void hideRefreshBtn();
    void hideRefreshBtn(int index);
    void showHelpBtn(boolean isSwitch);
    void hideHelpBtn();
    void setWindowImage(Bitmap bitmap);
    View getRefreshView();
    ImageView getOpenView();
    void showOpenBtn(boolean isSwitch);
    void hideOpenBtn();
    void hideAllBtn();
    void hideAllBtn(int index);
    void showWaitProgress(boolean isSwitch);
    void showWaitProgress(boolean isSwitch, int index);
    void hideWaitProgress(boolean isSwitch);
    void hideWaitProgress(boolean isSwitch, int index);
    void showReplayBtn();
    void hideReplayBtn();
    /**
     * Custom views added under a tag are later shown, hidden, fetched or removed by that same tag.
     */
    void setCustomView(CustomBaseView customBaseView);
    void addCustomView(CustomBaseView customBaseView, String viewTag);
    CustomBaseView getCustomView(String viewTag);
    List<CustomBaseView> getAllCustomViews();
    void showCustomView(String viewTag);
    void hideAllCustomViews();
    void hideCustomView(String viewTag);
    void removeAllCustomViews();
    void showAllCustomViews();
    void removeCustomView(String viewTag);
    /**
     * Child custom views keep their own tags, used only by the child methods.
     */
    void addChildCustomView(CustomBaseView customBaseView, String viewTag);
    CustomBaseView getChildCustomView(String viewTag);
    void showChildCustomView(String viewTag);
    void hideChildCustomView(String viewTag);
    void removeChildCustomView(String viewTag);
    /**
     * Takes points in cell pixels, joined in order and closed when the info says so.
     */
    void setCoordinateData(WinCoordinateInfo vector);
    /**
     * Sets the width and height of the video stream in the cell.
     */
    void setStreamSize(int width, int height);
    View getProgressBar();
    void setProgressBar(View progressBar);
    ImageView getRefreshImageView();
    ImageView getReplayView();
}
