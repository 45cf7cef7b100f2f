/*
 * A FrameLayout cell that stacks a CellSurfaceView video surface under overlay views: the open,
 * replay and refresh controls, an optional help button, a progress view, a snapshot image, a
 * background image, direction and zoom feedback images, and custom views stored by tag. The
 * constructor builds these views, but only the snapshot view is attached there; initCellPlayWindow
 * attaches the surface and the controls, and initCloudControl attaches the feedback images.
 * Control clicks, help clicks and surface events go to the owning CellWindow. onFling and onZoom
 * share the bShowImageFlag gate, which a delayed runnable clears after mImageShowTime. When drag
 * is enabled, touch events move the cell inside its parent and snap it to an edge on release, and
 * dispatchDraw clips the children to a rounded rectangle.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.window;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.dahua.dhplaycomponent.CellWindowMode;
import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ZoomType;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IMessage;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IResource;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CommonUtils;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CustomBaseView;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.ScreenshotManager;
import com.android.dhplayersdk.R;
import com.lorreno.opensdk.LCOpenSDK_PlayWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Z order drives most of this class: the child added or brought to front last draws on top. So the
 * show methods bring their view forward and then call checkCustomViewForeground, which keeps a
 * custom view that asks for it above the indicator.
 */
public class CellPlayWindow extends FrameLayout {

    /**
     * The constructor calls mParent.getEventHandle() and reads its window policy, so the parent
     * must not be null when the cell is built.
     */
    private final CellWindow mParent;
    /**
     * onTouchEvent ignores all touches while enableDrag is false. enableClick only decides whether
     * a release without a drag fires onClickListener.
     */
    protected boolean enableDrag;
    protected boolean enableClick;

    private DragView.OnDragChangeListener onDragChangeListener;

    /**
     * Supplies images, strings, the progress view and the open-image scaling. reInit replaces it,
     * and later calls read the new one.
     */
    private IResource mResource;
    private IMessage mMessage;
    /**
     * Created in the constructor, but attached to this layout only by the first initCellPlayWindow
     * call.
     */
    private final CellSurfaceView mCellSurfaceView;

    /**
     * Stays null unless the parent's window policy supports a help button, which is why every use
     * of it checks for null.
     */
    private TextView btHelp = null;
    /**
     * A vertical column that holds ivRefresh and, if present, btHelp. Showing or hiding this
     * column covers both views at once.
     */
    private final LinearLayout mReflashView;
    private final ImageView mOpenView;
    private final ImageView mReplayView;
    /**
     * Comes from the resource, or is a plain ProgressBar when the resource gives none.
     * setProgressBar can swap it later.
     */
    private View mProgressBar;

    private final ImageView ivRefresh;

    private ImageView mLeftImage = null;
    private ImageView mLeftUpImage = null;
    private ImageView mLeftDownImage = null;

    private ImageView mRightImage = null;
    private ImageView mRightUpImage = null;
    private ImageView mRightDownImage = null;

    private ImageView mUpImage = null;
    private ImageView mDownImage = null;

    private ImageView mInImage = null;
    private ImageView mOutImage = null;

    /**
     * Separates the first initCellPlayWindow call, which adds the children, from later calls,
     * which only reset their layout. Android throws if a view that already has a parent is added
     * again, so this flag guards that.
     */
    private boolean mInitFlag = false;

    /**
     * Filled in measureChildWithMargins while super.onMeasure runs. onMeasure reads them to size
     * the snapshot view.
     */
    private int mParentWidth;
    private int mParentHeight;

    private ImageView mLeftSideImage;
    private ImageView mRightSideImage;
    private ImageView mTopSideImage;
    private ImageView mBottomSideImage;

    /**
     * Created on the thread that builds the view. The snapshot bitmap and the delayed hides of the
     * feedback images run on that thread.
     */
    final Handler handler = new Handler();
    /**
     * Delay in milliseconds before a shown direction or zoom image is hidden again and
     * bShowImageFlag is cleared.
     */
    private int mImageShowTime = 500;
    /**
     * Full-size and stretched with FIT_XY. playVideo fills it, showWaitProgress shows it, and
     * hideWaitProgress and hidPlayWindow clear it.
     */
    private ImageView mSnapshotView;
    private ImageView mWindowImage;
    /**
     * Hold the last scale that resetCustomVieLayout applied to a visible custom view. The getters
     * expose them to callers.
     */
    private float customViewScaleX =  1.0f;
    private float customViewScaleY =  1.0f;

    /**
     * The most recently added custom view, or null. checkCustomViewForeground and showRefreshBtn
     * consult only this view, not the whole map.
     */
    private CustomBaseView mCustomView;
    private Map<String, CustomBaseView> mCustomViewMap = new HashMap<>();
    /**
     * Set through the overriding setOnClickListener and called only from onTouchEvent on a release
     * without a drag.
     */
    private View.OnClickListener onClickListener;

    public float getCustomViewScaleX() {
        return customViewScaleX;
    }

    public float getCustomViewScaleY() {
        return customViewScaleY;
    }

    public IResource getCusResource() {
        return mResource;
    }

    // 单个设置
    @Deprecated
    public void setCustomView(CustomBaseView customView) {
        // Clears every tagged view first, so afterwards the map holds at most this one view, under
        // the "default" tag.
        removeAllCustomViews();
        addCustomView(customView, "default");
    }

    /**
     * A tag already in the map removes the view stored under that tag. The map entry for the tag
     * is then overwritten by put. A null view
     * changes mCustomView but is neither stored nor added.
     */
    public void addCustomView(CustomBaseView customView, String tag) {
        if (mCustomViewMap.containsKey(tag)) {
            removeView(mCustomViewMap.get(tag));
        }
        mCustomView = customView;
        if (mCustomView != null) {
            // The custom view fills the whole cell. It is added after the existing children, so it
            // draws over them until another child is brought to front.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mCustomView.setLayoutParams(layoutParams);
            mCustomViewMap.put(tag, mCustomView);
            addView(mCustomView);
        }
    }

    public CustomBaseView getCustomView(String tag) {
        return mCustomViewMap.get(tag);
    }

    /**
     * Returns a new list, so the caller can change it without touching the map. The order follows
     * HashMap iteration, not insertion.
     */
    public List<CustomBaseView> getAllCustomViews() {
        return new ArrayList<>(mCustomViewMap.values());
    }

    public void showAllCustomViews() {
        Set<Map.Entry<String, CustomBaseView>> entries = mCustomViewMap.entrySet();
        for (Map.Entry<String, CustomBaseView> entry : entries) {
            CustomBaseView customBaseView = entry.getValue();
            if (customBaseView != null) {
                customBaseView.setVisibility(VISIBLE);
            }
        }
    }

    public void showCustomView(String tag) {
        CustomBaseView customBaseView = mCustomViewMap.get(tag);
        if (customBaseView != null) {
            customBaseView.setVisibility(VISIBLE);
        }
    }

    public void hideAllCustomViews() {
        Set<Map.Entry<String, CustomBaseView>> entries = mCustomViewMap.entrySet();
        for (Map.Entry<String, CustomBaseView> entry : entries) {
            CustomBaseView customBaseView = entry.getValue();
            if (customBaseView != null) {
                entry.getValue().setVisibility(GONE);
            }
        }
    }

    public void hideCustomView(String tag) {
        CustomBaseView customBaseView = mCustomViewMap.get(tag);
        if (customBaseView != null) {
            DHPlayerLog.debug("Operation hideCustomView: hide customBaseView");
            customBaseView.setVisibility(GONE);
        }
    }

    public void removeAllCustomViews() {
        // Each view is removed from the layout and also set to GONE, so a caller still holding a
        // reference sees it hidden. Then the map and mCustomView are cleared.
        Set<Map.Entry<String, CustomBaseView>> entries = mCustomViewMap.entrySet();
        for (Map.Entry<String, CustomBaseView> entry : entries) {
            CustomBaseView customBaseView = entry.getValue();
            if (customBaseView != null) {
                removeView(customBaseView);
                customBaseView.setVisibility(GONE);
            }
        }
        mCustomViewMap.clear();
        mCustomView = null;
    }

    public void checkCustomViewsIndex(int index) {
        // Removes from the layout and the map every view whose getIndex differs from index. For
        // example, with views of index 0, 1 and 1 and an index of 1, only the index-0 view goes.
        // Removing through the iterator avoids a ConcurrentModificationException during the loop.
        Iterator<Map.Entry<String, CustomBaseView>> iterator = mCustomViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CustomBaseView> entry = iterator.next();
            if (entry.getValue() != null && entry.getValue().getIndex() != index) {
                DHPlayerLog.debug("checkCustomViewsIndex index=" + index + " customBaseView.getIndex()=" + entry.getValue().getIndex());
                removeView(entry.getValue());
                iterator.remove();
            }
        }
    }

    public void removeCustomView(String tag) {
        // Clears mCustomView when it is the removed view, so foreground checks never touch a
        // detached view.
        CustomBaseView customBaseView = mCustomViewMap.remove(tag);
        if (customBaseView != null) {
            if (customBaseView.equals(mCustomView)) {
                mCustomView = null;
            }
            removeView(customBaseView);
        }
    }

    /**
     * 重置indicator指示器的大小
     */
    public void resetChildView(float scaleX, float scaleY) {
        // Scales the indicators around their default pivot, the view centre, so they stay centred.
        // ivRefresh and btHelp are scaled through mReflashView, their parent.
        if (mProgressBar != null) {
            mProgressBar.setScaleX(scaleX);
            mProgressBar.setScaleY(scaleY);
        }
        mReflashView.setScaleX(scaleX);
        mReflashView.setScaleY(scaleY);
        mOpenView.setScaleX(scaleX);
        mOpenView.setScaleY(scaleY);
        mReplayView.setScaleX(scaleX);
        mReplayView.setScaleY(scaleY);
    }

    /**
     *重置所有的callViewWindow
     */
    public void resetCustomVieLayout(CellWindowMode mode, float scaleX, float scaleY) {
        if (mParent == null) {
            return;
        }
        // Applies the per-tag overload to each entry. The scale fields take these values only if
        // at least one entry is visible.
        Set<Map.Entry<String, CustomBaseView>> entries = mCustomViewMap.entrySet();
        for (Map.Entry<String, CustomBaseView> entry : entries) {
            resetCustomVieLayout(mode, entry.getKey(), scaleX, scaleY);
        }
    }

    /**
     * 重置CustomView
     */
    public void resetCustomVieLayout(CellWindowMode mode, String tag, float scaleX, float scaleY) {
        if (mParent == null) {
            return;
        }
        CustomBaseView customBaseView = mCustomViewMap.get(tag);
        // Hidden or GONE views are skipped, and the scale fields keep their old values in that
        // case.
        if (customBaseView != null && customBaseView.getVisibility() == VISIBLE) {
            customViewScaleX = scaleX;
            customViewScaleY = scaleY;
            // The view can do its own scaling; when doScaleChildView returns false, each direct
            // child is scaled here instead. Pivot (0,0) keeps each child's top-left corner at its
            // laid-out position. For example, a child at left 20 with scale 0.5 stays at 20 with
            // half its size.
            if (!customBaseView.doScaleChildView(mode, customViewScaleX, customViewScaleY)) {
                final int count = customBaseView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = customBaseView.getChildAt(i);
                    child.setPivotX(0);
                    child.setPivotY(0);
                    child.setScaleX(customViewScaleX);
                    child.setScaleY(customViewScaleY);
                }
            }
        }
    }

    public void setFormat(int format) {
        if (mCellSurfaceView != null) {
            mCellSurfaceView.setFormat(format);
        }
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        if (mCellSurfaceView != null) {
            mCellSurfaceView.setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    /**
     * Hides the open and help buttons, shows the surface and starts playback through the surface
     * wrapper.
     */
    public void playVideo() {
        hideOpenBtn();
        hideHelpBtn();
        mCellSurfaceView.setVisibility(View.VISIBLE);
        mCellSurfaceView.playVideo();
        // With camera info set, ScreenshotManager is asked for a bitmap. A null result is ignored.
        // A bitmap is posted to handler, so it is set on the handler's thread whatever thread the
        // callback runs on. The snapshot view is not made visible here; that happens in
        // showWaitProgress.
        if (mCameraInfo != null) {
            ScreenshotManager.getInstance().getScreenshotBitmap(getContext(), mCameraInfo, new ScreenshotManager.IScreenshotCallback() {
                @Override
                public void onGetBitmap(Bitmap bitmap) {
                    if (bitmap != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mSnapshotView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * When null, playVideo skips the screenshot lookup.
     */
    private String mCameraInfo;
    public void setCameraInfo(String cameraInfo) {
        this.mCameraInfo = cameraInfo;
    }

    public void stopVideo() {
        mCellSurfaceView.stopVideo();
    }

    public CellPlayWindow(Context context, IResource res, CellWindow parent, final int index) {
        // The index passed here goes to the surface wrapper and to the help click. Apart from the
        // snapshot view, every child built here is attached later, by initCellPlayWindow or the
        // cloud add methods.
        super(context);

        mResource = res;
        mParent = parent;
        mMessage = mParent.getEventHandle();

        mWindowImage = new ImageView(getContext());

        mLeftImage = new ImageView(getContext());
        mLeftUpImage = new ImageView(getContext());
        mLeftDownImage = new ImageView(getContext());
        mRightImage = new ImageView(getContext());
        mRightUpImage = new ImageView(getContext());
        mRightDownImage = new ImageView(getContext());
        mUpImage = new ImageView(getContext());
        mDownImage = new ImageView(getContext());
        mInImage = new ImageView(getContext());
        mOutImage = new ImageView(getContext());
        mLeftSideImage = new ImageView(getContext());
        mRightSideImage = new ImageView(getContext());
        mTopSideImage = new ImageView(getContext());
        mBottomSideImage = new ImageView(getContext());

        mReflashView = new LinearLayout(getContext());
        mReflashView.setOrientation(LinearLayout.VERTICAL);

        ivRefresh = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mReflashView.addView(ivRefresh, layoutParams);


        // The help button exists only when the policy is non-null and reports support.
        if(parent.getWindowPolicy()!=null && parent.getWindowPolicy().isSupportHelpBtn()){
            btHelp = new TextView(getContext());
            btHelp.setPadding(CommonUtils.dp2px(getContext(),12),0, CommonUtils.dp2px(getContext(),12),0);
            btHelp.setBackground(getContext().getDrawable(R.drawable.play_com_button_bg_normal));
            btHelp.setTextColor(getContext().getResources().getColor(android.R.color.white));
            btHelp.setGravity(Gravity.CENTER);
            btHelp.setText(mResource.getHelpStrRes());
            btHelp.setVisibility(GONE);
        }

        // These layout params place the help button under the refresh image.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(getContext(),24));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, CommonUtils.dp2px(getContext(),10), 0, 0);
        if(btHelp!=null){
            mReflashView.addView(btHelp, layoutParams);
        }

        // A click on the refresh image reports Control_Reflash to the parent. The help button
        // instead reports the index captured from the constructor.
        ivRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onControlClick(ControlType.Control_Reflash);
            }
        });

        if(btHelp!=null){
            btHelp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHelpClick(index);
                }
            });
        }

        // The replay and open images report Control_Replay and Control_Open to the parent through
        // onControlClick.
        mReplayView = new ImageView(getContext());
        mReplayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onControlClick(ControlType.Control_Replay);
            }
        });
        mOpenView = new ImageView(getContext());
        mOpenView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onControlClick(ControlType.Control_Open);
            }
        });

        mCellSurfaceView = new CellSurfaceView(getContext(), this, index);

        // Uses a plain ProgressBar when the resource supplies no progress view, so mProgressBar is
        // non-null after construction.
        mProgressBar = mResource.getProgressView();
        if (mProgressBar == null) {
            mProgressBar = new ProgressBar(getContext());
        }
        // Added first, so it sits under every child added later until showWaitProgress brings it
        // to front.
        mSnapshotView = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(mSnapshotView,lp);
        mSnapshotView.setScaleType(ImageView.ScaleType.FIT_XY);
        mSnapshotView.setVisibility(View.GONE);
    }

    public void onControlClick(ControlType type) {
        mParent.onControlClick(type);
    }

    public void onHelpClick(int windowId){
        mParent.onHelpClick(windowId);
    }

    /**
     * Swaps the resource and message, then reruns init. If the cell was already initialized, only
     * the reset branch runs, and that branch keeps the images already set on the controls.
     */
    public void reInit(IResource res, IMessage message) {
        mResource = res;
        mMessage = message;
        initCellPlayWindow();
    }

    /**
     * Below KitKat the overlays are raised again, in this order: refresh, open, progress, replay,
     * then the custom view. The last one raised ends on top. On newer API levels the z order is
     * left as it is.
     */
    protected void showFocus() {
        mCellSurfaceView.setVisibility(View.VISIBLE);
        mCellSurfaceView.showCellWindow();
        mCellSurfaceView.showFocus();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mReflashView.bringToFront();
            mOpenView.bringToFront();
            if (mProgressBar != null) {
                mProgressBar.bringToFront();
            }
            mReplayView.bringToFront();
            checkCustomViewForeground();
        }
    }

    private void checkCustomViewForeground() {
        // Only mCustomView is checked, and only when its forceForeground returns true.
        if (mCustomView != null && mCustomView.forceForeground()) {
            DHPlayerLog.debug("checkCustomViewForeground bringToFront-------");
            mCustomView.bringToFront();
        }
    }

    protected void lostFocus() {
        mCellSurfaceView.lostFocus();
    }

    protected void showCellWindow() {
        mCellSurfaceView.setVisibility(View.VISIBLE);
        mCellSurfaceView.showCellWindow();
    }

    /**
     * Drops the snapshot bitmap too, so an old frame cannot reappear on the next showWaitProgress.
     */
    protected void hidPlayWindow() {
        mCellSurfaceView.setVisibility(View.GONE);
        mCellSurfaceView.hidePlayWindow();
        if (mSnapshotView != null) {
            mSnapshotView.setImageBitmap(null);
        }
    }

    public SurfaceView getSurfaceView() {
        return mCellSurfaceView == null ? null : mCellSurfaceView.getSurfaceView();
    }

    public LCOpenSDK_PlayWindow getLCPlayWindow() {
        return mCellSurfaceView.getLCPlayWindow();
    }

    public void setHasCamera(boolean hasCamera) {
        mCellSurfaceView.setHasCamera(hasCamera);
    }

    public void saveHasCamera() {
        mCellSurfaceView.saveHasCamera();
    }

    public void restoreHasCamera() {
        mCellSurfaceView.restoreHasCamera();
    }

    /**
     * CellSurfaceView gets this window in its constructor. These three methods pass its surface
     * events on to the parent.
     */
    public void onSurfaceCreated(SurfaceHolder holder) {
        mParent.onSurfaceCreated(holder);
    }

    public void onSurfaceChanged(SurfaceHolder holder, int format, int width) {
        mParent.onSurfaceChanged(holder, format, width);
    }

    public void onSurfaceDestroyed(SurfaceHolder holder) {
        mParent.onSurfaceDestroyed(holder);
    }

    public int getImageSize() {
        // One sixth of the shorter side, using integer division. For example, 600 by 400 gives
        // 400/6 = 66. Equal sides take the height branch.
        if (getHeight() > getWidth()) {
            return getWidth() / 6;
        } else {
            return getHeight() / 6;
        }
    }

    public void initCellPlayWindow() {
        // The first call adds the children in this order: surface, progress, open, replay,
        // refresh, background image. That leaves the background image on top until the open view
        // is brought to front below.
        if (!mInitFlag) {
            mInitFlag = true;
            LayoutParams lpSurface = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lpSurface.gravity = Gravity.CENTER;
            mCellSurfaceView.setLayoutParams(lpSurface);
            mCellSurfaceView.setVisibility(View.GONE);

            mOpenView.setScaleType(ScaleType.CENTER_INSIDE);
            // Before the first layout, getWidth and getHeight are 0. With a scaling in (0,1], the
            // open image is then 0 by 0 until restOpenImageView runs again with real sizes.
            restOpenImageView(getWidth(), getHeight());
            mOpenView.setVisibility(View.VISIBLE);
            mResource.setControlImage(2, mOpenView);

            LayoutParams lpBtnW = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpBtnW.gravity = Gravity.CENTER;
            mReflashView.setLayoutParams(lpBtnW);
            mReflashView.setVisibility(View.GONE);
            mResource.setControlImage(1, ivRefresh);
            mReplayView.setLayoutParams(lpBtnW);
            mReplayView.setVisibility(View.GONE);
            mResource.setControlImage(3, mReplayView);

            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setLayoutParams(lpBtnW);
            }

            LayoutParams lpBkWin = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mWindowImage.setLayoutParams(lpBkWin);
            mWindowImage.setScaleType(ScaleType.FIT_XY);
            mResource.setPlayWinBackground(mWindowImage);
            mWindowImage.setVisibility(View.VISIBLE);

            android.widget.FrameLayout.LayoutParams lpBk =
                    new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                            android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
            lpBk.gravity = Gravity.CENTER;
            addView(mCellSurfaceView, lpBk);

            if (mProgressBar != null) {
                addView(mProgressBar);
            }
            addView(mOpenView);
            addView(mReplayView);
            addView(mReflashView);
            addView(mWindowImage);

            // The resource background is applied to the cell itself as well as to mWindowImage.
            mResource.setPlayWinBackground(this);

            mOpenView.bringToFront();
            checkCustomViewForeground();
            // The surface is stopped after it has been attached, so a new cell starts idle, with
            // only the open button visible.
            mCellSurfaceView.stopVideo();

        } else {
            // The later calls only rebuild layout params and visibility on the children already
            // attached. The surface is stopped first, and no resource images are reapplied.
            LayoutParams lpSurface = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lpSurface.gravity = Gravity.CENTER;
            mCellSurfaceView.setLayoutParams(lpSurface);
            mCellSurfaceView.stopVideo();

            mOpenView.setScaleType(ScaleType.CENTER_INSIDE);
            restOpenImageView(getWidth(), getHeight());
            mOpenView.setVisibility(View.VISIBLE);

            LayoutParams lpBtnW = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpBtnW.gravity = Gravity.CENTER;
            mReflashView.setLayoutParams(lpBtnW);
            mReflashView.setVisibility(View.GONE);

            mReplayView.setLayoutParams(lpBtnW);
            mReplayView.setVisibility(View.GONE);

            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setLayoutParams(lpBtnW);
            }

            mOpenView.bringToFront();
            checkCustomViewForeground();

        }
        // Both branches give a 1px inset. A later setBorderWidth overwrites this padding.
        setPadding(1,1,1,1);
    }

    public void showDefaultView() {

        // Does nothing until initCellPlayWindow has attached the children. After that it matches
        // the reset branch without stopping the video.
        if(!mInitFlag){
            return;
        }

        LayoutParams lpSurface = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lpSurface.gravity = Gravity.CENTER;
        mCellSurfaceView.setLayoutParams(lpSurface);

        mOpenView.setScaleType(ScaleType.CENTER_INSIDE);
        restOpenImageView(getWidth(), getHeight());
        mOpenView.setVisibility(View.VISIBLE);

        LayoutParams lpBtnW = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpBtnW.gravity = Gravity.CENTER;
        mReflashView.setLayoutParams(lpBtnW);
        mReflashView.setVisibility(View.GONE);

        mReplayView.setLayoutParams(lpBtnW);
        mReplayView.setVisibility(View.GONE);

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            mProgressBar.setLayoutParams(lpBtnW);
        }

        mOpenView.bringToFront();
        checkCustomViewForeground();
    }

    public void restOpenImageView(int width, int height) {
        // A scaling in (0,1] gives a square open image with side min(width*scale, height*scale),
        // truncated. For example, 1080 by 720 at 0.2 gives min(216, 144) = 144 px. Any other value
        // falls back to WRAP_CONTENT.
        double scale = mResource.getOpenImageScaling();

        if (scale > 0 && scale <= 1) {
            int len =  Math.min((int) (width * scale), (int) (height * scale));

            LayoutParams lpOutImage = new LayoutParams(len, len);
            lpOutImage.gravity = Gravity.CENTER;
            mOpenView.setLayoutParams(lpOutImage);
        } else {
            LayoutParams lpOutImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpOutImage.gravity = Gravity.CENTER;
            mOpenView.setLayoutParams(lpOutImage);
        }
    }

    /**
     * The direction, side and zoom image fields are created in the constructor, and these add
     * methods attach them to this layout.
     */
    public void addCloudLeftImage() {
        // Each add method hides its image before attaching it, so nothing shows until onFling or
        // onZoom. Calling an add method a second time would add a view that already has a parent,
        // and Android throws in that case.
        LayoutParams lpLeftImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpLeftImage.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        lpLeftImage.leftMargin = CommonUtils.dip2px(getContext(), 10);
        mLeftImage.setLayoutParams(lpLeftImage);
        mLeftImage.setVisibility(View.GONE);
        mResource.setControlImage(9, mLeftImage);
        addView(mLeftImage);
    }

    public void addCloudLeftSideImage() {
        // The side images stretch along one edge, with MATCH_PARENT on the other axis. The point
        // images wrap their content, with a 10dp or 7dp margin from their edge or corner.
        LayoutParams lpLeftImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lpLeftImage.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mLeftSideImage.setLayoutParams(lpLeftImage);
        mLeftSideImage.setVisibility(View.GONE);
        mResource.setControlImage(18, mLeftSideImage);
        addView(mLeftSideImage);
    }

    public void addCloudRightImage() {
        LayoutParams lpRightImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpRightImage.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        lpRightImage.rightMargin = CommonUtils.dip2px(getContext(), 10);
        mRightImage.setLayoutParams(lpRightImage);
        mRightImage.setVisibility(View.GONE);
        mResource.setControlImage(12, mRightImage);
        addView(mRightImage);
    }

    public void addCloudRightSideImage() {
        LayoutParams lpRightImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lpRightImage.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mRightSideImage.setLayoutParams(lpRightImage);
        mRightSideImage.setVisibility(View.GONE);
        mResource.setControlImage(19, mRightSideImage);
        addView(mRightSideImage);
    }

    public void addCloudUpImage() {
        LayoutParams lpUpImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpUpImage.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lpUpImage.topMargin = CommonUtils.dip2px(getContext(), 10);
        mUpImage.setLayoutParams(lpUpImage);
        mUpImage.setVisibility(View.GONE);
        mResource.setControlImage(15, mUpImage);
        addView(mUpImage);
    }

    public void addCloudTopSideImage() {
        LayoutParams lpUpImage = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpUpImage.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mTopSideImage.setLayoutParams(lpUpImage);
        mTopSideImage.setVisibility(View.GONE);
        mResource.setControlImage(20, mTopSideImage);
        addView(mTopSideImage);
    }

    public void addCloudDownImage() {
        LayoutParams lpDownImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpDownImage.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lpDownImage.bottomMargin = CommonUtils.dip2px(getContext(), 10);
        mDownImage.setLayoutParams(lpDownImage);
        mDownImage.setVisibility(View.GONE);
        mResource.setControlImage(16, mDownImage);
        addView(mDownImage);
    }

    public void addCloudBottomSideImage() {
        LayoutParams lpDownImage = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpDownImage.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mBottomSideImage.setLayoutParams(lpDownImage);
        mBottomSideImage.setVisibility(View.GONE);
        mResource.setControlImage(21, mBottomSideImage);
        addView(mBottomSideImage);
    }

    public void addCloudLeftUpImage() {
        LayoutParams lpLeftUpImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpLeftUpImage.gravity = Gravity.START | Gravity.TOP;
        lpLeftUpImage.leftMargin = CommonUtils.dip2px(getContext(), 7);
        lpLeftUpImage.topMargin = CommonUtils.dip2px(getContext(), 7);
        mLeftUpImage.setLayoutParams(lpLeftUpImage);
        mLeftUpImage.setVisibility(View.GONE);
        mResource.setControlImage(10, mLeftUpImage);
        addView(mLeftUpImage);
    }

    public void addCloudLeftDownImage() {
        LayoutParams lpLeftDownImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpLeftDownImage.gravity = Gravity.START | Gravity.BOTTOM;
        lpLeftDownImage.leftMargin = CommonUtils.dip2px(getContext(), 7);
        lpLeftDownImage.bottomMargin = CommonUtils.dip2px(getContext(), 7);
        mLeftDownImage.setLayoutParams(lpLeftDownImage);
        mLeftDownImage.setVisibility(View.GONE);
        mResource.setControlImage(11, mLeftDownImage);
        addView(mLeftDownImage);
    }

    public void addCloudRightUpImage() {
        LayoutParams lpRightUpImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpRightUpImage.gravity = Gravity.END | Gravity.TOP;
        lpRightUpImage.rightMargin = CommonUtils.dip2px(getContext(), 7);
        lpRightUpImage.topMargin = CommonUtils.dip2px(getContext(), 7);
        mRightUpImage.setLayoutParams(lpRightUpImage);
        mRightUpImage.setVisibility(View.GONE);
        mResource.setControlImage(13, mRightUpImage);
        addView(mRightUpImage);
    }

    public void addCloudRightDownImage() {
        LayoutParams lpRightDownImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpRightDownImage.gravity = Gravity.END | Gravity.BOTTOM;
        lpRightDownImage.rightMargin = CommonUtils.dip2px(getContext(), 7);
        lpRightDownImage.bottomMargin = CommonUtils.dip2px(getContext(), 7);
        mRightDownImage.setLayoutParams(lpRightDownImage);
        mRightDownImage.setVisibility(View.GONE);
        mResource.setControlImage(14, mRightDownImage);
        addView(mRightDownImage);
    }

    public void addCloudInImage() {
        // The zoom images fill the whole cell and use no margins.
        LayoutParams lpInImage = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mInImage.setLayoutParams(lpInImage);
        mInImage.setVisibility(View.GONE);
        mResource.setControlImage(7, mInImage);
        addView(mInImage);
    }

    public void addCloudOutImage() {
        LayoutParams lpOutImage = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mOutImage.setLayoutParams(lpOutImage);
        mOutImage.setVisibility(View.GONE);
        mResource.setControlImage(8, mOutImage);
        addView(mOutImage);
    }

    public void showCloudOutImage() {
        // Reapplies the image, shows it on top and posts a hide after mImageShowTime. Until that
        // runnable clears bShowImageFlag, any further onZoom or onFling call returns early.
        mResource.setControlImage(8, mOutImage);
        mOutImage.setVisibility(View.VISIBLE);
        mOutImage.bringToFront();
        checkCustomViewForeground();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOutImage.setVisibility(View.GONE);
                bShowImageFlag = false;
            }
        }, mImageShowTime);
    }

    public void showCloudInImage() {
        mResource.setControlImage(7, mInImage);
        mInImage.setVisibility(View.VISIBLE);
        mInImage.bringToFront();
        checkCustomViewForeground();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInImage.setVisibility(View.GONE);
                bShowImageFlag = false;
            }
        }, mImageShowTime);
    }

    public void setImageViewSize(ImageView imageview){
        // Needs FrameLayout layout params already on the view, as the add methods set them. The
        // params are written back only when the size differs from getImageSize, which avoids
        // needless layout requests.
        LayoutParams imageParam = (LayoutParams) imageview.getLayoutParams();
        if(imageParam.width!=getImageSize() || imageParam.height!=getImageSize()){
            imageParam.width = getImageSize();
            imageParam.height = getImageSize();
            imageview.setLayoutParams(imageParam);
        }
    }

    public void showImage(int nType, final ImageView image) {
        // Hides every direction and side image first. This is why onFling calls showImage before
        // showSideImage: the other order would hide the side images again.
        hideAllCloudImage();
        mResource.setControlImage(nType, image);
        image.setVisibility(View.VISIBLE);
        image.bringToFront();
        checkCustomViewForeground();

        // When the resource returns 0 for id 18, the image hides after mImageShowTime and the flag
        // clears then. Otherwise the image stays visible and the flag clears at once. The delayed
        // hide covers only this image, so the side images stay until the next hideAllCloudImage.
        if (mResource.getResourceID(18) == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    image.setVisibility(View.GONE);
                    bShowImageFlag = false;
                }
            }, mImageShowTime);

        } else {
            bShowImageFlag = false;
        }
    }

    public void showSideImage(int nType, ImageView image) {
        // Unlike showImage, this sets no hide timer and makes no custom-view foreground check.
        mResource.setControlImage(nType, image);
        image.setVisibility(View.VISIBLE);
        image.bringToFront();
    }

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

    public void initCloudControl() {
        // Attaches all fourteen direction, side and zoom images, hidden. Call it once, since every
        // add method adds its view unconditionally.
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

    /**
     * Package-private gate shared by onFling and onZoom. They set it to true, and a delayed
     * runnable or an immediate reset in showImage clears it.
     */
    boolean bShowImageFlag = false;

    public void onFling(Direction direction) {
        // For example, Left_up shows the left-up image, then the left and top side images. The
        // first number passed in each case matches the one its add method used, 10 for
        // mLeftUpImage.
        if (bShowImageFlag) {
            return;
        }
        bShowImageFlag = true;
        switch (direction) {
            case Left:
                showImage(9, mLeftImage);
                showSideImage(18, mLeftSideImage);
                break;
            case Left_down:
                showImage(11, mLeftDownImage);
                showSideImage(18, mLeftSideImage);
                showSideImage(21, mBottomSideImage);
                break;
            case Left_up:
                showImage(10, mLeftUpImage);
                showSideImage(18, mLeftSideImage);
                showSideImage(20, mTopSideImage);
                break;
            case Right:
                showImage(12, mRightImage);
                showSideImage(19, mRightSideImage);
                break;
            case Right_down:
                showImage(14, mRightDownImage);
                showSideImage(19, mRightSideImage);
                showSideImage(21, mBottomSideImage);
                break;
            case Right_up:
                showImage(13, mRightUpImage);
                showSideImage(19, mRightSideImage);
                showSideImage(20, mTopSideImage);
                break;
            case Up:
                showImage(15, mUpImage);
                showSideImage(20, mTopSideImage);
                break;
            case Down:
                showImage(16, mDownImage);
                showSideImage(21, mBottomSideImage);
                break;
            // An unknown direction hides everything and reopens the gate at once, with no delay.
            case Unkown_Value:
                hideAllCloudImage();
                bShowImageFlag = false;
                break;
        }
    }

    public void onZoom(ZoomType zoomType) {
        if (bShowImageFlag) {
            return;
        }
        // The gate is closed before the image is chosen. showCloudInImage and showCloudOutImage
        // reopen it after mImageShowTime.
        bShowImageFlag = true;
        if (zoomType == ZoomType.ZOOM_IN) {
            showCloudInImage();
        } else if (zoomType == ZoomType.ZOOM_OUT) {
            showCloudOutImage();
        }
    }

    public void hideAllBtn() {
        // Passes false, so the background image keeps its visibility, while the snapshot is still
        // cleared and hidden.
        hideReplayBtn();
        hideRefreshBtn();
        hideWaitProgress(false);
        hideOpenBtn();
    }

    public void hideReplayBtn() {
        mReplayView.setVisibility(View.GONE);
    }

    public void showReplayBtn() {
        mReplayView.setVisibility(View.VISIBLE);
        mReplayView.bringToFront();
        checkCustomViewForeground();
    }

    public void hideRefreshBtn() {
        // The help button is hidden along with the refresh column that holds it.
        if(btHelp!=null){
            btHelp.setVisibility(GONE);
        }
        mReflashView.setVisibility(View.GONE);
    }

    public View getRefrshView(){
        return mReflashView;
    }

    public ImageView getRefrshImageView() {
        return ivRefresh;
    }

    public ImageView getReplayView(){
        return mReplayView;
    }

    public ImageView getOpenView(){
        return mOpenView;
    }

    public void showRefreshBtn() {
        // 隐私遮挡布局不显示播放窗刷新按钮
        boolean hideShowRefreshBtn = false;
        if (mCustomView != null && mCustomView.isPrivacyVisible()) {
            hideShowRefreshBtn = true;
        }
        if (hideShowRefreshBtn) {
            return;
        }
        // When shown, the refresh column goes to front, and then a forced-foreground custom view
        // goes back above it.
        mReflashView.setVisibility(View.VISIBLE);
        mReflashView.bringToFront();
        checkCustomViewForeground();
    }

    public void hideWaitProgress(boolean forceHideBitmap) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        // forceHideBitmap 抓拍图控制
        if (forceHideBitmap) {
            mWindowImage.setVisibility(View.GONE);
        }
        // The snapshot is cleared and hidden whatever forceHideBitmap is, so the next wait starts
        // without an old frame.
        mSnapshotView.setImageBitmap(null);
        mSnapshotView.setVisibility(View.GONE);
    }

    public void showWaitProgress(boolean hiddenImage) {
        // Raised in this order: background image (unless hiddenImage), snapshot, progress, custom
        // view. So the progress view draws over the snapshot, and the snapshot over the
        // background.
        if (!hiddenImage) {
            mWindowImage.setVisibility(View.VISIBLE);
            mWindowImage.bringToFront();
        } else {
            mWindowImage.setVisibility(View.GONE);
        }
        mSnapshotView.setVisibility(View.VISIBLE);
        mSnapshotView.bringToFront();
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.bringToFront();
        }
        checkCustomViewForeground();
    }

    public void hideOpenBtn() {
        // Uses INVISIBLE rather than GONE, so the open view keeps taking part in layout while
        // hidden.
        mOpenView.setVisibility(View.INVISIBLE);
    }

    public void showHelpBtn() {

        if(btHelp==null){
            return;
        }

        // Reads the text from the resource on every call. An empty string keeps the button GONE,
        // even when the refresh column is visible.
        if(TextUtils.isEmpty(mResource.getHelpStrRes())){
            btHelp.setVisibility(GONE);
        }else{
            btHelp.setText(mResource.getHelpStrRes());
            btHelp.setVisibility(View.VISIBLE);
        }
    }

    public void hideHelpBtn() {
        if(btHelp!=null){
            btHelp.setVisibility(GONE);
        }
    }

    public void showOpenBtn() {
        mOpenView.setVisibility(View.VISIBLE);
        mOpenView.bringToFront();
        checkCustomViewForeground();
    }

    public void setWindowImage(Bitmap bitmap) {
        mWindowImage.setImageBitmap(bitmap);
    }

    public void setStreamSize(int width, int height) {
        mCellSurfaceView.setStreamSize(width, height);
    }

    /**
     * FrameLayout calls this once for each child that is not GONE. Every call gets the same parent
     * specs, so the last values recorded hold this pass's size.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec,
            int heightUsed) {
        mParentWidth = MeasureSpec.getSize(parentWidthMeasureSpec);
        mParentHeight = MeasureSpec.getSize(parentHeightMeasureSpec);
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first, because it is what fills mParentWidth and mParentHeight.
        // If every child is GONE, those fields keep the values from an earlier pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mCellSurfaceView.isMatchStreamRatio()) {
            int streamWidth = mCellSurfaceView.getStreamWidth();
            int streamHeight = mCellSurfaceView.getStreamHeight();
            // A width or height of -1 means the stream size is unknown; the snapshot then fills
            // the whole cell. Otherwise the snapshot is re-measured to the largest box with the
            // stream's ratio. For example, a 1000x1000 cell with a 1920x1080 stream (ratio 1.78)
            // gives 1000x562, and a 720x1280 stream gives 562x1000. Its CENTER gravity then
            // centres that box when FrameLayout lays it out.
            if (streamWidth != -1 && streamHeight != -1) {
                int parentWidth = mParentWidth;
                int parentHeight = mParentHeight;
                float streamRatio = streamWidth * 1f / streamHeight;
                if (streamRatio > parentWidth * 1F / parentHeight) {
                    int newHeight = (int) (parentWidth / streamRatio);
                    if (newHeight != parentHeight) {
                        parentHeight = newHeight;
                    }
                } else {
                    int newWidth = (int) (parentHeight * streamRatio);
                    if (parentWidth != newWidth) {
                        parentWidth = newWidth;
                    }
                }
                int width = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
                int height = MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY);
                mSnapshotView.measure(width, height);
            } else {
                int width = MeasureSpec.makeMeasureSpec(mParentWidth, MeasureSpec.EXACTLY);
                int height = MeasureSpec.makeMeasureSpec(mParentHeight, MeasureSpec.EXACTLY);
                mSnapshotView.measure(width, height);
            }
        }
    }

    public View getProgressBar() {
        return mProgressBar;
    }

    public void setProgressBar(View progressBar) {
        // Replaces the old progress view in the layout. The new one is hidden, centred and added
        // last, so it sits above the existing children. A null argument throws at setVisibility.
        if (mProgressBar != null) {
            removeView(mProgressBar);
        }
        this.mProgressBar = progressBar;
        mProgressBar.setVisibility(View.GONE);
        android.widget.FrameLayout.LayoutParams lpBtnW =
                new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
        lpBtnW.gravity = Gravity.CENTER;
        mProgressBar.setLayoutParams(lpBtnW);
        addView(mProgressBar);
    }

    // ----------------悬浮窗功能代码------------------------------------------------------------------ S

    protected float mLastRawX;
    /**
     * Raw coordinates of the last touch point. ACTION_MOVE updates them on every step, so each
     * move is measured from the previous point, not from ACTION_DOWN.
     */
    protected float mLastRawY;
    /**
     * Parent size and window position, captured on ACTION_DOWN. They bound the moves and the snap
     * targets.
     */
    protected int mRootMeasuredWidth = 0;
    protected int mRootMeasuredHeight = 0;
    protected boolean isDrag = false;
    protected int mRootTopY = 0;
    protected int mRootLeftX = 0;

    /**
     * Returns false while drag is disabled, so the touch goes to other handlers. Otherwise every
     * action is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableDrag) {
            return false;
        }
        float currentRawX = event.getRawX();
        float currentRawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                mLastRawX = currentRawX;
                mLastRawY = currentRawY;
                ViewGroup parent = (ViewGroup) this.getParent();
                if (parent != null) {
                    int[] location = new int[2];
                    parent.getLocationInWindow(location);
                    mRootMeasuredWidth = parent.getMeasuredWidth();
                    mRootMeasuredHeight = parent.getMeasuredHeight();
                    mRootTopY = location[1];
                    mRootLeftX = location[0];
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_MOVE: {
                // Move points outside the parent's bounds are skipped, so the view neither moves
                // nor updates the last point.
                if (currentRawX < 0 || currentRawX > mRootMeasuredWidth + mRootLeftX || currentRawY < mRootTopY || currentRawY > mRootMeasuredHeight + mRootTopY) {
                    break;
                }
                float shiftX = currentRawX - mLastRawX;
                float shiftY = currentRawY - mLastRawY;
                // Each move is still applied, even under the threshold. isDrag only decides
                // whether the release snaps or counts as a click. For example, a single move of
                // (1,1) is about 1.41 px, under 2, so on its own it stays a click.
                if (!isDrag) {
                    double distance = Math.sqrt(shiftX * shiftX + shiftY * shiftY);
                    if (distance < 2) {
                        isDrag = false;
                    } else {
                        isDrag = true;
                    }
                }
                float x = this.getX();
                float y = this.getY();

                float newX = x + shiftX;
                float newY = y + shiftY;
                // Clamps the position to [0, parent size − own size] on each axis, so the cell
                // stays inside its parent.
                float maxX = mRootMeasuredWidth - this.getWidth();
                float maxY = mRootMeasuredHeight - this.getHeight();
                if (newX < 0) {
                    newX = 0;
                } else if (newX > maxX) {
                    newX = maxX;
                }
                if (newY < 0) {
                    newY = 0;
                } else if (newY > maxY) {
                    newY = maxY;
                }
                this.setX(newX);
                this.setY(newY);
                mLastRawX = currentRawX;
                mLastRawY = currentRawY;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A drag snaps to the edge chosen by customAttachDirect. A release without a drag
                // fires onClickListener, if clicks are enabled.
                if (isDrag) {
                    float[] position = getEdgePosition(true);
                    goEdge(position);
                } else if (enableClick && onClickListener != null) {
                    onClickListener.onClick(this);
                }
                break;
            }
        }
        return true;
    }

    /**
     * The default, normal, leaves the cell where it was dropped. lastX and lastY hold the last
     * snap target and stay -1 until the first call to getEdgePosition(true).
     */
    protected DragView.AttachDirect customAttachDirect = DragView.AttachDirect.normal;
    protected float lastX = -1;
    protected float lastY = -1;

    /**
     * Returns the snap target for the current attach mode. For left, top, right and bottom the
     * other axis keeps its current value. The normal mode returns the current position, so nothing
     * moves.
     */
    private float[] getEdgePosition(boolean calculateLocation) {
        float endX;
        float endY;
        // Both halves use integer division before conversion to float, and so does getWidth()/2
        // below.
        float middleX = mRootMeasuredWidth / 2;
        float middleY = mRootMeasuredHeight / 2;
        float currentX = getX();
        float currentY = getY();
        if (customAttachDirect == DragView.AttachDirect.left) {
            endX = 0;
            endY = currentY;
        } else if (customAttachDirect == DragView.AttachDirect.top) {
            endX = currentX;
            endY = 0;
        } else if (customAttachDirect == DragView.AttachDirect.right) {
            endX = mRootMeasuredWidth - getWidth();
            endY = currentY;
        } else if (customAttachDirect == DragView.AttachDirect.bottom) {
            endX = currentX;
            endY = mRootMeasuredHeight - getHeight();
        } else if (customAttachDirect == DragView.AttachDirect.leftAndRight) {
            // Compares the view's centre with the parent's middle. For example, with a root width
            // of 1000 and a view width of 200: at x 350 the centre is 450, at or under 500, so the
            // view snaps to 0. At x 450 the centre is 550, so it snaps to 800.
            if (currentX + getWidth() / 2 <= middleX) {
                endX = 0;
                endY = currentY;
            } else {
                endX = mRootMeasuredWidth - getWidth();
                endY = currentY;
            }
        } else if (customAttachDirect == DragView.AttachDirect.topAndBottom) {
            if (currentY + getHeight() / 2 <= middleY) {
                endX = currentX;
                endY = 0;
            } else {
                endX = currentX;
                endY = mRootMeasuredHeight - getHeight();
            }
        } else if (customAttachDirect == DragView.AttachDirect.normal) {
            endX = currentX;
            endY = currentY;
        } else {
            // Any attach value not handled above yields (-1,-1), and goEdge then animates toward
            // that point.
            endX = -1;
            endY = -1;
        }
        if (calculateLocation) {
            lastX = endX;
            lastY = endY;
            DHPlayerLog.debug("getEdgePosition lastX=" + lastX + " lastY=" + lastY);
        }
        return new float[]{endX, endY};
    }

    private void goEdge(float[] position) {
        if (position == null || position.length < 2) {
            return;
        }
        final float edgeX = position[0];
        final float edgeY = position[1];
        final float beginX = this.getX();
        final float beginY = this.getY();

        // Moves linearly from the current position to the target over 100 ms. The listener gets
        // the target and the start position on every frame, not the current position. In normal
        // mode the start equals the target, so nothing moves, but the listener still fires on each
        // frame.
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.setDuration(100);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(animation -> {
            float currentPercent = (float) animation.getAnimatedValue();
            float currentX = (edgeX - beginX) * currentPercent + beginX;
            float currentY = (edgeY - beginY) * currentPercent + beginY;
            setX(currentX);
            setY(currentY);

            if (onDragChangeListener != null) {
                onDragChangeListener.change(edgeX, edgeY, beginX, beginY);
            }
        });
        anim.start();
    }

    public void setBorderWidth(int width, int color) {
        // Padding equal to the width insets the children, so the background shows around them as a
        // border. mutate() gives this view its own drawable state, so the colour and radius set
        // here do not reach other users of the same drawable. The cast needs the resource to be a
        // GradientDrawable.
        this.borderWidth = width;
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        setBackground(getResources().getDrawable(R.drawable.play_com_button_bg_normal).mutate());
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setCornerRadius(borderWidth * 3);
        drawable.setColor(color);
    }

    /**
     * Two radii come from it: the background corners use 3× and the child clip uses 6×. For
     * example, a width of 2 gives 6px background corners and a 12px clip. At 0 the clip is a plain
     * rectangle.
     */
    int borderWidth = 0;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A new Path is built on every draw, from the current size, so the clip follows resizes.
        Path clipPath = new Path();
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rectF, borderWidth * 6f, borderWidth * 6f, Path.Direction.CW);
        //裁剪画布为矩形+圆角
        canvas.clipPath(clipPath);
        //容器的背景仍然绘制，另外如果在容器的ondraw方法中画线或自己的东西，都要在此方法之前，不然也会被你的圆角裁剪
        super.dispatchDraw(canvas);
    }

    public void setCustomAttachDirect(DragView.AttachDirect customAttachDirect) {
        this.customAttachDirect = customAttachDirect;
    }

    public void enableDrag(boolean enableDrag) {
        // Turning drag on or off sets click handling to the same state. Call enableClick
        // afterwards to set it on its own.
        this.enableDrag = enableDrag;
        enableClick(enableDrag);
    }

    public void enableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    public DragView.OnDragChangeListener getOnDragChangeListener() {
        return onDragChangeListener;
    }

    public void setOnDragChangeListener(DragView.OnDragChangeListener onDragChangeListener) {
        this.onDragChangeListener = onDragChangeListener;
    }

    /**
     * Overrides View's setter without calling super, so the standard View click handling never
     * sees this listener. Only onTouchEvent fires it.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    // ----------------悬浮窗功能代码------------------------------------------------------------------ E

    interface OnDragChangeListener {
        void change(float x, float y, float lastX, float lastY);
    }
}
