/*
 * Hosts a grid of video cells and routes each window-indexed call to the right cell view and
 * native SDK play window. The constructor sets up a WindowPolicy, a PlayWindowResource, an
 * EventManager and a PlayWindowManager, then calls setSplitMode(1, 1), which creates the single
 * PageWindow child that owns the CellWindows. A window index is turned into a cell position by the
 * manager, and the PageWindow looks up the cell at that position. Playback calls take the
 * LCOpenSDK_PlayWindow from the manager. When the cell also carries a child stream, they use the
 * static play-group calls so that parent and child move together. Overlay views live either in
 * mCustomViewMap on this layout, keyed by a string that defaults to "default", or inside a single
 * cell.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.window;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.android.dahua.dhplaycomponent.CellWindowMode;
import com.android.dahua.dhplaycomponent.ICustomSupport;
import com.android.dahua.dhplaycomponent.WindowAnimAttrs;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBCamera;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.common.GsonSingle;
import com.android.dahua.dhplaycomponent.common.StreamMode;
import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.android.dahua.dhplaycomponent.playManagerInner.DeleteViewListener;
import com.android.dahua.dhplaycomponent.playManagerInner.IndicatorViewListener;
import com.android.dahua.dhplaycomponent.windowcomponent.PlayWindowManager;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.FlashMode;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.OSDData;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.PlayWindowParam;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.WinCoordinateInfo;
import com.android.dahua.dhplaycomponent.windowcomponent.event.EventManager;
import com.android.dahua.dhplaycomponent.windowcomponent.event.IWindowComponent;
import com.android.dahua.dhplaycomponent.windowcomponent.event.IWindowPolicy;
import com.android.dahua.dhplaycomponent.windowcomponent.event.WindowPolicy;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IDeleteViewListener;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IIndicatorViewListener;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IMessage;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IRemoveWinListener;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IResource;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IWindowListener;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CustomBaseView;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.PlayerUtil;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.Time;
import com.android.dhplayersdk.R;
import com.lorreno.opensdk.LCOpenSDK_ConvertOsdDataInfo;
import com.lorreno.opensdk.LCOpenSDK_ConvertOsdInfo;
import com.lorreno.opensdk.LCOpenSDK_PlayWindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every constructor path runs initVideoWindow, which assigns mManager and mPageWindow. The many
 * null checks on mManager therefore fall back to -1, 0, false or null only if those fields have
 * been cleared.
 */
public class PlayWindow extends FrameLayout implements IWindowComponent {

    /**
     * 自定义view支持的两个层级
     */
    public final static int CUSTOM_VIEW_IN_CELL = 0;
    /**
     * In the custom-view methods, the value 1 selects the layout-wide overlays held in
     * mCustomViewMap. Any other int, including CUSTOM_VIEW_IN_CELL, takes the per-cell branch.
     */
    public final static int CUSTOM_VIEW_IN_PLAY = 1;

    /**
     * The annotation is kept in source only and declares no allowed values, so it marks the
     * intended int parameters without restricting them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomViewType {
    }

    /**
     * 事件处理
     */
    private EventManager mEventManager;
    /**
     * 单页数据
     */
    private PageWindow mPageWindow;
    /**
     * 管理类
     */
    private PlayWindowManager mManager;
    /**
     * 监听组
     */
    private IWindowListener mListener;
    /**
     * 事件策略组
     */
    private IWindowPolicy mPolicy;
    /**
     * 资源组
     */
    private PlayWindowResource mResource;

    /**
     * This is the last measured width seen by the global layout listener. It starts at -1 so that
     * the first real layout pass differs from it and triggers forceLayout.
     */
    private int preWindowWidth = -1;
    /**
     * This is the height counterpart of preWindowWidth and is compared the same way on each global
     * layout pass.
     */
    private int preWindowHeight = -1;

    /**
     * Holds the layout-level overlays by key. Each value is also a child of this FrameLayout, so
     * the add and remove methods change the map and the view tree together.
     */
    private Map<String, CustomBaseView> mCustomViewMap = new HashMap<>();
    /**
     * window窗体的参数设置
     */
    private PlayWindowParam mPlayWindowParam = PlayWindowParam.getDefaultParam();
    private boolean mNeedDeleteLayout = false;
    /**
     * 删除View
     */
    private IDeleteViewListener mDeleteViewListener = new DeleteViewListener();

    /**
     * 分页指示器View
     */
    private IIndicatorViewListener mIndicatorViewListener = new IndicatorViewListener();
    /**
     * Used by the addCamera and replaceCamera overloads that take no mode, and in place of a null
     * mode passed to the others.
     */
    private CellWindowMode defaultCellWindowMode = CellWindowMode.PicInPic;
    /**
     * 使能视频自适应
     */
    private boolean mVideoFitXY = true;

    /**
     * 窗口移除监听
     */
    private IRemoveWinListener mRemoveWinListener;

    /**
     * 添加设置flag的功能
     */
    Map<Integer, Map<Object, Object>> mFlagStore = new HashMap<>();

    /**
     * For views built in code there are no attributes, so setAttribute is skipped and
     * initVideoWindow builds the resource with null attributes.
     */
    public PlayWindow(Context context) {
        this(context, null);
    }

    public PlayWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setAttribute must run before initVideoWindow. It creates mResource from the XML attributes,
     * and initVideoWindow only builds a default resource when mResource is still null.
     */
    public PlayWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            setAttribute(context, attrs);
        }
        initVideoWindow(context);

    }


    /**
     * Forwards the playback file list text to the manager under the cell index, without a null
     * check on mManager.
     */
    public void addPBFileList(int cellIndex, String params) {
        mManager.addPBFileList(cellIndex, params);
    }

    public void updatePBFileList(int cellIndex, String params) {
        mManager.updatePBFileList(cellIndex, params);
    }

    public void setPlayingFlag(int cellIndex, boolean flag) {
        mManager.setPlayingFlag(cellIndex, flag);
    }


    /**
     * 获取当前页的数量。
     *
     * @return 当前页的数量
     */
    @Override
    public int getPageCellNumber() {

        // While a cell is maximized, a page shows one cell; otherwise it shows the split count.
        // For example, a 4-way split with one cell maximized reports 1, and without maximizing it
        // reports 4.
        if (mManager != null && mManager.isMaxingCell()) {
            return 1;
        } else {
            return getSplitNumber();
        }

    }

    /**
     * Reports the same state as isWindowMaximized, read through the getter instead of the field.
     */
    @Override
    public boolean isMaxCellState() {

        if (getPlayWindowManager() == null) {
            return false;
        }

        return getPlayWindowManager().isMaxingCell();
    }


    /**
     * 获取分割窗口数量
     */
    @Override
    public int getSplitNumber() {
        // Returns 0 when there is no manager, which makes getPageCellNumber return 0 in that case
        // too.
        return mManager == null ? 0 : mManager.getSplitNumber();
    }

    /**
     * The page view is attached as a MATCH_PARENT child before initPageWindow runs, so it already
     * has this view as its parent while it builds its cells. setSplitMode calls this only when
     * mPageWindow is still null.
     */
    private PageWindow createNewPageWindowWithData(int pageIndex, int cellNumber, int splitMode) {
        PageWindow pageWindow = new PageWindow(getContext());
        addView(pageWindow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pageWindow.initPageWindow(this, pageIndex, cellNumber, splitMode);
        return pageWindow;
    }

    /**
     * The cellNumber argument is not used, and pageIndex is handed to setSplitMode as its
     * page-number argument.
     */
    @Override
    public void init(int splitMode, int pageIndex, int cellNumber) {
        setSplitMode(splitMode, pageIndex);
    }

    /**
     * This overload takes an explicit size and passes it to the PageWindow to lay out its cells.
     * The global layout listener calls it when the measured size changes.
     */
    public void forceLayout(int width, int height) {
        mPageWindow.forceLayout(width, height);
    }


    /**
     * 设置窗口事件的策略
     *
     * @param windowPolicy
     */
    public void setWindowPolicy(IWindowPolicy windowPolicy) {
        // A null policy is replaced by a default WindowPolicy. The policy is then bound to this
        // view, and the EventManager refreshes its move policy so that drag handling uses the new
        // object.
        if (windowPolicy == null) {
            this.mPolicy = new WindowPolicy();
        } else {
            this.mPolicy = windowPolicy;
        }
        mPolicy.initWindowPolicy(this);
        mEventManager.refreshMovePolicy();
    }

    /**
     * 设置窗体监听器
     *
     * @param listener
     */
    @Override
    public void setWindowListener(IWindowListener listener) {
        mListener = listener;
    }

    /**
     * 移除操作
     *
     * @param winIndex
     */
    @Override
    public void removeCellWindow(int winIndex) {
        // Clears only the cell's own content, then shows its placeholder view and redraws it. The
        // player is left alone; removeCamera destroys the player through the manager before
        // calling this.
        if (mManager == null) {
            return;
        }
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        if (cellWindow != null) {
            cellWindow.removeCellWindow();
            cellWindow.showDefaultView();
            cellWindow.refreshCellWindow();
        }
    }

    /**
     * 获取当前选中通道索引
     *
     * @return 选中通道索引
     */
    @Override
    public int getSelectedWindowIndex() {
        // Reads the selection straight from the page window without a null check.
        return mPageWindow.getSelectedWindowIndex();
    }

    /**
     * 当前用户操作的窗体索引
     *
     * @param winIndex
     */
    @Override
    public void onWindowUserClick(int winIndex) {
        // The page window is required because both the previous selection and the cell lookup go
        // through it.
        if (mPageWindow == null) {
            return;
        }
        // The previous selection is read before PageWindow handles the click, so PageWindow gets
        // both the old index and the new cell.
        int lastWinIndex = mPageWindow.getSelectedWindowIndex();
        CellWindow curCellWindow = (CellWindow) getWindow(winIndex);

        if (curCellWindow != null) {
            mPageWindow.onWindowUserClick(curCellWindow, lastWinIndex);
        }
    }

    /**
     * 获取通道句柄
     *
     * @param winIndex
     * @return
     */
    @Override
    public IWindow getWindow(int winIndex) {
        // Returns null without a manager. Callers cast the result to CellWindow and check it for
        // null, because a position with no cell also yields null.
        if (mManager == null) {
            return null;
        }
        // The window index the API uses is mapped to the cell's slot position in the page window.
        // The two can differ after cells are swapped or the layout is re-split.
        int cellIndex = mManager.getPositionByWinIndex(winIndex);

        return mPageWindow.getWindowByPosition(cellIndex);
    }


    /**
     * 显示云台方向
     *
     * @param winIndex
     * @param ptzType
     */
    @Override
    public void notifyPTZEvent(int winIndex, Direction ptzType) {
        // Shows the PTZ direction graphic on the cell. Nothing happens when the index maps to no
        // cell.
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        if (cellWindow != null) {
            cellWindow.showDictionPic(ptzType);
        }
    }


    /**
     * 设置工具栏的高度
     */
    public void setToolbarHeight(int toolbarHeight) {
        // The height is stored in the shared resource, which the cells read when they lay out.
        // Every cell is refreshed so that the new height takes effect at once.
        mResource.setToolbarHeight(toolbarHeight);
        mPageWindow.refreshAllCellWindow();
    }


    /**
     * 设置所有CellWin工具栏的可见状态
     *
     * @param visibility
     */
    public void setAllCellToolbarVisible(int visibility) {
        // Applies one visibility value to the toolbar of every cell in the page window.
        mPageWindow.setAllCellToolbarVisible(visibility);
    }

    /**
     * 设置工具栏的是否隐藏
     *
     * @param winIndex
     * @param visibility
     */
    public void setToolbarVisible(int winIndex, int visibility) {
        // Both the cell and its toolbar may be missing. Either one being absent leaves the call
        // without effect.
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        if (cellWindow != null && cellWindow.getToolBar() != null) {
            cellWindow.getToolBar().setVisibility(visibility);
        }
    }

    /**
     * 设置指定窗体工具栏按键显示与隐藏
     *
     * @param winIndex
     * @param buttonIndex
     * @param visibility
     */
    @Override
    public void setToolbarImageVisible(int winIndex, int buttonIndex, int visibility) {
        // The button index is passed through to the cell, which decides which toolbar button it
        // names.
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        if (cellWindow != null) {
            cellWindow.setToolbarImageVisible(buttonIndex, visibility);
        }

    }

    /**
     * 根据动作Id设置工具栏的按钮
     *
     * @param buttonImg
     * @param status
     */
    @Override
    public void setToolbarImage(String buttonImg, int status) {
        // Stores the image for a button action in the shared resource. No cell is redrawn here,
        // unlike showToolbarImage, so cells pick the change up on their next refresh.
        mResource.setToolbarImage(buttonImg, status);
    }

    /**
     * 设置指定通道的工具栏按键
     *
     * @param winIndex
     * @param status
     * @param buttonImg
     */
    @Override
    public void showToolbarImage(int winIndex, int status, String buttonImg) {
        // Sets the image on one cell and redraws that cell immediately.
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        if (cellWindow != null) {
            cellWindow.setToolbarImage(status, buttonImg);
            cellWindow.refreshCellWindow();
        }
    }

    /**
     * 设置指定通道的工具栏的附加文本信息
     *
     * @param winIndex
     * @param extendText
     */
    @Override
    public void setToolbarExInfo(int winIndex, String extendText) {
        // Passes the extra text to the cell, which shows it with its toolbar.
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        if (cellWindow != null) {
            cellWindow.setToolbarExInfo(extendText);
        }
    }


    /**
     * 设置工具栏文字
     *
     * @param winIndex
     * @param toolbarText
     */
    @Override
    public void setToolbarText(int winIndex, String toolbarText) {
        if (mManager == null) {
            return;
        }
        // The text is kept by the manager, not by the cell, so the toolbar is told to refresh and
        // read it back.
        mManager.setToolbarText(winIndex, toolbarText);
        // 刷新cellwindow的工具控制
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);

        if (cellWindow != null && cellWindow.getToolBar() != null) {
            ((CellWindowBar) cellWindow.getToolBar()).refreshToolbar();
        }
    }

    /**
     * 清除指定的窗体信息
     *
     * @param winIndex
     */
    @Override
    public void cleanToolbarText(int winIndex) {
        if (mManager == null) {
            return;
        }
        // Clearing is done by storing an empty string, followed by the same toolbar refresh as
        // setToolbarText.
        mManager.setToolbarText(winIndex, "");
        // 刷新cellwindow的工具控制
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        if (cellWindow != null && cellWindow.getToolBar() != null) {
            ((CellWindowBar) cellWindow.getToolBar()).refreshToolbar();
        }
    }

    /**
     * 设置长按屏幕显示中的工具栏
     *
     * @param enable
     */
    @Override
    public void setLongClickEnable(boolean enable) {
        if (mManager == null) {
            return;
        }
        // The setting is held by the manager and consulted when long-press events reach the cells.
        mManager.setLongClickEnable(enable);
    }

    /**
     * 设置上下翻页，冻结窗口模式
     *
     * @param bFreeze
     */
    @Override
    public void setFreezeMode(boolean bFreeze) {
        if (mManager == null) {
            return;
        }
        // Freeze mode is stored in the manager, which decides whether vertical paging is allowed.
        mManager.setFreezeMode(bFreeze);
    }

    /**
     * 启动当前窗口的ptz, 或者ezoom模式其中的一者
     *
     * @param mode
     */
    @Override
    public void setUIControlMode(int winIndex, int mode) {
        if (mManager == null) {
            return;
        }
        // The mode value is stored per window by the manager and is read back by getUIControlMode.
        mManager.setUIControlMode(winIndex, mode);
    }

    /**
     * 获取通道的当前控制模式
     *
     * @param winIndex
     * @return
     */
    @Override
    public int getUIControlMode(int winIndex) {
        // Returns 0 when no manager exists.
        return mManager == null ? 0 : mManager.getUIControlMode(winIndex);
    }

    @Override
    public void enablePTZ(int winIndex) {
        // Electronic zoom is switched off first, so that PTZ and e-zoom are not both on for this
        // window. enableEZoom does not do the reverse.
        disableEZoom(winIndex);
        if (mManager != null) {
            mManager.setPTZMode(winIndex, true);
        }
    }

    
    /**
     * 关闭 上下左右移动模式
     *
     * @param winIndex
     */
    @Override
    public void disablePTZ(int winIndex) {
        if (mManager != null) {
            mManager.setPTZMode(winIndex, false);
        }
    }

    @Override
    public void enableEZoom(int winIndex) {
        // Sets the e-zoom flag in the manager and leaves the PTZ flag as it is.
        if (mManager != null) {
            mManager.setEPTZMode(winIndex, true);
        }
    }

    @Override
    public void disableEZoom(int winIndex) {
        if (mManager != null) {
            mManager.setEPTZMode(winIndex, false);
        }
    }

    @Override
    public void enableSitPostion(int winIndex) {
        // Sets the position-enable flag for the window in the manager.
        if (mManager != null) {
            mManager.setEnableSitPostion(winIndex, true);
        }
    }

    @Override
    public void disableSitPostion(int winIndex) {
        if (mManager != null) {
            mManager.setEnableSitPostion(winIndex, false);

        }
    }



    /**
     * 最大化窗口
     *
     * @param winIndex
     */
    @Override
    public void maximizeWindow(int winIndex) {
        // The cell is looked up before the guard, but nothing happens when a cell is already
        // maximized.
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        // doMaxResumeCellWin toggles between maximized and restored. This guard stops a maximize
        // request from restoring a cell that is already maximized.
        if (mManager != null && mManager.isMaxingCell()) {
            return;
        }

        if (cellWindow != null) {
            boolean result = mEventManager.doMaxResumeCellWin(cellWindow);
            DHPlayerLog.debug("Operation maximizeWindow: winIndex = " + winIndex + ", result = "
                    + result);
        }
        // The indicator is refreshed because maximizing changes the number of pages it shows.
        refreshIndicatorLayer();
    }

    /**
     * 还原最大化窗口
     *
     * @param winIndex
     */
    @Override
    public void resumeWindow(int winIndex) {
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        // This mirrors maximizeWindow: the toggle is skipped when nothing is maximized, so a
        // resume request cannot maximize a cell.
        if (mManager != null && !mManager.isMaxingCell()) {
            return;
        }
        if (cellWindow != null) {
            boolean result = mEventManager.doMaxResumeCellWin(cellWindow);
            DHPlayerLog.debug("Operation resumeWindow: winIndex = " + winIndex + ", result = " + result);
        }
    }

    /**
     * 设置窗口交换的模式
     *
     * @param value
     */
    public void setCellMoveFlag(boolean value) {
        if (mManager == null) {
            return;
        }
        // Stores whether dragging one cell onto another swaps them.
        mManager.setMoveMode(value);
    }


    /**
     * 设置通道分割数,会把更新Player的索引信息
     *
     * @param cellWindowCount 通道的数量
     * @param pageIndex
     */
    @Override
    public boolean setCellWindowCount(int cellWindowCount, int pageIndex) {
        // 管理器和页面管理器都有，才能显示
        if (mManager != null && mPageWindow != null) {
            //设置窗风口数量
            mManager.onPreSetSpllitWindow(cellWindowCount, pageIndex);
            // 重置数量
            mPageWindow.resetCellWindowCount(pageIndex, mManager.getCurrentPageIndex(), cellWindowCount);
            // 刷新cellWindow
            mPageWindow.refreshAllCellWindow();
        }

        // Reports true whatever happened, including when the manager or page window is missing and
        // nothing changed.
        return true;
    }

    /**
     * 设置分割窗口模式，会重置的pageCellNum,pageCount
     *
     * @param splitMode  目标页面分割模式
     * @param pageNumber 总的页数
     */
    @Override
    public boolean setSplitMode(int splitMode, int pageNumber) {
        // The manager checks the new split first and can refuse it by returning false, in which
        // case nothing changes. Then the page window is reset, or created on the first call. Then
        // the manager applies its data step, which can also refuse. Finally the cells and the page
        // indicator are redrawn.
        if (mManager != null && !mManager.onPreSetSpllitWindow(splitMode, pageNumber)) {
            return false;
        }

        if (mManager != null) {
            if (mPageWindow != null) {
                // The page window is rebuilt around the manager's current page index, which the
                // pre-check step may have changed.
                mPageWindow.resetSplitMode(pageNumber, mManager.getCurrentPageIndex(), splitMode);
            } else {
                // Only the first call, made from initVideoWindow, reaches this branch. It creates
                // the page window on the manager's current page.
                mPageWindow = createNewPageWindowWithData(mManager.getCurrentPageIndex(), pageNumber, splitMode);
            }
        }

        //设置数据
        if (mManager != null && !mManager.onAfterSetSpllitWindow(pageNumber)) {
            return false;
        }
        // By this point the page window exists, because mManager is assigned in initVideoWindow
        // before the first setSplitMode call.
        mPageWindow.refreshAllCellWindow();
        refreshIndicatorLayer();
        return true;
    }

    /**
     * 设置窗口指定按钮的状态
     *
     * @param winIndex
     * @param buttonType
     * @param flashMode
     */
    @Override
    public boolean startToolbarBtnFlash(int winIndex, int buttonType, FlashMode flashMode) {
        // Returns false when the window has no cell or no toolbar. Otherwise it returns the
        // toolbar's own result for the button and flash mode.
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        if (cellWindow != null && cellWindow.getToolBar() != null) {
            return ((CellWindowBar) cellWindow.getToolBar()).startShining(buttonType, flashMode);
        }
        return false;
    }

    /**
     * 停止窗口指定按钮的状态
     *
     * @param winIndex
     * @param buttonType
     * @param flashMode
     */
    @Override
    public boolean stopToolbarBtnFlash(int winIndex, int buttonType, FlashMode flashMode) {
        // Mirrors startToolbarBtnFlash, returning false when there is no cell or toolbar.
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        if (cellWindow != null && cellWindow.getToolBar() != null) {
            return ((CellWindowBar) cellWindow.getToolBar()).stopShining(buttonType, flashMode);
        }
        return false;
    }


    //=========================内部使用函数======================================//


    /**
     * 初始化播放器
     *
     * @param context
     */
    private void initVideoWindow(Context context) {
        //初始化策略
        mPolicy = new WindowPolicy();
        // The policy is bound to this view before anything else, because the EventManager and the
        // cells read it through getPolicy.
        mPolicy.initWindowPolicy(this);
        //初始化资源组
        if (mResource == null) {
            // This is skipped when the XML constructor already built the resource from attributes.
            mResource = new PlayWindowResource(context, null);
        }
        // The resource applies its background setting to this view.
        mResource.setPlayWinBackground(this);
        //初始化事件处理者
        mEventManager = new EventManager(this);
        //初始化管理者
        mManager = new PlayWindowManager();
        // The manager reports its events to the EventManager. It must exist before setSplitMode,
        // since that method creates the page window only when mManager is non-null.
        mManager.setListener(mEventManager);
        //初始化所有的页面数据
        setSplitMode(1, 1);
        //在setSplitMode 之后调用forceLayout， 重新布局
        ViewTreeObserver observer = getViewTreeObserver();
        // Layout listener that re-lays out the cells whenever the measured size of this view
        // changes.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 窗口加载完成
                if (PlayWindow.this != null) {
                    int currentWidth = PlayWindow.this.getMeasuredWidth();
                    int currentHeight = PlayWindow.this.getMeasuredHeight();
                    // Size is compared with the previous pass so that unchanged layouts skip the
                    // cell relayout. For example, 1080x600 followed by 1080x600 does nothing,
                    // while a rotation to 1920x1080 calls forceLayout(1920, 1080).
                    if (currentWidth != preWindowWidth || currentHeight != preWindowHeight) {
                        forceLayout(PlayWindow.this.getMeasuredWidth(), PlayWindow.this.getMeasuredHeight());
                    }
                    preWindowWidth = currentWidth;
                    preWindowHeight = currentHeight;
                }
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The delete and indicator views attach only when their flags are on. setAttribute turns a
        // flag on when the XML names a view, and the setNeed... setters can also change them.
        if (mPlayWindowParam.isNeedDeleteLayout()) {
            onAddDeleteView();
        }
        if (mPlayWindowParam.isNeedIndicatorLayout()) {
            onAddIndicatorView();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mIndicatorViewListener != null) {
            // Configuration changes such as rotation are forwarded so that the indicator can
            // reposition itself.
            mIndicatorViewListener.onConfigChanged(this, newConfig);
        }
    }

    private void refreshIndicatorLayer() {
        // The indicator is redrawn only when it is enabled, a listener exists and the resource
        // supplies an indicator view.
        if (mPlayWindowParam.isNeedIndicatorLayout() && mIndicatorViewListener != null) {
            View indicatorView = mResource.getIndicatorView();
            if (indicatorView != null) {
                mIndicatorViewListener.refreshIndicator(this, indicatorView);
            }
        }
    }

    private void onAddDeleteView() {
        // Attaches the delete view through the listener. Nothing happens when the flag is off or
        // the resource has no delete view.
        if (mPlayWindowParam.isNeedDeleteLayout() && mDeleteViewListener != null) {
            View deleteView = mResource.getDeleteView();
            if (deleteView != null) {
                mDeleteViewListener.onAttachToParent(this, deleteView);
            }
        }
    }

    private void onRemoveDeleteView() {
        // Detaches only when the flag is already false. setNeedDeleteLayout therefore stores the
        // flag before calling this.
        if (!mPlayWindowParam.isNeedDeleteLayout() && mDeleteViewListener != null) {
            mDeleteViewListener.onDetachToParent(this);
        }
    }

    private void onAddIndicatorView() {
        // Works like onAddDeleteView but for the indicator view supplied by the resource.
        if (mPlayWindowParam.isNeedIndicatorLayout() && mIndicatorViewListener != null) {
            View deleteView = mResource.getIndicatorView();
            if (deleteView != null) {
                mIndicatorViewListener.onAttachToParent(this, deleteView);
            }
        }
    }

    private void onRemoveIndicatorView() {
        // The same rule as onRemoveDeleteView applies: the indicator flag must be cleared first.
        if (!mPlayWindowParam.isNeedIndicatorLayout() && mIndicatorViewListener != null) {
            mIndicatorViewListener.onDetachToPatent(this);
        }
    }

    /**
     * 解除关联关系
     */
    public void uninit() {
        // Releases the players the manager holds. The cell views and overlays are not touched
        // here.
        if (mManager != null) {
            mManager.unitAllPlayers();
        }

    }

    /**
     * 设置日志使能
     *
     * @param enable
     */
    @Override
    public void setLogEnable(boolean enable) {
        if (mManager != null) {
            mManager.setLogEnable(enable);
        }
    }


    /**
     * 通道切换
     *
     * @param pageIndex
     */
    public void notifyPageChange(int pageIndex) {
        // The page window shows the new page, and the indicator is redrawn to mark it.
        mPageWindow.notifyPageChange(pageIndex);
        refreshIndicatorLayer();
    }

    /**
     * 设置选中窗口
     *
     * @param winIndex
     * @return
     */
    @Override
    public boolean setCellSelected(int winIndex) {
        // Returns false when the window index maps to no cell.
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        if (cellWindow == null) {
            return false;
        }
        mPageWindow.setCellSelected(cellWindow);

        return true;
    }

    /**
     * 切换到指定的窗体
     *
     * @param winIndex
     */
    @Override
    public void switchToPage(int winIndex) {
        DHPlayerLog.debug("Operation  switchToPage: winIndex = " + winIndex);
        // Stays -1 only until one of the two lookups below assigns it.
        int pageIndex = -1;
        if (mManager == null) {
            return;
        }
        // 如果当前是全屏模式，则获取原始窗口前的窗口索引
        if (mManager.isMaxingCell()) {
            // While maximized, a page holds one cell, so the cell's position doubles as its page
            // index. For example, window 5 at position 5 goes to page 5.
            pageIndex = mManager.getPositionByWinIndex(winIndex);
        } else {
            // When not maximized, the manager computes which page of the current split contains
            // the window.
            pageIndex = mManager.getPageIndexByWinIndex(winIndex);
        }
        // 切换当前的页面
        mManager.switchPage(pageIndex);
        // 设置当前的窗口为选中状态
        setCellSelected(winIndex);
    }

    /**
     * 获取页面的总数量
     *
     * @return
     */
    @Override
    public int getPageCount() {
        return mManager == null ? 0 : mManager.getTotalPageNumber();
    }


    /***
     * 从输入的属性中获取参数列表，定制xml的属性
     * @param context
     * @param attrs
     */
    private void setAttribute(Context context, AttributeSet attrs) {
        //设置资源的属性
        mResource = new PlayWindowResource(context, attrs);
        // A delete or indicator view counts as configured when the attribute references a
        // resource. The default of -1 means the attribute is absent.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.play_com_style, 0, 0);
        int deleteId = ta.getResourceId(R.styleable.play_com_style_delete_view, -1);
        // 设置是否存在控制组件
        if (deleteId != -1) {
            mPlayWindowParam.setNeedDeleteLayout(true);
        }
        int indicatorId = ta.getResourceId(R.styleable.play_com_style_indicator_view, -1);
        // 设置是否存在控制组件
        if (indicatorId != -1) {
            mPlayWindowParam.setNeedIndicatorLayout(true);
        }
        // Recycling the TypedArray returns it to the theme's pool. It must not be read after this
        // point.
        ta.recycle();
    }

    /**
     * 获取messageHandle
     *
     * @return
     */
    protected IMessage getEventHandle() {
        // The EventManager is exposed as the message handler for package-level classes such as the
        // cells.
        return mEventManager;
    }

    /**
     * 获取资源对象
     *
     * @return
     */
    public IResource getCustomResource() {
        return mResource;
    }

    /**
     * 获取事件策略对象
     *
     * @return
     */
    public IWindowPolicy getPolicy() {
        return mPolicy;
    }

    /**
     * 获取监听器对象
     *
     * @return
     */
    public IWindowListener getListener() {
        return mListener;
    }

    /**
     * 获取Manager对象
     *
     * @return
     */
    public PlayWindowManager getPlayWindowManager() {
        return mManager;
    }

    /**
     * 获取当前所在页
     *
     * @return
     */
    @Override
    public int getCurrentPage() {
        // Returns -1 when no manager exists.
        int cureentWinPos = -1;
        if (mManager != null) {
            cureentWinPos = mManager.getCurrentPageIndex();
        }
        return cureentWinPos;
    }

    /**
     * 获取指定winIndex当前所在的窗口索引
     *
     * @param winIndex
     * @return
     */
    @Override
    public int getWinPosition(int winIndex) {
        // Returns -1 when no manager exists. Otherwise it returns the cell position the manager
        // maps this window index to.
        int cureentWinPos = -1;
        if (mManager != null) {
            cureentWinPos = mManager.getPositionByWinIndex(winIndex);
        }
        return cureentWinPos;
    }

    /**
     * 根据窗口索引获取 通道索引
     *
     * @param position
     * @return
     */
    @Override
    public int getWinIndex(int position) {
        // This is the reverse of getWinPosition: it maps a cell position back to a window index,
        // and returns -1 without a manager.
        int curwinIndex = -1;
        if (mManager != null) {
            curwinIndex = mManager.getWinIndexByPostion(position);
        }
        return curwinIndex;
    }

    /**
     * 是否最大化了
     *
     * @return
     */
    @Override
    public boolean isWindowMaximized() {
        // Returns false without a manager. Otherwise it returns the manager's maximized flag.
        if (mManager == null) {
            return false;
        }
        return mManager.isMaxingCell();
    }

    /**
     * 获取pageWindow , 一个pageWindow对应一页
     *
     * @return
     */
    public PageWindow getPageWin() {
        // Returns the page window that owns the cells.
        return mPageWindow;
    }

    /**
     * 还原单个window,这个会触发动画效果。
     *
     * @param xyCellWindow
     */
    public void resumeCellWin(CellWindow xyCellWindow) {
        // Restores the cell with customStop false.
        this.resumeCellWin(xyCellWindow, false);
    }

    /**
     * The customStop flag is passed on to the page window unchanged.
     */
    public void resumeCellWin(CellWindow xyCellWindow, boolean customStop) {
        mPageWindow.resumeCellWin(xyCellWindow, customStop);
    }

    /**
     * 最大化单个window ，这个会触发动画效果。
     *
     * @param xyCellWindow
     */
    public void maxCellWin(CellWindow xyCellWindow) {
        // Maximizes the cell with customStop false, mirroring resumeCellWin.
        this.maxCellWin(xyCellWindow, false);
    }

    public void maxCellWin(CellWindow xyCellWindow, boolean customStop) {
        mPageWindow.maxCellWin(xyCellWindow, customStop);
    }

    /**
     * This overload takes the cell directly, so it skips the window-index lookup and null check
     * done by setCellSelected(int).
     */
    public void setCellSelected(CellWindow cellWindow) {
        mPageWindow.setCellSelected(cellWindow);

    }

    protected void setWindowRelative(CellWindow cellWindow) {
        // Delegates to the page window, which relates the given cell to its neighbours.
        mPageWindow.setWindowRelative(cellWindow);
    }

    public void layoutAllCell() {
        // Uses the measured size, so the result is only meaningful after this view has been
        // measured.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mPageWindow.layoutAllCell(width, height);
    }

    public void layoutCellBorderWindow() {
        // Same as layoutAllCell, but only the cell borders are laid out.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mPageWindow.layoutCellBorderWindow(width, height);
    }

    /**
     * @description: 移除所有的CellWindow
     * 1、由于CellWidow有Handler ， 有关联PLayWindow,释放CellWindow可以避免资源泄露
     * 2、通道管理依赖这些通道状态
     */
    @Override
    public void clearCellWindow() {
        // Delegates to the page window, which releases every cell it holds.
        mPageWindow.clearCellWindow();
    }

    public void setFormat(int nCellIndex, int format) {
        // The format value is handed to the cell unchanged. Nothing happens when the index maps to
        // no cell.
        if (getWindow(nCellIndex) != null) {
            ((CellWindow) getWindow(nCellIndex)).setFormat(format);
        }
    }


    public void zoomInCallWindow(int nCellIndex) {
        // Triggers the same handling the cell runs for a double tap.
        if (getWindow(nCellIndex) != null) {
            ((CellWindow) getWindow(nCellIndex)).onDoubleClick();
        }
    }

    public SurfaceView getIndexView(int nCellIndex) {
        // Expects the window index to map to an existing cell, since the result of getWindow is
        // used without a check.
        return getWindow(nCellIndex).getDispalyView();
    }

    public void onResolutionChanged(int nCellIndex, int width, int height) {
        // With fit-to-view on, the new stream resolution is not passed to the cell. Only when it
        // is off does the cell receive the width and height.
        if (!mVideoFitXY) {
            getWindow(nCellIndex).setStreamSize(width, height);
        }
    }

    @Override
    public void setVideoFitXY(boolean bEnable) {
        // The flag is read by onResolutionChanged when a stream's resolution changes.
        mVideoFitXY = bEnable;
    }

    public boolean isVideoFitXYEnable() {
        return mVideoFitXY;
    }

    // 显示视频渲染界面
    @Override
    public void showPlayRander(int winIndex) {
        // 设置父窗口的状态，创建继承
        DHPlayerLog.debug("Play showPlayRender: winIndex = " + winIndex);
        // Both the parent and the child render views of the cell are shown.
        if (getWindow(winIndex) != null) {
            ((CellWindow) getWindow(winIndex)).showPlayRander(true, true);
        }
    }

    /**
     * 按子窗口索引显示渲染界面
     *
     * @param winIndex
     * @param subIndex
     */
    @Override
    public void showPlayRander(int winIndex, int subIndex) {
        DHPlayerLog.debug("Play hidePlayRender: winIndex = " + winIndex + " subIndex =" + subIndex);
        // 设置对应子窗口的状态。
        if (!PlayerUtil.isChildWindow(subIndex)) {
            if (getWindow(winIndex) != null) {
                ((CellWindow) getWindow(winIndex)).showPlayRander(true, false);
            }
        } else {
            if (getWindow(winIndex) != null) {
                ((CellWindow) getWindow(winIndex)).showPlayRander(false, true);
            }
        }
    }

    //设置渲染容器的状态为隐藏
    @Override
    public void hidePlayRander(int winIndex) {
        // Hides both render views of the cell, matching showPlayRander(int).
        DHPlayerLog.debug("Play hidePlayRender: winIndex = " + winIndex);
        if (getWindow(winIndex) != null) {
            ((CellWindow) getWindow(winIndex)).hidePlayRander(true, true);
        }
    }

    /**
     * 按子窗口索引隐藏渲染界面
     *
     * @param winIndex
     * @param subIndex
     */
    @Override
    public void hidePlayRander(int winIndex, int subIndex) {
        DHPlayerLog.debug("Play hidePlayRender: winIndex = " + winIndex + " subIndex = " + subIndex);
        // Uses the same parent or child choice as showPlayRander(int, int), but hides instead of
        // showing.
        if (!PlayerUtil.isChildWindow(subIndex)) {
            // 大窗口
            if (getWindow(winIndex) != null) {
                ((CellWindow) getWindow(winIndex)).hidePlayRander(true, false);
            }
        } else {
            // 小窗口
            if (getWindow(winIndex) != null) {
                ((CellWindow) getWindow(winIndex)).hidePlayRander(false, true);
            }
        }
    }


    /**
     * 设置码流相关参数策略
     *
     * @param networkDelayTime 指定延时等待时间
     */
    @Override
    public void setNetworkParameter(int networkDelayTime) {
        if (mManager != null) {
            // The delay is stored by the manager, which uses it as the stream wait time.
            mManager.setNetWaitTime(networkDelayTime);
        }
    }

    //========================================================================//
    //                          交给manager管理
    //========================================================================//


    /**
     * 添加一个显示通道，仅仅显示图像不会有其他操作
     *
     * @param winIndex
     * @param camera
     */
    @Override
    public void addCamera(int winIndex, Camera camera) {
        // Uses the view-wide default cell mode.
        addCamera(winIndex, camera, this.defaultCellWindowMode);
    }

    @Override
    public void addCamera(int winIndex, final Camera camera, CellWindowMode cellWindowMode) {
        // A null mode falls back to the default, which is PicInPic unless setDefaultCellWindowMode
        // changed it.
        if (null == cellWindowMode) {
            cellWindowMode = defaultCellWindowMode;
        }
        if (mManager != null) {
            // Video can only be shown when the slot has a cell and that cell has a play view.
            // Otherwise the call does nothing.
            int cellIndex = mManager.getPositionByWinIndex(winIndex);
            // 判断是否可以显示图像
            if (mPageWindow.getCellWin().get(cellIndex) != null
                    && ((CellWindow) mPageWindow.getCellWin().get(cellIndex)).getCellPlayWin() != null) {
                //1、创建Render

                CellWindow cellWindow = (CellWindow) mPageWindow.getCellWin().get(cellIndex);
                // The parent SDK window comes from the cell's main play view and becomes the
                // manager's player for this window index.
                LCOpenSDK_PlayWindow parentPlayWin = cellWindow.
                        getCellPlayWin().getLCPlayWindow();
                // 这里设置有图像的标识
                ((CellWindow) mPageWindow.getCellWin().get(cellIndex)).setHasCamera(true);
                // 位置不一致时重新创建信息
                if (cellWindow.getPosition() != cellIndex) {
                    // When the cell was moved, for example by a swap, its stored position differs
                    // from the slot. Its info is then rebuilt for the slot it now sits in.
                    cellWindow.createCellWindowInfo(cellIndex);
                }
                LCOpenSDK_PlayWindow childPlayWin = null;
                String parentCameraInfo = null;
                String childCameraInfo = null;
                //判断子窗口播放
                if (camera != null && camera.getChildCamera() != null) {
                    // 创建子CellWindow
                    CellPlayWindow childCellPlayWin = cellWindow.addChildCellPlayView(cellIndex, winIndex, getCustomSupportProxy(),cellWindowMode);
                    // The cell adds a child play view for the given mode, and its SDK window
                    // becomes the child player. A null child view leaves childPlayWin null.
                    if (childCellPlayWin != null) {
                        childPlayWin = childCellPlayWin.getLCPlayWindow();
                    }

                    // The camera may supply its own info string. When it returns null, the Gson
                    // serialization of the whole camera object is used instead.
                    childCameraInfo = camera.getChildCamera().resolveCameraInfo();
                    if (childCameraInfo == null) {
                        childCameraInfo = GsonSingle.getGsonInstance().toJson(camera.getChildCamera());
                    }
                    // Links the parent and child into one SDK play group, so that pause, seek,
                    // speed and step can later act on both through the parent's group handle.
                    createGroup(parentPlayWin, childPlayWin);
                }

                // 父窗口ID
                if (camera != null) {
                    // Parent info follows the same rule as the child: the camera's own string
                    // first, then the JSON form.
                    parentCameraInfo = camera.resolveCameraInfo();
                    if (parentCameraInfo == null) {
                        // 直接走原有的父通道信息
                        parentCameraInfo = GsonSingle.getGsonInstance().toJson(camera);
                    }
                }
                DHPlayerLog.debug("Play addCamera：winIndex = " + winIndex + ", cameraInfo = " + parentCameraInfo);
                if (camera instanceof LCPBCamera) {
                    // Only playback cameras carry the placeholder flag. Other camera types always
                    // pass false.
                    mManager.createPlayer(winIndex, parentPlayWin, childPlayWin, parentCameraInfo, childCameraInfo, ((LCPBCamera) camera).isPlaceHolder());
                } else {
                    mManager.createPlayer(winIndex, parentPlayWin, childPlayWin, parentCameraInfo, childCameraInfo, false);
                }
                //新增东西之前，页面集合先增大
                insertCellWindow(winIndex);
                //新增索引之前，窗口列表先增大
                if (mManager.getTotalCellNumber() > mPageWindow.getCellWindowNumber()) {
                    // If the manager now counts more cells than the page window has, the page
                    // window gains a cell and the indicator is redrawn. When a following page
                    // exists, only the indicator is redrawn.
                    mPageWindow.insertCellWindow4Page();
                    refreshIndicatorLayer();
                } else if (mManager.isNextPageExist()) {
                    //更新到新的页实际数量
                    refreshIndicatorLayer();
                }
                ((CellWindow) mPageWindow.getCellWin().get(cellIndex)).setCameraInfo(cellIndex, parentCameraInfo);
                ((CellWindow) mPageWindow.getCellWin().get(cellIndex)).setChildCameraInfo(cellIndex, childCameraInfo);
                // 重新设置一下位置信息
                if (isInsideCurrentPage(winIndex)) {
                    ((CellWindow) mPageWindow.getCellWin().get(cellIndex)).setPosition(cellIndex);
                }
            }
        }
    }

    /**
     * 添加兄弟码流
     *
     * @param winIndex
     * @param camera
     */
    @Override
    public void addBrotherCamera(int winIndex, Camera camera) {
        if (getPlayWindowManager() != null) {
            // Expects a non-null camera, since its info is read before any check. The info string
            // falls back to JSON like addCamera.
            String parentCameraInfo = camera.resolveCameraInfo();

            if (parentCameraInfo == null) {
                parentCameraInfo = GsonSingle.getGsonInstance().toJson(camera);
            }
            getPlayWindowManager().addBrotherCamera(winIndex, parentCameraInfo);
        }
    }

    /**
     * 移除通道，释放关联的资源
     * 1、这里生成的CellPLayWindow除了manager相关资源
     * 其他资源都交由 PageWindow管理
     *
     * @param winIndex 以界面显示的信息为准。
     */
    @Override
    public void removeCamera(int winIndex) {
        // The parent and child SDK windows are captured before destroyPlayer and removeCellWindow
        // run, so the background thread can still leave the play group.
        DHPlayerLog.debug("Play removeCamera: winIndex = " + winIndex);
        if (mManager != null) {
            final CellWindow cellWindow = (CellWindow) getWindow(winIndex);
            // A missing cell gives null windows, and closeGroup then does nothing.
            final LCOpenSDK_PlayWindow parentPlayWin = cellWindow == null ? null : cellWindow.getCellPlayWin().getLCPlayWindow();
            final LCOpenSDK_PlayWindow childPlayWin = cellWindow == null || cellWindow.getChildCellPlayWin() == null ?
                    null : cellWindow.getChildCellPlayWin().getLCPlayWindow();
            // Closing the group runs on a new thread and is not awaited. The player and cell are
            // released on the calling thread straight after it starts.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    closeGroup(parentPlayWin, childPlayWin);
                }
            }).start();
            //去除player引用
            mManager.destroyPlayer(winIndex);
            //删除通道，页面集合会自动移除
            removeCellWindow(winIndex);
        }
        //刷新页面集合
        refreshIndicatorLayer();
    }

    /**
     * 这个CellWindow更换模式，会重新添加子视图
     *
     * @param winIndex
     * @param camera
     */
    @Override
    public void replaceCamera(int winIndex, Camera camera, CellWindowMode cellWindowMode) {
        // Works like addCamera, but replaces the existing player instead of creating one. It does
        // not mark the cell as having a camera and does not grow the page.
        DHPlayerLog.debug("Play replaceCamera: winIndex = " + winIndex);
        if (null == cellWindowMode) {
            cellWindowMode = defaultCellWindowMode;
        }
        if (mManager != null) {
            int cellPos = mManager.getPositionByWinIndex(winIndex);
            CellWindow cellWindow = (CellWindow) mPageWindow.getCellWin().get(cellPos);
            // Unlike addCamera, a missing cell here is logged as an error before returning.
            if (cellWindow == null) {
                DHPlayerLog.error("Play replaceCamera: winIndex = " + winIndex + " cellWindow is null");
                return;
            }
            // 位置不一致时重新创建信息
            if (cellWindow.getPosition() != cellPos) {
                cellWindow.createCellWindowInfo(cellPos);
            }
            LCOpenSDK_PlayWindow parentPlayWin = cellWindow.
                    getCellPlayWin().getLCPlayWindow();

            LCOpenSDK_PlayWindow childPlayWin = null;
            String parentCameraInfo = null;
            String childCameraInfo = null;

            if (camera != null && camera.getChildCamera() != null) {
                CellPlayWindow childCellPlayWin = cellWindow.addChildCellPlayView(cellPos, winIndex,getCustomSupportProxy(), cellWindowMode);
                if (childCellPlayWin != null) {
                    childPlayWin = childCellPlayWin.getLCPlayWindow();
                }
                childCameraInfo = camera.getChildCamera().resolveCameraInfo();
                if (childCameraInfo == null) {
                    childCameraInfo = GsonSingle.getGsonInstance().toJson(camera.getChildCamera());
                }
                // As in addCamera, an existing group handle on the parent is kept, and a new group
                // is opened only when the parent has none.
                createGroup(parentPlayWin, childPlayWin);
            }

            // 父窗口ID
            if (camera != null) {
                parentCameraInfo = camera.resolveCameraInfo();
                if (parentCameraInfo == null) {
                    parentCameraInfo = GsonSingle.getGsonInstance().toJson(camera);
                }
            }

            if (camera instanceof LCPBCamera) {
                // Placeholder playback cameras keep their flag, and other cameras pass false, as
                // in addCamera.
                mManager.replacePlayer(winIndex, parentPlayWin, childPlayWin, parentCameraInfo, childCameraInfo, ((LCPBCamera) camera).isPlaceHolder());
            } else {
                mManager.replacePlayer(winIndex, parentPlayWin, childPlayWin, parentCameraInfo, childCameraInfo, false);
            }

            ((CellWindow) mPageWindow.getCellWin().get(cellPos)).setCameraInfo(cellPos, parentCameraInfo);
            ((CellWindow) mPageWindow.getCellWin().get(cellPos)).setChildCameraInfo(cellPos, childCameraInfo);
            // The cell's position is reset only when the window is on the visible page, judged by
            // isInsideCurrentPage.
            if (isInsideCurrentPage(winIndex)) {
                ((CellWindow) mPageWindow.getCellWin().get(cellPos)).setPosition(cellPos);
            }
        }

    }

    /**
     * 这个CellWindwo默认使用 PicInPic,如果需要进行子视图的模式的更换，请使用
     * replaceCamera
     *
     * @param winIndex
     * @param camera
     */
    @Override
    public void replaceCamera(int winIndex, Camera camera) {
        // Uses the view-wide default mode, as the single-mode addCamera overload does.
        replaceCamera(winIndex, camera, this.defaultCellWindowMode);
    }


    /**
     * 单纯修改Player的数据，没有重置其对应的窗体关系
     *
     * @param winIndex
     * @param camera
     */
    public void onlyUpdateCameraInfo(int winIndex, final Camera camera) {
        DHPlayerLog.debug("Play onlyUpdateCameraInfo: winIndex = " + winIndex);
        // The camera must be non-null. Its info is serialized before the manager check, using the
        // same JSON fallback as addCamera.
        String cameraInfo = camera.resolveCameraInfo();
        if (cameraInfo == null) {
            cameraInfo = GsonSingle.getGsonInstance().toJson(camera);
        }
        if (mManager != null) {
            // The two-string manager overload is used only when a child camera is present, so the
            // child's info is updated alongside the parent's.
            if (camera.getChildCamera() != null) {
                String childCameraInfo = camera.getChildCamera().resolveCameraInfo();
                if (childCameraInfo == null) {
                    childCameraInfo = GsonSingle.getGsonInstance().toJson(camera.getChildCamera());
                }
                mManager.onlyUpdateCameraInfo(winIndex, cameraInfo, childCameraInfo);
            } else {
                mManager.onlyUpdateCameraInfo(winIndex, cameraInfo);
            }

        }
    }

    public boolean isCameraExist(int winIndex) {
        // Returns false when there is no manager, or when the manager has no player for the
        // window.
        return mManager != null && mManager.isPlayerExist(winIndex);
    }

    /**
     * 清除所有的码流
     */
    @Override
    public void clearCameras() {
        if (mManager != null) {
            // Players are destroyed before the cells are cleared. The indicator is redrawn in both
            // branches, because page counts change.
            mManager.destroyAllPlayer();
            clearCellWindow();
        }
        //刷新页面集合
        refreshIndicatorLayer();
    }

    /**
     * 启动视频播放
     *
     * @param winIndex 窗口索引
     * @return 接口调用行为是否正常
     */
    @Override
    public int play(int winIndex) {
        // Returns 0 even when the window has no player and nothing starts. Only a missing manager
        // gives -1.
        int nRet = 0;
        String cameraInfo = null;
        if (mManager != null) {
            // Both playing flags and the render views are set before the start call, so the render
            // surface is visible when frames arrive.
            mManager.setPlayingFlag(winIndex, true);
            mManager.setChildPlayingFlag(winIndex, true);
            showPlayRander(winIndex);
            if (mManager.getPlayer(winIndex) != null) {
                // The false argument selects the synchronous start. playAsync passes true.
                mManager.startPlayWithChild(winIndex, mManager.getCellInfo(winIndex), false);
            }
        } else {
            nRet = -1;
        }
        DHPlayerLog.debug("Play startPlay："
                + "winIndex = " + winIndex
                + " cameraInfo = " + cameraInfo
                + "，result = " + nRet);

        return nRet;
    }

    @Override
    public void playAsync(int winIndex) {
        if (mManager != null) {
            // The cell's position is realigned with its slot first, so that the cell and the
            // manager agree before the stream starts.
            int cellIndex = mManager.getPositionByWinIndex(winIndex);
            CellWindow cellWindow = (CellWindow) getPageWin().getCellWin().get(cellIndex);
            // 位置不一致时重新设置
            if (cellWindow != null && cellWindow.getPosition() != cellIndex) {
                cellWindow.setPosition(cellIndex);
            }
            mManager.setPlayingFlag(winIndex, true);
            mManager.setChildPlayingFlag(winIndex, true);
            showPlayRander(winIndex);
            if (mManager.getPlayer(winIndex) != null) {
                // Starts the parent and child streams with the cell info and the asynchronous flag
                // set.
                mManager.startPlayWithChild(winIndex, mManager.getCellInfo(winIndex), true);
            }
        }
        DHPlayerLog.debug("Play startPlayAsync："
                + "winIndex = " + winIndex);
    }

    @Override
    public void playAsync(int winIndex, int subIndex) {
        // The sub-index decides whether only the child stream or only the parent stream is
        // started.
        boolean isChild = PlayerUtil.isChildWindow(subIndex);
        if (mManager != null) {
            int cellIndex = mManager.getPositionByWinIndex(winIndex);
            CellWindow cellWindow = (CellWindow) getPageWin().getCellWin().get(cellIndex);
            // 位置不一致时重新设置
            if (cellWindow != null && cellWindow.getPosition() != cellIndex) {
                cellWindow.setPosition(cellIndex);
            }
            if (isChild) {
                mManager.setChildPlayingFlag(winIndex, true);
                showPlayRander(winIndex, subIndex);
                if (mManager.getChildPlayer(winIndex) != null) {
                    // The child path sets only the child flag and shows only the child render
                    // before starting the child alone.
                    mManager.startPlayOnlyChild(winIndex, subIndex, mManager.getCellInfo(winIndex), true);
                }
            } else {
                mManager.setPlayingFlag(winIndex, true);
                showPlayRander(winIndex);
                if (mManager.getPlayer(winIndex) != null) {
                    String cameraInfo = mManager.getCellCameraInfo(winIndex);
                    // The parent path starts just the parent player with its stored camera info,
                    // then tells the window listener a start was requested for this sub-index.
                    mManager.startPlay(winIndex, mManager.getPlayer(winIndex), cameraInfo);
                }
                if (mListener != null) {
                    mListener.onStreamStartRequest(winIndex, subIndex);
                }
            }
            DHPlayerLog.debug("Play startPlayAsync："
                    + "winIndex = " + winIndex + " subIndex = " + subIndex);
        }
    }

    @Override
    public void playAsync(int winIndex, boolean needPlay) {
        if (mManager != null) {
            // With needPlay false, the playing flags and render views are left as they are.
            if (needPlay) {
                getPlayWindowManager().setPlayingFlag(winIndex, true);
                mManager.setChildPlayingFlag(winIndex, true);
                showPlayRander(winIndex);
            }
            if (mManager.getPlayer(winIndex) != null) {
                // When a player exists, both streams are stopped and the manager's listener is
                // asked to request a stream start for the window.
                mManager.stopPlayWithChild(winIndex, mManager.getCellInfo(winIndex));
                mManager.getListener().onStreamStartRequest(winIndex);

            }
        }
    }

    /**
     * 添加录像文件列表
     *
     * @param winIndex
     * @param file
     * @return 0接口调用成功，-1接口调用失败
     */
    @Override
    public int appendRecFile(int winIndex, String file) {
        // Returns -1 without a manager or player. Otherwise it returns the player's own result for
        // adding the file.
        if (mManager == null || mManager.getPlayer(winIndex) == null) {
            return -1;
        }
        return mManager.getPlayer(winIndex).addFileList(file);
    }

    /**
     * 添加录像文件列表
     *
     * @param winIndex
     * @param file
     * @return 0接口调用成功，-1接口调用失败
     */
    @Override
    public int appendRecFile(int winIndex, int subIndex, String file) {
        if (mManager == null) {
            return -1;
        }
        LCOpenSDK_PlayWindow playWindow = null;
        // The child sub-index targets the child player; any other targets the parent. A missing
        // target gives -1.
        if (PlayerUtil.isChildWindow(subIndex)) {
            playWindow = mManager.getChildPlayer(winIndex);
        } else {
            playWindow = mManager.getPlayer(winIndex);
        }
        return playWindow == null ? -1 : playWindow.addFileList(file);
    }

    /**
     * 停止视频播放
     *
     * @param winIndex
     * @return
     */

    @Override
    public int stop(int winIndex) {
        // A plain stop hides the render views.
        return stop(winIndex, false);
    }

    @Override
    public int stop(int curCellWinIndex, boolean customStop) {

        // A custom stop keeps the render view visible. The custom mark is set before
        // stopPlayWithChild, so the manager sees it while stopping, and cleared right after.
        int nRet = 0;
        if (mManager != null) {
            mManager.setPlayingFlag(curCellWinIndex, false);
            mManager.setChildPlayingFlag(curCellWinIndex, false);
            // 关闭窗口
            if (customStop) {
                mManager.setCustomStopPlay(curCellWinIndex, true);
            } else {
                hidePlayRander(curCellWinIndex);
            }
            // 调用关闭全部的解码通道
            mManager.stopPlayWithChild(curCellWinIndex, mManager.getCellInfo(curCellWinIndex));
            if (customStop) {
                mManager.setCustomStopPlay(curCellWinIndex, false);
            }
        } else {
            nRet = -1;
        }

        DHPlayerLog.debug("Play stopPlay："
                + "winIndex = " + curCellWinIndex
                + "，result = " + nRet);

        return nRet;
    }

    /**
     * 停止视频播放并释放相关资源
     *
     * @param winIndex
     * @param subIndex
     * @return
     */

    @Override
    public int stop(int winIndex, int subIndex, boolean customStop) {
        // Stops one side of the cell, chosen by sub-index, using the same custom-stop bracketing
        // as stop(int, boolean).
        int nRet = 0;
        boolean isChild = PlayerUtil.isChildWindow(subIndex);
        if (mManager != null) {
            // 关闭窗口
            if (customStop) {
                mManager.setCustomStopPlay(winIndex, true);
            } else {
                hidePlayRander(winIndex, subIndex);
            }
            if (isChild) {
                mManager.setChildPlayingFlag(winIndex, false);
                // 调用关闭
                if (mManager.getChildPlayer(winIndex) != null) {
                    // The child is stopped with its own play info, and the final argument true
                    // marks it as the child.
                    mManager.stopPlay(winIndex, mManager.getChildPlayer(winIndex), mManager.getChildPlayInfo(winIndex), true);
                }
            } else {
                // 调用关闭，这里都调用这个
                mManager.setPlayingFlag(winIndex, false);
                if (mManager.getPlayer(winIndex) != null) {
                    // The parent is stopped with its play info, and the final argument false marks
                    // it as the parent.
                    mManager.stopPlay(winIndex, mManager.getPlayer(winIndex), mManager.getPlayInfo(winIndex), false);
                }
            }
            if (customStop) {
                mManager.setCustomStopPlay(winIndex, false);
            }
        } else {
            nRet = -1;
        }

        DHPlayerLog.debug("Play stopPlay："
                + "winIndex = " + winIndex
                + " subIndex = " + subIndex
                + "，result = " + nRet);

        return nRet;
    }

    @Override
    public void stopAsync(int winIndex) {

        if (mManager != null) {
            // Does the same as a non-custom stop, without a result code.
            mManager.setPlayingFlag(winIndex, false);
            mManager.setChildPlayingFlag(winIndex, false);
            hidePlayRander(winIndex);
            mManager.stopPlayWithChild(winIndex, mManager.getCellInfo(winIndex));
        }
        DHPlayerLog.debug("Play stopPlayAsync："
                + "winIndex = " + winIndex);
    }

    /**
     * 暂停播放
     *
     * @param winIndex
     * @return
     */
    @Override
    public void pause(int winIndex) {

        // The result code is only logged, since this method returns nothing.
        int nRet = 0;
        if (mManager != null) {
            mManager.setPlayingFlag(winIndex, false);
            mManager.setChildPlayingFlag(winIndex, false);
            if (mManager.getPlayer(winIndex) != null) {

                // With a child stream, pausePlayGroup(handle, true) pauses parent and child
                // together through the group handle. Without one, only the single player pauses.
                if (hasChildWindow(winIndex)) {
                    LCOpenSDK_PlayWindow.pausePlayGroup(mManager.getPlayer(winIndex).getPlayGroupHandle(), true);
                } else {
                    mManager.getPlayer(winIndex).pause();
                }

            }
            // The user-pause mark is what isPauseByUser reports. resume and resumeAsync clear it
            // again.
            mManager.setPauseByUser(winIndex, true);
        } else {
            nRet = -1;
        }
        DHPlayerLog.debug("Play pausePlay："
                + "winIndex = " + winIndex
                + "，result = " + nRet);

    }

    @Override
    public void pauseAsync(int winIndex) {
        if (mManager != null) {
            mManager.setPlayingFlag(winIndex, false);
            mManager.setChildPlayingFlag(winIndex, false);
            if (mManager.getPlayer(winIndex) != null) {

                if (hasChildWindow(winIndex)) {
                    // Uses the same group or single choice as pause, but with the player's
                    // asynchronous pause.
                    LCOpenSDK_PlayWindow.pausePlayGroup(mManager.getPlayer(winIndex).getPlayGroupHandle(), true);
                } else {
                    mManager.getPlayer(winIndex).pauseAsync();
                }
            }

            mManager.setPauseByUser(winIndex, true);
        }
        DHPlayerLog.debug("Play pausePlayAsync："
                + "winIndex = " + winIndex);
    }

    /**
     * 恢复播放
     *
     * @param winIndex
     * @return
     */
    @Override
    public int resume(int winIndex) {

        // Mirrors pause. pausePlayGroup(handle, false) resumes the group, and the render view is
        // shown once the player has been resumed.
        int nRet = 0;
        if (mManager != null) {
            mManager.setPlayingFlag(winIndex, true);
            mManager.setChildPlayingFlag(winIndex, true);
            if (mManager.getPlayer(winIndex) != null) {
                if (hasChildWindow(winIndex)) {
                    LCOpenSDK_PlayWindow.pausePlayGroup(mManager.getPlayer(winIndex).getPlayGroupHandle(), false);
                } else {
                    mManager.getPlayer(winIndex).resume();
                }
            }
            mManager.setPauseByUser(winIndex, false);
            showPlayRander(winIndex);
        } else {
            nRet = -1;
        }
        DHPlayerLog.debug("Play resumePlay："
                + "winIndex = " + winIndex
                + "，result = " + nRet);

        return nRet;
    }

    @Override
    public void resumeAsync(int winIndex) {
        if (mManager != null) {
            // Mirrors resume with the player's asynchronous resume.
            mManager.setPlayingFlag(winIndex, true);
            mManager.setChildPlayingFlag(winIndex, true);
            if (mManager.getPlayer(winIndex) != null) {
                if (hasChildWindow(winIndex)) {
                    LCOpenSDK_PlayWindow.pausePlayGroup(mManager.getPlayer(winIndex).getPlayGroupHandle(), false);
                } else {
                    mManager.getPlayer(winIndex).resumeAsync();
                }
            }
            mManager.setPauseByUser(winIndex, false);
            showPlayRander(winIndex);
        }
        DHPlayerLog.debug("Play resumePlayAsync："
                + "winIndex = " + winIndex);
    }


    /**
     * 按时间轴拖动
     */
    @Override
    public int seek(int winIndex, Time seekTime) {
        // The seek position is converted with Time.toSeconds before it reaches the player. Without
        // a player the result is -1.
        int nRet = 0;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            mManager.getPlayer(winIndex).seek(seekTime.toSeconds());
        } else {
            nRet = -1;
        }
        DHPlayerLog.debug("Play seek："
                + "winIndex = " + winIndex
                + "，seekTime = " + seekTime.toSeconds()
                + "，result = " + nRet);

        return nRet;
    }

    /**
     * 按时间轴拖动
     *
     * @param winIndex
     * @param seekTime
     */
    @Override
    public void seekAsync(int winIndex, long seekTime) {
        if (mManager != null) {
            // Group seeks pass seekTime straight to seekPlayGroup. Single-stream seeks go through
            // the manager.
            if (hasChildWindow(winIndex)) {
                LCOpenSDK_PlayWindow.seekPlayGroup(mManager.getPlayer(winIndex).getPlayGroupHandle(), seekTime);
            } else {
                mManager.seekByTime(winIndex, seekTime);
            }
        }
        DHPlayerLog.debug("Play seekAsync："
                + "winIndex = " + winIndex
                + "，seekTime = " + seekTime);

    }

    /**
     * 获取当前播放录像的时间轴
     *
     * @param winIndex
     * @return
     */

    @Override
    public long getCurTime(int winIndex) {
        return 0;
    }

    /**
     * 修改播放参数
     *
     * @param curCellWinIndex
     * @param params
     */
    @Override
    public void changePlayParams(int curCellWinIndex, String params) {
        // The parameter string is logged and passed to the manager unchanged.
        DHPlayerLog.debug("Play changePlayParams: winIndex = " + curCellWinIndex + ", params = " + params);
        if (mManager != null) {
            mManager.changePlayParams(curCellWinIndex, params);
        }
    }

    /**
     * 播放当前页视频
     */
    @Override
    public void playCurPageAsync() {
        if (mManager != null) {
            // Page-wide playback is handled entirely by the manager, which knows which windows are
            // on the current page.
            mManager.playCurPageAsync();
        }
    }

    /**
     * 停止播放当前页视频
     */
    @Override
    public void stopCurPageAsync() {
        if (mManager != null) {
            mManager.stopCurPageAsync();
        }
    }

    /**
     * 暂停当前页视频
     */
    @Override
    public void pauseCurPageAsync() {
        if (mManager != null) {
            mManager.pauseCurPageAsync();
        }
    }

    /**
     * 恢复当前页视频
     */
    @Override
    public void resumeCurPageAsync() {
        if (mManager != null) {
            mManager.resumeCurPageAsync();
        }
    }

    /**
     * 关闭所有的音频播放
     */
    @Override
    public void closeAllAudio() {
        if (mManager != null) {
            // Audio is closed through the manager for every window it tracks.
            mManager.closeAllAudio();
        }
    }

    /**
     * 根据索引播放声音
     *
     * @param winIndex
     * @return
     */
    @Override
    public int playAudio(int winIndex) {
        // Returns -1 when no player exists. Otherwise it returns the player's audio result.
        int result = -1;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            result = mManager.getPlayer(winIndex).playAudio();
        }
        DHPlayerLog.debug("Operation openAudio: winIndex = " + winIndex
                + ", result = " + result);
        return result;
    }

    /**
     * 停止音频
     *
     * @param winIndex
     * @return
     */
    @Override
    public int stopAudio(int winIndex) {
        int result = -1;
        if (mManager != null) {
            // Only the parent player's audio is stopped.
            LCOpenSDK_PlayWindow playHandle = mManager.getPlayer(winIndex);
            if (playHandle != null) {
                result = playHandle.stopAudio();
            }
        }
        DHPlayerLog.debug("Operation closeAudio: winIndex = " + winIndex
                + ", result = " + result);
        return result;
    }


    @Override
    public void setPlaySpeed(int winIndex, float multiple) {
        // With a child stream, the speed is set on the play group so that both streams stay in
        // step.
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            DHPlayerLog.debug("Settings setPlaySpeed: winIndex = " + winIndex + ", multiple = " + multiple);
            if (hasChildWindow(winIndex)) {
                LCOpenSDK_PlayWindow.setPlayGroupSpeed(mManager.getPlayer(winIndex).getPlayGroupHandle(), multiple);
            } else {
                mManager.getPlayer(winIndex).setPlaySpeed(multiple);
            }
        }
    }

    @Override
    public float getPlaySpeed(int winIndex) {
        // Returns 0 when there is no player. With a child stream, the speed is read from the
        // group.
        float multiple = 0;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            DHPlayerLog.debug("Settings getPlaySpeed: winIndex = " + winIndex);
            if (hasChildWindow(winIndex)) {
                multiple = LCOpenSDK_PlayWindow.getPlayGroupSpeed(mManager.getPlayer(winIndex).getPlayGroupHandle());
            } else {
                multiple = mManager.getPlayer(winIndex).getPlaySpeed();
            }
        }
        return multiple;
    }

    /**
     * 快照功能
     *
     * @param winIndex 窗口索引
     * @param file     快照文件名
     * @return 0接口调用成功，-1接口调用失败
     */
    @Override
    public int snapShot(int winIndex, String file) {
        // Snapshots only the parent stream. Returns -1 without a player.
        int nRet = -1;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            nRet = mManager.getPlayer(winIndex).snapShot(file);
        }
        DHPlayerLog.debug("Operation snapShot: winIndex = " + winIndex
                + ", result = " + nRet);

        return nRet;
    }

    /**
     * 快照扩展功能，适用于主子窗口
     *
     * @param winIndex
     * @param file
     * @return
     */
    @Override
    public String[] snapShotExt(int winIndex, String file) {
        // Both paths start empty. Each one is filled only when that snapshot returns 0, so a
        // missing or failed stream shows as "".
        String path1 = "";
        String path2 = "";
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            int result = mManager.getPlayer(winIndex).snapShot(file);
            if (result == 0) {
                path1 = file;
            }
        }
        // hasChildWindow returns false without a manager, so the manager calls that follow in this
        // condition are only reached when a manager exists.
        if (hasChildWindow(winIndex) && mManager.getChildPlayer(winIndex) != null) {
            // The child's file name is derived from the parent's name with sub-index 1. The result
            // is {file, childPath} when both succeed, or {file, ""} without a child.
            String childFilePath = PlayerUtil.getNewFileNameBySubIndex(1, file);
            int result = mManager.getChildPlayer(winIndex).snapShot(childFilePath);
            if (result == 0) {
                path2 = childFilePath;
            }
        }
        DHPlayerLog.debug("Operation snapShotExt: winIndex = " + winIndex
                + ", path1 = " + path1
                + ", path2 = " + path2
        );
        return new String[]{path1, path2};
    }

    /**
     * 启动录像功能,会根据剩余空间信息计算出录像的大小
     *
     * @param winIndex
     * @param file
     * @param fileType
     * @param fileSize
     * @return
     */
    @Override
    public int startRecord(int winIndex, String file, int fileType, long fileSize, int dataType) {
        // Recording size is capped by the free space on the data partition.
        int nRet = -1;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            //计算剩余空间大小
            long remainingSpace = getSpaceRemain();
            if (fileSize == 0) {
                // A fileSize of 0 means no limit, so the cap is simply the remaining free space.
                nRet = mManager.getPlayer(winIndex).startRecord(file, fileType, remainingSpace, dataType);
            } else {
                // 额外预留30MB
                nRet = mManager.getPlayer(winIndex).startRecord(file, fileType, Math.min(fileSize + 31457280L, remainingSpace), dataType);
            }
        }
        DHPlayerLog.debug("Operation startRecord: "
                + "winIndex = " + winIndex
                + " filePath = " + file
                + " recordType = " + fileType
                + ", result = " + nRet);
        return nRet;
    }

    /**
     * 录像扩展功能，主子窗口都进行录像。
     *
     * @param winIndex
     * @param file
     * @param fileType
     * @param fileSize
     * @param dataType
     * @return
     */
    @Override
    public String[] startRecordExt(int winIndex, String file, int fileType, long fileSize, int dataType) {
        //计算剩余空间大小
        long remainingSpace = 0;
        //如果容量没有限制
        if (fileSize == 0) {
            // Uses the same cap rule as startRecord, computed once and applied to both streams.
            remainingSpace = getSpaceRemain();
        } else {
            //计算剩余空间，额外预留30MB
            remainingSpace = Math.min(fileSize + 31457280L, getSpaceRemain());
        }

        String path1 = "";
        String path2 = "";
        int nRet = -1;
        // A stream is recorded only when its player exists and has already started playing.
        if (mManager != null && mManager.getPlayer(winIndex) != null && mManager.getPlayer(winIndex).isStreamPlayed()) {
            nRet = mManager.getPlayer(winIndex).startRecord(file, fileType, remainingSpace, dataType);
            if (nRet == 0) {
                path1 = file;
            }
        }
        // hasChildWindow being false without a manager keeps the later mManager calls from running
        // when no manager exists.
        if (hasChildWindow(winIndex) && mManager.getChildPlayer(winIndex) != null && mManager.getChildPlayer(winIndex).isStreamPlayed()) {
            String childFilePath = PlayerUtil.getNewFileNameBySubIndex(1, file);
            // The child records to a file named from the parent's name with sub-index 1. path2 is
            // set only when it returns 0.
            nRet = mManager.getChildPlayer(winIndex).startRecord(childFilePath, fileType, remainingSpace, dataType);
            if (nRet == 0) {
                path2 = childFilePath;
            }
        }
        DHPlayerLog.debug("Operation startRecordExt: winIndex = " + winIndex
                + ", path1 = " + path1
                + ", path2 = " + path2
        );
        return new String[]{path1, path2};
    }

    /**
     * 停止录像
     *
     * @param winIndex 窗口索引
     * @return 0接口调用成功，-1接口调用失败
     */
    @Override
    public int stopRecord(int winIndex) {
        // Stops each stream that reports it is recording.
        int nRet = -1;
        if (mManager != null && mManager.getPlayer(winIndex) != null && mManager.getPlayer(winIndex).isRecording()) {
            nRet = mManager.getPlayer(winIndex).stopRecord();
        }

        int childNRet = -1;
        if (mManager != null && mManager.getChildPlayer(winIndex) != null && mManager.getChildPlayer(winIndex).isRecording()) {
            childNRet = mManager.getChildPlayer(winIndex).stopRecord();
        }
        DHPlayerLog.debug("Operation stopRecord: winIndex = " + winIndex
                + ", result = " + nRet + " child result = " + childNRet);

        // Succeeds when either stream stopped with 0. For example, a parent that was not recording
        // (-1) and a child that stopped (0) give 0.
        return nRet == 0 || childNRet == 0 ? 0 : -1;
    }

    @Override
    public int stopRecord(int winIndex, int subIndex) {
        int nRet = -1;
        // Stops one stream chosen by sub-index, without checking whether it is recording first.
        if (PlayerUtil.isChildWindow(subIndex)) {
            if (mManager != null && mManager.getChildPlayer(winIndex) != null) {
                nRet = mManager.getChildPlayer(winIndex).stopRecord();
            }
        } else {
            if (mManager != null && mManager.getPlayer(winIndex) != null) {
                nRet = mManager.getPlayer(winIndex).stopRecord();
            }

        }
        DHPlayerLog.debug("Operation stopRecord: winIndex = " + winIndex
                + ", subIndex =  " + subIndex + ", result = " + nRet);

        return nRet;
    }


    /**
     * 平移，放大模式下生效
     *
     * @param winIndex
     * @param scaleX
     * @param scaleY
     */
    @Override
    public void translate(int winIndex, float scaleX, float scaleY) {
        // Only the parent player is translated.
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            mManager.getPlayer(winIndex).doTranslate(scaleX, scaleY);
        }
    }

    /**
     * 获取平移距离
     *
     * @param winIndex
     * @return
     */
    @Override
    public float getTranslateX(int winIndex) {
        // Returns 0 when no player exists.
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            return mManager.getPlayer(winIndex).getTranslateX();
        } else {
            return 0;
        }
    }

    /**
     * 获取平移距离
     *
     * @param winIndex
     * @return
     */
    @Override
    public float getTranslateY(int winIndex) {
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            return mManager.getPlayer(winIndex).getTranslateY();
        } else {
            return 0;
        }
    }

    /**
     * 设置缩放
     *
     * @param winIndex
     * @param scale
     */
    @Override
    public void scale(int winIndex, int scale) {
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            mManager.getPlayer(winIndex).doScale(scale);
        }
    }

    /**
     * 获取缩放比例
     *
     * @param winIndex
     */
    @Override
    public float getScale(int winIndex) {
        // The cell's current touch player, when present, supplies the scale instead of the parent
        // player. This expects the window index to map to a cell.
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            if (((CellWindow) getWindow(winIndex)).getCurTouchPlayer() != null) {
                return ((CellWindow) getWindow(winIndex)).getCurTouchPlayer().getScale();
            } else {
                return mManager.getPlayer(winIndex).getScale();
            }
        } else {
            // With no player, 1 is returned, the unscaled factor.
            return 1;
        }
    }

    /**
     * 恢复初始播放
     *
     * @param winIndex
     */
    @Override
    public void setIdentity(int winIndex) {
        // Asks the parent player to return to its initial view.
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            mManager.getPlayer(winIndex).setIdentity();
        }
    }

    /**
     * 获取是否已经开始播放了
     *
     * @param winIndex
     * @return
     */
    @Override
    public boolean isStreamPlayed(int winIndex) {
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // Returns false when no player exists.
            return mManager.getPlayer(winIndex).isStreamPlayed();
        } else {
            return false;
        }
    }


    /**
     * 获取是否正在录像
     *
     * @param winIndex
     * @return
     */
    @Override
    public boolean isRecording(int winIndex) {
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            return mManager.getPlayer(winIndex).isRecording();
        } else {
            return false;
        }
    }

    /**
     * 控制播放下一帧视频
     *
     * @param winIndex
     */
    @Override
    public void playNextFrame(int winIndex) {
        // With a child stream, one step advances the whole group so both streams move one frame
        // together.
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            if (hasChildWindow(winIndex)) {
                LCOpenSDK_PlayWindow.stepPlayGroup(mManager.getPlayer(winIndex).getPlayGroupHandle());
            } else {
                mManager.getPlayer(winIndex).playNextFrame();
            }
        }
    }


    @Override
    public void playContinuousFrame(int winIndex) {
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // Only the parent player leaves frame stepping.
            mManager.getPlayer(winIndex).playContinuousFrame();
        }
    }


    @Override
    public boolean addFlag(int winIndex, Object flagKey, Object flagValue) {
        // Each window gets its own map, created on first use. Putting an existing key replaces its
        // value, and the method always reports true.
        if (mFlagStore.containsKey(winIndex)) {
            Map<Object, Object> objectMap = mFlagStore.get(winIndex);
            objectMap.put(flagKey, flagValue);
        } else {
            Map<Object, Object> objectMap = new HashMap<>();
            objectMap.put(flagKey, flagValue);
            mFlagStore.put(winIndex, objectMap);
        }
        return true;
    }

    @Override
    public Object getFlag(int winIndex, Object flagKey) {
        // Returns null both for an unknown window and for an unknown key.
        Object flagValue = null;
        if (mFlagStore.containsKey(winIndex)) {
            Map<Object, Object> objectMap = mFlagStore.get(winIndex);
            flagValue = objectMap.get(flagKey);
        }
        return flagValue;
    }

    /**
     * 设置边框颜色
     *
     * @param color 16进制ARGB颜色值，例如0xFFFFFFFF
     */
    public void setCellWindowBorderColor(int color) {
        // The colour is applied to all cells through the page window.
        mPageWindow.setCellWindowBorderColor(color);
    }


    /**
     * 设置CellWindow边框线宽
     *
     * @param width 宽度单位px
     */
    public void setCellWindowBorderWidth(int width) {
        // The width in pixels is applied to all cells through the page window.
        mPageWindow.setCellWindowBorderWidth(width);
    }

    /**
     * 设置自定义view支持两个层级：
     * 一：cellwindow的层级
     * CUSTOM_VIEW_IN_CELL
     * 二：整个PlayWindow的层级（方便获取绘制数据）
     * CUSTOM_VIEW_IN_PLAY
     *
     * @param type
     * @param customView
     */
    public void setCustomView(@CustomViewType int type, int winIndex, CustomBaseView customView) {
        // At layout level, every existing overlay is removed from the view tree and the map is
        // emptied. The new view is then added under "default", so it becomes the only layout-level
        // overlay.
        if (type == CUSTOM_VIEW_IN_PLAY) {
            for (Map.Entry<String, CustomBaseView> customViewEntry : mCustomViewMap.entrySet()) {
                CustomBaseView baseView = customViewEntry.getValue();
                if (baseView != null) {
                    removeView(baseView);
                }
            }
            mCustomViewMap.clear();
            addCustomView(type, winIndex, customView, "default");

        } else {
            // The cell branch needs a non-null customView, since setIndex is called on it. The
            // view is tagged with the window index before it is handed to the cell.
            if (getWindow(winIndex) != null) {
                customView.setIndex(winIndex);
                ((CellWindow) getWindow(winIndex)).setCustomView(customView);
            }
            // The page window lays out the cell overlays again to place the new view.
            if (mPageWindow != null) {
                mPageWindow.resetCustomViewLayout();
            }
        }
    }

    /**
     * 增加自定义View的数量
     * 如果当前view已经存在，移除之前view，再添加当前view，这样相当于更新了之前view
     *
     * @param type
     * @param customView
     */
    public void addCustomView(@CustomViewType int type, int winIndex, CustomBaseView customView, String key) {
        DHPlayerLog.debug("Operation addCustomView: "
                + "winIndex = " + winIndex
                + ", type = " + type
                + ", key = " + key);
        // An empty or null key is stored as "default", matching the get, show and remove methods.
        if (TextUtils.isEmpty(key)) {
            key = "default";
        }
        if (type == CUSTOM_VIEW_IN_PLAY) {
            // An existing overlay under the same key is removed from the layout first, so the new
            // one replaces it.
            if (mCustomViewMap.containsKey(key)) {
                removeView(mCustomViewMap.get(key));
            }
            if (customView != null) {
                // MATCH_PARENT makes the overlay cover the whole window. Because it is added after
                // the page window, FrameLayout draws it on top.
                customView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mCustomViewMap.put(key, customView);
                addView(customView);
            }
        } else {
            if (getWindow(winIndex) != null) {
                // As in setCustomView, the view is tagged with the window index and added to the
                // cell under the key.
                customView.setIndex(winIndex);
                ((CellWindow) getWindow(winIndex)).addCustomView(customView, key);
            }
            if (mPageWindow != null) {
                mPageWindow.resetCustomViewLayout();
            }
        }
    }

    public void addCustomView(@CustomViewType int type, int winIndex, int subIndex, CustomBaseView customView, String key) {

        // Sub-index 0 goes to the main overload. Any other value adds to the cell's child
        // overlays, whatever the type argument is.
        if (subIndex == 0) {
            addCustomView(type, winIndex, customView, key);
            return;
        }

        DHPlayerLog.debug("Operation addCustomView: "
                + "winIndex = " + winIndex
                + ", subIndex=" + subIndex
                + ", type = " + type
                + ", key = " + key);
        // Applies the same "default" key rule as the main overload before adding to the child play
        // view.
        if (TextUtils.isEmpty(key)) {
            key = "default";
        }
        if (getWindow(winIndex) != null) {
            ((CellWindow) getWindow(winIndex)).addChildCustomView(customView, key);
        }
        if (mPageWindow != null) {
            mPageWindow.resetCustomViewLayout();
        }

    }

    /**
     * 获取自定义view 如果没有添加到这里，返回为空
     *
     * @param type
     * @param key
     * @return
     */
    public CustomBaseView getCustomView(@CustomViewType int type, int winIndex, String key) {
        // An empty key reads the "default" entry. A window with no cell gives null.
        if (TextUtils.isEmpty(key)) {
            key = "default";
        }
        if (type == CUSTOM_VIEW_IN_PLAY) {
            return mCustomViewMap.get(key);
        } else {
            if (getWindow(winIndex) != null) {
                return ((CellWindow) getWindow(winIndex)).getCustomView(key);
            }
        }
        return null;
    }

    public CustomBaseView getCustomView(@CustomViewType int type, int winIndex, int subIndex, String key) {

        // Sub-index 0 reads the main overlays. Otherwise the layout-level type returns the same
        // shared map entry, and the cell type reads the child overlay.
        if (subIndex == 0) {
            return getCustomView(type, winIndex, key);
        }

        if (TextUtils.isEmpty(key)) {
            key = "default";
        }
        if (type == CUSTOM_VIEW_IN_PLAY) {
            return mCustomViewMap.get(key);
        } else {
            if (getWindow(winIndex) != null) {
                return ((CellWindow) getWindow(winIndex)).getChildCustomView(key);
            }
        }
        return null;
    }

    public List<CustomBaseView> getAllCustomViews(@CustomViewType int type, int winIndex) {
        if (type == CUSTOM_VIEW_IN_PLAY) {
            // Returns a new list, so changing it does not change the map. A window with no cell
            // gives an immutable empty list.
            return new ArrayList<>(mCustomViewMap.values());
        } else {
            if (getWindow(winIndex) != null) {
                return ((CellWindow) getWindow(winIndex)).getAllCustomViews();
            }
        }
        return Collections.emptyList();
    }

    /**
     * 单独显示自定义view
     *
     * @param type
     * @param key
     */
    public void showCustomView(@CustomViewType int type, int winIndex, String key) {
        // The layout-level branch only makes visible a view still held in the map.
        DHPlayerLog.debug("Operation showCustomView: "
                + "winIndex = " + winIndex
                + ", type = " + type
                + ", key = " + key);
        if (TextUtils.isEmpty(key)) {
            key = "default";
        }
        if (type == CUSTOM_VIEW_IN_PLAY) {
            CustomBaseView customBaseView = mCustomViewMap.get(key);
            if (customBaseView != null) {
                customBaseView.setVisibility(VISIBLE);
            }
        } else {
            if (getWindow(winIndex) != null) {
                ((CellWindow) getWindow(winIndex)).showCustomView(key);
            }
        }
    }


    /**
     * 单独显示自定义view
     *
     * @param type
     * @param key
     */
    public void showCustomView(@CustomViewType int type, int winIndex, int subIndex, String key) {

        // Sub-index 0 is handled by the main overload. Other values show the child overlay of the
        // cell under the key.
        if (subIndex == 0) {
            showCustomView(type, winIndex, key);
            return;
        }


        DHPlayerLog.debug("Operation showCustomView: "
                + "winIndex = " + winIndex
                + "subIndex = " + subIndex
                + ", type = " + type
                + ", key = " + key);
        if (TextUtils.isEmpty(key)) {
            key = "default";
        }
        if (type == CUSTOM_VIEW_IN_PLAY) {
            CustomBaseView customBaseView = mCustomViewMap.get(key);
            if (customBaseView != null) {
                customBaseView.setVisibility(VISIBLE);
            }
        } else {
            if (getWindow(winIndex) != null) {
                ((CellWindow) getWindow(winIndex)).showChildCustomView(key);
            }
        }
    }

    public void showAllCustomViews(@CustomViewType int type, int winIndex) {
        DHPlayerLog.debug("Operation showAllCustomViews: "
                + "winIndex = " + winIndex
                + ", type = " + type);
        // Makes every layout-level overlay visible, or asks the cell to show all of its own.
        if (type == CUSTOM_VIEW_IN_PLAY) {
            for (Map.Entry<String, CustomBaseView> customViewEntry : mCustomViewMap.entrySet()) {
                CustomBaseView baseView = customViewEntry.getValue();
                if (baseView != null) {
                    baseView.setVisibility(VISIBLE);
                }
            }
        } else {
            if (getWindow(winIndex) != null) {
                ((CellWindow) getWindow(winIndex)).showAllCustomViews();
            }
        }
    }

    public void hideAllCustomViews(@CustomViewType int type, int winIndex) {
        DHPlayerLog.debug("Operation hideAllCustomViews: "
                + "winIndex = " + winIndex
                + ", type = " + type);
        // At layout level, hiding all means removing every overlay and emptying the map, so they
        // must be added again to reappear.
        if (type == CUSTOM_VIEW_IN_PLAY) {
            for (Map.Entry<String, CustomBaseView> customViewEntry : mCustomViewMap.entrySet()) {
                CustomBaseView baseView = customViewEntry.getValue();
                if (baseView != null) {
                    removeView(baseView);
                }
            }
            mCustomViewMap.clear();
        } else {
            if (getWindow(winIndex) != null) {
                ((CellWindow) getWindow(winIndex)).hideAllCustomViews();
            }
        }
    }

    /**
     * 隐藏自定义view
     *
     * @param type
     * @param key  hide传入的key与show、get、remove传入的是相同的
     */
    public void hideCustomView(@CustomViewType int type, int winIndex, String key) {
        DHPlayerLog.debug("Operation hideCustomView: "
                + "winIndex = " + winIndex
                + ", type = " + type
                + ", key = " + key);
        // At layout level, the view is removed from this layout but its map entry stays, so
        // getCustomView still returns it.
        if (type == CUSTOM_VIEW_IN_PLAY) {
            CustomBaseView customBaseView = mCustomViewMap.get(key);
            if (customBaseView != null) {
                DHPlayerLog.debug("Operation hideCustomView: remove customBaseView");
                removeView(customBaseView);
            }
        } else {
            if (getWindow(winIndex) != null) {
                ((CellWindow) getWindow(winIndex)).hideCustomView(key);
            }
        }
    }


    /**
     * 隐藏自定义view
     *
     * @param type
     * @param key  hide传入的key与show、get、remove传入的是相同的
     */
    public void hideCustomView(@CustomViewType int type, int winIndex, int subIndex, String key) {
        // The key falls back to "default" before sub-index 0 is routed to the main overload.
        if (TextUtils.isEmpty(key)) {
            key = "default";
        }
        if (subIndex == 0) {
            hideCustomView(type, winIndex, key);
            return;
        }

        DHPlayerLog.debug("Operation hideCustomView: "
                + "winIndex = " + winIndex
                + " subIndex = " + subIndex
                + ", type = " + type
                + ", key = " + key);
        if (type == CUSTOM_VIEW_IN_PLAY) {
            CustomBaseView customBaseView = mCustomViewMap.get(key);
            if (customBaseView != null) {
                removeView(customBaseView);
            }
        } else {
            if (getWindow(winIndex) != null) {
                ((CellWindow) getWindow(winIndex)).hideChildCustomView(key);
            }
        }
    }


    public void removeAllCustomViews(@CustomViewType int type, int winIndex) {
        DHPlayerLog.debug("Operation removeAllCustomViews: "
                + "winIndex = " + winIndex
                + ", type = " + type);
        // The type branch clears one level. The lines after it also empty the map and clear the
        // cell's overlays, whatever type was passed.
        if (type == CUSTOM_VIEW_IN_PLAY) {
            for (Map.Entry<String, CustomBaseView> customViewEntry : mCustomViewMap.entrySet()) {
                CustomBaseView baseView = customViewEntry.getValue();
                if (baseView != null) {
                    removeView(baseView);
                }
            }
            mCustomViewMap.clear();
        } else {
            if (getWindow(winIndex) != null) {
                ((CellWindow) getWindow(winIndex)).removeAllCustomViews();
            }
        }
        mCustomViewMap.clear();
        if (getWindow(winIndex) != null) {
            ((CellWindow) getWindow(winIndex)).removeAllCustomViews();
        }
    }


    /**
     * 移除自定义view
     *
     * @param type
     * @param key  hide传入的key与show、get、remove传入的是相同的
     */
    public void removeCustomView(@CustomViewType int type, int winIndex, String key) {
        // A layout-level overlay is removed both from the view tree and from the map, unlike
        // hideCustomView.
        DHPlayerLog.debug("Operation removeCustomView: "
                + "winIndex = " + winIndex
                + ", type = " + type
                + ", key = " + key);
        if (TextUtils.isEmpty(key)) {
            key = "default";
        }
        if (type == CUSTOM_VIEW_IN_PLAY) {
            CustomBaseView customBaseView = mCustomViewMap.get(key);
            if (customBaseView != null) {
                removeView(customBaseView);
                mCustomViewMap.remove(key);
            }
        } else {
            if (getWindow(winIndex) != null) {
                ((CellWindow) getWindow(winIndex)).removeCustomView(key);
            }
        }
    }

    /**
     * 移除自定义view
     *
     * @param type
     * @param key  hide传入的key与show、get、remove传入的是相同的
     */
    public void removeCustomView(@CustomViewType int type, int winIndex, int subIndex, String key) {
        // Applies the key fallback, then sends sub-index 0 to the main overload and other values
        // to the cell's child overlays.
        if (TextUtils.isEmpty(key)) {
            key = "default";
        }
        if (subIndex == 0) {
            removeCustomView(type, winIndex, key);
            return;
        }
        DHPlayerLog.debug("Operation removeCustomView: "
                + "winIndex = " + winIndex
                + " subIndex = " + subIndex
                + ", type = " + type
                + ", key = " + key);
        if (type == CUSTOM_VIEW_IN_PLAY) {
            CustomBaseView customBaseView = mCustomViewMap.get(key);
            if (customBaseView != null) {
                removeView(customBaseView);
                mCustomViewMap.remove(key);
            }
        } else {
            if (getWindow(winIndex) != null) {
                ((CellWindow) getWindow(winIndex)).removeChildCustomView(key);
            }
        }
    }


    /**
     * 设置码流加密相关参数
     *
     * @param key 解密码流相关
     */
    @Override
    public void setEncryptKey(int winIndex, String key) {
        // The key is set only on the parent player.
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            mManager.getPlayer(winIndex).setKey(key);
        }
    }

    /**
     * 开启鱼眼功能
     */
    @Override
    public boolean enableFishEye(int winIndex) {
        // The manager's fisheye flag is set only when the player accepted the request.
        boolean result = false;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            result = mManager.getPlayer(winIndex).enableFishEye();
            if (result) {
                mManager.setFishEyeMode(winIndex, true);
            }
        }
        DHPlayerLog.debug("Operation fishEyeEnable: winIndex = " + winIndex
                + ", enable = " + true + " , result = " + result);
        return result;
    }

    /**
     * 关闭鱼眼功能
     */
    @Override
    public void disableFishEye(int winIndex) {
        // The flag is cleared after the player's disable call, whose result is not checked.
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            mManager.getPlayer(winIndex).disableFishEye();
            mManager.setFishEyeMode(winIndex, false);
            DHPlayerLog.debug("Operation fishEyeEnable: winIndex = " + winIndex
                    + ", enable = " + false + " , result = " + true);
        }

    }

    /**
     * 获取是否设置了鱼眼功能
     */
    @Override
    public boolean isFishEyeEnabled(int winIndex) {
        // The flag is stored by cell position, so the window index is mapped to a position first.
        if (mManager != null) {
            return mManager.isFishEyeMode(mManager.getPositionByWinIndex(winIndex));
        } else {
            return false;
        }
    }

    /**
     * 设置鱼眼安装方式和校正位置
     */
    @Override
    public boolean fishEyeSetOptInfo(int winIndex, int struInstallMode, int struCorrectMode) {
        boolean result = false;

        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            result = mManager.getPlayer(winIndex).fishEyeSetOptInfo(struInstallMode, struCorrectMode);

        }

        DHPlayerLog.debug("Operation fishEyeSetOptInfo: winIndex = " + winIndex
                + ", installMode = " + struInstallMode
                + ", correctMode = " + struCorrectMode
                + " result = " + result
        );
        return result;
    }

    /**
     * 获取鱼眼校正区域的位置
     */
    @Override
    public boolean fishEyeGetOptInfo(int winIndex, int fishRects, int correctRects, int clickRects, int clickRectsOnly,
                                     int[][] rects, int[][] struRectsOnly) {
        boolean bRet = false;
        // The counts and the rect arrays are passed to the parent player unchanged. Returns false
        // without a player.
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            bRet = mManager.getPlayer(winIndex).fishEyeGetOptInfo(fishRects, correctRects, clickRects, clickRectsOnly, rects, struRectsOnly);
        }
        return bRet;
    }

    /**
     * 判断点击的点在哪个区域
     */
    @Override
    public boolean fishEyeCheckPointPosition(int winIndex, int x, int y, int rect) {
        boolean result = false;
        // The point and rect index go to the parent player. Returns false without a player.
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            result = mManager.getPlayer(winIndex).fishEyeCheckPointPosition(x, y, rect);
        }
        return result;
    }

    /**
     * 鱼眼拖动
     */
    @Override
    public boolean fishEyeDragPic(int winIndex, int posX, int posY, int width, int height, int[][] struCoorMemroy) {
        boolean bRet = false;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // The coordinate array is passed to the player as given. Returns false without a
            // player.
            bRet = mManager.getPlayer(winIndex).fishEyeDragPic(posX, posY, width, height, struCoorMemroy);
        }
        return bRet;
    }

    /**
     * 修改展开窗口和分屏窗口的位置（其他矩形都借此接口修改位置）
     */
    @Override
    public boolean fishEyeMove(int winIndex, int posX, int posY, int state, int[][] rects) {
        boolean result = false;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // Moves the regions on the parent player with the given state and rects. Returns false
            // without a player.
            result = mManager.getPlayer(winIndex).fishEyeMove(posX, posY, state, rects);
        }
        return result;
    }

    /**
     * 拉伸展开窗口和分屏窗口的大小（其他矩形都借此接口修改大小）
     */
    @Override
    public boolean fishEyeExtend(int winIndex, int x, int y, int ExtendMode, int[][] rects) {
        boolean result = false;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // Resizes the regions on the parent player with the given extend mode. Returns false
            // without a player.
            result = mManager.getPlayer(winIndex).fishEyeExtend(x, y, ExtendMode, rects);
        }
        return result;
    }

    /**
     * 修改校正区域的校正方向
     */
    @Override
    public boolean fishEyeRotate(int winIndex, int x, int y, int[][] rects) {
        boolean result = false;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // Rotates the correction region on the parent player. Returns false without a player.
            result = mManager.getPlayer(winIndex).fishEyeRotate(x, y, rects);
        }
        return result;
    }

    /**
     * 开始在鱼眼大图上进行电子放大
     */
    @Override
    public boolean startFishEye(int winIndex, float x, float y) {
        boolean result = false;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // Begins the fisheye zoom at the given point on the parent player. Returns false
            // without a player.
            result = mManager.getPlayer(winIndex).startFishEye(x, y);
        }
        DHPlayerLog.debug("Operation startFishEye: winIndex = " + winIndex
                + ", x = " + x
                + ", y = " + y + " result = " + result
        );
        return result;
    }

    /**
     * 正在鱼眼大图上进行电子放大
     */
    @Override
    public void doingFishEye(int winIndex, float x, float y) {
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // Each move is logged only when a player exists to receive it.
            mManager.getPlayer(winIndex).doingFishEye(x, y);
            DHPlayerLog.debug("Operation doingFishEye: winIndex = " + winIndex
                    + ", x = " + x
                    + ", y = " + y
            );
        }
    }

    /**
     * 结束鱼眼大图上进行电子放大
     */
    @Override
    public boolean endFisEye(int winIndex) {
        boolean result = false;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // Ends the fisheye zoom on the parent player. Returns false without a player.
            result = mManager.getPlayer(winIndex).endFisEye();
        }
        DHPlayerLog.debug("Operation endFishEye: winIndex = " + winIndex
                + " result = " + result);
        return result;
    }

    /**
     * 刷新坐标数据
     *
     * @param winIndex
     * @param info
     */
    @Override
    public void setCoordinateData(int winIndex, WinCoordinateInfo info) {
        // The looked-up cell is handed to the page window even when it is null.
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        mPageWindow.setCoordinateData(cellWindow, info);
    }


    /**
     * 切换视频码流。
     *
     * @param winIndex
     * @param type     码流类型。
     * @param delay    是否等待I帧后切换。
     * @return 是否切换成功
     */
    @Override
    public boolean switcherPlayer(int winIndex, boolean type, boolean delay) {
        boolean result = false;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // After a successful switch, the manager also swaps its record of the sibling stream
            // for this window.
            result = mManager.getPlayer(winIndex).switcherPlayer(type, delay);
            if (result) {
                mManager.switchPlayBrother(winIndex);
            }
        }
        return result;
    }

    /**
     * 设置播放引擎。
     *
     * @param winIndex
     * @param engine   播放引擎
     */
    @Override
    public void setDecodeEngine(int winIndex, int engine) {
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // The engine value is passed to the parent player unchanged.
            mManager.getPlayer(winIndex).setDecodeEngine(engine);
        }
    }

    @Override
    public void setSEnhanceMode(int winIndex, int enhanceMode) {

        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // The enhance mode is passed to the parent player unchanged.
            mManager.getPlayer(winIndex).setSEnhanceMode(enhanceMode);
        }
    }

    /**
     * 获取播放器当前状态
     */

    @Override
    public int getPlayerStatus(int winIndex) {
        // Returns -1 when no player exists.
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            return mManager.getPlayer(winIndex).getPlayerStatus();
        } else {
            return -1;
        }
    }

    /**
     * 设置播放系列参数
     *
     * @param winIndex 窗体索引
     * @param type     TYPE_PLAYER_CACHE参数的选择
     * @param arg1     PlayParam参数
     * @param arg2     predata参数
     * @return 接口调用结果，-1 fail
     */
    @Override
    public long setRealPlayPolicy(int winIndex, int type, int arg1, int arg2) {
        // Returns the player's own result, or -1 when no player exists.
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            long nRet = mManager.getPlayer(winIndex).setRealPlayPolicy(type, arg1, arg2);
            return nRet;
        } else {
            return -1;
        }
    }

    @Override
    public void setWindowSwapEnable(boolean bEnable) {
        // Swap permission is held by the policy, not the manager.
        if (mPolicy != null) {
            mPolicy.setWindowSwapEnable(bEnable);
        }
    }

    /**
     * 设置窗口背景图
     *
     * @param cellIndex
     * @param bitmap
     */
    public void setWindowImage(int cellIndex, Bitmap bitmap) {
        // Sets the bitmap on the cell. Nothing happens when the index maps to no cell.
        CellWindow cellWindow = (CellWindow) getWindow(cellIndex);
        if (cellWindow != null) {
            cellWindow.setWindowImage(bitmap);
        }
    }

    /**
     * 设置SDK Log
     */
    public void setPlaySDKLog(int winIndex, int level) {
        CellWindow cellWindow = (CellWindow) getWindow(winIndex);
        // The SDK window is reached through the cell's play view rather than the manager. Every
        // link in that chain is checked.
        if (cellWindow != null && cellWindow.getCellPlayWin() != null && cellWindow.getCellPlayWin().getLCPlayWindow() != null) {
            cellWindow.getCellPlayWin().getLCPlayWindow().setPlaySDKLog(level);
        }
    }

    /**
     * Fills the two caller arrays through the player. Returns true whenever a player exists,
     * without checking what the player wrote.
     */
    public boolean getPlayAndLoginHandle(int winIndex, long[] playerHandle, long[] handleLCOpenSDK) {
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            mManager.getPlayer(winIndex).getPlayAndLoginHandle(playerHandle, handleLCOpenSDK);
            return true;
        }

        return false;
    }

    public boolean isOptHandleOK(int winIndex, String handle) {
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // Returns the player's check of the handle string, or false without a player.
            return mManager.getPlayer(winIndex).isOptHandleOK(handle);
        }
        return false;
    }

    public boolean isFishEyeStream(int winIndex) {
        // Returns false when no player exists.
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            return mManager.getPlayer(winIndex).isFishEyeStream();
        }
        return false;
    }

    /**
     * 主动暂停
     *
     * @param winIndex
     * @return
     */
    public boolean isPauseByUser(int winIndex) {
        // Without a manager this reports true, as though the user had paused.
        if (mManager != null) {
            return mManager.isPauseByUser(winIndex);
        }
        return true;
    }

    /**
     * 主子窗口设置图像比例，改变子窗口大小
     *
     * @param winIndex
     * @param part1
     * @param part2
     * @return
     */
    public boolean setViewProportion(int winIndex, int part1, int part2) {
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // Passes both parts to the parent player, which resizes the child view. Returns false
            // without a player.
            return mManager.getPlayer(winIndex).setViewProportion(part1, part2);
        }
        return false;

    }


    public void setDeviceState(int winIndex, boolean state) {
        if (mManager != null) {
            // The device state is stored per window by the manager.
            mManager.setDeviceState(winIndex, state);
        }
    }

    public boolean isCustomStopPlay(int winIndex) {
        // Returns false without a manager.
        return mManager != null && mManager.isCustomStopPlay(winIndex);
    }

    public void setCustomStopPlay(int winIndex, boolean bCustom) {
        if (mManager != null) {
            // Sets the custom-stop mark directly. stop(int, boolean) sets and clears the same mark
            // around a stop.
            mManager.setCustomStopPlay(winIndex, bCustom);
        }
    }


    public boolean isRetainEmpty() {
        // Returns false without a manager.
        return mManager != null && mManager.isRetainEmpty();
    }

    public void setRetainEmpty(boolean bRetain) {
        if (mManager != null) {
            mManager.setRetainEmpty(bRetain);
        }
    }


    public void setEmptyCellWindowSelectable(boolean selectable) {
        // The page window decides whether cells with no camera can be selected.
        if (mPageWindow != null) {
            mPageWindow.setEmptyCellWindowSelectable(selectable);
        }
    }

    public void setShowRealPageWhenMaxWin(boolean showRealPageWhenMaxWin) {
        if (mManager != null) {
            // Stored in the manager and read when paging while a cell is maximized.
            mManager.setShowRealPageWhenMaxWin(showRealPageWhenMaxWin);
        }
    }

    /**
     * 选择语音播放通道。
     *
     * @param releaseOtherAudio 是否关闭其它通道上的语音
     * @return
     */
    @Override
    public boolean chooseAudio(int winIndex, int audioChannelIndex, boolean releaseOtherAudio) {
        boolean result = false;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // Selects the audio channel on the parent player, optionally releasing the others.
            // Returns false without a player.
            result = mManager.getPlayer(winIndex).chooseAudio(audioChannelIndex, releaseOtherAudio);
        }
        DHPlayerLog.debug("Operation chooseAudio: winIndex = " + winIndex
                + ", audioIndex = " + audioChannelIndex
                + ", flag = " + releaseOtherAudio
                + " result = " + result
        );
        return result;
    }

    /**
     * 获得当前码流包含的音频通道数。
     *
     * @return
     */
    @Override
    public int getAudioChannelNum(int winIndex) {
        int audioNum = -1;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // Returns -1 when no player exists.
            audioNum = mManager.getPlayer(winIndex).getAudioChannelNum();
        }
        return audioNum;
    }


    public boolean isDispatchTouchEvent() {
        // Returns true without a manager, so touch dispatch is treated as on.
        return mManager == null || mManager.isDispatchTouchEvent();
    }

    public void setDispatchTouchEvent(boolean dispatchTouchEvent) {
        if (mManager != null) {
            mManager.setDispatchTouchEvent(dispatchTouchEvent);
        }
    }

    /**
     * 删除View响应监听者
     *
     * @param listener
     */
    public void setDeleteViewListener(IDeleteViewListener listener) {
        // The new listener is given the delete view at once, provided the delete flag is already
        // on.
        mDeleteViewListener = listener;
        onAddDeleteView();
    }

    public IDeleteViewListener getDeleteViewListener() {
        return mDeleteViewListener;
    }

    /**
     * 获取删除View
     *
     * @return
     */
    public View getDeleteView() {
        return mResource.getDeleteView();
    }

    public View getIndicatorView() {
        return mResource.getIndicatorView();
    }

    /**
     * 删除多个视频时，会触发删除View的事件，之后接着也会触发移除多个视频的接口
     * 这里用于接收移除多个视频数据的事件
     *
     * @param listener
     */
    public void setRemoveListener(IRemoveWinListener listener) {
        // The stored listener is returned by getRemoveWinListener for other components to notify.
        mRemoveWinListener = listener;
    }

    public IRemoveWinListener getRemoveWinListener() {
        return mRemoveWinListener;
    }

    /**
     * 设置是否可以进行拖拽到删除按钮处删除播放窗口
     *
     * @param needDeleteLayout needDeleteLayout
     */
    public void setNeedDeleteLayout(boolean needDeleteLayout) {
        // The flag is stored before adding or removing, because both helper methods check it.
        mPlayWindowParam.setNeedDeleteLayout(needDeleteLayout);
        if (needDeleteLayout) {
            onAddDeleteView();
        } else {
            onRemoveDeleteView();
        }
    }

    public void setNeedIndicatorLayout(boolean needIndicatorLayout) {
        // Follows the same order as setNeedDeleteLayout, but for the indicator.
        mPlayWindowParam.setNeedIndicatorLayout(needIndicatorLayout);
        if (needIndicatorLayout) {
            onAddIndicatorView();
        } else {
            onRemoveIndicatorView();
        }
    }

    public void setIndicatorListener(IIndicatorViewListener listener) {
        // The new listener is attached at once, provided the indicator flag is on.
        mIndicatorViewListener = listener;
        onAddIndicatorView();
    }

    // 渲染私有数据
    public void renderPrivateData(int winIndex, int cameraNo) {
        if (mManager != null) {
            // The camera number is passed through to the manager's rendering call.
            mManager.renderPrivateData(winIndex, cameraNo);
        }
    }

    // 按数据类型渲染私有数据
    public void renderPrivateData(int winIndex, int cameraNo, int dataType) {
        if (mManager != null) {
            // Same as the two-argument form, with the data type also forwarded.
            mManager.renderPrivateData(winIndex, cameraNo, dataType);
        }

    }

    // 设置是否启用智能数据
    public void setIvsEnable(int winIndex, int dataType, int enable) {
        if (mManager != null) {
            // The data type and enable value are forwarded to the manager unchanged.
            mManager.setIvsEnable(winIndex, dataType, enable);
        }
    }

    /**
     * SDK重连接口
     *
     * @param winIndex 窗口索引。
     */
    @Override
    public void rewake(int winIndex) {
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // The result is only logged.
            int nRet = mManager.getPlayer(winIndex).rewake();
            DHPlayerLog.debug("Operation rewake: winIndex = " + winIndex
                    + ", result = " + nRet
            );
        }
    }


    /**
     * 获取窗口在窗口集合的位置
     *
     * @param winIndex
     * @return
     */
    @Override
    public int getRealPageIndexByWinIndex(int winIndex) {
        // Unlike most accessors here, this reads mManager without a null check.
        return mManager.getRealPageIndexByWinIndex(winIndex);
    }

    @Override
    public boolean hasChildWindow(int winIndex) {
        // A window counts as having a child when the manager holds non-empty child play info for
        // it. Null or empty means none. The playback methods use this to choose group calls over
        // single-player calls.
        String chilePlayInfo = null;
        if (mManager != null) {
            chilePlayInfo = mManager.getChildPlayInfo(winIndex);
        }
        return !TextUtils.isEmpty(chilePlayInfo);
    }

    public void setEffectMode(int type, int winIndex) {
        if (mManager != null) {
            // The effect type is applied to the parent player only.
            LCOpenSDK_PlayWindow player = mManager.getPlayer(winIndex);
            if (player != null) {
                player.setEffectMode(type);
            }
        }
    }

    public void setPlayMethod(int winIndex) {
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // The player receives a fixed set of four arguments; the caller chooses only the
            // window.
            mManager.getPlayer(winIndex).setPlayMethod(240, 120, 300, 0);
        }
    }

    public void setOpenImageBitmap(Bitmap openImageBitmap) {
        if (mResource != null) {
            // The bitmap is stored in the shared resource, then applied to the open view of each
            // cell.
            mResource.setOpenImage(openImageBitmap);
            Log.i("PlayWindow", "CellWindowNumber:" + mPageWindow.getCellWindowNumber());
            // Loop indexes 0 up to the cell count are used as window indexes, each mapped through
            // getWindow.
            for (int i = 0; i < mPageWindow.getCellWindowNumber(); i++) {
                mResource.setControlImage(2, getWindow(i).getOpenView());
            }
        }
    }

    public void setRefreshImageBitmap(Bitmap refreshImageBitmap) {
        if (mResource != null) {
            // Works like setOpenImageBitmap, but for each cell's refresh view.
            mResource.setRefreshImage(refreshImageBitmap);
            for (int i = 0; i < mPageWindow.getCellWindowNumber(); i++) {
                mResource.setControlImage(1, getWindow(i).getRefreshImageView());
            }
        }
    }

    public void setReplayImageBitmap(Bitmap replayImageBitmap) {
        if (mResource != null) {
            // Works like setOpenImageBitmap, but for each cell's replay view.
            mResource.setReplayImage(replayImageBitmap);
            for (int i = 0; i < mPageWindow.getCellWindowNumber(); i++) {
                mResource.setControlImage(3, getWindow(i).getReplayView());
            }
        }
    }


    /**
     * 替换进度条View
     *
     * @param winIndex
     * @param progressView
     */
    public void setProgressView(int winIndex, View progressView) {
        // Expects the window index to map to an existing cell.
        getWindow(winIndex).setProgressBar(progressView);
    }

    /**
     * @param startColor
     * @param endColor
     */
    public void setSurfaceBGColor(String startColor, String endColor) {
        if (mResource != null) {
            // Both colour strings are stored in the resource.
            mResource.setSurfaceBGColor(startColor, endColor);
        }
    }

    public void setHelpStrRes(String str) {
        if (mResource != null) {
            // The help string is stored in the resource.
            mResource.setHelpStrRes(str);
        }
    }

    public void setCloseByUser(int winIndex, boolean flag) {
        // Reads mManager without a null check.
        mManager.setCloseByUser(winIndex, flag);
    }

    @Override
    public void insertCellWindow(int winIndex) {
    }

    /**
     * 获取剩余空间的信息
     *
     * @return
     */
    private long getSpaceRemain() {
        // Free space on the data partition is block size times available blocks. For example, 4096
        // × 2621440 = 10737418240 bytes. Both values are longs, so the product does not overflow
        // int.
        StatFs dataFs = new StatFs(Environment.getDataDirectory().getPath());
        long dataSize = dataFs.getBlockSizeLong();
        long dataFreeSize = dataFs.getAvailableBlocksLong();
        DHPlayerLog.debug("getSpaceRemain ext = " + dataSize * dataFreeSize);

        return dataSize * dataFreeSize;
    }

    public void setCustomSupportProxy(ICustomSupport buz) {
        // The proxy is stored by the manager, and addCamera and replaceCamera read it back when
        // building child views.
        mManager.setCustomSupportProxy(buz);
    }

    public ICustomSupport getCustomSupportProxy() {
        return mManager.getCustomSupportProxy();
    }


    public void changeCellWindowMode(int winIndex, CellWindowMode toMode, boolean animator, WindowAnimAttrs animAttrs) {

        // The window index is mapped to its slot so the cell can be fetched directly from the page
        // window's list.
        int cellPos = mManager.getPositionByWinIndex(winIndex);
        CellWindow cellWindow = (CellWindow) mPageWindow.getCellWin().get(cellPos);

        // Runs first so that attributes passed without an animator gain a default height animator
        // before either branch uses it.
        createWindowAnim(animAttrs);
        // 没有子窗口时只执行动画
        if (!hasChildWindow(winIndex)) {

            // Without a child stream, there is no mode to change. Only the animator runs: 300 ms
            // when animated, 0 ms otherwise.
            if (animAttrs != null && animAttrs.getAnimator() != null) {
                animAttrs.getAnimator().setDuration(animator ? 300 : 0);
                animAttrs.getAnimator().start();
            }

            return;
        }

        int targetWidth = -1;
        int targetHeight = -1;

        if (CellWindowMode.TopBottom == toMode) {

            // Top-bottom mode targets the full size of this view, or the size given in the
            // attributes.
            targetWidth = animAttrs == null ? getWidth() : animAttrs.getTargetWidth();
            targetHeight = animAttrs == null ? getHeight() : animAttrs.getTargetHeight();

            // 不在单窗口的时候，才执行max操作，保证正确的大小。
            if (mManager.getCellCountPerPage() > 1 && !mManager.isMaxingCell()) {
                mManager.onMaxWindow(cellPos);
            }

        } else {
            // PicInPic
            int splitRow = (int) Math.sqrt(mManager.isMaxingCell() ? 1.0 : getSplitNumber());

            // Picture-in-picture starts from the same full target size.
            targetWidth = animAttrs == null ? getWidth() : animAttrs.getTargetWidth();
            targetHeight = animAttrs == null ? getHeight() : animAttrs.getTargetHeight();

            // The size is divided by the rows of a square split. For example, a 4-way split at
            // 1080x800 gives 2 rows and 540x400, while a maximized cell divides by 1.
            targetWidth = targetWidth / splitRow;
            targetHeight = targetHeight / splitRow;

        }
        if (cellWindow != null) {

            // The cell receives the mode, the animator (if any) and the target size, and switches
            // its child layout itself.
            cellWindow.changeMode(toMode, animator, animAttrs != null ? animAttrs.getAnimator() : null, targetWidth, targetHeight);
        }
    }

    private void createWindowAnim(WindowAnimAttrs animAttrs) {

        // Nothing is built when there are no attributes, or when the caller already supplied an
        // animator.
        if (animAttrs == null || animAttrs.getAnimator() != null) {
            return;
        }

        // Animates 0 to 100, though only the animated fraction is used to step this view's height.
        final ValueAnimator mAnimator = ValueAnimator.ofInt(0, 100);
        final ViewGroup.LayoutParams finalLP = this.getLayoutParams();
        final int finalStartHeight;
        final int deltaHeight;

        int startHeight = finalLP.height;
        // MATCH_PARENT (-1) is replaced by the real height, so the change is computed from an
        // actual pixel value.
        if (startHeight == LayoutParams.MATCH_PARENT) {
            startHeight = PlayWindow.this.getHeight();
        }
        // For example, a start of 600 and a target of 900 give a delta of 300, so halfway through
        // the height is 750.
        deltaHeight = animAttrs.getTargetHeight() - startHeight;
        finalStartHeight = startHeight;


        //高度变化动画
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedFractionx = valueAnimator.getAnimatedFraction();
                // The same LayoutParams object is updated and set again on each frame so the
                // parent lays this view out at the new height.
                finalLP.height = (int) (finalStartHeight + animatedFractionx * deltaHeight);
                PlayWindow.this.setLayoutParams(finalLP);
            }
        });

        // The animator is stored in the attributes, so changeCellWindowMode and the cell use this
        // one.
        animAttrs.setAnimator(mAnimator);
    }


    public void setDefaultCellWindowMode(CellWindowMode defaultCellWindowMode) {
        // Used by later addCamera and replaceCamera calls that pass no mode, or pass null.
        this.defaultCellWindowMode = defaultCellWindowMode;
    }

    public CellWindowMode getCurCellWindowMode(int winIndex) {
        int cellPos = mManager.getPositionByWinIndex(winIndex);
        // Falls back to Normal when the slot has no cell.
        if (mPageWindow.getCellWin() != null && mPageWindow.getCellWin().get(cellPos) != null) {
            CellWindow cellWindow = (CellWindow) mPageWindow.getCellWin().get(cellPos);
            return cellWindow.getCurCellWindowMode();
        }
        return CellWindowMode.Normal;
    }

    public StreamMode getCurrentStreamMode(int winIndex, int subIndex) {
        LCOpenSDK_PlayWindow playWindow = null;
        // Reads from the child player for a child sub-index, otherwise from the parent player.
        if (PlayerUtil.isChildWindow(subIndex)) {
            playWindow = mManager.getChildPlayer(winIndex);
        } else {
            playWindow = mManager.getPlayer(winIndex);
        }
        if (playWindow != null) {
            int lcStreamMode = playWindow.getCurrentStreamMode();
            // The SDK code 1 maps to P2P and 2 maps to MTS. Any other code is UNCERTAINTY, and a
            // missing player gives null.
            if (lcStreamMode == 1) {
                return StreamMode.P2P;
            } else if (lcStreamMode == 2) {
                return StreamMode.MTS;
            }
            return StreamMode.UNCERTAINTY;
        }
        return null;
    }

//=============================播放组逻辑============================================//

    private void createGroup(LCOpenSDK_PlayWindow parentPlayWindow, LCOpenSDK_PlayWindow childPlayWindow) {
        // A parent that already holds a positive handle keeps its group. Otherwise a new group is
        // opened and its handle is stored on the parent and, when present, the child, so later
        // group calls made with the parent's handle reach both.
        if (parentPlayWindow.getPlayGroupHandle() > 0) return;
        long groupHandle = LCOpenSDK_PlayWindow.openPlayGroup();
        parentPlayWindow.setPlayGroupHandle(groupHandle);
        if (childPlayWindow != null) {
            childPlayWindow.setPlayGroupHandle(groupHandle);
        }

        if (childPlayWindow != null) {
            DHPlayerLog.debug("PlayGroup createGroup parentIndex = " + parentPlayWindow.getIndex()
                    + " childIndex = " + childPlayWindow.getIndex()
                    + " groupHandle = " + groupHandle
            );
        } else {
            DHPlayerLog.debug("PlayGroup createGroup parentIndex = " + parentPlayWindow.getIndex()
                    + " groupHandle = " + groupHandle
            );
        }
    }

    public void addToGroup(int winIndex) {
        // An inner sub-index is mapped to its parent window index to find the cell. The original
        // index still decides whether the child or the parent SDK window joins the group.
        int pos = PlayerUtil.isInnerSubIndex(winIndex) ? PlayerUtil.getParentIndexByWinIndex(winIndex) : winIndex;
        CellWindow cellWindow = (CellWindow) getWindow(pos);
        if (cellWindow == null) {
            return;
        }

        LCOpenSDK_PlayWindow bindPlayWindow = null;
        if (PlayerUtil.isInnerSubIndex(winIndex)) {
            if (cellWindow.getChildCellPlayWin() == null) {
                return;
            }
            // The child cannot join when the cell has no child play view.
            bindPlayWindow = cellWindow.getChildCellPlayWin().getLCPlayWindow();
        } else {
            bindPlayWindow = cellWindow.getCellPlayWin().getLCPlayWindow();
        }
        bindPlayWindow.addToPlayGroup();
        DHPlayerLog.debug("PlayGroup addToGroup winIndex = " + winIndex);
    }

    private void closeGroup(LCOpenSDK_PlayWindow parentPlayWindow, LCOpenSDK_PlayWindow childPlayWindow) {
        long groupHandle = -1;
        // The group handle is taken from the parent only. The handle is reset to -1 before
        // delFromPlayGroup, so the group checks elsewhere see no group straight away.
        if (parentPlayWindow != null && parentPlayWindow.getPlayGroupHandle() > 0) {
            groupHandle = parentPlayWindow.getPlayGroupHandle();
            parentPlayWindow.setPlayGroupHandle(-1);
            parentPlayWindow.delFromPlayGroup();
            DHPlayerLog.debug("PlayGroup parent delFromPlayGroup");
        }

        // The child leaves the group the same way, but its handle is not used for closing.
        if (childPlayWindow != null && childPlayWindow.getPlayGroupHandle() > 0) {
            childPlayWindow.setPlayGroupHandle(-1);
            childPlayWindow.delFromPlayGroup();
            DHPlayerLog.debug("PlayGroup child delFromPlayGroup");
        }
        // Times only the closePlayGroup call for the log.
        long startTime = System.currentTimeMillis();
        // The group is closed once, and only when the parent held a handle.
        if (groupHandle != -1) {
            if (childPlayWindow != null) {
                DHPlayerLog.debug("PlayGroup closeGroup parentIndex" +
                        " = " + parentPlayWindow.getIndex()
                        + " childIndex = " + childPlayWindow.getIndex()
                        + " groupHandle = " + groupHandle);
            } else {
                DHPlayerLog.debug("PlayGroup closeGroup parentIndex = " + parentPlayWindow.getIndex()
                        + " groupHandle = " + groupHandle
                );
            }
            LCOpenSDK_PlayWindow.closePlayGroup(groupHandle);
            long spendTime = System.currentTimeMillis() - startTime;
            DHPlayerLog.debug("PlayGroup closeGroup async spend times:" + spendTime);
        }

    }

    private void closeGroup(int cellWin) {
        CellWindow cellWindow = (CellWindow) getWindow(cellWin);
        if (cellWindow == null) {
            return;
        }
        closeGroup(cellWindow.getCellPlayWin().getLCPlayWindow(),
                cellWindow.getChildCellPlayWin() == null ?
                        null : cellWindow.getChildCellPlayWin().getLCPlayWindow());
    }

    /**
     * Runs on the calling thread, unlike the background close started by removeCamera.
     */
    public void closeGroup(CellWindow cellWindow) {
        if (cellWindow == null) {
            return;
        }
        closeGroup(cellWindow.getCellPlayWin().getLCPlayWindow(),
                cellWindow.getChildCellPlayWin() == null ?
                        null : cellWindow.getChildCellPlayWin().getLCPlayWindow());
    }


    // 设置OSD的信息
    public void setOSDData(int winIndex, boolean dahuaFont, String fontPath, List<OSDData> osdList) {
        // An empty list changes nothing, so earlier OSD settings stay on the player.
        if (osdList.isEmpty()) {
            return;
        }
        LCOpenSDK_ConvertOsdInfo osdInfo = new LCOpenSDK_ConvertOsdInfo();
        osdInfo.bDahuaFont = dahuaFont;
        osdInfo.fontPath = fontPath;

        // Each OSDData entry becomes one SDK entry carrying its colour, alpha, rotation, text,
        // position and font size. osdCount is set to the array length.
        LCOpenSDK_ConvertOsdDataInfo[] osdDataInfos = new LCOpenSDK_ConvertOsdDataInfo[osdList.size()];
        for (int i = 0; i < osdList.size(); i++) {
            OSDData xyOsdData = osdList.get(i);
            LCOpenSDK_ConvertOsdDataInfo osdDataInfo = new LCOpenSDK_ConvertOsdDataInfo();
            osdDataInfo.r = xyOsdData.getR();
            osdDataInfo.g = xyOsdData.getG();
            osdDataInfo.b = xyOsdData.getB();
            osdDataInfo.alpha = xyOsdData.getAlpha();
            osdDataInfo.rotateAngle = xyOsdData.getRotateAngle();
            osdDataInfo.szOsdData = xyOsdData.getContent();
            osdDataInfo.x = xyOsdData.getX();
            osdDataInfo.y = xyOsdData.getY();
            osdDataInfo.fontX = xyOsdData.getFontX();
            osdDataInfo.fontY = xyOsdData.getFontY();
            osdDataInfos[i] = osdDataInfo;
        }
        osdInfo.osdCount = osdList.size();
        osdInfo.osdList = osdDataInfos;
        // The OSD info is applied to the parent player only, and only when it exists.
        if (mManager.getPlayer(winIndex) != null) {
            mManager.getPlayer(winIndex).setOSDInfo(osdInfo);
        }

    }

    /**
     * Scans the slot positions of the current page and compares their window indexes. For example,
     * with 4 cells per page on page 1 it checks positions 4 to 7, and with a maximized cell on
     * page 5 only position 5.
     */
    public boolean isInsideCurrentPage(int winIndex) {
        int currentPageIndex = getCurrentPage();
        int pageCellNum = getPageCellNumber();
        for (int i = pageCellNum * currentPageIndex; i < pageCellNum * (currentPageIndex + 1); i++) {
            if (winIndex == getWinIndex(i)) {
                return true;
            }
        }
        return false;
    }


    public boolean setPlayCacheMode(int winIndex, int mode) {
        int ret = -1;
        if (mManager != null && mManager.getPlayer(winIndex) != null) {
            // With a child stream, the mode is set on the play group and success means a return of
            // 0. Otherwise the player's own boolean is returned.
            if (hasChildWindow(winIndex)) {
                mManager.getPlayer(winIndex);
                ret = LCOpenSDK_PlayWindow.setPlayGroupCacheMode(mManager.getPlayer(winIndex).getPlayGroupHandle(), mode);
                if (ret == 0) {
                    return true;
                }
            } else {
                return mManager.getPlayer(winIndex).setCacheMode(mode);
            }
        }
        return false;
    }
}
