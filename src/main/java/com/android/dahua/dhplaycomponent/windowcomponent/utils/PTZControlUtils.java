/*
 * Overlays direction and zoom feedback images on a video window for pan-tilt-zoom gestures.
 * attachParent must run first: it creates fourteen ImageViews, and initCloudControl lays each out
 * in the parent with FrameLayout parameters, registers it with the IResource under a fixed numeric
 * id and leaves it GONE. onFling then shows one arrow plus the matching edge strips. onZoom shows
 * a full-window zoom image that hides itself after mImageShowTime milliseconds. Both paths share
 * bShowImageFlag, so a fling or second zoom that arrives while a zoom image is still pending is
 * ignored.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ZoomType;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IResource;

/**
 * PTZ云台控制工具类
 */

public class PTZControlUtils {

    /**
     * Builds the overlay only on the first call; later calls return at once and keep the first
     * parent and resource. The views are created from the parent's Context, and mParent and
     * mResource are assigned before initCloudControl because every add method reads them.
     */
    public void attachParent(ViewGroup parent, IResource resource) {
        if(isAttach)
        {
            return;
        }
        isAttach=true;
        mOutImage = new ImageView(parent.getContext());
        mInImage = new ImageView(parent.getContext());
        mLeftImage = new ImageView(parent.getContext());
        mLeftUpImage = new ImageView(parent.getContext());
        mLeftDownImage = new ImageView(parent.getContext());
        mRightImage = new ImageView(parent.getContext());
        mRightUpImage = new ImageView(parent.getContext());
        mRightDownImage = new ImageView(parent.getContext());
        mUpImage = new ImageView(parent.getContext());
        mDownImage = new ImageView(parent.getContext());
        mLeftSideImage = new ImageView(parent.getContext());
        mRightSideImage = new ImageView(parent.getContext());
        mTopSideImage = new ImageView(parent.getContext());
        mBottomSideImage = new ImageView(parent.getContext());
        mParent = parent;
        mResource = resource;
        initCloudControl();
    }
    /**
     * Arrow and zoom images. They stay null until attachParent runs, so calling onFling, onZoom or
     * hideAllCloudImage earlier throws NullPointerException.
     */
    private ImageView mOutImage;
    private ImageView mInImage;
    private ImageView mLeftImage;
    private ImageView mLeftUpImage;
    private ImageView mLeftDownImage;
    private ImageView mRightImage;
    private ImageView mRightUpImage;
    private ImageView mRightDownImage;
    private ImageView mUpImage;
    private ImageView mDownImage;

    /**
     * The left and right strips span the parent's full height and the top and bottom strips its
     * full width; onFling shows them next to the arrows.
     */
    private ImageView mLeftSideImage; //左边框
    private ImageView mRightSideImage; //右边框
    private ImageView mTopSideImage; //顶边框
    private ImageView mBottomSideImage; //底边框

    private ViewGroup mParent;
    private IResource mResource;
    /**
     * Milliseconds a zoom image stays visible before its delayed runnable hides it and clears
     * bShowImageFlag.
     */
    private int mImageShowTime = 500;
    /**
     * onFling and onZoom return early while this is true. The fling path clears it before
     * returning, so in practice it stays true only between onZoom and the delayed runnable that
     * follows it.
     */
    boolean bShowImageFlag = false;
    /**
     * Makes attachParent add the views to a parent only once.
     */
    boolean isAttach=false;

    /**
     * Adds all fourteen images; FrameLayout draws later children above earlier ones, but each show
     * method calls bringToFront anyway. Needs mParent and mResource set by attachParent.
     */
    public void initCloudControl() {
        addCloudLeftImage();
        addCloudDownImage();
        addCloudInImage();
        addCloudLeftDownImage();
        addCloudLeftUpImage();
        addCloudRightImage();
        addCloudRightUpImage();
        addCloudRightDownImage();
        addCloudUpImage();
        addCloudOutImage();
        addCloudLeftSideImage();
        addCloudRightSideImage();
        addCloudTopSideImage();
        addCloudBottomSideImage();
    }

    //云台控制图片--------start----------------
    public void addCloudLeftImage() {
        // Every add method follows the same steps: FrameLayout params, a gravity, an optional dp
        // margin converted by CommonUtils.dip2px, GONE visibility, registration with IResource
        // under a fixed id, then addView. Here the left arrow sits vertically centered 10 dp from
        // the start edge under id 9.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        param.leftMargin = CommonUtils.dip2px(mParent.getContext(), 10);
        mLeftImage.setLayoutParams(param);
        mLeftImage.setVisibility(View.GONE);
        mResource.setControlImage(9, mLeftImage);
        mParent.addView(mLeftImage);
    }

    public void addCloudLeftSideImage() {
        // Full-height strip on the left edge with no margin, id 18. It uses LEFT rather than
        // START, so unlike the arrow it does not move in right-to-left layouts.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
        mLeftSideImage.setLayoutParams(param);
        mLeftSideImage.setVisibility(View.GONE);
        mResource.setControlImage(18, mLeftSideImage);
        mParent.addView(mLeftSideImage);
    }

    public void addCloudRightImage() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Mirror of the left arrow: end edge, 10 dp margin, id 12.
        param.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        param.rightMargin = CommonUtils.dip2px(mParent.getContext(), 10);
        mRightImage.setLayoutParams(param);
        mRightImage.setVisibility(View.GONE);
        mResource.setControlImage(12, mRightImage);
        mParent.addView(mRightImage);
    }

    public void addCloudRightSideImage() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
        mRightSideImage.setLayoutParams(param);
        mRightSideImage.setVisibility(View.GONE);
        mResource.setControlImage(19, mRightSideImage);
        mParent.addView(mRightSideImage);
    }

    public void addCloudUpImage() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Horizontally centered at the top, 10 dp down, id 15.
        param.gravity = Gravity.CENTER|Gravity.TOP;
        param.topMargin = CommonUtils.dip2px(mParent.getContext(), 10);
        mUpImage.setLayoutParams(param);
        mUpImage.setVisibility(View.GONE);
        mResource.setControlImage(15, mUpImage);
        mParent.addView(mUpImage);
    }

    public void addCloudTopSideImage() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Full-width strip along the top edge, id 20.
        param.gravity = Gravity.CENTER|Gravity.TOP;
        mTopSideImage.setLayoutParams(param);
        mTopSideImage.setVisibility(View.GONE);
        mResource.setControlImage(20, mTopSideImage);
        mParent.addView(mTopSideImage);
    }

    public void addCloudDownImage() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER|Gravity.BOTTOM;
        param.bottomMargin = CommonUtils.dip2px(mParent.getContext(), 10);
        mDownImage.setLayoutParams(param);
        mDownImage.setVisibility(View.GONE);
        mResource.setControlImage(16, mDownImage);
        mParent.addView(mDownImage);
    }

    public void addCloudBottomSideImage() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER|Gravity.BOTTOM;
        mBottomSideImage.setLayoutParams(param);
        mBottomSideImage.setVisibility(View.GONE);
        mResource.setControlImage(21, mBottomSideImage);
        mParent.addView(mBottomSideImage);
    }

    public void addCloudLeftUpImage() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Corner arrows use a smaller 7 dp inset on both edges; this one sits in the top-start
        // corner under id 10.
        param.gravity = Gravity.START | Gravity.TOP;
        param.leftMargin = CommonUtils.dip2px(mParent.getContext(), 7);
        param.topMargin = CommonUtils.dip2px(mParent.getContext(), 7);
        mLeftUpImage.setLayoutParams(param);
        mLeftUpImage.setVisibility(View.GONE);
        mResource.setControlImage(10, mLeftUpImage);
        mParent.addView(mLeftUpImage);
    }

    public void addCloudLeftDownImage() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.START | Gravity.BOTTOM;
        param.leftMargin = CommonUtils.dip2px(mParent.getContext(), 7);
        param.bottomMargin = CommonUtils.dip2px(mParent.getContext(), 7);
        mLeftDownImage.setLayoutParams(param);
        mLeftDownImage.setVisibility(View.GONE);
        mResource.setControlImage(11, mLeftDownImage);
        mParent.addView(mLeftDownImage);
    }

    public void addCloudRightUpImage() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.END | Gravity.TOP;
        param.rightMargin = CommonUtils.dip2px(mParent.getContext(), 7);
        param.topMargin = CommonUtils.dip2px(mParent.getContext(), 7);
        mRightUpImage.setLayoutParams(param);
        mRightUpImage.setVisibility(View.GONE);
        mResource.setControlImage(13, mRightUpImage);
        mParent.addView(mRightUpImage);
    }

    public void addCloudRightDownImage() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.END | Gravity.BOTTOM;
        param.rightMargin = CommonUtils.dip2px(mParent.getContext(), 7);
        param.bottomMargin = CommonUtils.dip2px(mParent.getContext(), 7);
        mRightDownImage.setLayoutParams(param);
        mRightDownImage.setVisibility(View.GONE);
        mResource.setControlImage(14, mRightDownImage);
        mParent.addView(mRightDownImage);
    }

    /**
     * 云台缩放控制----------start-------------------
     */
    public void addCloudInImage() {
        // Zoom images fill the whole parent and carry no gravity or margin; id 7 is shown for
        // ZOOM_IN and id 8 for ZOOM_OUT.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mInImage.setLayoutParams(param);
        mInImage.setVisibility(View.GONE);
        mResource.setControlImage(7, mInImage);
        mParent.addView(mInImage);
    }

    public void addCloudOutImage() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mOutImage.setLayoutParams(param);
        mOutImage.setVisibility(View.GONE);
        mResource.setControlImage(8, mOutImage);
        mParent.addView(mOutImage);
    }

    public void onFling(Direction direction) {
        // Straight directions show one arrow and one strip, diagonals one arrow and two strips;
        // for example Left_up shows arrow id 10 with the left (18) and top (20) strips. showImage
        // must come first in each case because it hides everything, which would clear any strip
        // shown before it. Each listed case leaves bShowImageFlag false again.
        if (bShowImageFlag)
            return;
        bShowImageFlag = true;
        switch (direction) {
            case Left:
                showImage(9, mLeftImage);
                showSideImage(18, mLeftSideImage);
                break;
            case Right:
                showImage(12, mRightImage);
                showSideImage(19, mRightSideImage);
                break;
            case Up:
                showImage(15, mUpImage);
                showSideImage(20, mTopSideImage);
                break;
            case Down:
                showImage(16, mDownImage);
                showSideImage(21, mBottomSideImage);
                break;
            case Left_up:
                showImage(10, mLeftUpImage);
                showSideImage(18, mLeftSideImage);
                showSideImage(20, mTopSideImage);
                break;
            case Left_down:
                showImage(11, mLeftDownImage);
                showSideImage(18, mLeftSideImage);
                showSideImage(21, mBottomSideImage);
                break;
            case Right_up:
                showImage(13, mRightUpImage);
                showSideImage(19, mRightSideImage);
                showSideImage(20, mTopSideImage);
                break;
            case Right_down:
                showImage(14, mRightDownImage);
                showSideImage(19, mRightSideImage);
                showSideImage(21, mBottomSideImage);
                break;
            case Unkown_Value:// 停止转动
                hideAllCloudImage();
                bShowImageFlag = false;
                break;
        }
    }

    //云台缩放消息
    public void onZoom(ZoomType type) {
        // A second zoom or a fling during the display time is dropped rather than queued. Only the
        // delayed runnable in showCloudInImage or showCloudOutImage clears the flag.
        if (bShowImageFlag)
            return;
        bShowImageFlag = true;
        if (type == ZoomType.ZOOM_IN) {
            showCloudInImage();
        } else if (type == ZoomType.ZOOM_OUT) {
            showCloudOutImage();
        }
    }

    /**
     * Hides the earlier arrows and strips first, so only one arrow is visible at a time. The id is
     * registered again before showing, so IResource can set the image for this view anew.
     * bringToFront lifts the view above the video and the other overlays.
     */
    public void showImage(int id, ImageView image) {
        hideAllCloudImage();
        mResource.setControlImage(id, image);
        image.setVisibility(View.VISIBLE);
        image.bringToFront();
        bShowImageFlag = false;
    }
    /**
     * Unlike showImage it hides nothing, so a diagonal fling can add a second strip beside the
     * first.
     */
    public void showSideImage(int id, ImageView image) {
        mResource.setControlImage(id, image);
        image.setVisibility(View.VISIBLE);
        image.bringToFront();
        bShowImageFlag = false;
    }
    /**
     * Hides the eight arrows and four strips, skipping views that are not visible. It leaves the
     * zoom images alone; only their own delayed runnables hide those.
     */
    public void hideAllCloudImage() {
        if (mLeftImage.getVisibility() == View.VISIBLE) {
            mLeftImage.setVisibility(View.GONE);
        }
        if (mLeftDownImage.getVisibility() == View.VISIBLE) {
            mLeftDownImage.setVisibility(View.GONE);
        }
        if (mLeftUpImage.getVisibility() == View.VISIBLE) {
            mLeftUpImage.setVisibility(View.GONE);
        }
        if (mRightImage.getVisibility() == View.VISIBLE) {
            mRightImage.setVisibility(View.GONE);
        }
        if (mRightDownImage.getVisibility() == View.VISIBLE) {
            mRightDownImage.setVisibility(View.GONE);
        }
        if (mRightUpImage.getVisibility() == View.VISIBLE) {
            mRightUpImage.setVisibility(View.GONE);
        }
        if (mUpImage.getVisibility() == View.VISIBLE) {
            mUpImage.setVisibility(View.GONE);
        }
        if (mDownImage.getVisibility() == View.VISIBLE) {
            mDownImage.setVisibility(View.GONE);
        }
        if (mLeftSideImage.getVisibility() == View.VISIBLE) {
            mLeftSideImage.setVisibility(View.GONE);
        }
        if (mRightSideImage.getVisibility() == View.VISIBLE) {
            mRightSideImage.setVisibility(View.GONE);
        }
        if (mTopSideImage.getVisibility() == View.VISIBLE) {
            mTopSideImage.setVisibility(View.GONE);
        }
        if (mBottomSideImage.getVisibility() == View.VISIBLE) {
            mBottomSideImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the zoom-out image now and posts a runnable to the parent view's handler. After
     * mImageShowTime (500 ms by default) the runnable hides the image and clears bShowImageFlag,
     * so onZoom and onFling accept input again.
     */
    public void showCloudOutImage() {
        mResource.setControlImage(8, mOutImage);
        mOutImage.setVisibility(View.VISIBLE);
        mOutImage.bringToFront();
        mParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOutImage.setVisibility(View.GONE);
                bShowImageFlag = false;
            }
        }, mImageShowTime);
    }

    /**
     * Same timing as showCloudOutImage, using the zoom-in image under id 7.
     */
    public void showCloudInImage() {
        mResource.setControlImage(7, mInImage);
        mInImage.setVisibility(View.VISIBLE);
        mInImage.bringToFront();
        mParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInImage.setVisibility(View.GONE);
                bShowImageFlag = false;
            }
        }, mImageShowTime);
    }

}
