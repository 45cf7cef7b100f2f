/*
 * Hosts one cell of a multi-window video grid as a FrameLayout holding a main play window, an
 * optional child play window, an optional toolbar and two overlay views for fish-eye coordinates
 * and a drag-out rectangle. State for each grid position (camera strings, layout mode, saved
 * picture-in-picture geometry) sits in a SparseArray keyed by position, and currentWindowInfo
 * points at the entry in use. Touches go through dispatchTouchEvent: two-finger zoom first, then
 * long-click and click messages on a Handler, then child views and the gesture detector, with
 * results forwarded to the IMessage handler. changeModeInner animates the two play windows between
 * Normal, TopBottom, PicInPic and ReversePicInPic layouts and records where the small window sits
 * so it can be rescaled when the cell resizes. The PlayWindowManager is reached through the parent
 * chain, so most queries fall back to defaults while the cell is detached.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.dahua.dhplaycomponent.CellWindowMode;
import com.android.dahua.dhplaycomponent.ICustomSupport;
import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.android.dahua.dhplaycomponent.windowcomponent.PlayWindowManager;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.CellWindowModeState;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.WinCoordinateInfo;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ZoomType;
import com.android.dahua.dhplaycomponent.windowcomponent.event.IWindowPolicy;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.CellWindowGestureListener;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.ICellWinow;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IMessage;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IResource;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CellWidowFishEyeCoordiater;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CellWindowSitPositionCoordiater;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CellWindowZoomDeal;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CustomBaseView;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.PTZControlUtils;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.PlayerUtil;
import com.lorreno.opensdk.LCOpenSDK_PlayWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the callback target for its play windows and gesture listener (ICellWinow), exposes
 * button and custom-view control to callers (IWindow), and receives drag results from the floating
 * small window (OnDragChangeListener).
 */
public class CellWindow extends FrameLayout implements ICellWinow, IWindow, DragView.OnDragChangeListener {

    /**
     * Animation length in milliseconds used when changeMode is asked to animate; changeMode sets 0
     * instead when it is not.
     */
    public static final int CELL_WINDOW_ANIM_DURATION_DEFAULT = 300;

    /**
     * Overlay for fish-eye coordinate data; added as a child during first initialization and
     * raised above the play windows by setCoordinateData.
     */
    private CellWidowFishEyeCoordiater mCellWidowFishEyeCoordiater;

    /**
     * Overlay that draws the rectangle dragged out in sit-position mode; fed with local
     * coordinates by the start/doing/stopSitPosition methods.
     */
    private CellWindowSitPositionCoordiater mCellWindowSitPositionCoordiater;

    //定义子画面窗口对象
    private CellPlayWindow mChildCellPlayWindow;
    //子画面窗口大小
    private float mChildCellPlayWindowScale = 0.4f;

    //定义主窗口对象
    private CellPlayWindow mViewContain;

    //定义Toolbar对象
    private CellWindowBar mToolbar;

    /**
     * 按下时的坐标X,Y
     **/
    float mDownX;
    /**
     * Raw screen coordinates of the last ACTION_DOWN that scheduled a long-click; isMoving
     * measures from here and the long-click callback reports this point.
     */
    float mDownY;
    /**
     * View id given to the toolbar in initCellToolbarLayout.
     */
    final int barID = 0x5f000010;
    private CellWidowBorder mDragViewBorder;
    // 定义手势处理类
    CellWindowGestureListener mlistener;
    /**
     * Wraps mlistener; fed from dispatchTouchEvent rather than from onTouchEvent.
     */
    GestureDetector mGesture;
    //标记是否显示焦点
    boolean mShowFocus = false;
    //定义事件处理对象
    IMessage mMessage;
    //定义资源处理对象
    IResource mResource;
    //定义策略处理对象
    IWindowPolicy mPolicy;

    /**
     * 定义窗口类型，子窗口还是主窗口
     **/
    int mViewType;

    /**
     * On-screen origin and measured size of this cell, refreshed by getWindowInfo on each
     * sit-point clamp; -1 until that first runs.
     */
    float playWindowX = -1;
    float playWindowY = -1;
    int playWindowW = -1;
    int playWindowH = -1;

    /**
     * 定义缩放窗口参数
     **/
    CellWindowZoomDeal mZoomDeal;
    /**
     * Created in initCellPlayWin; onZoom and showDictionPic attach it to this cell before each
     * use.
     */
    PTZControlUtils ptzControlUtils;

    /**
     * True from the start of a mode change until a delayed runnable clears it shortly after the
     * animation; while set, clicks do not swap windows and onSizeChanged defers relayout.
     */
    boolean isChangeModeWithAnim = false;
    /**
     * Duration used by the current mode change; 0 makes the animator set finish at once and
     * changes the flag-clearing delay to 10 ms.
     */
    private long animTime = CELL_WINDOW_ANIM_DURATION_DEFAULT;
    private long animEndDelayTime = 200;

    /**
     * Supplies picture-in-picture sizes, margins, borders and ratios; assigned in
     * addChildCellPlayView, so layout code for the split modes reads it only after a child window
     * exists.
     */
    ICustomSupport customSupport;

    /**
     * Entry of windowInfoMap for the position this cell shows now; null after resetWindowInfo
     * until setPosition or init selects one.
     */
    private CellWindowInfo currentWindowInfo;
    /**
     * Per-position state keyed by grid position, so a reused cell can switch positions and find
     * each position's mode and camera info again.
     */
    private SparseArray<CellWindowInfo> windowInfoMap = new SparseArray<>();

    /**
     * Builds no children; initCellWindow(IResource, ...) must be called before use, and its
     * mViewContain == null branch then builds everything.
     */
    public CellWindow(Context context) {
        super(context);
    }

    public CellWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initCellWindow(context, null, null, defStyleAttr);
    }

    /**
     * Builds the main window, toolbar and gesture handling through the package-private init; no
     * CellWindowInfo is created here, so position-based queries return their defaults until
     * setPosition is called.
     */
    public CellWindow(Context context, IResource resource, IMessage eventHandle,
            IWindowPolicy window_policy, int winIndex) {
        super(context);
        mResource = resource;
        initCellWindow(context, eventHandle, window_policy, winIndex);
    }

    public IResource getCusResource() {
        return mResource;
    }

    public IWindowPolicy getWindowPolicy() {
        return mPolicy;
    }

    public CellPlayWindow getCellPlayWin() {
        return mViewContain;
    }

    //获取当前最大的播放窗口
    public CellPlayWindow getCurMaxCellPlayWin() {
        if (mChildCellPlayWindow == null) {
            return mViewContain;
        } else {
            if (currentWindowInfo != null
                    && currentWindowInfo.currentMode == CellWindowMode.ReversePicInPic) {
                return mChildCellPlayWindow;
            } else {
                return mViewContain;
            }
        }
    }

    //当前触摸的播放器
    private LCOpenSDK_PlayWindow mCurTouchPlayer;

    /**
     * Set by geCellPlayWindowByTouchEvent to the player of the window last hit; null until that
     * has run once.
     */
    public LCOpenSDK_PlayWindow getCurTouchPlayer() {
        return mCurTouchPlayer;
    }

    /**
     * False when no position is selected.
     */
    public boolean hasChildCamera() {
        if (currentWindowInfo != null) {
            return currentWindowInfo.hasChildCamera;
        }
        return false;
    }

    public void setHasChildCamera(boolean hasChildCamera) {
        if (currentWindowInfo != null) {
            currentWindowInfo.hasChildCamera = hasChildCamera;
        }
    }

    /**
     * Idempotent: an existing entry for the position is left untouched, so its mode and camera
     * info survive repeated calls.
     */
    public void createCellWindowInfo(int position) {
        DHPlayerLog.debug("CellWindow createCellWindowInfo pos = " + position);
        if (windowInfoMap.get(position) == null) {
            CellWindowInfo windowInfo = new CellWindowInfo();
            windowInfo.position = position;
            windowInfoMap.put(position, windowInfo);
        }
    }

    /**
     * Entries for other positions stay in the map, so switching back restores their state.
     */
    public void setPosition(int index) {
        createCellWindowInfo(index);
        currentWindowInfo = windowInfoMap.get(index);
    }

    /**
     * Moves the current entry to a new key and updates its stored position so both stay in step;
     * an entry already under toIndex is replaced. Moving from 2 to 5 removes key 2 and stores the
     * same object under 5. Nothing happens without a current entry.
     */
    public void changePosition(int toIndex) {
        if (currentWindowInfo != null) {
            int from = currentWindowInfo.position;
            currentWindowInfo.position = toIndex;
            windowInfoMap.remove(from);
            windowInfoMap.put(toIndex, currentWindowInfo);
        }
    }

    /**
     * Returns 0 without a current entry, which cannot be told apart from a real position 0.
     */
    public int getPosition() {
        if (currentWindowInfo != null) {
            return currentWindowInfo.position;
        }
        return 0;
    }

    public boolean hasPosition(int position) {
        return windowInfoMap.get(position) != null;
    }

    /**
     * Unknown positions report Normal, matching the default mode of a fresh CellWindowInfo.
     */
    public CellWindowMode getCellWindowModeByPosition(int position) {
        if (windowInfoMap.get(position) != null) {
            return windowInfoMap.get(position).currentMode;
        }
        return CellWindowMode.Normal;
    }

    /**
     * Shows the cell and both play windows; the child is only touched if it exists.
     */
    protected void showCellWindow() {
        this.setVisibility(View.VISIBLE);
        if (mViewContain != null) {
            mViewContain.showCellWindow();
        }
        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.showCellWindow();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the cell takes no layout space while hidden.
     */
    protected void hideCellWindow() {
        this.setVisibility(View.GONE);
        if (mViewContain != null) {
            mViewContain.hidPlayWindow();
        }
        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.hidPlayWindow();
        }
    }

    /**
     * Needs the toolbar: without one this returns early, and showFocus would also do nothing.
     */
    public void setFocusCell() {

        if (mToolbar == null) {
            return;
        }

        mToolbar.requestFocus();
        showFocus();
    }

    public void lostFocusCell() {
        lostFocus();
    }

    public RelativeLayout getToolBar() {
        return mToolbar;
    }

    private CellWindowBar getBarNewInstance(Context context) {
        return new CellWindowBar(context, this);
    }

    public boolean isShowFocusState() {
        return mShowFocus;
    }

    /**
     * Changes state only when both the main window and the toolbar exist; otherwise mShowFocus
     * keeps its value.
     */
    protected void lostFocus() {
        CellWindowBar toolbar = mToolbar;
        CellPlayWindow children = mViewContain;
        if (children != null && toolbar != null) {
            mShowFocus = false;
            children.lostFocus();
            toolbar.lostFocus();
            if (mChildCellPlayWindow != null) {
                mChildCellPlayWindow.lostFocus();
            }
        }
    }

    /**
     * Mirrors lostFocus with the same main-window and toolbar precondition.
     */
    protected void showFocus() {
        CellWindowBar toolbar = mToolbar;
        CellPlayWindow children = mViewContain;
        if (children != null && toolbar != null) {
            mShowFocus = true;
            children.showFocus();
            toolbar.showFocus();
            if (mChildCellPlayWindow != null) {
                mChildCellPlayWindow.showFocus();
            }
        }
    }

    /**
     * toolbar区域的视频播放状态事件通知
     **/
    @Override
    public void playVideo() {
        doNotifyVideoChange();
    }

    @Override
    public void stopVideo() {
        doNotifyVideoChange();
    }

    /**
     * Ignores which toolbar event arrived and instead asks the manager whether the window index
     * mapped from this position is playing, then applies that state to both windows. Does nothing
     * while detached or without a current entry.
     */
    private void doNotifyVideoChange() {
        if (currentWindowInfo != null && getPlayWindowManager() != null) {
            int index = getPlayWindowManager().getWinIndexByPostion(currentWindowInfo.position);
            if (getPlayWindowManager().isWinIndexPlaying(index)) {
                mViewContain.playVideo();
                if (mChildCellPlayWindow != null) {
                    mChildCellPlayWindow.playVideo();
                }
            } else {
                mViewContain.stopVideo();
                if (mChildCellPlayWindow != null) {
                    mChildCellPlayWindow.stopVideo();
                }
            }
        }
    }

    public void setFormat(int format) {
        if (mViewContain != null) {
            mViewContain.setFormat(format);
        }
        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.setFormat(format);
        }
    }

    /**
     * Pushes the stored camera strings to the requested windows, then re-applies the current mode
     * without animation so the windows regain their mode layout.
     */
    public void showPlayRander(boolean isShowParent, boolean isShowChild) {
        if (mViewContain != null && isShowParent) {
            if (currentWindowInfo != null) {
                mViewContain.setCameraInfo(currentWindowInfo.cameraInfo);
            }
            mViewContain.playVideo();
        }
        if (mChildCellPlayWindow != null && isShowChild) {
            if (currentWindowInfo != null) {
                mChildCellPlayWindow.setCameraInfo(currentWindowInfo.childCameraInfo);
            }
            mChildCellPlayWindow.playVideo();
        }
        // Prefers the cell size saved with the mode state over the view's current size, taking
        // each saved value only when positive; changeMode itself returns early when no child
        // window exists.
        if (currentWindowInfo != null && currentWindowInfo.currentMode != null) {
            int width = getWidth();
            int height = getHeight();
            if (currentWindowInfo.currentCellWindowModeState != null) {
                if (currentWindowInfo.currentCellWindowModeState.cellWidth > 0) {
                    width = currentWindowInfo.currentCellWindowModeState.cellWidth;
                }
                if (currentWindowInfo.currentCellWindowModeState.cellHeight > 0) {
                    height = currentWindowInfo.currentCellWindowModeState.cellHeight;
                }
            }
            changeMode(currentWindowInfo.currentMode, false, null, width, height);
        }
    }

    /**
     * Only stops the requested windows; layout and stored camera info are left as they are.
     */
    public void hidePlayRander(boolean isHideParent, boolean isHideChild) {
        if (mViewContain != null && isHideParent) {
            mViewContain.stopVideo();
        }
        if (mChildCellPlayWindow != null && isHideChild) {
            mChildCellPlayWindow.stopVideo();
        }
    }

    public void setToolbarImageVisible(int index, int visible) {
        if (mToolbar != null) {
            mToolbar.setToolbarImageVisible(index, visible);
        }
    }

    public void setToolbarImage(int index, String icon) {
        if (mToolbar != null) {
            mToolbar.setToolbarImage(index, icon);
        }
    }

    public void setToolbarExInfo(String info) {
        if (mToolbar != null) {
            mToolbar.setToolbarExInfo(info);
        }
    }

    /**
     * 初始化窗口
     *
     * @param resource
     * @param eventHandle
     * @param window_policy
     * @param winIndex
     */
    public void initCellWindow(IResource resource, IMessage eventHandle, IWindowPolicy window_policy,
            int winIndex) {
        // The first call builds every child; later calls reuse them and only rebind, which lets a
        // cell be recycled for another window index.
        mResource = resource;
        mMessage = eventHandle;
        mPolicy = window_policy;
        // Order matters here: the map is cleared before the entry for winIndex is created, and the
        // main window is added before the toolbar and overlays, so later children draw above it in
        // the FrameLayout.
        if (mViewContain == null) {
            resetWindowInfo();
            createCellWindowInfo(winIndex);
            currentWindowInfo = windowInfoMap.get(winIndex);
            mViewContain = new CellPlayWindow(getContext(), mResource, this, winIndex);
            initCellPlayWin(getContext());
            if (window_policy.isSupportToolBar()) {
                initCellToolbarLayout(getContext());
            }
            initFishEyeCoordinateView(getContext());
            initSitPositionCoordinateView(getContext());
            mZoomDeal = new CellWindowZoomDeal(this, this);
            mlistener = new CellWindowGestureListener(this, window_policy);
            mGesture = new GestureDetector(mlistener);
        } else {
            // Recycle path: restores the main window to full size, rebinds resource and message
            // handler, gives its player the new index and clears both overlays; the map is not
            // cleared, so entries for other positions remain.
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mViewContain.setLayoutParams(layoutParams);
            mViewContain.reInit(resource, mMessage);
            mViewContain.getLCPlayWindow().setIndex(winIndex);
            if (mToolbar != null) {
                mToolbar.reInit(getContext(), mResource);
            }
            mCellWidowFishEyeCoordiater.reInit();
            mCellWindowSitPositionCoordiater.clearDate();
            // In ReversePicInPic the main window is the floating small one, so its position is
            // left for the mode layout instead of being reset to the corner.
            if (currentWindowInfo != null
                    && currentWindowInfo.currentMode != CellWindowMode.ReversePicInPic) {
                mViewContain.setX(0);
                mViewContain.setY(0);
            }
            invalidate();
        }
    }

    /**
     * Full width, height from the resource, pinned to the bottom edge by gravity.
     */
    public void setToolbarPosOnButtom() {
        if (mToolbar == null) {
            return;
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                mResource.getToolbarHeight());
        params.gravity = Gravity.BOTTOM;
        mToolbar.setLayoutParams(params);
        mToolbar.requestLayout();
    }

    public void setToolbarPosOnTop() {
        if (mToolbar == null) {
            return;
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                mResource.getToolbarHeight());
        params.gravity = Gravity.TOP;
        mToolbar.setLayoutParams(params);
        mToolbar.requestLayout();
    }

    /**
     * Gives the main window full size with top gravity; used when the toolbar sits at the bottom.
     */
    public void setViewContainOnTop() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.TOP;
        mViewContain.setLayoutParams(params);
    }

    public void setViewContainOnButtom() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        mViewContain.setLayoutParams(params);
    }

    /**
     * Placement depends on the policy, so mPolicy must be set before this runs.
     */
    void initCellToolbarLayout(Context context) {
        mToolbar = getBarNewInstance(context);
        mToolbar.setId(barID);
        if (!mPolicy.isToolbarOnTop()) {
            setToolbarPosOnButtom();
        } else {
            setToolbarPosOnTop();
        }
        this.addView(mToolbar);
    }

    /**
     * 显示默认画面
     **/
    public void showDefaultView() {
        if (mViewContain != null) {
            mViewContain.showDefaultView();
        }

        if (mToolbar != null) {
            mToolbar.showDefaultView();
        }
        showChildCellPlayView(false);
    }

    public void reloadToolbarResource() {
        if (mToolbar != null) {
            mToolbar.reLoadResource();
        }
    }

    /**
     * Focus follows the manager's selected window: its index is mapped back to a grid position and
     * compared with this cell's position. Toolbar placement is re-applied in case the policy
     * changed. Does nothing while detached.
     */
    public void refreshCellWindow() {
        if (getParent() == null || getPlayWindowManager() == null) {
            return;
        }
        int winIndex = getPlayWindowManager().getSelectWinIndex();
        if (currentWindowInfo != null) {
            int windowIndex = getPlayWindowManager().getPositionByWinIndex(winIndex);
            if (windowIndex == currentWindowInfo.position) {
                showFocus();
            } else {
                lostFocus();
            }
        }

        if (mToolbar != null) {

            mToolbar.refreshToolbar();
            if (!mPolicy.isToolbarOnTop()) {
                setToolbarPosOnButtom();
            } else {
                setToolbarPosOnTop();
            }
        }
    }

    //初始化窗口
    void initCellPlayWin(Context context) {

        if (!mPolicy.isToolbarOnTop()) {
            setViewContainOnTop();
        }

        LayoutParams param = new LayoutParams(-1, -1);
        this.addView(mViewContain, param);
        ptzControlUtils = new PTZControlUtils();
        mViewContain.initCellPlayWindow();
    }

    /**
     * The handler methods below forward to mMessage with this cell as the source; mMessage must be
     * set by init before any of them is called.
     */
    public void onControlClick(ControlType type) {
        mMessage.onControlClick(this, type);
    }

    public void onHelpClick(int index) {
        mMessage.onHelpClick(index);
    }

    public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        mMessage.onSurfaceCreated(this, surfaceHolder);
    }

    public void onSurfaceChanged(SurfaceHolder holder, int width, int height) {
        mMessage.onSurfaceChanged(this, holder, width, height);
    }

    public void onSurfaceDestroyed(SurfaceHolder holder) {
        mMessage.onSurfaceDestroyed(this, holder);
    }

    @Override
    public void setToolBar(RelativeLayout toolbar) {

    }

    /**
     * 初始化窗口
     *
     * @param context
     * @param eventHandle
     * @param window_policy
     */
    void initCellWindow(Context context, IMessage eventHandle, IWindowPolicy window_policy,
            int winIndex) {

        // Package-private init path: unlike the public one it always creates the toolbar and does
        // not build the coordinate overlays or any CellWindowInfo.
        mMessage = eventHandle;
        mPolicy = window_policy;
        mViewContain = new CellPlayWindow(getContext(), mResource, this, winIndex);
        initCellToolbarLayout(context);
        initCellPlayWin(context);
        mZoomDeal = new CellWindowZoomDeal(this, this);
        mlistener = new CellWindowGestureListener(this, window_policy);
        mGesture = new GestureDetector(mlistener);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the manager turns off cell dispatch, events go through the normal view route with
        // none of the handling below.
        if (getPlayWindowManager() != null && !getPlayWindowManager().isDispatchTouchEvent()) {
            return super.dispatchTouchEvent(ev);
        }

        /**********************处理两个手指事件************************/
        boolean zoomMode = mZoomDeal.dealZoomMode(ev);

        // Zoom detection runs on every event before anything else, and a second finger cancels any
        // pending long-click before the action switch runs.
        removeLongClickMsgInMorePoint(ev);

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Sit-position selection starts at every down, using raw screen coordinates that
                // startSitPosition clamps into this cell.
                if (isEnableSitPosition()) {
                    startSitPosition(ev.getRawX(), ev.getRawY());
                }
                // Once a down arrives during zoom, the rest of the gesture is swallowed until
                // ACTION_UP clears the flag; that up is consumed too.
                if (zoomMode) {
                    bFilerTouch = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:

                break;
            case MotionEvent.ACTION_UP:
                if (bFilerTouch) {
                    bFilerTouch = false;
                    return true;
                }
        }

        if (bFilerTouch) {// 如果是处理两个手指事件，不继续传递事件
            return true;
        }

        /**********************处理用户点击的长消息响应事件************************/
        hitLongClick(ev);

        /**********************处理用户手势事件或者点击事件************************/
        if (mGesture != null) {

            // Children get the event first; the gesture detector sees it only when no child
            // consumed it, except in TopBottom where it sees every event so both halves still get
            // gestures.
            if (super.dispatchTouchEvent(ev)) {
                if (currentWindowInfo != null
                        && currentWindowInfo.currentMode == CellWindowMode.TopBottom) {
                    mGesture.onTouchEvent(ev);
                }
            } else {
                mGesture.onTouchEvent(ev);
            }
        }

        // On the final single-finger up, if a child consumes it outside TopBottom the end task is
        // skipped; otherwise doEndTask runs with the same event as start and end and zero
        // distances.
        if (ev.getAction() == MotionEvent.ACTION_UP && ev.getPointerCount() == 1) {
            if (super.dispatchTouchEvent(ev)) {
                if (currentWindowInfo == null
                        || currentWindowInfo.currentMode != CellWindowMode.TopBottom) {
                    return true;
                }
            }
            mlistener.doEndTask(ev, ev, 0, 0);
        }

        // Always consumes the event so this cell keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Time of the previous counted down, used by onTouchEvent to spot a double tap; 0 means none
     * pending.
     */
    long lastDownTime = 0;
    boolean isDBClick = false;
    /**
     * Previous translate point; (0,0) means no previous point, so the next onTranslate only
     * records.
     */
    float preX = 0;
    float preY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Two single-pointer downs within 300 ms mark a double tap and reset the timer, so a third
        // tap starts a new pair; for example downs at 1000 and 1250 ms qualify (250 < 300). A down
        // that is not a double tap falls through to the ACTION_UP break and is reported via
        // onTouch; cancel and pointer-up go to the default branch.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                isDBClick = false;
                if (lastDownTime == 0) {
                    lastDownTime = System.currentTimeMillis();
                } else {
                    long curTimeTo = System.currentTimeMillis();
                    if (curTimeTo - lastDownTime < 300 && event.getPointerCount() == 1) {
                        lastDownTime = 0;
                        isDBClick = true;
                        break;
                    }
                    lastDownTime = curTimeTo;
                }
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                mMessage.onTouch(this, event);
                return super.onTouchEvent(event);
        }

        // The second down of a double tap is not reported to mMessage.onTouch.
        if (isDBClick) {
            return super.onTouchEvent(event);
        }
        mMessage.onTouch(this, event);
        return super.onTouchEvent(event);
    }

    /**
     * 双指缩放时置位，屏蔽后续触摸事件直到抬起
     */
    boolean bFilerTouch = false;

    /**
     * A second finger means zoom, not a long press, so the pending long-click message is dropped.
     */
    public void removeLongClickMsgInMorePoint(MotionEvent e) {

        if (e.getPointerCount() > 1) {
            //按下了两个点
            if (mLongMsg.hasMessages(longClickMSG_ID)) {
                mLongMsg.removeMessages(longClickMSG_ID);
            }
        }
    }

    /**
     * Message ids shared by hitLongClick and the handler to tell long-press and click messages
     * apart.
     */
    private final static int longClickMSG_ID = 6;
    private final static int downClickMSG_ID = 7;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * this view. Long-click reports the stored down point; click reports the raw point of the
     * event carried in msg.obj.
     */
    Handler mLongMsg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == longClickMSG_ID) {
                onLongClick(mDownX, mDownY);
            } else if (msg.what == downClickMSG_ID) {
                MotionEvent ev = (MotionEvent) msg.obj;
                onUserClick(ev.getRawX(), ev.getRawY());
            }
        }
    };

    /**
     * Compares squared distance with 300 px², about a 17 px radius: dx=12, dy=12 gives 288 (still)
     * while dx=13, dy=12 gives 313 (moving).
     */
    boolean isMoving(MotionEvent e) {
        float dx = e.getRawX() - mDownX;
        float dy = e.getRawY() - mDownY;
        return dx * dx + dy * dy > 300;
    }

    /**
     * On ACTION_DOWN a long-click is scheduled unless one is pending: 450 ms normally, 100 ms in
     * fish-eye mode and 50 ms in sit-position mode. The down point is recorded only when
     * scheduling. A click message is posted at once on every down.
     */
    public void hitLongClick(MotionEvent e) {
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (!mLongMsg.hasMessages(longClickMSG_ID)) {
                    Message msg = new Message();
                    msg.what = longClickMSG_ID;
                    long delayTime = 450;
                    if (isEnableFishEye()) {
                        delayTime = 100;
                    } else if (isEnableSitPosition()) {
                        delayTime = 50;
                    }
                    mLongMsg.sendMessageDelayed(msg, delayTime);
                    mDownX = e.getRawX();
                    mDownY = e.getRawY();
                }
                Message msgClick = new Message();
                msgClick.what = downClickMSG_ID;
                msgClick.obj = e;
                mLongMsg.sendMessage(msgClick);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving past the threshold cancels the long-click, except in fish-eye mode where
                // it still fires after movement.
                if (isMoving(e) && mLongMsg.hasMessages(longClickMSG_ID)) {
                    if (!isEnableFishEye()) {
                        mLongMsg.removeMessages(longClickMSG_ID);
                    }
                }
                break;
            // Lifting or cancelling before the delay runs out cancels the long-click.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mLongMsg.hasMessages(longClickMSG_ID)) {
                    mLongMsg.removeMessages(longClickMSG_ID);
                }
                break;
        }
    }

    @Override
    public void onLongClick(float joinx, float joiny) {
        mMessage.onLongCLick(this, joinx, joiny);
    }

    @Override
    public void onUserClick(float x, float y) {
        mMessage.onUserClick(this, x, y);
    }

    @Override
    public void onDoubleClick() {
        mMessage.onDBCLick(this);
    }

    @Override
    public void onZoomBegin(CellPlayWindow zoomPlayWindow) {
        mMessage.onZoomBegin(this, zoomPlayWindow);
    }

    @Override
    public void onDoingZoom(CellPlayWindow zoomPlayWindow, float length) {
        mMessage.onDoingZoom(this, zoomPlayWindow, length);
    }

    @Override
    public void onZoomEnd(CellPlayWindow zoomPlayWindow, int state) {
        mMessage.onZoomEnd(this, zoomPlayWindow, state);
    }

    /**
     * Attaches the helper to this cell and resource each time, since it is shared by zoom and
     * fling display.
     */
    public void onZoom(ZoomType type) {
        ptzControlUtils.attachParent(this, mResource);
        ptzControlUtils.onZoom(type);
    }

    @Override
    public void setViewType(int type) {
        mViewType = type;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    /**
     * Null when no main window exists.
     */
    @Override
    public SurfaceView getDispalyView() {
        return getCellPlayWin() == null ? null : getCellPlayWin().getSurfaceView();
    }

    /**
     * Applies to the main window (index 0) and then the child (index 1).
     */
    @Override
    public void showRefreshBtn(boolean isSwitch) {
        showRefreshBtn(isSwitch, 0);
        showRefreshBtn(isSwitch, 1);
    }

    /**
     * Index 0 targets the main window and any other value the child, which is skipped if absent.
     * isSwitch true hides the refresh button; in both cases replay, open and the waiting progress
     * are hidden.
     */
    @Override
    public void showRefreshBtn(boolean isSwitch, int index) {
        if (index == 0) {
            if (isSwitch) {
                getCellPlayWin().hideRefreshBtn();
            } else {
                getCellPlayWin().showRefreshBtn();
            }
            getCellPlayWin().hideReplayBtn();
            getCellPlayWin().hideOpenBtn();
            getCellPlayWin().hideWaitProgress(false);
        } else {
            if (mChildCellPlayWindow != null) {
                if (isSwitch) {
                    mChildCellPlayWindow.hideRefreshBtn();
                } else {
                    mChildCellPlayWindow.showRefreshBtn();
                }
                mChildCellPlayWindow.hideReplayBtn();
                mChildCellPlayWindow.hideOpenBtn();
                mChildCellPlayWindow.hideWaitProgress(false);
            }
        }
    }

    @Override
    public void hideRefreshBtn() {
        hideRefreshBtn(0);
        hideRefreshBtn(1);
    }

    @Override
    public void hideRefreshBtn(int index) {
        if (index == 0) {
            getCellPlayWin().hideRefreshBtn();
        } else {
            if (mChildCellPlayWindow != null) {
                mChildCellPlayWindow.hideRefreshBtn();
            }
        }
    }

    /**
     * Only shows the help button when isSwitch is false; it never hides it.
     */
    @Override
    @Deprecated
    public void showHelpBtn(boolean isSwitch) {
        if (!isSwitch) {
            getCellPlayWin().showHelpBtn();
        }
    }

    @Override
    public void hideHelpBtn() {
        getCellPlayWin().hideHelpBtn();
    }

    @Override
    public void setWindowImage(Bitmap bitmap) {
        getCellPlayWin().setWindowImage(bitmap);
    }

    @Override
    public View getRefreshView() {
        return getCellPlayWin().getRefrshView();
    }

    public ImageView getRefreshImageView() {
        return getCellPlayWin().getRefrshImageView();
    }

    public ImageView getReplayView() {
        return getCellPlayWin().getReplayView();
    }

    @Override
    public ImageView getOpenView() {
        return getCellPlayWin().getOpenView();
    }

    /**
     * Marks both windows as having no camera before choosing open-button visibility; isSwitch true
     * hides it.
     */
    @Override
    public void showOpenBtn(boolean isSwitch) {
        setHasCamera(false);
        if (isSwitch) {
            getCellPlayWin().hideOpenBtn();
        } else {
            getCellPlayWin().showOpenBtn();
        }
        getCellPlayWin().hideReplayBtn();
        getCellPlayWin().hideRefreshBtn();
        getCellPlayWin().hideWaitProgress(false);
    }

    @Override
    public void hideOpenBtn() {
        getCellPlayWin().hideOpenBtn();
    }

    @Override
    public void hideAllBtn() {
        hideAllBtn(0);
        hideAllBtn(1);
    }

    /**
     * Index 0 is the main window; any other index hits the child only when it exists.
     */
    @Override
    public void hideAllBtn(int index) {
        if (index == 0) {
            getCellPlayWin().hideWaitProgress(false);
            getCellPlayWin().hideReplayBtn();
            getCellPlayWin().hideRefreshBtn();
            getCellPlayWin().hideOpenBtn();
        } else {
            if (mChildCellPlayWindow != null) {
                mChildCellPlayWindow.hideWaitProgress(false);
                mChildCellPlayWindow.hideReplayBtn();
                mChildCellPlayWindow.hideRefreshBtn();
                mChildCellPlayWindow.hideOpenBtn();
            }
        }
    }

    @Override
    public void showWaitProgress(boolean isSwitch) {
        DHPlayerLog.debug("showWaitProgress ==============");
        showWaitProgress(isSwitch, 0);
        showWaitProgress(isSwitch, 1);
    }

    /**
     * Showing progress hides the replay, refresh and open buttons of the same window.
     */
    @Override
    public void showWaitProgress(boolean isSwitch, int index) {
        DHPlayerLog.debug("showWaitProgress subIndex =======>" + index);
        if (index == 0) {
            DHPlayerLog.debug("showWaitProgress parent =======>" + index);
            getCellPlayWin().showWaitProgress(isSwitch);
            getCellPlayWin().hideReplayBtn();
            getCellPlayWin().hideRefreshBtn();
            getCellPlayWin().hideOpenBtn();
        } else {
            if (mChildCellPlayWindow != null) {
                DHPlayerLog.debug("showWaitProgress child =======>" + index);
                mChildCellPlayWindow.showWaitProgress(isSwitch);
                mChildCellPlayWindow.hideReplayBtn();
                mChildCellPlayWindow.hideRefreshBtn();
                mChildCellPlayWindow.hideOpenBtn();
            }
        }
    }

    @Override
    public void hideWaitProgress(boolean isSwitch) {
        hideWaitProgress(isSwitch, 0);
        hideWaitProgress(isSwitch, 1);
    }

    /**
     * Passes isSwitch through to the chosen window; index 0 is the main window.
     */
    @Override
    public void hideWaitProgress(boolean isSwitch, int index) {
        if (index == 0) {
            getCellPlayWin().hideWaitProgress(isSwitch);
        } else {
            if (mChildCellPlayWindow != null) {
                mChildCellPlayWindow.hideWaitProgress(isSwitch);
            }
        }
    }

    /**
     * The child, if any, mirrors the replay state of the main window.
     */
    @Override
    public void showReplayBtn() {
        getCellPlayWin().showReplayBtn();
        getCellPlayWin().hideWaitProgress(false);
        getCellPlayWin().hideRefreshBtn();
        getCellPlayWin().hideOpenBtn();

        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.showReplayBtn();
            mChildCellPlayWindow.hideWaitProgress(false);
            mChildCellPlayWindow.hideRefreshBtn();
        }
    }

    @Override
    public void hideReplayBtn() {
        getCellPlayWin().hideReplayBtn();
        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.hideReplayBtn();
        }
    }

    @Override
    public boolean onFlingBegin(Direction direction) {
        return mMessage.onFlingBegin(this, direction);
    }

    /**
     * Always reports the fling as handled, whatever the handler does.
     */
    @Override
    public boolean onFlinging(Direction direction) {
        mMessage.onFlinging(this, direction);
        return true;
    }

    @Override
    public boolean onFlingEnd(Direction direction) {
        return mMessage.onFlingEnd(this, direction);
    }

    /**
     * Clears the previous point so the first onTranslate of a gesture only records a baseline.
     */
    @Override
    public boolean onTranslateBegin() {
        preX = 0;
        preY = 0;
        return mMessage.onTranslateBegin(this);
    }

    /**
     * Turns pixel movement into a range where the full width or height spans 2, with y flipped so
     * upward is positive. Width 1000 and x from 300 to 400 gives 0.2; height 500 and y from 200 to
     * 150 gives -2*(-50)/500 = 0.2. The first call returns false without forwarding; a point at
     * exactly (0,0) is also taken as no previous point.
     */
    @Override
    public boolean onTranslate(float x, float y) {
        if (preX == 0 && preY == 0) {
            preX = x;
            preY = y;
        } else {
            float offSetX = 2 * (x - preX) / this.getWidth();
            float offSetY = -2 * (y - preY) / this.getHeight();
            boolean value = mMessage.onTranslate(this, offSetX, offSetY);
            preX = x;
            preY = y;
            return value;
        }
        return false;
    }

    @Override
    public boolean onTranslateEnd(Direction direction) {
        return mMessage.onTranslateEnd(this);
    }

    protected IMessage getEventHandle() {
        return mMessage;
    }

    /**
     * Shows a direction indicator for a fling through the shared PTZ helper.
     */
    public void showDictionPic(Direction direction) {
        ptzControlUtils.attachParent(this, mResource);
        ptzControlUtils.onFling(direction);
    }

    /**
     * Expects this cell inside a PageWindow inside a PlayWindow; any other parent type throws
     * ClassCastException, and a missing parent at either level yields null.
     */
    public PlayWindowManager getPlayWindowManager() {

        PageWindow window = (PageWindow) getParent();
        if (window == null) {
            return null;
        }
        PlayWindow window1 = (PlayWindow) window.getParent();
        if (window1 == null) {
            return null;
        }
        return window1.getPlayWindowManager();
    }

    /**
     * Any exception, including a null manager, is caught and reported as false.
     */
    @Override
    public boolean isEnableFishEye() {
        try {
            if (currentWindowInfo != null) {
                if (getPlayWindowManager().isFishEyeMode(currentWindowInfo.position)) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Also false when the manager is unavailable or no position is selected.
     */
    @Override
    public boolean isEnableSitPosition() {
        try {
            if (currentWindowInfo != null && getPlayWindowManager() != null) {
                if (getPlayWindowManager().isSitPositionMode(currentWindowInfo.position)) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Walks the parent chain directly rather than through getPlayWindowManager and returns false
     * at any missing link.
     */
    @Override
    public boolean isEnablePTZ() {
        PageWindow window = (PageWindow) getParent();
        if (window == null) {
            return false;
        }
        PlayWindow window1 = (PlayWindow) window.getParent();
        if (window1 != null && window1.getPlayWindowManager() != null && currentWindowInfo != null) {
            return window1.getPlayWindowManager().isPTZEnable(currentWindowInfo.position);
        }
        return false;
    }

    @Override
    public boolean isEnableEPTZ() {
        PageWindow window = (PageWindow) getParent();
        if (window == null) {
            return false;
        }
        PlayWindow window1 = (PlayWindow) window.getParent();
        if (window1 != null && window1.getPlayWindowManager() != null && currentWindowInfo != null) {
            return window1.getPlayWindowManager().isEPTZEnable(currentWindowInfo.position);
        }
        return false;
    }

    @Override
    public boolean onCellMoving(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY,
            Direction direction) {
        return mMessage.onCellMoving(this, e1, e2, distanceX, distanceY, direction);
    }

    /**
     * When a direction is known and the fling handler consumes the move, the move-end event is not
     * sent and false is returned.
     */
    @Override
    public boolean onCellMoveEnd(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY,
            Direction direction, boolean isFling) {
        if (direction != null && onFlingMoveing(e1, e2, distanceX, distanceY, direction)) {
            return false;
        }
        return mMessage.onCellMoveEnd(this, e1, e2, distanceX, distanceY, direction, isFling);
    }

    @Override
    public boolean onCellMoveDown(MotionEvent e) {
        return mMessage.onCellMoveDown(this, e);
    }

    @Override
    public boolean onFlingMoveing(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY,
            Direction direction) {
        return mMessage.onFlingMoveing(this, e1, e2, distanceX, distanceY, direction);
    }

    @Override
    public boolean onScrollMoveing(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY,
            Direction direction) {
        return mMessage.onScrollMoveing(this, e1, e2, distanceX, distanceY, direction);
    }

    /**
     * Most custom-view calls target only the main window; hideAllCustomViews and
     * removeAllCustomViews also cover the child, and the addChild/getChild methods below target
     * only the child.
     */
    @Override
    public void setCustomView(CustomBaseView customBaseView) {
        if (mViewContain != null) {
            mViewContain.setCustomView(customBaseView);
        }
    }

    @Override
    public void addCustomView(CustomBaseView customBaseView, String viewTag) {
        if (mViewContain != null) {
            mViewContain.addCustomView(customBaseView, viewTag);
        }
    }

    @Override
    public CustomBaseView getCustomView(String viewTag) {
        if (mViewContain != null) {
            return mViewContain.getCustomView(viewTag);
        }
        return null;
    }

    @Override
    public List<CustomBaseView> getAllCustomViews() {
        // Returns an empty immutable list rather than null when no main window exists.
        return mViewContain != null ? mViewContain.getAllCustomViews()
                : Collections.<CustomBaseView>emptyList();
    }

    @Override
    public void showCustomView(String viewTag) {
        if (mViewContain != null) {
            mViewContain.showCustomView(viewTag);
        }
    }

    @Override
    public void hideAllCustomViews() {
        if (mViewContain != null) {
            mViewContain.hideAllCustomViews();
        }
        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.hideAllCustomViews();
        }
    }

    @Override
    public void hideCustomView(String viewTag) {
        if (mViewContain != null) {
            mViewContain.hideCustomView(viewTag);
        }
    }

    @Override
    public void removeAllCustomViews() {
        if (mViewContain != null) {
            mViewContain.removeAllCustomViews();
        }
        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.removeAllCustomViews();
        }
    }

    @Override
    public void showAllCustomViews() {
        if (mViewContain != null) {
            mViewContain.showAllCustomViews();
        }
    }

    @Override
    public void removeCustomView(String viewTag) {
        if (mViewContain != null) {
            mViewContain.removeCustomView(viewTag);
        }
    }

    @Override
    public void addChildCustomView(CustomBaseView customBaseView, String viewTag) {
        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.addCustomView(customBaseView, viewTag);
        }
    }

    @Override
    public CustomBaseView getChildCustomView(String viewTag) {
        if (mChildCellPlayWindow != null) {
            return mChildCellPlayWindow.getCustomView(viewTag);
        }
        return null;
    }

    @Override
    public void showChildCustomView(String viewTag) {
        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.showCustomView(viewTag);
        }
    }

    @Override
    public void hideChildCustomView(String viewTag) {
        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.hideCustomView(viewTag);
        }
    }

    @Override
    public void removeChildCustomView(String viewTag) {
        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.removeCustomView(viewTag);
        }
    }

    /**
     * Raised to the front after new data so the overlay draws above both play windows.
     */
    @Override
    public void setCoordinateData(WinCoordinateInfo vector) {
        mCellWidowFishEyeCoordiater.setCoordinateData(vector);
        mCellWidowFishEyeCoordiater.bringToFront();
    }

    private void initFishEyeCoordinateView(Context context) {
        mCellWidowFishEyeCoordiater = new CellWidowFishEyeCoordiater(context);
        this.addView(mCellWidowFishEyeCoordiater);
    }

    private void initSitPositionCoordinateView(Context context) {
        mCellWindowSitPositionCoordiater = new CellWindowSitPositionCoordiater(context);
        this.addView(mCellWindowSitPositionCoordiater);
    }

    /**
     * Clamps the raw point into this cell's screen bounds and subtracts the cell origin to get
     * local coordinates. Java evaluates the left operand first, so getSitPointX refreshes
     * playWindowX before it is subtracted. A cell at screen (100,200) sized 400x300 maps raw
     * (50,250) to (0,50). The overlay stays hidden until a drag begins.
     */
    public void startSitPosition(float x, float y) {
        if (mCellWindowSitPositionCoordiater != null) {
            mCellWindowSitPositionCoordiater
                    .setPointStart(getSitPointX(x) - playWindowX, getSitPointY(y) - playWindowY);
            mCellWindowSitPositionCoordiater.setVisibility(INVISIBLE);
        }
        if (mMessage != null) {
            mMessage.onStartSitPosition(this, getSitPointX(x) - playWindowX, getSitPointY(y) - playWindowY);
        }
    }

    /**
     * Updates the rectangle to the current local point and shows it above the play windows.
     */
    public void doingSitPosition(float x, float y) {
        if (mCellWindowSitPositionCoordiater != null) {
            mCellWindowSitPositionCoordiater
                    .setPointRect(getSitPointX(x) - playWindowX, getSitPointY(y) - playWindowY);
            mCellWindowSitPositionCoordiater.bringToFront();
            mCellWindowSitPositionCoordiater.setVisibility(VISIBLE);
        }
        if (mMessage != null) {
            mMessage.onDoingSitPosition(this, getSitPointX(x) - playWindowX, getSitPointY(y) - playWindowY);
        }
    }

    /**
     * Clears and hides the rectangle, then reports the clamped end point.
     */
    public void stopSitPosition(float x, float y) {
        if (mCellWindowSitPositionCoordiater != null) {
            mCellWindowSitPositionCoordiater.clearDate();
            mCellWindowSitPositionCoordiater.setVisibility(INVISIBLE);
        }
        if (mMessage != null) {
            mMessage
                    .onStopSitPosition(this, getSitPointX(x) - playWindowX, getSitPointY(y) - playWindowY);
        }
    }

    /**
     * The full-size window gets the scale unchanged and inner scale 1; the small one gets the
     * scale times picInPicScale and the configured inner scale. With scale 1.0 and picInPicScale
     * 0.4 the small window uses 0.4. The split modes need customSupport to be set.
     */
    public void resetCustomViewLayout(CellWindowMode mode, float _X_scale, float _Y_scale) {
        switch (mode) {
            case Normal:
            case TopBottom:
                if (mViewContain != null) {
                    mViewContain.resetCustomVieLayout(mode, _X_scale, _Y_scale);
                    mViewContain.resetChildView(1f, 1f);
                }
                if (mChildCellPlayWindow != null) {
                    mChildCellPlayWindow.resetCustomVieLayout(mode, _X_scale, _Y_scale);
                    mChildCellPlayWindow.resetChildView(1f, 1f);
                }
                break;
            case PicInPic:
                if (mViewContain != null) {
                    mViewContain.resetCustomVieLayout(mode, _X_scale, _Y_scale);
                    mViewContain.resetChildView(1, 1);
                }
                if (mChildCellPlayWindow != null) {
                    mChildCellPlayWindow.resetCustomVieLayout(mode,
                            _X_scale * customSupport.picInPicScale(), _Y_scale * customSupport.picInPicScale());
                    mChildCellPlayWindow.resetChildView(customSupport.childInnerViewScale(),
                            customSupport.childInnerViewScale());
                }
                break;
            case ReversePicInPic:
                if (mChildCellPlayWindow != null) {
                    mChildCellPlayWindow.resetCustomVieLayout(mode, _X_scale, _Y_scale);
                    mChildCellPlayWindow.resetChildView(1, 1);
                }
                if (mViewContain != null) {
                    mViewContain.resetCustomVieLayout(mode, _X_scale * customSupport.picInPicScale(),
                            _Y_scale * customSupport.picInPicScale());
                    mViewContain.resetChildView(customSupport.childInnerViewScale(),
                            customSupport.childInnerViewScale());
                }
                break;
        }
    }

    /**
     * Clamps to [playWindowX, playWindowX + playWindowW]; with origin 100 and width 400, raw 550
     * becomes 500.
     */
    private float getSitPointX(float x) {
        getWindowInfo();
        if (x <= playWindowX) {
            x = playWindowX;
        }
        if (x >= playWindowX + playWindowW) {
            x = playWindowX + playWindowW;
        }
        return x;
    }

    private float getSitPointY(float y) {
        getWindowInfo();
        if (y <= playWindowY) {
            y = playWindowY;
        }
        if (y >= playWindowY + playWindowH) {
            y = playWindowY + playWindowH;
        }
        return y;
    }

    /**
     * Uses on-screen location and measured size, so the bounds match the raw coordinates from
     * MotionEvent.getRawX/getRawY.
     */
    private void getWindowInfo() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        playWindowX = location[0];
        playWindowY = location[1];
        playWindowW = this.getMeasuredWidth();
        playWindowH = this.getMeasuredHeight();
    }

    /**
     * Only the main window receives the stream size.
     */
    @Override
    public void setStreamSize(int width, int height) {
        mViewContain.setStreamSize(width, height);
    }

    @Override
    public View getProgressBar() {
        return mViewContain.getProgressBar();
    }

    @Override
    public void setProgressBar(View progressBar) {
        mViewContain.setProgressBar(progressBar);
    }

    /**
     * Stores the camera string for any known position but pushes it to the main window only when
     * that position is showing; otherwise showPlayRander applies it when the position is shown.
     */
    public void setCameraInfo(int index, String cameraInfo) {
        if (windowInfoMap.get(index) != null) {
            windowInfoMap.get(index).cameraInfo = cameraInfo;
        }
        if (currentWindowInfo != null && currentWindowInfo.position == index) {
            mViewContain.setCameraInfo(cameraInfo);
        }
    }

    /**
     * Returns false, not true, when no position is selected.
     */
    public boolean isEmptyCameraInfo() {
        if (currentWindowInfo != null) {
            return TextUtils.isEmpty(currentWindowInfo.cameraInfo);
        }
        return false;
    }

    /**
     * Same pattern as setCameraInfo, targeting the child window.
     */
    public void setChildCameraInfo(int index, String cameraInfo) {
        if (windowInfoMap.get(index) != null) {
            windowInfoMap.get(index).childCameraInfo = cameraInfo;
        }
        if (currentWindowInfo != null && currentWindowInfo.position == index) {
            if (mChildCellPlayWindow != null) {
                mChildCellPlayWindow.setCameraInfo(cameraInfo);
            }
        }
    }

    /**
     * Outside Normal, restores the main window to the saved cell size (half height in TopBottom,
     * so 1080x1200 becomes 1080x600), clears its translation and border and removes the child;
     * then the entry's camera and mode state are reset while its position is kept.
     */
    public void removeCellWindow() {
        if (currentWindowInfo != null && currentWindowInfo.currentMode != CellWindowMode.Normal) {
            int cellWidth;
            int cellHeight;
            if (currentWindowInfo.currentCellWindowModeState != null) {
                cellWidth = currentWindowInfo.currentCellWindowModeState.cellWidth;
                cellHeight = currentWindowInfo.currentCellWindowModeState.cellHeight;
            } else {
                cellWidth = getWidth();
                cellHeight = getHeight();
            }
            int height = currentWindowInfo.currentMode == CellWindowMode.TopBottom ? cellHeight / 2
                    : cellHeight;
            LayoutParams params = new LayoutParams(cellWidth, height);
            mViewContain.setLayoutParams(params);
            mViewContain.setTranslationX(0);
            mViewContain.setTranslationY(0);
            mViewContain.setBorderWidth(0, 0);
            removeChildCellPlayView();
        }
        currentWindowInfo.reset();
    }

    /**
     * Drops every position's state; callers must select a position again before position-based
     * methods do anything.
     */
    public void resetWindowInfo() {
        currentWindowInfo = null;
        windowInfoMap.clear();
    }

    /**
     * A plain substring match on the stored main camera string.
     */
    public boolean isLCPBCamera() {
        if (currentWindowInfo != null && currentWindowInfo.cameraInfo != null && currentWindowInfo.cameraInfo
                .contains("LCPBCamera")) {
            return true;
        }
        return false;
    }

    public CellPlayWindow getChildCellPlayWin() {
        return mChildCellPlayWindow;
    }

    /**
     * Re-lays out the current mode at the new size straight away unless a mode change is running;
     * during one it only reruns, after 50 ms, when that change is instant (animTime 0).
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (currentWindowInfo != null) {
            DHPlayerLog.debug(
                    "CellWindow position= " + currentWindowInfo.position + " onSizeChanged w=" + w + " h="
                            + h + " oldw=" + oldw + " oldh=" + oldh);
            if (Double.isInfinite(w) || Double.isInfinite(h) || Double.isInfinite(oldw) || Double
                    .isInfinite(oldh)) {
                return;
            }
            if (!isChangeModeWithAnim) {
                changeModeInner(currentWindowInfo.currentMode, currentWindowInfo.currentMode, w, h, null);
            } else {
                if (animTime == 0) {
                    this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeModeInner(currentWindowInfo.currentMode,
                                    currentWindowInfo.currentMode, w, h, null);
                        }
                    }, 50);
                }
            }
        }
    }

    /**
     * Posting defers changeMode until after layout, when getWidth and getHeight hold the real cell
     * size; only done when a child camera and window exist and the mode is not Normal.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (currentWindowInfo != null) {
            DHPlayerLog.debug("onAttachedToWindow position ->" + currentWindowInfo.position);
        } else {
            DHPlayerLog.debug("onAttachedToWindow currentWindowInfo == null");
        }

        if (currentWindowInfo != null && currentWindowInfo.hasChildCamera
                && mChildCellPlayWindow != null
                && currentWindowInfo.currentMode != CellWindowMode.Normal) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    changeMode(currentWindowInfo.currentMode, false, null, getWidth(), getHeight());
                }
            });
        }
    }

    /**
     * Switches to Normal first so the main window is restored to full size, then detaches the
     * child and drops the reference; a later addChildCellPlayView builds a new one.
     */
    public void removeChildCellPlayView() {
        if (currentWindowInfo.currentMode != CellWindowMode.Normal) {
            changeMode(CellWindowMode.Normal, false, null, getWidth(), getHeight());
        }
        DHPlayerLog.debug("removeChildCellPlayView");
        if (mChildCellPlayWindow != null) {
            this.removeView(mChildCellPlayWindow);
            mChildCellPlayWindow = null;
        }
    }

    /**
     * Besides visibility, fixes drawing order: in PicInPic the child is raised, in ReversePicInPic
     * the main window is.
     */
    public void showChildCellPlayView(boolean isShow) {
        DHPlayerLog.debug("showChildCellPlayView show=" + isShow);
        if (currentWindowInfo == null || mChildCellPlayWindow == null) {
            return;
        }
        mChildCellPlayWindow.setVisibility(isShow ? VISIBLE : GONE);
        if (currentWindowInfo.currentMode == CellWindowMode.PicInPic) {
            mChildCellPlayWindow.bringToFront();
        } else if (currentWindowInfo.currentMode == CellWindowMode.ReversePicInPic) {
            mViewContain.bringToFront();
        }
    }

    /**
     * Per-position record in windowInfoMap; reset clears everything except position, so the map
     * key and stored position stay in step.
     */
    private static class CellWindowInfo {

        /**
         * Map key of this entry; changePosition updates both together.
         */
        public int position;
        //主窗口的启动摄像头
        public String cameraInfo;
        //主窗口的合路信息
        public String childCameraInfo;
        //上一个模式
        public CellWindowMode lastMode;
        //当前窗体模式
        public CellWindowMode currentMode = CellWindowMode.Normal;
        //上一个画中画模式的
        public CellWindowModeState lastPipModeState;

        /**
         * Cell size and top-left offset of the small window (or of the lower half's offset in
         * TopBottom) for the current mode; drag callbacks update the offset in the
         * picture-in-picture modes.
         */
        public CellWindowModeState currentCellWindowModeState;
        //记录这个窗口是否有子路的流
        public boolean hasChildCamera;

        /**
         * Keeps position so the entry stays valid under its map key.
         */
        public void reset() {
            cameraInfo = null;
            childCameraInfo = null;
            currentMode = CellWindowMode.Normal;
            lastMode = null;
            lastPipModeState = null;
            currentCellWindowModeState = null;
            hasChildCamera = false;
        }
    }

    /**
     * Applies to the child surface when the entry has a child camera and a child window exists,
     * otherwise to the main surface; nothing happens with no current entry.
     */
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        SurfaceView surfaceView = null;
        if (currentWindowInfo != null) {
            if (currentWindowInfo.hasChildCamera && mChildCellPlayWindow != null) {
                surfaceView = mChildCellPlayWindow.getSurfaceView();
            } else if (getCellPlayWin() != null) {
                surfaceView = getCellPlayWin().getSurfaceView();
            }
        }
        if (surfaceView != null) {
            surfaceView.setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    /**
     * Returns null when the position has no entry. Records the requested mode without laying it
     * out, and replaces customSupport and the small-window scale on every call.
     */
    public CellPlayWindow addChildCellPlayView(int position, int mainPlayerIndex,
            ICustomSupport customSupport, CellWindowMode currentMode) {
        DHPlayerLog.debug(
                "addChildCellPlayView parentIndex=" + mainPlayerIndex + "pos = " + position + " mChildCellPlayWindow="
                        + mChildCellPlayWindow);
        CellWindowInfo currentInfo = windowInfoMap.get(position);
        if (currentInfo == null) {
            return null;
        }
        currentInfo.lastMode = currentInfo.currentMode;
        currentInfo.currentMode = currentMode;
        this.customSupport = customSupport;
        mChildCellPlayWindowScale = customSupport.picInPicScale();

        // The child is built once and reused. Its size is the cell times the scale, e.g. 1000 x
        // 0.4 = 400; before the cell is measured the product is 0, so MATCH_PARENT (-1) is used
        // instead.
        if (mChildCellPlayWindow == null) {
            int childWidth = (int) (getWidth() * mChildCellPlayWindowScale);
            int childHeight = (int) (getHeight() * mChildCellPlayWindowScale);
            if (childWidth == 0 || childWidth == -1 || childHeight == 0 || childHeight == -1) {
                childWidth = -1;
                childHeight = -1;
            }
            LayoutParams childParam = new LayoutParams(childWidth, childHeight);
            mChildCellPlayWindow = new CellPlayWindow(getContext(), mResource, this,
                    PlayerUtil.getInnerSubIndexByWinIndex(mainPlayerIndex));
            mChildCellPlayWindow.setOnDragChangeListener(this);
            mChildCellPlayWindow.enableDrag(customSupport.isPicWindowCanDrag());
            mChildCellPlayWindow.setCustomAttachDirect(customSupport.picWindowAttachDirect());
            mChildCellPlayWindow.initCellPlayWindow();
            this.addView(mChildCellPlayWindow, childParam);
            // A tap on either window swaps the big and small roles, except in TopBottom or while a
            // mode change is running.
            mChildCellPlayWindow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentWindowInfo != null
                            && currentWindowInfo.currentMode != CellWindowMode.TopBottom && !isChangeModeWithAnim) {
                        swapCellPlayWindow();
                    }
                }
            });
            mViewContain.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentWindowInfo != null
                            && currentWindowInfo.currentMode != CellWindowMode.TopBottom && !isChangeModeWithAnim) {
                        swapCellPlayWindow();
                    }
                }
            });
            mViewContain.setOnDragChangeListener(this);
            mViewContain.setCustomAttachDirect(customSupport.picWindowAttachDirect());

            // Starts hidden; a later mode change shows it.
            mChildCellPlayWindow.setVisibility(GONE);
        }

        return mChildCellPlayWindow;
    }

    /**
     * Toggles between PicInPic and ReversePicInPic; any other mode goes to PicInPic. Always
     * animates for 300 ms at the current size, and the listener hears about it before the
     * animation starts.
     */
    private void swapCellPlayWindow() {
        if (currentWindowInfo != null) {
            CellWindowMode oldMode = currentWindowInfo.currentMode;
            CellWindowMode newMode = currentWindowInfo.currentMode == CellWindowMode.PicInPic
                    ? CellWindowMode.ReversePicInPic
                    : CellWindowMode.PicInPic;
            isChangeModeWithAnim = true;
            animTime = 300;
            if (mMessage != null && getPlayWindowManager() != null) {
                int index = getPlayWindowManager().getWinIndexByPostion(currentWindowInfo.position);
                mMessage.onCellWindowModeChanged(index, oldMode, newMode);
            }
            changeModeInner(newMode, oldMode, getWidth(), getHeight(), null);
        }
    }

    public CellWindowMode getCurCellWindowMode() {
        if (currentWindowInfo != null) {
            return currentWindowInfo.currentMode;
        }
        return null;
    }

    /**
     * Needs a current entry and a child window. A zero target width or height drops the request
     * entirely, including the listener notification.
     */
    public void changeMode(CellWindowMode newMode, boolean withAnim, Animator other,
            int targetCellWidth, int targetCellHeight) {
        if (currentWindowInfo == null || mChildCellPlayWindow == null) {
            return;
        }
        if (targetCellWidth != 0 && targetCellHeight != 0) {
            DHPlayerLog.debug(
                    "changeMode position = " + currentWindowInfo.position + " newMode = " + newMode
                            + " targetCellWidth=" + targetCellWidth + " targetCellHeight=" + targetCellHeight
                            + " isAnim = " + withAnim);
            isChangeModeWithAnim = true;
            animTime = withAnim ? CELL_WINDOW_ANIM_DURATION_DEFAULT : 0;
            if (mMessage != null && getPlayWindowManager() != null) {
                int index = getPlayWindowManager().getWinIndexByPostion(currentWindowInfo.position);
                mMessage.onCellWindowModeChanged(index, currentWindowInfo.currentMode, newMode);
            }
            changeModeInner(newMode, currentWindowInfo.currentMode, targetCellWidth, targetCellHeight,
                    other);
        }
    }

    /**
     * Rescales custom views using whichever window will fill the cell, records the mode
     * transition, then builds and starts one animator set that moves and resizes both windows
     * together.
     */
    private void changeModeInner(final CellWindowMode mode, CellWindowMode oldMode,
            final int targetCellWidth, final int targetCellHeight, Animator other) {
        if (currentWindowInfo == null || mChildCellPlayWindow == null) {
            return;
        }

        if (mode == CellWindowMode.ReversePicInPic) {
            resetCustomViewLayout(mode, mChildCellPlayWindow.getCustomViewScaleX(),
                    mChildCellPlayWindow.getCustomViewScaleY());
        } else {
            resetCustomViewLayout(mode, mViewContain.getCustomViewScaleX(),
                    mViewContain.getCustomViewScaleY());
        }

        DHPlayerLog.debug("changeModeInner Position= " + currentWindowInfo.position + " mode=" + mode
                + " oldMode= " + oldMode + " targetCellWidth=" + targetCellWidth + " targetCellHeight="
                + targetCellHeight + " isChangeModeWithAnim=" + isChangeModeWithAnim);

        currentWindowInfo.lastMode = oldMode;
        currentWindowInfo.currentMode = mode;
        // Leaving a picture-in-picture mode saves the small window's state; when onSizeChanged
        // reruns the same mode, this saves the state for the old size, which is then rescaled
        // below.
        if (oldMode == CellWindowMode.PicInPic || oldMode == CellWindowMode.ReversePicInPic) {
            currentWindowInfo.lastPipModeState = currentWindowInfo.currentCellWindowModeState;
        }
        if (CellWindowMode.TopBottom.equals(currentWindowInfo.currentMode)) {

            // Each half's height comes from the width and the cell ratio; width 1080 with ratio
            // 16/9 gives 607.
            int singleCellHeight = (int) (targetCellWidth / customSupport.cellWindowRatio());

            final CellWindowModeState cellWindowModeState = new CellWindowModeState();
            cellWindowModeState.cellWidth = targetCellWidth;
            cellWindowModeState.cellHeight = targetCellHeight;
            cellWindowModeState.dragX = 0;
            // Stores where the lower half would start if anchored to the bottom: 1200 - 607 = 593
            // for a 1200-high cell.
            cellWindowModeState.dragY = targetCellHeight * 1.f - singleCellHeight;
            currentWindowInfo.currentCellWindowModeState = cellWindowModeState;

            // Neither half can be dragged in this split layout.
            mViewContain.enableDrag(false);
            mChildCellPlayWindow.enableDrag(false);

            if (oldMode == CellWindowMode.Normal) {
                showChildCellPlayView(true);
            }

            AnimatorSet animatorSet = new AnimatorSet();
            List<Animator> mainViewAnimList = genAnim(mViewContain, 0f, 0f, targetCellWidth,
                    singleCellHeight, Gravity.TOP | Gravity.LEFT, true);
            // The child goes below the main half, separated by the configured margin.
            List<Animator> childAnimList = genAnim(mChildCellPlayWindow, 0f,
                    customSupport.topBottomMargin() + singleCellHeight, targetCellWidth, singleCellHeight,
                    Gravity.TOP | Gravity.LEFT, false);

            List<Animator> totalAnims = new ArrayList<>();
            totalAnims.addAll(mainViewAnimList);
            totalAnims.addAll(childAnimList);
            if (other != null) {
                other.setDuration(animTime);
                totalAnims.add(other);
            }
            animatorSet.playTogether(totalAnims);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Player render sizes are set to the final sizes when the animation starts
                    // rather than per frame.
                    super.onAnimationStart(animation);
                    mChildCellPlayWindow.getLCPlayWindow()
                            .setWindowSize(targetCellWidth, singleCellHeight);
                    mViewContain.getLCPlayWindow().setWindowSize(targetCellWidth, singleCellHeight);
                }

                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    super.onAnimationEnd(animation, isReverse);
                    mChildCellPlayWindow.setBorderWidth(0, 0);
                    mViewContain.setBorderWidth(0, 0);
                }
            });
            animatorSet.setDuration(animTime);
            animatorSet.start();
        } else {

            // In the picture-in-picture and Normal layouts the small window's offset comes from
            // the saved state or a default corner.
            CellWindowModeState cellWindowModeState = new CellWindowModeState();
            cellWindowModeState.cellWidth = targetCellWidth;
            cellWindowModeState.cellHeight = targetCellHeight;

            float baseX = 0;
            float baseY = 0;
            // A saved offset is rescaled with the cell: saved cell 1000x600 with offset (500,300)
            // and new cell 500x300 gives (250,150).
            if (currentWindowInfo.lastPipModeState != null) {
                float scaleX = targetCellWidth * 1.f / currentWindowInfo.lastPipModeState.cellWidth;
                float scaleY = targetCellHeight * 1.f / currentWindowInfo.lastPipModeState.cellHeight;
                baseX = currentWindowInfo.lastPipModeState.dragX * scaleX;
                baseY = currentWindowInfo.lastPipModeState.dragY * scaleY;
            } else {
                // Default spot is the bottom-left corner inset by the margins: height 600, scale
                // 0.4 and bottom margin 20 give y = 600 - 240 - 20 = 340.
                baseX = customSupport.picInPicMargin()[0];
                baseY = targetCellHeight - (int) (targetCellHeight * mChildCellPlayWindowScale) - customSupport
                        .picInPicMargin()[1];
            }
            cellWindowModeState.dragX = baseX;
            cellWindowModeState.dragY = baseY;

            // In Normal the child is hidden and the previous mode state is kept, so a later switch
            // to picture-in-picture still finds it.
            if (mode == CellWindowMode.Normal) {
                showChildCellPlayView(false);
            } else {
                currentWindowInfo.currentCellWindowModeState = cellWindowModeState;
                showChildCellPlayView(true);
            }
            if (oldMode == CellWindowMode.Normal && mode != CellWindowMode.Normal) {
                showChildCellPlayView(true);
            }

            List<Animator> mainAnimList = null;
            List<Animator> othersAnimList = null;
            AnimatorSet animatorSet = new AnimatorSet();
            // PicInPic: only the child can be dragged and its surface is set as a media overlay so
            // it composites above the main surface.
            if (currentWindowInfo.currentMode == CellWindowMode.PicInPic) {
                //大窗口动画
                mViewContain.enableDrag(false);
                mChildCellPlayWindow.enableDrag(true);
                mViewContain.setZOrderMediaOverlay(false);
                // Removing and re-adding moves the child to the end of the child list, which draws
                // last in the FrameLayout; skipped when already in this mode.
                if (currentWindowInfo.lastMode != CellWindowMode.PicInPic) {
                    removeView(mChildCellPlayWindow);
                    addView(mChildCellPlayWindow);
                }
                mChildCellPlayWindow.setZOrderMediaOverlay(true);
                mChildCellPlayWindow.bringToFront();

                mainAnimList = genAnim(mViewContain, 0f, 0f, targetCellWidth, targetCellHeight,
                        Gravity.TOP | Gravity.LEFT, true);

                othersAnimList = genAnim(mChildCellPlayWindow, baseX, baseY,
                        (int) (targetCellWidth * mChildCellPlayWindowScale), (int) (targetCellHeight * mChildCellPlayWindowScale),
                        Gravity.TOP | Gravity.LEFT, false);
            } else if (currentWindowInfo.currentMode == CellWindowMode.ReversePicInPic) {
                mViewContain.enableDrag(true);
                mChildCellPlayWindow.enableDrag(false);
                mChildCellPlayWindow.setZOrderMediaOverlay(false);
                if (currentWindowInfo.lastMode != CellWindowMode.ReversePicInPic) {
                    removeView(mViewContain);
                    addView(mViewContain);
                }
                mViewContain.setZOrderMediaOverlay(true);
                mViewContain.bringToFront();

                mainAnimList = genAnim(mChildCellPlayWindow, 0f, 0f, targetCellWidth, targetCellHeight,
                        Gravity.TOP | Gravity.LEFT, true);
                othersAnimList = genAnim(mViewContain, baseX, baseY,
                        (int) (targetCellWidth * mChildCellPlayWindowScale),
                        (int) (targetCellHeight * mChildCellPlayWindowScale), Gravity.TOP | Gravity.LEFT,
                        false);
            } else {
                // Normal: only the main window animates back to fill the cell.
                mViewContain.enableDrag(false);
                mViewContain.setZOrderMediaOverlay(true);
                mViewContain.bringToFront();
                mainAnimList = genAnim(mViewContain, 0f, 0f, targetCellWidth, targetCellHeight,
                        Gravity.TOP | Gravity.LEFT, true);
            }

            List<Animator> totalAnims = new ArrayList<>();
            totalAnims.addAll(mainAnimList);
            if (othersAnimList != null) {
                totalAnims.addAll(othersAnimList);
            }
            if (other != null) {
                other.setDuration(animTime);
                totalAnims.add(other);
            }
            animatorSet.playTogether(totalAnims);

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (currentWindowInfo.currentMode == CellWindowMode.PicInPic) {
                        mViewContain.getLCPlayWindow().setWindowSize(targetCellWidth, targetCellHeight);
                        mChildCellPlayWindow.getLCPlayWindow()
                                .setWindowSize(targetCellWidth, targetCellHeight);
                    } else if (currentWindowInfo.currentMode == CellWindowMode.ReversePicInPic) {
                        mChildCellPlayWindow.getLCPlayWindow().setWindowSize(targetCellWidth, targetCellHeight);
                        mViewContain.getLCPlayWindow().setWindowSize(targetCellWidth, targetCellHeight);
                    } else {
                        mViewContain.getLCPlayWindow().setWindowSize(targetCellWidth, targetCellHeight);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    // The border goes on the small window only after the animation, so it is not
                    // drawn while sizes are still changing.
                    super.onAnimationEnd(animation, isReverse);
                    if (currentWindowInfo.currentMode == CellWindowMode.PicInPic) {
                        mViewContain.setBorderWidth(0, 0);
                        mChildCellPlayWindow
                                .setBorderWidth(customSupport.childBorderWidth(), getResources().getColor(customSupport.childBorderColor()));
                    } else if (currentWindowInfo.currentMode == CellWindowMode.ReversePicInPic) {
                        mChildCellPlayWindow.setBorderWidth(0, 0);
                        mViewContain
                                .setBorderWidth(customSupport.childBorderWidth(), getResources().getColor(customSupport.childBorderColor()));
                    } else {
                        mViewContain.setBorderWidth(0, 0);
                    }
                }
            });
            animatorSet.setDuration(animTime);
            animatorSet.start();
        }

        // The flag clears 50 ms after the animation should end, or after 10 ms for an instant
        // change; 300 ms gives 350 ms.
        long delayTime = animTime != 0 ? animTime + 50 : 10;
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                isChangeModeWithAnim = false;
            }
        }, delayTime);
    }

    private void setDragViewBorder(int width, int color) {
        mDragViewBorder.setColorID(color);
        if (customSupport.childCornerNeed()) {
            mChildCellPlayWindow.setBorderWidth(width, color);
        }
    }

    /**
     * Returns translation and size animators for a caller to run together. Translation targets
     * endX minus the layout left, so left plus translation ends at endX. Size is driven by a
     * 0..100 animator whose fraction updates the view's own LayoutParams each frame; a
     * MATCH_PARENT start (-1) is read as the parent's size, so parent width 1000 toward 400 gives
     * 700 at half way.
     */
    private List<Animator> genAnim(final CellPlayWindow view, final float endX, float endY,
            final int width, final int height, int gravity, final boolean isMain) {

        DHPlayerLog.debug("animAction endX=" + endX + " endY=" + endY + " width=" + width + " height=" + height);
        DHPlayerLog.debug(
                "animAction x=" + view.getX() + " y=" + view.getY() + " transX=" + view.getTranslationX()
                        + " transY=" + view.getTranslationY());

        List<Animator> animators = new ArrayList<>();

        float deltaX = endX - view.getLeft();
        float deltaY = endY - view.getTop();

        ObjectAnimator transAnimX = ObjectAnimator.ofFloat(view, "translationX",
                view.getTranslationX(), deltaX);
        ObjectAnimator transAnimY = ObjectAnimator.ofFloat(view, "translationY",
                view.getTranslationY(), deltaY);
        ValueAnimator animScale = ValueAnimator.ofInt(0, 100);

        // The view must be a child of a FrameLayout such as this cell for this cast to hold.
        final FrameLayout.LayoutParams finalLP = (LayoutParams) view.getLayoutParams();

        int startWidth = finalLP.width;

        final int finalStartWidth = startWidth == -1
                ? ((ViewGroup) view.getParent()).getWidth() : startWidth;

        int startHeight = finalLP.height;
        final int finalStartHeight = startHeight == -1
                ? ((ViewGroup) view.getParent()).getHeight() : startHeight;
        final int deltaWidth = width - finalStartWidth;
        final int deltaHeight = height - finalStartHeight;

        animScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                finalLP.width = (int) (finalStartWidth + deltaWidth * fraction);
                finalLP.height = (int) (finalStartHeight + deltaHeight * fraction);
                view.setLayoutParams(finalLP);
            }
        });
        animators.add(transAnimX);
        animators.add(transAnimY);
        animators.add(animScale);
        return animators;
    }

    /**
     * 拖拽位置变化的回调
     */

    @Override
    public void change(final float x, final float y, float transX, float transY) {
        // Records the final top-left of the dragged small window so a later relayout keeps it in
        // place; ignored in Normal and TopBottom.
        if (currentWindowInfo != null && (currentWindowInfo.currentMode == CellWindowMode.PicInPic
                || currentWindowInfo.currentMode == CellWindowMode.ReversePicInPic)) {
            if (null != currentWindowInfo.currentCellWindowModeState) {
                currentWindowInfo.currentCellWindowModeState.dragX = x;
                currentWindowInfo.currentCellWindowModeState.dragY = y;
            }
        }
    }

    /**
     * Without a child, or without a current entry, the main window is returned. In TopBottom the
     * touch is hit-tested against each half (with two pointers both must be inside) and null comes
     * back if neither matches, leaving mCurTouchPlayer unchanged. Other modes return the full-size
     * window whatever the point.
     */
    public CellPlayWindow geCellPlayWindowByTouchEvent(MotionEvent e) {

        if (mChildCellPlayWindow == null) {
            mCurTouchPlayer = mViewContain.getLCPlayWindow();
            return mViewContain;
        }
        if (currentWindowInfo != null) {
            if (currentWindowInfo.currentMode == CellWindowMode.TopBottom) {
                if (mViewContain != null && touchPointInView(e, mViewContain, false)) {
                    mCurTouchPlayer = mViewContain.getLCPlayWindow();
                    return mViewContain;
                }
                if (mChildCellPlayWindow != null && touchPointInView(e, mChildCellPlayWindow, false)) {
                    mCurTouchPlayer = mChildCellPlayWindow.getLCPlayWindow();
                    return mChildCellPlayWindow;
                }
            } else {
                if (currentWindowInfo.currentMode == CellWindowMode.ReversePicInPic) {
                    mCurTouchPlayer = mChildCellPlayWindow.getLCPlayWindow();
                    return mChildCellPlayWindow;
                }

                mCurTouchPlayer = mViewContain.getLCPlayWindow();
                return mViewContain;

            }

            return null;

        } else {
            mCurTouchPlayer = mViewContain.getLCPlayWindow();
            return mViewContain;
        }
    }

    /**
     * Pointer coordinates are relative to this cell and the hit rect is in parent coordinates,
     * which match because the target is a direct child. With two or more pointers only the first
     * two are tested: all=true needs either inside, false needs both. Zero pointers give false.
     */
    private boolean touchPointInView(MotionEvent ev, View target, boolean all) {
        float xs = ev.getX(0);
        float ys = ev.getY(0);
        Rect frame = new Rect();
        target.getHitRect(frame);
        if (ev.getPointerCount() > 1) {
            float xd = ev.getX(1);
            float yd = ev.getY(1);
            if (all) {
                return frame.contains((int) xs, (int) ys) || frame.contains((int) xd, (int) yd);
            } else {
                return frame.contains((int) xs, (int) ys) && frame.contains((int) xd, (int) yd);
            }
        } else if (ev.getPointerCount() == 1) {
            return frame.contains((int) xs, (int) ys);
        }
        return false;
    }

    /**
     * True only for multi-touch outside TopBottom with either of the first two fingers on the
     * small window: the main window in ReversePicInPic, otherwise the child.
     */
    public boolean isZoomInSmallWindow(MotionEvent e) {
        if (mChildCellPlayWindow == null || e.getPointerCount() == 1 || currentWindowInfo == null) {
            return false;
        }

        if (currentWindowInfo.currentMode == CellWindowMode.TopBottom) {
            return false;
        } else if (currentWindowInfo.currentMode == CellWindowMode.ReversePicInPic) {
            return touchPointInView(e, mViewContain, true);
        } else {
            return touchPointInView(e, mChildCellPlayWindow, true);
        }
    }

    /**
     * setHasCamera, saveHasCamera and restoreHasCamera apply to the main window and to the child
     * when it exists.
     */
    public void setHasCamera(boolean _hasCamera) {
        mViewContain.setHasCamera(_hasCamera);
        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.setHasCamera(_hasCamera);
        }
    }

    public void saveHasCamera() {
        mViewContain.saveHasCamera();
        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.saveHasCamera();
        }
    }

    public void restoreHasCamera() {
        mViewContain.restoreHasCamera();
        if (mChildCellPlayWindow != null) {
            mChildCellPlayWindow.restoreHasCamera();
        }
    }
}
