/*
 * Keeps a registry of cameras and per-window playback state, and drives a PlayWindow grid from it.
 * Callers address cells by winIndex, and each command is forwarded to the PlayWindow while the
 * matching WindowChannelInfo flags in mChnlMap are updated: playing, paused, recording, talking,
 * audio open and PTZ. Cells sit at positions grouped into pages of getPageCellNumber() slots. Play
 * requests, page flips and split changes convert between position and winIndex, and play refuses
 * cells that are off the current page. Audio is opened on one cell at a time, and voice talk runs
 * through a single shared AudioTalker whose talking flag is set only by talkSuccess. init must run
 * first because many methods dereference mPlayWindow without a null check, and feedback from
 * stream callbacks is posted to a Handler on the Looper of the thread that built the manager.
 */
package com.android.dahua.dhplaycomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;

import com.android.dahua.dhplaycomponent.audiotalk.AudioTalker;
import com.android.dahua.dhplaycomponent.audiotalk.param.AudioBaseTalk;
import com.android.dahua.dhplaycomponent.camera.PBCamera.HttpPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudBaseRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ICCRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.camera.inner.HttpExtInfo;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.RtspExtInfo;
import com.android.dahua.dhplaycomponent.common.StreamMode;
import com.android.dahua.dhplaycomponent.common.StreamType;
import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.android.dahua.dhplaycomponent.playManagerInner.AudioTalkerListener;
import com.android.dahua.dhplaycomponent.playManagerInner.PlayWindowListener;
import com.android.dahua.dhplaycomponent.playManagerInner.WindowChannelInfo;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.CenterViewType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.FlashMode;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.OSDData;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.WinCoordinateInfo;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IDeleteViewListener;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IIndicatorViewListener;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IRemoveWinListener;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CustomBaseView;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.PlayerUtil;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.ScreenshotManager;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellWindow;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.lorreno.opensdk.LCOpenSDK_TalkerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 播放窗口管理控制
 */
public class PlayManager {

    /**
     * Values for the type argument of showRanderCurPage. A page flip (0) hides the old page and
     * reshows the new one. A maximise (1) hides or stops every playing window except the selected
     * one. A resume (2) reshows the current page and clears the closed-by-user mark on the cells
     * that are not selected.
     */
    public static final int TypeChangePage = 0;
    public static final int TypeChangeMax = 1;
    public static final int TypeChangeResume = 2;
    /**
     * Defaults of one cell per page and one cell in total. The two-argument init uses them, and
     * the four-argument init falls back to them when it gets a non-positive per-page count or a
     * negative maximum.
     */
    public static final int COUNT_WIN_PER_PAGE_DEFAULT = 1;
    public static final int COUNT_MAX_WIN_DEFAULT = 1;

    private PlayWindow mPlayWindow;
    /**
     * Keyed by winIndex, not by on-screen position. Each value holds the camera plus every state
     * flag this class reads back. A ConcurrentHashMap lets removeStop put entries while it
     * iterates the key set without a ConcurrentModificationException, but iteration order is not
     * insertion order.
     */
    private ConcurrentHashMap<Integer, WindowChannelInfo> mChnlMap = new ConcurrentHashMap<>();
    private PlayWindowListener mPlayWindowListener;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the PlayManager. The showPlayRequest, showStreamPlayed, showPlayStop and showHelp runnables
     * run there.
     */
    private Handler mHandler = new Handler();

    /**
     * Becomes true only through setToolbarHeight. The height of 0 set by init does not set it.
     * Every toolbar text, visibility and button-flash call in this class is skipped while it is
     * false.
     */
    private boolean isToolbarShow = false;
    private boolean hideMiddleBtn = false;
    /**
     * isShowProgress gates the wait spinners in both showWaitProgress overloads and in seekByTime.
     * isShowRefreshBtn decides whether showRefreshBtn draws the button or hides it and restores
     * the camera info text.
     */
    private boolean isShowProgress = true;
    private boolean isShowRefreshBtn = true;

    /**
     * Toolbar button slots used only as the index argument for starting and stopping button
     * flashes: record is 0, talk is 1 and audio is 2 unless the setters change them.
     */
    private int toolBarRecordIndex = 0;
    private int toolBarTalkIndex = 1;
    private int toolBarAudioIndex = 2;

    /**
     * Passed as the last argument to every PlayWindow stop and to showWaitProgress. When it is
     * false, reshowing a page also hides the render of cells that the user closed.
     */
    private boolean showLastFrameStopPlay;
    /**
     * winIndex values whose center refresh, open or help button is disabled. setCenterViewDisable
     * fills them, and the show methods pass membership as the hide flag.
     */
    private Set<Integer> refreshViewDisableIndexSet = new HashSet<>();
    private Set<Integer> openViewDisableIndexSet = new HashSet<>();
    private Set<Integer> helpViewDisableIndexSet = new HashSet<>();
    /**
     * Created anew by each effective init and released and nulled by uninit. A null helper also
     * forces the next init to rebuild everything. snapShot uses it for the shutter sound.
     */
    private PlayManagerHelper helper;
    /**
     * The one talker shared by all windows and by window-less talk. startTalk replaces it and
     * stopTalk releases it, so only one talk session exists at a time.
     */
    private AudioTalker mAudioTalker;
    private ITalkListener mITalkListener;
    private IUserNoteListener mIUserNoteListener;
    /**
     * The raw arguments from the last effective init, stored before any clamping, so that a repeat
     * init with the same values is detected.
     */
    private int winCountPerPage = COUNT_WIN_PER_PAGE_DEFAULT;
    private int maxWinCount = COUNT_MAX_WIN_DEFAULT;

    /**
     * Fan-out listeners created by the first addOnOperationListener or addOnMediaPlayListener
     * call. uninit nulls them.
     */
    private OperationListenerCompat operationListenerCompat;
    private MediaPlayListenerCompat mediaPlayListenerCompat;
    /**
     * Cached so isBitrateCallbackEnable can answer before init. The value reaches the
     * PlayWindowListener only when the setter runs while a listener exists.
     */
    private boolean bitrateCallbackEnable;

    /**
     * Initialises with the default counts. The remove listener is attached even when the inner
     * init is skipped, so a window removed from the grid always goes through removeStop without
     * pulling later windows forward.
     */
    public void init(Context context, PlayWindow window) {
        init(context, COUNT_MAX_WIN_DEFAULT, COUNT_WIN_PER_PAGE_DEFAULT, window);
        window.setRemoveListener(new IRemoveWinListener() {
            @Override
            public void onRemoveWindow(int fromWinIndex) {
                // Stops the stream, deletes the map entry, removes the camera from the window and
                // resets listener state for the window and its sub stream.
                removeStop(fromWinIndex, false);
            }
        });

    }

    /**
     * 初始化
     */
    public void init(Context context, int maxWinCount, int winCountPerPage, PlayWindow playwindow) {
        // Re-initialising is skipped when a window already exists, the manager has not been
        // uninitialised and both counts are unchanged. Calling init twice with the same counts
        // keeps the current helper, listener and window state.
        if (null == mPlayWindow || null == helper
                || this.maxWinCount != maxWinCount
                || this.winCountPerPage != winCountPerPage) {

            DHPlayerLog.debug("Play Init: maxWinCount = " + maxWinCount + ", winCountPerPage = " + winCountPerPage);
            // Turns asynchronous snapshots off while the manager is live; uninit turns them back
            // on.
            ScreenshotManager.getInstance().setSnapshotAsync(false);
            helper = new PlayManagerHelper(context);
            mPlayWindow = playwindow;
            this.winCountPerPage = winCountPerPage;
            this.maxWinCount = maxWinCount;
            // Only the value passed to the window is clamped. For example, init(ctx, -1, 0, w)
            // lays out 1 total and 1 per page but stores -1 and 0, so a second identical call is
            // still skipped.
            mPlayWindow.init(maxWinCount >= 0 ? maxWinCount : COUNT_MAX_WIN_DEFAULT, winCountPerPage > 0 ? winCountPerPage : COUNT_WIN_PER_PAGE_DEFAULT, 0);
            mPlayWindow.setToolbarHeight(0);
            // A fresh listener replaces the previous one on the window. Timeout, PTZ, play,
            // operation and bitrate settings made before this point were given to the old listener
            // and are not copied over.
            mPlayWindowListener = new PlayWindowListener(this, maxWinCount);
            mPlayWindow.setWindowListener(mPlayWindowListener);
        }
    }

    /**
     * 反初始化
     */
    public void uninit() {
        DHPlayerLog.debug("Play unInit");
        ScreenshotManager.getInstance().setSnapshotAsync(true);
        // Runs first because it dereferences mPlayWindow and the listener. Streams are stopped
        // synchronously and not marked as closed by the user.
        stopAll(true, false);
        if (null != helper) {
            helper.uninit();
            helper = null;
        }
        if (null != mPlayWindow) {
            // mPlayWindow itself is kept, so methods that skip the null check still reach the
            // uninitialised window until the next init. A later init always rebuilds because
            // helper is now null.
            mPlayWindow.uninit();
            mPlayWindow.setWindowListener(null);
        }
        if (null != mAudioTalker) {
            mAudioTalker.destroy();
        }
        if (null != mPlayWindowListener) {
            mPlayWindowListener.uninit();
            mPlayWindowListener = null;
        }
        // Dropping the compat listeners means the next addOn...Listener call builds a new one.
        // That call only gets installed if a PlayWindowListener exists, so listeners should be
        // added after init.
        mITalkListener = null;
        operationListenerCompat = null;
        mediaPlayListenerCompat = null;
    }

    /**
     * 获取播放窗口索引是否正在播放
     */
    public boolean isWinIndexPlaying(int winIndex) {
        // Asks the window manager rather than the map's flags, so it can differ from
        // isPlaying(winIndex). Returns false before init.
        return null != mPlayWindow ? mPlayWindow.getPlayWindowManager().isWinIndexPlaying(winIndex) : false;
    }

    /**
     * 设置是否启用 PlaySDK log
     */
    public void setLogEnable(boolean enable) {
        if (null != mPlayWindow) {
            mPlayWindow.setLogEnable(enable);
        }
    }

    /**
     * 设置视频流请求超时时间
     */
    public void setRequestTimeOut(int requestTimeOut) {
        DHPlayerLog.debug("Settings setStreamRequestTimeout = " + requestTimeOut);
        // Ignored when no listener exists, and not remembered for the listener a later init
        // creates.
        if (null != mPlayWindowListener) {
            mPlayWindowListener.setTimeOut(requestTimeOut);
        }
    }

    /**
     * 设置冻结模式
     */
    public void setFreezeMode(boolean isFreeze) {
        DHPlayerLog.debug("Settings isFreeze = " + isFreeze);
        // Dereferences mPlayWindow directly, so it throws if init has not run. The same holds for
        // every plain forwarder below that has no null check.
        mPlayWindow.setFreezeMode(isFreeze);
    }

    public void setCellWindowCount(int maxCellCount, int cellCountPerPage) {
        // Changes the window's layout only. The counts stored for init's comparison stay as they
        // were.
        mPlayWindow.setCellWindowCount(maxCellCount, cellCountPerPage);
    }


    /**
     * 设置分割模式
     */
    public void setSplitMode(int maxWinCount, int winCountPerPage) {
        DHPlayerLog.debug("Settings setSplitMode: maxWinCount = " + maxWinCount + ", winCountPerPage = " + winCountPerPage);
        // As with setCellWindowCount, init's stored counts are not updated, so a later init with
        // the old counts is still treated as a repeat.
        mPlayWindow.setSplitMode(maxWinCount, winCountPerPage);
    }

    /**
     * 设置是否需要显示加载动画
     */
    public void setShowProgress(boolean showProgress) {
        // Takes effect on the next spinner request. A spinner already on screen is not hidden.
        isShowProgress = showProgress;
    }

    /**
     * 设置是否自定义停止播放
     * true:表示该窗口停止播放是自己可控的
     * false:表示该窗口停止播放由给默认处理
     */
    public void setCustomStopPlay(int winIndex, boolean isCustom) {
        mPlayWindow.setCustomStopPlay(winIndex, isCustom);
    }

    /**
     * 是否保持窗口，隐藏播放器
     * isRetain:  true:保持窗口，隐藏播放器;false:保持播放器，隐藏窗口
     */
    public void setRetainEmpty(boolean isRetain) {
        mPlayWindow.setRetainEmpty(isRetain);
    }

    /**
     * 可使窗口可点击处于需要播放的状态
     */
    public void setEmptyCellWindowSelectable(boolean isEnable) {
        mPlayWindow.setEmptyCellWindowSelectable(isEnable);
    }

    /**
     * 1窗口时仍计算真实的分页数
     *
     * @param isShow true:计算真实分页数  false: 总页数为1
     */
    public void setShowRealPageWhenMaxWin(boolean isShow) {
        mPlayWindow.setShowRealPageWhenMaxWin(isShow);
    }

    /**
     * 设置PTZ监听
     */
    public void setOnPTZListener(IPTZListener listener) {
        if (null != mPlayWindowListener) {
            mPlayWindowListener.setOnPTZListener(listener);
        }
    }

    /**
     * 设置播放监听
     */
    public void setOnMediaPlayListener(IMediaPlayListener listener) {
        if (null != mPlayWindowListener) {
            mPlayWindowListener.setOnMediaPlayListener(listener);
        }
    }

    public void addOnMediaPlayListener(IMediaPlayListener listener) {
        // The first call installs the compat listener through setOnMediaPlayListener, replacing
        // any directly set listener, and later calls only append. Calling setOnMediaPlayListener
        // afterwards replaces the compat in the PlayWindowListener while this field still holds
        // it.
        if (null == mediaPlayListenerCompat) {
            mediaPlayListenerCompat = new MediaPlayListenerCompat();
            setOnMediaPlayListener(mediaPlayListenerCompat);
        }
        mediaPlayListenerCompat.addListener(listener);
    }

    /**
     * 设置对讲，声音录制监听
     */
    public void setOnOperationListener(IOperationListener listener) {
        if (null != mPlayWindowListener) {
            mPlayWindowListener.setOnOperationListener(listener);
        }
    }

    public void addOnOperationListener(IOperationListener listener) {
        // Same lazy install-then-append pattern as addOnMediaPlayListener, applied to operation
        // callbacks.
        if (null == operationListenerCompat) {
            operationListenerCompat = new OperationListenerCompat();
            setOnOperationListener(operationListenerCompat);
        }
        operationListenerCompat.addListener(listener);
    }

    /**
     * 设置对讲监听
     */
    public void setOnTalkListener(ITalkListener listener) {
        // Read only when startTalk builds an AudioTalkerListener, so changing it does not affect a
        // talk already running.
        this.mITalkListener = listener;
    }

    /**
     * 用户操作后通知用户监听
     */
    public void setOnUserNoteListener(IUserNoteListener listener) {
        // Receives record, sound and talk start or stop notices from the recording, audio and talk
        // methods here. Window-less talk reports -1 as the window index.
        this.mIUserNoteListener = listener;
    }

    /**
     * 删除窗口完成回调通知
     */
    public void setDeleteViewListener(IDeleteViewListener listener) {
        mPlayWindow.setDeleteViewListener(listener);
    }

    /**
     * 设置工具条高度
     */
    public void setToolbarHeight(int height) {
        // The only place isToolbarShow becomes true, even for a height of 0. Toolbar text,
        // visibility and flash calls are silently dropped until this has run.
        mPlayWindow.setToolbarHeight(height);
        isToolbarShow = true;
    }

    /**
     * 设置工具条按钮的附加信息
     */
    public void setToolbarExInfo(int index, String text) {
        // Dropped until setToolbarHeight has enabled the toolbar. setToolbarText,
        // setToolbarVisible and setAllCellTollbarVisible follow the same rule.
        if (isToolbarShow) {
            mPlayWindow.setToolbarExInfo(index, text);
        }
    }

    /**
     * 设置工具条按钮文字
     */
    public void setToolbarText(int index, String text) {
        if (isToolbarShow) {
            mPlayWindow.setToolbarText(index, text);
        }
    }

    /**
     * 设置工具条中指定按钮是否显示
     */
    public void setToolbarVisible(int index, int visible) {
        if (isToolbarShow) {
            mPlayWindow.setToolbarVisible(index, visible);
        }
    }

    /**
     * 当前窗口翻页通知
     */
    public void notifyPageChange(int currentPageIndex) {
        mPlayWindow.notifyPageChange(currentPageIndex);
    }

    /**
     * 切换到指定的窗口
     */
    public void setCellSelected(int winIndex) {
        mPlayWindow.setCellSelected(winIndex);
    }

    /**
     * 设置所有窗口工具条是否显示
     */
    public void setAllCellTollbarVisible(int visible) {
        if (isToolbarShow) {
            mPlayWindow.setAllCellToolbarVisible(visible);
        }
    }

    /**
     * 设置录像索引
     */
    public void setToolBarRecordIndex(int index) {
        // Only changes which button the record flash targets; a flash already running on the old
        // index is not stopped.
        toolBarRecordIndex = index;
    }

    /**
     * 设置对讲索引
     */
    public void setToolBarTalkIndex(int index) {
        toolBarTalkIndex = index;
    }

    /**
     * 设置语音索引
     */
    public void setToolBarAudioIndex(int index) {
        toolBarAudioIndex = index;
    }

    /**
     * 通过窗口索引获取相机参数
     */
    public Camera getCamera(int winIndex) {
        // Returns null when no camera is registered for winIndex. For a replaced camera it returns
        // the newest parameters.
        if (mChnlMap.containsKey(winIndex) && mChnlMap.get(winIndex) != null)
            return mChnlMap.get(winIndex).getCameraParam();
        else
            return null;
    }

    /**
     * 获取相机参数的设备id和通道id获取窗口索引
     */
    public int getWinIndexByDeviceInfo(String deviceId, String channelId) {
        // Scans every entry and returns the first match in map iteration order, which is not
        // insertion order, or -1. RTSP and HTTP cameras need both ids non-empty. Real-time cameras
        // compare against the extension info when present and against their own parameters
        // otherwise, while playback cameras match only through extension info.
        for (Integer winId : mChnlMap.keySet()) {
            WindowChannelInfo windowChannelInfo = mChnlMap.get(winId);
            if (windowChannelInfo.cameraParam instanceof RTSPRTCamera && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(channelId)) {
                RtspExtInfo info = ((RTSPRTCamera) (windowChannelInfo.cameraParam)).getCameraParam().getRtspExtInfo();
                //有扩展信息时比对设备SN和通道ID，否则比对相机参数的deviceId和channelId
                if (info != null) {
                    // Channel ids are compared as strings, so channelId "3" matches a stored
                    // channel 3 but "03" does not.
                    if (deviceId.equals(info.getDeviceSN()) && channelId.equals(String.valueOf(info.getChannelId()))) {
                        return windowChannelInfo.winIndex;
                    }
                } else {
                    RTSPRTCameraParam rtspRTCameraParam = ((RTSPRTCamera) (windowChannelInfo.cameraParam)).getCameraParam();
                    if (deviceId.equals(rtspRTCameraParam.getDeviceId()) && channelId.equals(String.valueOf(rtspRTCameraParam.getChannelId()))) {
                        return windowChannelInfo.winIndex;
                    }
                }
            } else if (windowChannelInfo.cameraParam instanceof RTSPPBCamera && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(channelId)) {
                //从扩展信息获取 SN 和 channelId 比对
                RtspExtInfo info = ((RTSPPBCamera) (windowChannelInfo.cameraParam)).getCameraParam().getRtspExtInfo();
                if (info != null && deviceId.equals(info.getDeviceSN()) && channelId.equals(String.valueOf(info.getChannelId()))) {
                    return windowChannelInfo.winIndex;
                }
            }
            // A separate if, not an else-if, so HTTP cameras are checked after the RTSP branches
            // whatever those found.
            if (windowChannelInfo.cameraParam instanceof HttpRTCamera && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(channelId)) {
                //有扩展信息时比对设备SN和通道ID，否则比对相机参数
                HttpExtInfo httpExtInfo = ((HttpRTCamera) (windowChannelInfo.cameraParam)).getCameraParam().getHttpExtInfo();
                if (httpExtInfo != null) {
                    if (deviceId.equals(httpExtInfo.getDeviceSN()) && channelId.equals(String.valueOf(httpExtInfo.getChannelId()))) {
                        return windowChannelInfo.winIndex;
                    }
                } else {
                    HttpRTCameraParam rtCameraParam = ((HttpRTCamera) (windowChannelInfo.cameraParam)).getCameraParam();
                    if (deviceId.equals(rtCameraParam.getDeviceSn())
                            && channelId.equals(String.valueOf(rtCameraParam.getChannelId()))) {
                        return windowChannelInfo.winIndex;
                    }
                }
            } else if (windowChannelInfo.cameraParam instanceof HttpPBCamera && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(channelId)) {
                //从扩展信息获取 SN 和 channelId 比对
                HttpExtInfo httpExtInfo = ((HttpPBCamera) (windowChannelInfo.cameraParam)).getCameraParam().getHttpExtInfo();
                if (httpExtInfo != null && deviceId.equals(httpExtInfo.getDeviceSN()) && channelId.equals(String.valueOf(httpExtInfo.getChannelId()))) {
                    return windowChannelInfo.winIndex;
                }
            }
            // ICC cameras are matched on channelId alone against the camera ID. deviceId is
            // ignored and may be empty here.
            if (windowChannelInfo.cameraParam instanceof ICCRTCamera && !TextUtils.isEmpty(channelId)) {
                String deviceId1 = ((ICCRTCamera) (windowChannelInfo.cameraParam)).getCameraParam().getCameraID();
                if (channelId.equals(deviceId1)) {
                    return windowChannelInfo.winIndex;
                }
            }
        }
        return -1;
    }

    /**
     * 添加不带窗口样式的相机
     */
    public int addCamera(int winIndex, Camera cameraParam) {
        return addCamera(winIndex, cameraParam, null);
    }

    /**
     * 添加带窗口样式的相机
     */
    public int addCamera(int winIndex, Camera cameraParam, CellWindowMode windowMode) {

        // Used only for the debug line; a null camera logs as null.
        String cameraType = (null != cameraParam) ? cameraParam.getClass().getSimpleName() : null;
        DHPlayerLog.debug("Play addCamera：winIndex = " + winIndex + "，cameraType = " + cameraType + " mode = " + windowMode);
        WindowChannelInfo info = new WindowChannelInfo();
        info.setWinIndex(winIndex);
        info.setCameraParam(cameraParam);
        // When the slot is taken, removeStop stops the stream and deletes the entry before the new
        // info is put back. The old camera's flags, such as talking or recording, are therefore
        // not inherited, and the window replaces the camera rather than adding one.
        if (mChnlMap.containsKey(winIndex)) {
            removeStop(winIndex, false);
            if (null != mPlayWindowListener) {
                mPlayWindowListener.reSetState(winIndex);
                // The listener keeps separate state for the child stream under a derived index, so
                // both the main and child entries are reset.
                int subIndex = PlayerUtil.getInnerSubIndexByWinIndex(winIndex);
                mPlayWindowListener.reSetState(subIndex);
            }
            mChnlMap.put(winIndex, info);
            mPlayWindow.replaceCamera(winIndex, cameraParam, windowMode);
        } else {
            mChnlMap.put(winIndex, info);
            mPlayWindow.addCamera(winIndex, cameraParam, windowMode);
        }
        // Always returns 0; the window's add or replace result is not checked.
        return 0;
    }

    /**
     * 添加多相机接口
     */
    public int addCameras(List<Camera> cameraParamList) {
        // Returns -1 for a null or empty list without touching existing cameras. Otherwise camera
        // i goes to the window at position i, so a list of four fills positions 0 to 3 on whatever
        // winIndex each maps to.
        if (null == cameraParamList || cameraParamList.size() == 0) {
            return -1;
        }

        DHPlayerLog.debug("Play addCameras：size = " + cameraParamList.size());
        if (mChnlMap.size() != 0) {
            // Clears all windows synchronously first, so the new list fully replaces the old
            // layout.
            removeAll(false);
        }
        for (int i = 0; i < cameraParamList.size(); i++) {
            Camera cameraParam = cameraParamList.get(i);
            int winIndex = mPlayWindow.getWinIndex(i);
            WindowChannelInfo info = new WindowChannelInfo();
            info.setWinIndex(winIndex);
            info.setCameraParam(cameraParam);
            mChnlMap.put(winIndex, info);
            //将相机信息设置到播放窗口内
            mPlayWindow.addCamera(winIndex, cameraParam);
        }
        return 0;
    }

    /**
     * 添加多相机接口
     */
    public int addCameras(List<Camera> cameraParamList, List<Integer> posList) {
        if (null == cameraParamList || cameraParamList.size() == 0) {
            return -1;
        }
        //删除全部窗口
        removeAll(false);

        for (int i = 0; i < cameraParamList.size(); i++) {
            Camera cameraParam = cameraParamList.get(i);
            // posList values are used directly as winIndex keys, not as positions. posList needs
            // at least as many entries as the camera list, or get throws
            // IndexOutOfBoundsException.
            int winIndex = posList.get(i);
            WindowChannelInfo info = new WindowChannelInfo();
            info.setWinIndex(winIndex);
            info.setCameraParam(cameraParam);
            mChnlMap.put(winIndex, info);
            //将相机信息设置到播放窗口内
            mPlayWindow.addCamera(winIndex, cameraParam);
        }
        return 0;
    }

    /**
     * 添加从属相机
     */
    public int addBrotherCamera(int winIndex, Camera cameraParam) {
        // A brother camera attaches to an existing primary only; -1 means no camera occupies
        // winIndex.
        if (!mChnlMap.containsKey(winIndex)) {
            return -1;
        }
        WindowChannelInfo info = mChnlMap.get(winIndex);
        if (null != info) {
            info.setBrotherCameraParam(cameraParam);
        }
        mPlayWindow.addBrotherCamera(winIndex, cameraParam);
        return 0;
    }

    /**
     * 添加同步播放的从属相机
     */
    public int addBrotherCameras(List<Camera> cameraParamList) {
        if (null == cameraParamList || cameraParamList.size() == 0) {
            return -1;
        }

        for (int i = 0; i < cameraParamList.size(); i++) {
            Camera cameraParam = cameraParamList.get(i);
            // Brother i goes to the window at position i, matching the order addCameras(List)
            // used. Positions without a primary are skipped silently, and 0 is still returned.
            int winIndex = mPlayWindow.getWinIndex(i);
            addBrotherCamera(winIndex, cameraParam);
        }
        return 0;
    }

    /**
     * 在播放时，替换其中一路的相机
     */
    public void replaceCamera(int winIndex, Camera cameraParam) {
        // Unlike addCamera on an occupied slot, nothing is stopped and no flags are reset. Only
        // the camera reference changes and the window is told to replace it, and an unknown
        // winIndex is ignored.
        if (mChnlMap.containsKey(winIndex)) {
            WindowChannelInfo info = mChnlMap.get(winIndex);
            info.setWinIndex(winIndex);
            info.setCameraParam(cameraParam);
            mPlayWindow.replaceCamera(winIndex, cameraParam);
        }
    }

    /**
     * 添加相机扩展属性：目前只处理设备是否离线属性，用户可自行添加其它属性
     */
    public void addExtandAttributeInfo(HashMap<Integer, Hashtable<String, Object>> attributeMap) {
        // Each attribute is stored on the window's entry when one exists. After every key the
        // offline state is recomputed and pushed, so a window without an entry is set to online.
        if (null == attributeMap || attributeMap.isEmpty()) {
            return;
        }

        for (Entry<Integer, Hashtable<String, Object>> entry : attributeMap.entrySet()) {
            int winIndex = entry.getKey();
            Hashtable<String, Object> hashTable = entry.getValue();
            if (null == hashTable) {
                continue;
            }
            for (Entry<String, Object> tableEntry : hashTable.entrySet()) {
                String attributeKey = tableEntry.getKey();
                Object attributeValue = tableEntry.getValue();
                if (mChnlMap.containsKey(winIndex)) {
                    mChnlMap.get(winIndex).setExtandAttributeValue(attributeKey, attributeValue);
                }
                if (null != mPlayWindow) {
                    mPlayWindow.setDeviceState(winIndex, isDeviceOffline(winIndex));
                }
            }
        }
    }

    /**
     * Only a Boolean stored under "is_offline_device" counts. A missing key or any other type,
     * such as the string "true", reads as online.
     */
    private boolean isDeviceOffline(int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            Object object = mChnlMap.get(winIndex).getExtandAttributeValue("is_offline_device");
            if (null != object && object instanceof Boolean) {
                return (boolean) object;
            }
        }
        return false;
    }

    /**
     * 停止所有并播放当前页
     */
    public void playCurPage() {
        // With page 2 and 4 cells per page, positions 8 to 11 are played if registered and not
        // already playing. Every entry whose position falls outside that range is then stopped
        // asynchronously.
        int curPageIndex = mPlayWindow.getCurrentPage();
        int cellCountPerPage = mPlayWindow.getPageCellNumber();
        int startIndex = curPageIndex * cellCountPerPage;
        int endIndex = (curPageIndex + 1) * cellCountPerPage;
        DHPlayerLog.debug("Play playCurrentPage：startIndex = " + startIndex + "，endIndex = " + endIndex);
        //播放当前页
        for (int i = startIndex; i < endIndex; i++) {
            int winIndex = mPlayWindow.getWinIndex(i);
            if (mChnlMap.containsKey(winIndex) && !mChnlMap.get(winIndex).isPlaying()) {
                // play can still return -1 here when another window is maximised.
                play(winIndex);
            }
        }

        //关闭不在窗口中的流
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            WindowChannelInfo info = entry.getValue();
            int winIndex = info.getWinIndex();
            // Converts the entry's winIndex back to a grid position so it can be compared with the
            // page range.
            int winPos = mPlayWindow.getWinPosition(winIndex);
            if (winPos >= startIndex && winPos < endIndex) {
                continue;
            }

            // Also tears down talk, recording, audio and PTZ even when the window is not playing.
            stopAsync(winIndex);
        }
    }

    public void addPBFileList(int winIndex, String playBackTime) {
        mPlayWindow.addPBFileList(winIndex, playBackTime);
    }

    public void updatePBFileList(int winIndex, String playBackTime) {
        mPlayWindow.updatePBFileList(winIndex, playBackTime);
    }

    public void setPlayingFlag(int winIndex, boolean isPlaying) {
        mPlayWindow.setPlayingFlag(winIndex, isPlaying);
    }

    /**
     * 播放当前页指定窗口（异步）
     */
    public int play(int winIndex) {
        //当前页可见窗口才可播放
        //比对最大化状态的有效性
        if (!isInsideCurrentPage(winIndex)
                || (mPlayWindow.getPlayWindowManager().isMaxingCell() && mPlayWindow.getPlayWindowManager().getMaxingCellWinIndex() != winIndex)) {
            DHPlayerLog.debug("Play index = " + winIndex + " is not required.");
            return -1;
        }

        mPlayWindow.playAsync(winIndex);
        if (mChnlMap.containsKey(winIndex)) {
            // The child flag is raised as well, and isPlaying(winIndex) ORs both flags, so the
            // window reads as playing from now on.
            mChnlMap.get(winIndex).setPlaying(true);
            mChnlMap.get(winIndex).setChildPlaying(true);
        }
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setPause(false);
        }
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setCloseByUser(false);
        }
        return 0;
    }

    /**
     * 播放当前页指定窗口的指定子窗口（异步）
     */
    public int play(int winIndex, int subIndex) {
        //当前页可见窗口才可播放
        //比对最大化状态的有效性
        if (!isInsideCurrentPage(winIndex)
                || (mPlayWindow.getPlayWindowManager().isMaxingCell() && mPlayWindow.getPlayWindowManager().getMaxingCellWinIndex() != winIndex)) {
            DHPlayerLog.debug("Play index = " + winIndex + " is not required.");
            return -1;
        }

        mPlayWindow.playAsync(winIndex, subIndex);
        if (PlayerUtil.isChildWindow(subIndex) && mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setChildPlaying(true);
        }

        return 0;
    }

    /**
     * 判断是否是最大化播放，其它窗口是否已经被被播放的
     *
     * @param winIndex 窗口索引
     * @return true：最大适合播放模式，当前索引所处窗口不是被播放窗口 false：未处于最大适合播放模式，当前窗口无影响
     */
    public boolean isMaxWinPlayed(int winIndex) {
        // True only while a window is maximised and it is not winIndex, which is the same
        // condition that makes play refuse.
        return mPlayWindow.getPlayWindowManager().isMaxingCell() && mPlayWindow.getPlayWindowManager().getMaxingCellWinIndex() != winIndex;
    }

    public int appendRecFile(int winIndex, String recordPath) {
        return mPlayWindow.appendRecFile(winIndex, recordPath);
    }

    public int appendRecFile(int winIndex, int subIndex, String recordPath) {
        return mPlayWindow.appendRecFile(winIndex, subIndex, recordPath);
    }

    /**
     * 判断窗口是否在当前页
     */
    public boolean isInsideCurrentPage(int winIndex) {
        // Walks the current page's positions and compares the winIndex at each. With page 1 and 4
        // cells per page it checks positions 4 to 7.
        int curPageIndex = mPlayWindow.getCurrentPage();
        int cellCountPerPage = mPlayWindow.getPageCellNumber();
        int startIndex = curPageIndex * cellCountPerPage;
        int endIndex = (curPageIndex + 1) * cellCountPerPage;
        for (int i = startIndex; i < endIndex; i++) {
            int curWinIndex = mPlayWindow.getWinIndex(i);
            if (winIndex == curWinIndex) {
                return true;
            }
        }
        return false;
    }

    public void setFormat(int winIndex, int format) {
        mPlayWindow.setFormat(winIndex, format);
    }

    public SurfaceView getIndexView(int winIndex) {
        return mPlayWindow.getIndexView(winIndex);
    }

    public void onResolutionChanged(int index, int width, int height) {
        // Sets the surface buffer to the stream's pixel size; the view's layout size is unchanged.
        // It throws if no surface view exists for the index.
        getIndexView(index).getHolder().setFixedSize(width, height);
    }

    /**
     * 显示画面
     */
    public void showPlayRander(int index) {
        // Only shows the render; the stream and the playing flag are untouched.
        mPlayWindow.showPlayRander(index);
    }

    /**
     * 隐藏画面
     */
    public void hidePlayRander(int index) {
        mPlayWindow.hidePlayRander(index);
    }

    /**
     * 窗口类格变化时（切换页面），显示当前页的画面，隐藏其它页的画面
     */
    public void showRanderCurPage(int showPages, int hidePage, int type) {

        // On a maximise, each playing window other than the selected one loses its closed-by-user
        // mark. A local cloud camera among them is stopped, while any other is only hidden with
        // its stream left running.
        int cellCountPerPage = mPlayWindow.getPageCellNumber();
        if (type == TypeChangeMax) {
            List<Integer> playingWindows = getPlayingWindow();

            for (int playingWind : playingWindows) {
                if (playingWind != getSelectedWindowIndex()) {
                    if (mChnlMap.get(playingWind) != null) {
                        mChnlMap.get(playingWind).setCloseByUser(false);
                    }
                    CloudBaseRTCamera mpCamera = null;

                    if (mChnlMap.get(playingWind) != null && mChnlMap.get(playingWind).getCameraParam() instanceof CloudBaseRTCamera) {
                        mpCamera = (CloudBaseRTCamera) mChnlMap.get(playingWind).getCameraParam();
                    }

                    if (mpCamera != null && mpCamera.isLocalCamera()) {
                        stop(playingWind, false);
                    } else {
                        hidePlayWindow(playingWind);
                    }
                }
            }
        }

        // On a page flip the old page is hidden first. With 4 cells per page and hidePage 1,
        // positions 4 to 7 have talk, recording, audio and PTZ stopped and their render hidden.
        if (type == TypeChangePage) {
            int endIndex = hidePage * cellCountPerPage + cellCountPerPage;
            for (int i = hidePage * cellCountPerPage; i < endIndex; i++) {
                int winIndex = mPlayWindow.getWinIndex(i);
                if (mChnlMap.get(winIndex) != null) {
                    mChnlMap.get(winIndex).setCloseByUser(false);
                }
                hidePlayWindow(winIndex);
            }

            // While maximised only one cell is shown, so showPages is multiplied by 1 and the loop
            // covers just that slot.
            int showCellCount = mPlayWindow.isWindowMaximized() ? 1 : cellCountPerPage;
            endIndex = showPages * showCellCount + showCellCount;
            for (int i = showPages * showCellCount; i < endIndex; i++) {
                int position = mPlayWindow.getWinPosition(i);
                // Restores the camera info text that the cell shows over its play area, and the
                // child stream's text when there is one.
                String cameraInfo = mPlayWindow.getPlayWindowManager().getCellCameraInfo(position);
                if (cameraInfo != null) {
                    ((CellWindow) mPlayWindow.getWindow(position)).setCameraInfo(i, cameraInfo);
                }
                String childInfo = mPlayWindow.getPlayWindowManager().getChildPlayInfo(position);
                if (childInfo != null) {
                    ((CellWindow) mPlayWindow.getWindow(position)).setChildCameraInfo(i, childInfo);
                }
            }
        }

        // Reshows the target page. Windows the user closed stay hidden unless
        // showLastFrameStopPlay is set. Local cloud cameras are played again, placeholder playback
        // cameras show the failed state, and any other camera just has its render shown.
        if (type == TypeChangePage || type == TypeChangeResume) {
            int startIndex = showPages * cellCountPerPage;
            int endIndex = showPages * cellCountPerPage + cellCountPerPage;
            for (int i = startIndex; i < endIndex; i++) {
                int curWinIndex = mPlayWindow.getWinIndex(i);
                if (type == TypeChangeResume) {
                    // On a resume every window except the selected one loses its closed-by-user
                    // mark, so it is reshown instead of staying hidden.
                    if (curWinIndex != getSelectedWindowIndex()) {
                        if (mChnlMap.get(curWinIndex) != null) {
                            mChnlMap.get(curWinIndex).setCloseByUser(false);
                        }
                    }
                }
                if (mChnlMap.containsKey(curWinIndex)) {
                    if (mChnlMap.get(curWinIndex).isCloseByUser()) {
                        if (!showLastFrameStopPlay) { //是否黑屏或是显示最后一帧的图片
                            mPlayWindow.hidePlayRander(curWinIndex);
                        }
                    } else {
                        CloudBaseRTCamera returnCamera = null;

                        if (mChnlMap.get(curWinIndex) != null && mChnlMap.get(curWinIndex).getCameraParam() instanceof CloudBaseRTCamera) {
                            returnCamera = (CloudBaseRTCamera) mChnlMap.get(curWinIndex).getCameraParam();
                        }
                        LCPBCamera lcpbCamera = null;
                        if (mChnlMap.get(curWinIndex) != null && mChnlMap.get(curWinIndex).getCameraParam() instanceof LCPBCamera) {
                            lcpbCamera = (LCPBCamera) mChnlMap.get(curWinIndex).getCameraParam();
                        }

                        if (returnCamera != null && returnCamera.isLocalCamera()) {
                            play(curWinIndex);
                        } else if (lcpbCamera != null && lcpbCamera.isPlaceHolder()) {
                            showPlayStop(curWinIndex, PlayStatusType.ePlayFailed);
                        } else {
                            mPlayWindow.showPlayRander(curWinIndex);
                        }
                        // Marked playing even when only the render was reshown, because
                        // hidePlayWindow leaves the stream running.
                        mChnlMap.get(curWinIndex).setPlaying(true);
                        // isPauseByUser is true when there is no window, so a user pause, or no
                        // window at all, keeps the window marked paused.
                        if (!isPauseByUser(curWinIndex)) {
                            mChnlMap.get(curWinIndex).setPause(false);
                        }
                        // Audio is restored only on a page flip, only for the selected window, and
                        // only when hidePlayWindow had marked it as needing audio.
                        if (mChnlMap.get(curWinIndex).isNeedOpenAudio()
                                && getSelectedWindowIndex() == curWinIndex
                                && type == TypeChangePage) {
                            openAudio(curWinIndex);
                            mChnlMap.get(curWinIndex).setOpenAudio(true);
                            if (isToolbarShow) {
                                mPlayWindow.startToolbarBtnFlash(curWinIndex, toolBarAudioIndex, FlashMode.Normal);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 窗口分格变化时（选择分屏模式），显示当前页的画面，隐藏其它页的画面
     */
    public void showSpliteWIndow(int cellCountPerPage, int showPage, int oldCellCountPerPage, int oldPage) {
        // When the new split has at least as many cells per page, every window on the new page is
        // reshown. Audio comes back only when the window was marked to need it, is selected and is
        // not talking; unlike a page flip, local cameras are not replayed.
        if (cellCountPerPage >= oldCellCountPerPage) {
            int endIndex = cellCountPerPage * (showPage + 1);
            for (int i = cellCountPerPage * showPage; i < endIndex; i++) {
                int curWinIndex = mPlayWindow.getWinIndex(i);
                if (mChnlMap.containsKey(curWinIndex)) {
                    if (mChnlMap.get(curWinIndex).isCloseByUser()) {
                        mPlayWindow.hidePlayRander(curWinIndex);
                    } else {
                        LCPBCamera lcpbCamera = null;
                        if (mChnlMap.get(curWinIndex) != null &&
                                mChnlMap.get(curWinIndex).getCameraParam() instanceof LCPBCamera) {
                            lcpbCamera = (LCPBCamera) mChnlMap.get(curWinIndex).getCameraParam();
                        }

                        if (lcpbCamera != null && lcpbCamera.isPlaceHolder()) {
                            showPlayStop(curWinIndex, PlayStatusType.ePlayFailed);
                        } else {
                            mPlayWindow.showPlayRander(curWinIndex);
                        }
                        mChnlMap.get(curWinIndex).setPlaying(true);
                        if (!isPauseByUser(curWinIndex)) {
                            mChnlMap.get(curWinIndex).setPause(false);
                        }
                        if (mChnlMap.get(curWinIndex).isNeedOpenAudio()
                                && getSelectedWindowIndex() == curWinIndex
                                && !mChnlMap.get(curWinIndex).isTalking()) {
                            openAudio(curWinIndex);
                            mChnlMap.get(curWinIndex).setOpenAudio(true);
                            if (isToolbarShow) {
                                mPlayWindow.startToolbarBtnFlash(curWinIndex, toolBarAudioIndex, FlashMode.Normal);
                            }
                        }
                    }
                }
            }
        } else {
            // When the split shrinks, each old-page position is either reshown or hidden. Going
            // from 9 to 4 cells on page 0, positions 0 to 3 are reshown and 4 to 8 are hidden.
            int endIndex = oldCellCountPerPage * (oldPage + 1);
            int newShowRangeStart = cellCountPerPage * showPage;
            int newShowRangeEnd = cellCountPerPage * (showPage + 1);
            for (int i = oldCellCountPerPage * oldPage; i < endIndex; i++) {
                int curWinIndex = mPlayWindow.getWinIndex(i);
                if (newShowRangeStart <= i && i < newShowRangeEnd) {
                    if (mChnlMap.containsKey(curWinIndex)) {
                        if (mChnlMap.get(curWinIndex).isCloseByUser()) {
                            mPlayWindow.hidePlayRander(curWinIndex);
                        } else {
                            LCPBCamera lcpbCamera = null;
                            if (mChnlMap.get(curWinIndex) != null && mChnlMap.get(curWinIndex).getCameraParam() instanceof LCPBCamera) {
                                lcpbCamera = (LCPBCamera) mChnlMap.get(curWinIndex).getCameraParam();
                            }
                            if (lcpbCamera != null && lcpbCamera.isPlaceHolder()) {
                                showPlayStop(curWinIndex, PlayStatusType.ePlayFailed);
                            } else {
                                mPlayWindow.showPlayRander(curWinIndex);
                            }
                            mChnlMap.get(curWinIndex).setPlaying(true);
                            if (!isPauseByUser(curWinIndex)) {
                                mChnlMap.get(curWinIndex).setPause(false);
                            }
                            if (mChnlMap.get(curWinIndex).isNeedOpenAudio()
                                    && getSelectedWindowIndex() == curWinIndex && !mChnlMap.get(curWinIndex).isTalking()) {
                                openAudio(curWinIndex);
                                mChnlMap.get(curWinIndex).setOpenAudio(true);
                                if (isToolbarShow) {
                                    mPlayWindow.startToolbarBtnFlash(curWinIndex, toolBarAudioIndex, FlashMode.Normal);
                                }
                            }
                        }
                    }
                } else {
                    hidePlayWindow(curWinIndex);
                }
            }
        }
    }

    /**
     * 隐藏播放窗口的画面，并停止录像、声音、对讲和PTZ
     */
    private void hidePlayWindow(int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            if (mChnlMap.get(winIndex).isRecording()) {
                stopRecord(winIndex);
                mChnlMap.get(winIndex).setRecording(false);
                if (isToolbarShow) {
                    mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarRecordIndex, FlashMode.Shining);
                }
                if (null != mIUserNoteListener) {
                    mIUserNoteListener.onRecordStop(winIndex);
                }
            }
            if (mChnlMap.get(winIndex).isOpenAudio()) {
                closeAudio(winIndex);
                // Must follow closeAudio, whose closeAudioState sets this flag back to false. Set
                // to true here, it tells a later page reshow to reopen the audio.
                mChnlMap.get(winIndex).setNeedOpenAudio(true);
                if (isToolbarShow) {
                    mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarAudioIndex, FlashMode.Normal);
                }
            }
            if (mChnlMap.get(winIndex).isTalking()) {
                stopTalk(winIndex);
                mChnlMap.get(winIndex).setTalking(false);
                if (isToolbarShow) {
                    mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarTalkIndex, FlashMode.Normal);
                }
            }
            if (mChnlMap.get(winIndex).isOpenPtz()) {
                setEnablePtz(winIndex, false);
                mChnlMap.get(winIndex).setOpenPtz(false);
            }

            mPlayWindow.hidePlayRander(winIndex);
            if (null != mPlayWindowListener) {
                mPlayWindowListener.reSetState(winIndex);
                int subIndex = PlayerUtil.getInnerSubIndexByWinIndex(winIndex);
                mPlayWindowListener.reSetState(subIndex);
            }
        }
    }

    /**
     * Returns -1 when winIndex has no entry. Otherwise the window is stopped without marking it as
     * closed by the user, and the entry is removed only when stop returns 0, which also happens
     * for a window that was not playing.
     */
    public int removeStop(int winIndex, boolean pullForward) {
        if (mChnlMap.containsKey(winIndex)) {
            int ret = stop(winIndex, false);
            if (ret == 0) {
                if (pullForward) {
                    //已经删除的窗口位置
                    int position = getWinPositionByIndex(winIndex);

                    //待前移的窗口位置
                    int nextWinIndex = position + 1;
                    int nextWinPosition = getWinIndexByPosition(nextWinIndex);
                    int lastWinPosition = getWinIndexByPosition(nextWinIndex - 2);

                    WindowChannelInfo nextChn = mChnlMap.get(nextWinPosition);
                    WindowChannelInfo lastChn = mChnlMap.get(lastWinPosition);

                    //当前窗口所在页
                    int currentPage = mPlayWindow.getCurrentPage();
                    //删除窗口所在页
                    int removePage = mPlayWindow.getRealPageIndexByWinIndex(winIndex);

                    //被删窗口是当前页的最后一个窗口
                    if (nextChn == null && lastChn != null && currentPage == removePage) {
                        // The recursive call's stop returns 0 at once, since the window is no
                        // longer playing, and then performs the plain removal.
                        removeStop(winIndex, false);
                        //翻页逻辑处理
                        int lastPage = mPlayWindow.getRealPageIndexByWinIndex(lastWinPosition);
                        if (lastPage != removePage) {
                            switchToPage(lastWinPosition);
                        }
                    } else {
                        removeStop(winIndex, false);
                        //调整后续窗口前移
                        int nextIndex = winIndex;
                        for (int winId : mChnlMap.keySet()) {
                            nextIndex = winId;
                            WindowChannelInfo info = mChnlMap.get(winId);
                            if (winId > winIndex) {
                                // The arithmetic reduces to winId - 1, so removing window 2 moves
                                // 3 to key 2 and 4 to key 3. The old key is left in place and the
                                // camera is replayed if its new slot is on the current page.
                                winId = winId - winIndex - 1 + winIndex;
                                //抽离原始数据对象，更新winIndex，直接更新Map中的数据
                                info.winIndex = winId;
                                mChnlMap.put(winId, info);
                                mPlayWindow.replaceCamera(winId, info.cameraParam);
                                //当前页操作，若为当前页，开启新的流
                                if (mPlayWindow.getCurrentPage() == mPlayWindow.getRealPageIndexByWinIndex(winId)) {
                                    play(winId);
                                }
                            }
                        }
                        //最后一项
                        if (nextIndex >= winIndex) {
                            // The key the loop visited last is removed with a plain removeStop.
                            // When that is the highest key, this drops the copy left at the top by
                            // the shift.
                            removeStop(nextIndex, false);
                        }
                        //当被删窗口位于非当前页逻辑处理
                        if (removePage < currentPage) {
                            //窗口前移后，存在占位窗口，切换到正确的页
                            int lastSelectedIndex = getSelectedWindowIndex() - 1;
                            // Steps back from the slot before the selected one past empty cells,
                            // so the page switch lands on a filled window.
                            while (mPlayWindow.getPlayWindowManager().isCellEmpty(getWinPositionByIndex(lastSelectedIndex))) {
                                lastSelectedIndex--;
                            }
                            switchToPage(lastSelectedIndex);
                        }
                    }
                } else {
                    // Plain removal deletes the entry before telling the window, hides the toolbar
                    // and resets the listener for the main and child streams.
                    mChnlMap.remove(winIndex);
                    mPlayWindow.removeCamera(winIndex);
                    mPlayWindow.setToolbarVisible(winIndex, View.GONE);
                    if (null != mPlayWindowListener) {
                        mPlayWindowListener.reSetState(winIndex);
                        int subIndex = PlayerUtil.getInnerSubIndexByWinIndex(winIndex);
                        mPlayWindowListener.reSetState(subIndex);
                    }
                }
            }
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * 删除所有播放窗口，清空窗口列表
     */
    public int removeAll(boolean isAsync) {
        // Every stream is stopped, and none is marked as closed by the user, before the window's
        // cameras, the map and all listener state are cleared. The result is stopAll's, which is
        // always 0.
        int ret = stopAll(isAsync, false);
        mPlayWindow.clearCameras();
        mChnlMap.clear();
        if (null != mPlayWindowListener) {
            mPlayWindowListener.reSetAllState();
        }
        return ret;
    }

    /**
     * 异步停止播放指定窗口
     */
    public void stopAsync(int winIndex) {
        // Talk, recording, audio and PTZ are torn down before the playing check, so they end even
        // for an idle window. Only a playing window is stopped asynchronously and has its flags
        // cleared.
        if (isTalking(winIndex)) {
            stopTalk(winIndex);
        }
        if (isRecording(winIndex, 0)) {
            stopRecord(winIndex);
        }
        closeAudio(winIndex);
        WindowChannelInfo info = mChnlMap.get(winIndex);
        if (null != info && info.isOpenPtz()) {
            setEnablePtz(winIndex, false);
            info.setOpenPtz(false);
        }
        if (null != info && !info.isPlaying())
            return;
        if (info != null) {
            mPlayWindow.stopAsync(winIndex);
            // An asynchronous stop never counts as closed by the user, so a later page reshow
            // plays the window again.
            info.setCloseByUser(false);
            info.setPlaying(false);
            info.setChildPlaying(false);
            info.setPlayed(false);
            info.setPause(false);
        }
        if (null != mPlayWindowListener) {
            mPlayWindowListener.reSetState(winIndex);
            int subIndex = PlayerUtil.getInnerSubIndexByWinIndex(winIndex);
            mPlayWindowListener.reSetState(subIndex);
        }
        // Offers refresh for both the main and child streams; showRefreshBtn does nothing when the
        // entry is gone.
        showRefreshBtn(winIndex, true, true);
    }

    /**
     * 停止播放指定窗口视频
     * closeByUser :true:用户手动关闭，false:内部逻辑自动停止
     */
    public int stop(int winIndex, boolean closeByUser) {
        // Uses the current showLastFrameStopPlay setting for whether the last frame stays on
        // screen.
        return stop(winIndex, closeByUser, showLastFrameStopPlay);
    }

    /**
     * 停止播放指定父子窗口视频
     * closeByUser :true:用户手动关闭，false:内部逻辑自动停止
     */
    public int stop(int winIndex, int subIndex, boolean closeByUser) {
        return stop(winIndex, subIndex, closeByUser, showLastFrameStopPlay);
    }

    /**
     * 停止播放指定父子窗口视频
     */
    private int stop(int winIndex, int subIndex, boolean closeByUser, boolean showLastFrameStopPlay) {
        // A child sub index stops only the child stream. Talk, recording, audio and PTZ are left
        // alone, the child listener state and flag are reset, and refresh is offered on the child
        // alone.
        if (PlayerUtil.isChildWindow(subIndex)) {
            //单独停止子流
            int ret = mPlayWindow.stop(winIndex, subIndex, showLastFrameStopPlay);
            //子流停止时，子流监听做复位
            if (null != mPlayWindowListener) {
                int innerSubIndex = PlayerUtil.getInnerSubIndexByWinIndex(winIndex);
                mPlayWindowListener.reSetState(innerSubIndex);
            }
            WindowChannelInfo info = mChnlMap.get(winIndex);
            if (null != info) {
                info.setChildPlaying(false);
            }

            showRefreshBtn(winIndex, false, true);
            return ret;
        }

        // For the main sub index the window-wide teardown runs before the playing check, as in the
        // other stops. The child playing flag is left as it was, and refresh is offered on the
        // main stream only.
        if (isTalking(winIndex)) {
            stopTalk(winIndex);
        }
        if (isRecording(winIndex, 0)) {
            stopRecord(winIndex);
        }
        closeAudio(winIndex);
        WindowChannelInfo info = mChnlMap.get(winIndex);
        if (null != info && info.isOpenPtz()) {
            setEnablePtz(winIndex, false);
            info.setOpenPtz(false);
        }
        // An idle window returns 0, which callers such as removeStop treat as a successful stop.
        if (null != info && !info.isPlaying())
            return 0;

        int ret = 0;
        if (info != null) {
            ret = mPlayWindow.stop(winIndex, subIndex, showLastFrameStopPlay);
            info.setCloseByUser(closeByUser);
            info.setPlaying(false);
            info.setPlayed(false);
            info.setPause(false);
        }
        if (null != mPlayWindowListener) {
            mPlayWindowListener.reSetState(winIndex);
        }
        showRefreshBtn(winIndex, true, false);
        return ret;
    }

    /**
     * Stops the whole window, main and child, and clears both playing flags. closeByUser is stored
     * so page reshows know whether to leave the cell dark.
     */
    private int stop(int winIndex, boolean closeByUser, boolean showLastFrameStopPlay){
        if (isTalking(winIndex)) {
            stopTalk(winIndex);
        }
        if (isRecording(winIndex, 0)) {
            stopRecord(winIndex);
        }
        closeAudio(winIndex);
        WindowChannelInfo info = mChnlMap.get(winIndex);
        if (null != info && info.isOpenPtz()) {
            setEnablePtz(winIndex, false);
            info.setOpenPtz(false);
        }
        if (null != info && !info.isPlaying())
            return 0;
        int ret = 0;
        if (info != null) {
            ret = mPlayWindow.stop(winIndex, showLastFrameStopPlay);
            info.setCloseByUser(closeByUser);
            info.setPlaying(false);
            info.setChildPlaying(false);
            info.setPlayed(false);
            info.setPause(false);
        }
        if (null != mPlayWindowListener) {
            mPlayWindowListener.reSetState(winIndex);
        }
        // A window marked for custom stop handling through setCustomStopPlay gets no refresh
        // button here.
        if (null != mPlayWindow && null != mPlayWindow.getPlayWindowManager()
                && !mPlayWindow.getPlayWindowManager().isCustomStopPlay(winIndex)) {
            showRefreshBtn(winIndex, true, true);
        }
        return ret;
    }

    /**
     * 停止播放所有窗口视频
     */
    public int stopAll(boolean isAsync, boolean userClose) {
        // Closes all audio and resets every listener first, then walks each entry. Talk and
        // recording are ended, PTZ is turned off, and playing windows are stopped synchronously or
        // asynchronously as isAsync says and marked with userClose. Always returns 0.
        DHPlayerLog.debug("Play stopPlayAll");

        mPlayWindow.closeAllAudio();
        if (null != mPlayWindowListener) {
            mPlayWindowListener.reSetAllState();
        }

        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            WindowChannelInfo info = entry.getValue();
            if (info.isTalking()) {
                // stopTalk always returns 0, so the talking flag is cleared whenever a talker or
                // entry was present.
                if (0 == stopTalk(info.getWinIndex())) {
                    info.setTalking(false);
                    if (isToolbarShow) {
                        mPlayWindow.stopToolbarBtnFlash(info.getWinIndex(), toolBarTalkIndex, FlashMode.Normal);
                    }
                }
            }
            if (info.isRecording()) {
                // Goes straight to the window instead of stopRecord, so the child recording flag
                // is not cleared here.
                mPlayWindow.stopRecord(info.getWinIndex());
                info.setRecording(false);
                if (isToolbarShow) {
                    mPlayWindow.stopToolbarBtnFlash(info.getWinIndex(), toolBarRecordIndex, FlashMode.Shining);
                }
                if (null != mIUserNoteListener) {
                    mIUserNoteListener.onRecordStop(info.getWinIndex());
                }
            }
            if (info.isOpenPtz()) {
                setEnablePtz(info.getWinIndex(), false);
                info.setOpenPtz(false);
            }

            if (info.isPlaying()) {
                if (!isAsync)
                    mPlayWindow.stop(info.getWinIndex());
                else
                    mPlayWindow.stopAsync(info.getWinIndex());
                WindowChannelInfo curInfo = mChnlMap.get(info.getWinIndex());
                if (null != curInfo) {
                    curInfo.setCloseByUser(userClose);
                }
                info.setPlaying(false);
                info.setChildPlaying(false);
                info.setPlayed(false);
                info.setPause(false);
            }

            // The audio flag is cleared without a sound-closed notice, since closeAllAudio already
            // stopped the playback.
            info.setOpenAudio(false);
            if (isToolbarShow) {
                mPlayWindow.stopToolbarBtnFlash(info.getWinIndex(), toolBarAudioIndex, FlashMode.Normal);
            }
        }
        return 0;
    }

    /**
     * 暂停所有窗口
     */
    public void pauseAll() {
        for (WindowChannelInfo info : mChnlMap.values()) {
            if (null != info) {
                // Passes isUser false, so resumeAll picks these windows up again. Windows the user
                // had already paused are skipped by pauseAsync and keep their user flag.
                pauseAsync(info.getWinIndex(), false);
            }
        }
    }

    /**
     * 恢复所有窗口
     */
    public void resumeAll() {
        for (WindowChannelInfo info : mChnlMap.values()) {
            if (info != null) {
                int winIndex = info.getWinIndex();
                // Windows whose pause the window manager records as user-made stay paused; with no
                // window, isPauseByUser is true and nothing resumes.
                if (!isPauseByUser(winIndex)) {
                    resumeAsync(winIndex);
                }
            }
        }
    }

    /**
     * 暂停指定窗口播放视频
     */
    public int pause(int winIndex, boolean isUser) {
        // Returns 0 only for a playing, unpaused window. A running recording is stopped first, so
        // a pause always ends the recording, and who paused it is recorded for resumeAll.
        WindowChannelInfo info = mChnlMap.get(winIndex);
        if (info != null && info.isPlaying() && !info.isPause()) {
            if (info.isRecording()) {
                stopRecord(winIndex);
            }
            mPlayWindow.pause(winIndex);
            if (null != mPlayWindow.getPlayWindowManager()) {
                mPlayWindow.getPlayWindowManager().setPauseByUser(winIndex, isUser);
            }
            info.setPause(true);
            return 0;
        }
        return -1;
    }

    /**
     * 异步接口暂停
     */
    public void pauseAsync(int winIndex, boolean isUser) {
        // Same rules as pause, but the pause is issued asynchronously and nothing is returned.
        if (mChnlMap.containsKey(winIndex)
                && mChnlMap.get(winIndex).isPlaying()
                && !mChnlMap.get(winIndex).isPause()) {
            if (mChnlMap.get(winIndex).isRecording()) {
                stopRecord(winIndex);
            }

            mPlayWindow.pauseAsync(winIndex);
            if (null != mPlayWindow.getPlayWindowManager()) {
                mPlayWindow.getPlayWindowManager().setPauseByUser(winIndex, isUser);
            }
            mChnlMap.get(winIndex).setPause(true);
        }
    }

    /**
     * 重新恢复流
     */
    public int resume(int winIndex) {
        // Returns 0 only for a window that is playing and paused; every other case is -1.
        if (mChnlMap.containsKey(winIndex)
                && mChnlMap.get(winIndex).isPlaying()
                && mChnlMap.get(winIndex).isPause()) {
            mPlayWindow.resume(winIndex);
            mChnlMap.get(winIndex).setPause(false);
            return 0;
        }
        return -1;
    }

    /**
     * 异步恢复播放
     */
    public void resumeAsync(int winIndex) {
        // Asynchronous counterpart of resume with the same playing-and-paused guard.
        if (mChnlMap.containsKey(winIndex)
                && mChnlMap.get(winIndex).isPlaying()
                && mChnlMap.get(winIndex).isPause()) {
            mPlayWindow.resumeAsync(winIndex);
            mChnlMap.get(winIndex).setPause(false);
        }
    }

    /**
     * 设置播放流的速度
     */
    public float setPlaySpeed(int winIndex, float playSpeed) {
        // The speed is forwarded only for registered windows. The return value is 0f either way;
        // getPlaySpeed reads the speed back.
        if (mChnlMap.containsKey(winIndex) && null != mPlayWindow) {
           mPlayWindow.setPlaySpeed(winIndex, playSpeed);
        }
        return 0f;
    }


    /**
     * 获取播放流的速度
     */
    public float getPlaySpeed(int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            // Asks the window for the current speed, or returns -1f when winIndex has no entry.
            return mPlayWindow.getPlaySpeed(winIndex);
        }

        return -1f;
    }

    public static void enableDecode(boolean enable) {
    }

    /**
     * 设置播放的方式
     */
    public void setPlayMethod(int winIndex) {
        // Forwarded only for registered windows.
        if (mChnlMap.containsKey(winIndex)) {
            if (null != mPlayWindow) {
                mPlayWindow.setPlayMethod(winIndex);
            }
        }
    }

    /**
     * 获取所有窗口信息
     */
    public List<WindowChannelInfo> getAllWindowChannelInfos() {
        // The list is new, but it holds the same WindowChannelInfo objects as the map, so later
        // state changes show through.
        List<WindowChannelInfo> chs = new ArrayList<>();
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            chs.add(entry.getValue());
        }
        return chs;
    }

    /**
     * 显示播放请求
     */
    public void showPlayRequest(final int winIndex) {
        //抛到主线程中处理
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showWaitProgress(winIndex);
                hideRefreshBtn(winIndex);
            }
        });
    }

    public void showPlayRequest(final int winIndex, final int subIndex) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showWaitProgress(winIndex, subIndex);
                hideRefreshBtn(winIndex, subIndex);
            }
        });
    }

    /**
     * Takes a combined index; the parent window and sub index are derived from it. It clears both
     * the refresh button and the spinner for that one stream.
     */
    public void showStreamPlayed(final int winIndex) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int parentWinIndex = PlayerUtil.getParentIndexByWinIndex(winIndex);
                hideRefreshBtn(parentWinIndex, PlayerUtil.getSubIndexByWinIndex(winIndex));
                hideWaitProgress(parentWinIndex, PlayerUtil.getSubIndexByWinIndex(winIndex), true);
            }
        });
    }

    /**
     * 父窗口存在子窗口时，将窗口加入分组
     */
    public void addToGroup(int winIndex) {
        // Only windows whose parent currently has a child window are grouped.
        int parentIndex = PlayerUtil.getParentIndexByWinIndex(winIndex);
        if (mPlayWindow.hasChildWindow(parentIndex)) {
            mPlayWindow.addToGroup(winIndex);
        }
    }

    /**
     * 播放停止
     */
    public void showPlayStop(final int winIndex, final PlayStatusType type) {
        // Only a network abort or a play failure offers the refresh button; other status types are
        // ignored.
        if (type == PlayStatusType.eNetworkAbort || type == PlayStatusType.ePlayFailed) {
            //抛到主线程中处理
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showRefreshBtn(winIndex, true, true);
                }
            });
        }
    }

    /**
     * 子流播放停止
     */
    public void showPlayStop(final int winIndex, final int subIndex, final PlayStatusType type) {
        if (type == PlayStatusType.eNetworkAbort || type == PlayStatusType.ePlayFailed) {
            //抛到主线程中处理
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Sub index 0 is the main stream. A main failure offers refresh on the main
                    // stream only, and any other index offers it on the child only.
                    boolean isMainStream = 0 == subIndex;
                    showRefreshBtn(winIndex, isMainStream, !isMainStream);
                }
            });

        }
    }

    /**
     * 显示帮助
     */
    public void showHelp(final int winIndex) {
        //抛到主线程中处理
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showHelpBtn(winIndex);
            }
        });

    }

    /**
     * Needs a registered window, spinners enabled and a CellWindow that has a play area; otherwise
     * nothing happens.
     */
    public void showWaitProgress(int winIndex) {
        if (mChnlMap.containsKey(winIndex) && isShowProgress) {
            IWindow win = mPlayWindow.getWindow(winIndex);
            if (null != win && (win instanceof CellWindow)) {
                if (null != ((CellWindow) win).getCellPlayWin()) {
                    DHPlayerLog.debug("showWaitProgress index->" + winIndex);
                    win.showWaitProgress(showLastFrameStopPlay);
                }
            }
        }
    }

    public void showWaitProgress(int winIndex, int subIndex) {
        if (mChnlMap.containsKey(winIndex) && isShowProgress) {
            IWindow win = mPlayWindow.getWindow(winIndex);
            if (null != win && (win instanceof CellWindow)) {
                if (null != ((CellWindow) win).getCellPlayWin()) {
                    DHPlayerLog.debug("showWaitProgress index->" + winIndex + ";subIndex->" + subIndex);
                    win.showWaitProgress(showLastFrameStopPlay, subIndex);
                }
            }
        }
    }

    /**
     * Hands the request to the listener's stream-start handling instead of drawing a spinner
     * directly.
     */
    public void showCustomWaitProgress(final int winIndex) {
        if (null != mPlayWindowListener) {
            mPlayWindowListener.onStreamStartRequest(winIndex);
        }
    }

    /**
     * Same guards as showWaitProgress; finish is passed through for the given sub stream.
     */
    private void hideWaitProgress(int winIndex, int subIndex, boolean finish) {
        if (mChnlMap.containsKey(winIndex)) {
            IWindow win = mPlayWindow.getWindow(winIndex);
            if (null != win && (win instanceof CellWindow)) {
                if (null != ((CellWindow) win).getCellPlayWin()) {
                    win.hideWaitProgress(finish, subIndex);
                }
            }
        }
    }

    /**
     * 显示刷新按钮
     *
     * @param winIndex 窗口索引
     * @param main     主流是否显示刷新按钮
     * @param sub      子流是否显示刷新按钮
     */
    public void showRefreshBtn(int winIndex, boolean main, boolean sub) {
        // A window marked offline gets neither the button nor the info text. With refresh disabled
        // globally, the button is hidden and the camera info is drawn again. Otherwise main and
        // sub pick the target: both shows every stream, main alone uses index 0, and anything else
        // uses index 1.
        if (mChnlMap.containsKey(winIndex)) {
            IWindow win = mPlayWindow.getWindow(winIndex);
            if (null != win && (win instanceof CellWindow)) {
                CellWindow cellWindow = (CellWindow) win;
                if (null != cellWindow.getCellPlayWin()) {
                    if (isDeviceOffline(winIndex)) {
                        return;
                    }
                    if (isShowRefreshBtn) {
                        if (main && sub) {
                            win.showRefreshBtn(refreshViewDisableIndexSet.contains(winIndex));
                        } else if (main) {
                            win.showRefreshBtn(refreshViewDisableIndexSet.contains(winIndex), 0);
                        } else {
                            win.showRefreshBtn(refreshViewDisableIndexSet.contains(winIndex), 1);
                        }
                    } else {
                        win.hideRefreshBtn();
                        int selectedPos = getWinPositionByIndex(winIndex);
                        String cameraInfo = mPlayWindow.getPlayWindowManager().getCellCameraInfo(winIndex);
                        if (cameraInfo != null) {
                            cellWindow.setCameraInfo(selectedPos, cameraInfo);
                        }
                        String subCameraInfo = mPlayWindow.getPlayWindowManager().getChildPlayInfo(winIndex);
                        if (subCameraInfo != null) {
                            cellWindow.setChildCameraInfo(selectedPos, subCameraInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示当前页等待加载弹框
     */
    public void showCurPageWaitProgress() {
        // Requests a spinner for every position on the current page. Positions without a
        // registered window are skipped inside showWaitProgress.
        int curPageIndex = mPlayWindow.getCurrentPage();
        int cellCountPerPage = mPlayWindow.getPageCellNumber();
        int startIndex = curPageIndex * cellCountPerPage;
        int endIndex = (curPageIndex + 1) * cellCountPerPage;
        //播放前做等待显示
        for (int i = startIndex; i < endIndex; i++) {
            int curWinIndex = mPlayWindow.getWinIndex(i);
            showWaitProgress(curWinIndex);
        }
    }

    /**
     * 设置当前用户是否关闭视频
     */
    public void setCloseByUser(int winIndex, boolean close) {
        // Sets the window's own flag only; the closeByUser flag in the map, which page reshows
        // read, is not changed.
        mPlayWindow.setCloseByUser(winIndex, close);
    }

    private void showHelpBtn(int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            IWindow win = mPlayWindow.getWindow(winIndex);
            if (null != win && (win instanceof CellWindow)) {
                if (null != ((CellWindow) win).getCellPlayWin()) {
                    boolean isHide = helpViewDisableIndexSet.contains(winIndex);
                    win.showHelpBtn(isHide);
                }
            }
        }
    }

    public void hideRefreshBtn(int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            IWindow win = mPlayWindow.getWindow(winIndex);
            if (null != win && (win instanceof CellWindow)) {
                if (null != ((CellWindow) win).getCellPlayWin()) {
                    win.hideRefreshBtn();
                }
            }
        }
    }

    public void hideRefreshBtn(int winIndex, int subWinIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            IWindow win = mPlayWindow.getWindow(winIndex);
            if (null != win && (win instanceof CellWindow)) {
                if (null != ((CellWindow) win).getCellPlayWin()) {
                    win.hideRefreshBtn(subWinIndex);
                }
            }
        }
    }

    /**
     * Unlike the other show and hide helpers, this does not need a registered window.
     */
    public void hideOpenBtn(int winIndex) {
        IWindow win = mPlayWindow.getWindow(winIndex);
        if (null != win && (win instanceof CellWindow)) {
            if (null != ((CellWindow) win).getCellPlayWin()) {
                win.hideOpenBtn();
            }
        }
    }

    public void hideAllBtn(int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            IWindow win = mPlayWindow.getWindow(winIndex);
            if (null != win && (win instanceof CellWindow)) {
                if (null != ((CellWindow) win).getCellPlayWin()) {
                    win.hideAllBtn();
                }
            }
        }
    }

    private void hideHelpBtn(int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            IWindow win = mPlayWindow.getWindow(winIndex);
            if (null != win && (win instanceof CellWindow)) {
                if (null != ((CellWindow) win).getCellPlayWin()) {
                    win.hideHelpBtn();
                }
            }
        }
    }

    public void showOpenBtn(int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            IWindow win = mPlayWindow.getWindow(winIndex);
            if (null != win && (win instanceof CellWindow)) {
                if (null != ((CellWindow) win).getCellPlayWin()) {
                    boolean isHide = openViewDisableIndexSet.contains(winIndex);
                    win.showOpenBtn(isHide);
                }
            }
        }
    }

    /**
     * Disabling adds winIndex to the set and hides the button at once. Enabling only removes it
     * from the set, and the button appears again on the next show call.
     */
    public void setCenterViewDisable(int winIndex, CenterViewType viewType, boolean flag) {
        switch (viewType) {
            case REFRESH:
                if (flag) {
                    refreshViewDisableIndexSet.add(winIndex);
                    hideRefreshBtn(winIndex);
                } else {
                    refreshViewDisableIndexSet.remove(winIndex);
                }
                break;
            case OPEN:
                if (flag) {
                    openViewDisableIndexSet.add(winIndex);
                    hideOpenBtn(winIndex);
                } else {
                    openViewDisableIndexSet.remove(winIndex);
                }
                break;
            case HELP:
                if (flag) {
                    helpViewDisableIndexSet.add(winIndex);
                    hideHelpBtn(winIndex);
                } else {
                    helpViewDisableIndexSet.remove(winIndex);
                }
                break;
            case ALL:
                if (flag) {
                    refreshViewDisableIndexSet.add(winIndex);
                    openViewDisableIndexSet.add(winIndex);
                    helpViewDisableIndexSet.add(winIndex);
                    hideRefreshBtn(winIndex);
                    hideOpenBtn(winIndex);
                    hideHelpBtn(winIndex);
                } else {
                    refreshViewDisableIndexSet.remove(winIndex);
                    openViewDisableIndexSet.remove(winIndex);
                    helpViewDisableIndexSet.remove(winIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按照时间回放定位
     */
    public int seekByTime(int winIndex, long time) {
        // Seeks without forcing, so only a window marked playing is seeked.
        return seekByTime(winIndex, time, false);
    }

    public int seekByTime(int winIndex, long time, boolean startFlag) {
        DHPlayerLog.debug("seekByTime winIndex =======> " + winIndex);

        // When a child camera exists but is not playing, only the main stream gets a spinner;
        // otherwise the whole window does.
        if (isShowProgress) {
            if (hasChildCamera(winIndex) && !isChildPlaying(winIndex)) {//子流未播放，仅显示主流等待提示
                DHPlayerLog.debug("seekByTime show parent's wait progress");
                showWaitProgress(winIndex, 0);
            } else {
                DHPlayerLog.debug("seekByTime show parent and child's wait progress");
                showWaitProgress(winIndex);
            }
        }
        WindowChannelInfo info = mChnlMap.get(winIndex);
        // startFlag lets the seek be issued for a registered window that is not marked playing.
        // The method returns 0 even when nothing was seeked.
        if (info != null && (startFlag || info.isPlaying())) {
            mPlayWindow.seekAsync(winIndex, time);
        }
        return 0;
    }

    /**
     * 改变播放参数
     */
    public void changePlayParams(int winIndex, String speed) {
        if (null != mPlayWindow)
            mPlayWindow.changePlayParams(winIndex, speed);
    }

    /**
     * 开启声音
     */
    public int openAudio(int winIndex) {
        // Audio is exclusive. Audio on any other window is closed and every running talk is
        // stopped, including this window's, before playback starts. Returns 0 on success; a window
        // without an entry gets audio but no flag, flash or notice.
        if (null == mPlayWindow) {
            return -1;
        }

        //OpenOne
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            WindowChannelInfo info = entry.getValue();
            if (info.isOpenAudio() && info.getWinIndex() != winIndex) {
                closeAudio(info.getWinIndex());
            }
            if (info.isTalking()) {
                int talkStatus = stopTalk(info.getWinIndex());
                if (mChnlMap.containsKey(info.getWinIndex()) && talkStatus == 0) {
                    mChnlMap.get(info.getWinIndex()).setTalking(false);
                    if (isToolbarShow) {
                        mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarTalkIndex, FlashMode.Normal);
                    }
                }
            }
        }

        // Flags, flash and onSoundOpen follow only a 0 result from the window.
        int ret = mPlayWindow.playAudio(winIndex);
        if (ret == 0) {
            if (mChnlMap.containsKey(winIndex)) {
                mChnlMap.get(winIndex).setOpenAudio(true);
                if (isToolbarShow) {
                    mPlayWindow.startToolbarBtnFlash(winIndex, toolBarAudioIndex, FlashMode.Normal);
                }
                if (null != mIUserNoteListener) {
                    mIUserNoteListener.onSoundOpen(winIndex);
                }
            }
            return 0;
        }

        return -1;
    }

    /**
     * Used by talkSuccess. Other windows' audio is closed, but talk keeps running and no audio
     * flag, flash or notice is set. closeAudio later returns -1 for this window because its flag
     * stays false.
     */
    public int openAudioForNationalStandardDevice(int winIndex) {
        if (null == mPlayWindow) {
            return -1;
        }

        //OpenOne
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            WindowChannelInfo info = entry.getValue();
            if (info.isOpenAudio() && info.getWinIndex() != winIndex) {
                closeAudio(info.getWinIndex());
            }
        }

        int ret = mPlayWindow.playAudio(winIndex);
        if (ret == 0) {
            return 0;
        }

        return -1;
    }


    /**
     * Acts only when the window is registered, flagged as having audio open, and the window's
     * stopAudio returns 0. needOpenAudio is cleared too, so a page reshow will not reopen the
     * audio.
     */
    public int closeAudio(int winIndex) {
        if (null != mPlayWindow && mChnlMap.containsKey(winIndex) && mChnlMap.get(winIndex).isOpenAudio()
                && mPlayWindow.stopAudio(winIndex) == 0) {
            closeAudioState(winIndex, false);
            return 0;
        }
        return -1;
    }

    /**
     * Updates flags, the toolbar flash and the listener only. It does not stop audio in the
     * window, and needOpen true marks the audio for reopening on a later reshow.
     */
    private void closeAudioState(int winIndex, boolean needOpen) {
        if (mChnlMap.get(winIndex) != null) {
            mChnlMap.get(winIndex).setNeedOpenAudio(needOpen);
            mChnlMap.get(winIndex).setOpenAudio(false);
        }
        if (isToolbarShow) {
            mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarAudioIndex, FlashMode.Normal);
        }
        if (null != mIUserNoteListener) {
            mIUserNoteListener.onSoundClose(winIndex);
        }
    }

    /**
     * 没有窗口，单独发起语音对讲
     */
    public int startTalkwithoutPlayWindow(AudioBaseTalk param, LCOpenSDK_TalkerListener listener) {
        // Uses the caller's listener instead of an AudioTalkerListener. Sample capture starts only
        // if the talk started, and a failure in either releases the talker and returns -1.
        mAudioTalker = new AudioTalker(param);
        mAudioTalker.setListener(listener);
        if (mAudioTalker.startTalk() != 0 || mAudioTalker.startSampleAudio() != 0) {
            stopTalkwithoutPlayWindow();
            return -1;
        }
        // On success the talker's sound plays at once and the start is reported with -1 as the
        // window index.
        mAudioTalker.playSound();
        if (null != mIUserNoteListener) {
            mIUserNoteListener.onTalkStart(-1);
        }
        return 0;
    }

    /**
     * Stops talk, capture and sound in that order, then destroys and drops the talker. Always
     * returns 0, and with no talker it does nothing.
     */
    public int stopTalkwithoutPlayWindow() {
        if (mAudioTalker != null) {
            mAudioTalker.stopTalk();
            mAudioTalker.stopSampleAudio();
            mAudioTalker.stopSound();
            mAudioTalker.destroy();
            mAudioTalker = null;
            if (null != mIUserNoteListener) {
                mIUserNoteListener.onTalkStop(-1);
            }
        }
        return 0;
    }

    /**
     * 打开语音对讲
     */
    public int startTalk(int winIndex, AudioBaseTalk param) {
        // First stops every talk that is running, then marks each window with audio open as
        // needing it again. closeAudioState is used, so the audio is flagged closed without a
        // stopAudio call.
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            WindowChannelInfo info = entry.getValue();
            if (info.isTalking()) {
                stopTalk(info.getWinIndex());
            }
        }
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            WindowChannelInfo info = entry.getValue();
            if (info.isOpenAudio()) {
                closeAudioState(info.getWinIndex(), true);
            }
        }

        // A talker that has not reported success yet is released before the new one is made.
        if (null != mAudioTalker) {
            stopTalk(winIndex);
        }
        // The listener carries winIndex and the current talk listener; the talking flag itself is
        // set later by talkSuccess.
        mAudioTalker = new AudioTalker(param);
        AudioTalkerListener audioTalkListener = new AudioTalkerListener(winIndex, mITalkListener, this);
        mAudioTalker.setListener(audioTalkListener);
        int ret = mAudioTalker.startTalk();
        // Returns 0 with the talk flash started; a non-zero result releases the talker through
        // stopTalk and is returned as it is.
        if (ret == 0) {
            if (isToolbarShow) {
                mPlayWindow.startToolbarBtnFlash(winIndex, toolBarTalkIndex, FlashMode.Normal);
            }
            return 0;
        } else {
            stopTalk(winIndex);
        }
        DHPlayerLog.debug("Operation startTalk: winIndex = " + winIndex + ", talkParams = " + param + ", result = " + ret);
        return ret;
    }

    /**
     * 关闭语音对讲
     */
    public int stopTalk(int winIndex) {
        // Does nothing without a talker. For a registered window, the talker is kept only while a
        // different window holds the talking flag, so an unconfirmed or failed talk is still
        // released. An unregistered winIndex always releases it, and the result is always 0.
        if (null != mAudioTalker) {
            if (mChnlMap.containsKey(winIndex)) {
                WindowChannelInfo info = mChnlMap.get(winIndex);
                if (info != null) {
                    // The talker is released when this channel is marked talking, or when no
                    // channel is (a talk that failed or has not reported success yet). The flag is
                    // then cleared either way.
                    if (info.isTalking() || !hasTalking()) {
                        mAudioTalker.stopSampleAudio();
                        mAudioTalker.stopSound();
                        mAudioTalker.stopTalk();
                        mAudioTalker.destroy();
                        mAudioTalker = null;
                    }
                    info.setTalking(false);
                }

                if (isToolbarShow) {
                    mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarTalkIndex, FlashMode.Normal);
                }
                if (null != mIUserNoteListener) {
                    mIUserNoteListener.onTalkStop(winIndex);
                }
            } else {
                mAudioTalker.stopSampleAudio();
                mAudioTalker.stopSound();
                mAudioTalker.stopTalk();
                mAudioTalker.destroy();
                mAudioTalker = null;
            }

            if (isToolbarShow) {
                mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarTalkIndex, FlashMode.Normal);
            }
            if (null != mIUserNoteListener) {
                mIUserNoteListener.onTalkStop(winIndex);
            }
        }
        DHPlayerLog.debug("Operation stopTalk: winIndex = " + winIndex + ", result = 0");
        return 0;
    }

    /**
     * Returns -1 without a talker; otherwise the talker's own result.
     */
    public int startSampleAudio() {
        if (null != mAudioTalker) {
            return mAudioTalker.startSampleAudio();
        }
        return -1;
    }

    public int stopSampleAudio() {
        if (null != mAudioTalker) {
            return mAudioTalker.stopSampleAudio();
        }
        return -1;
    }

    /**
     * Called once a talk is under way: sample capture starts, and on 0 the window is marked
     * talking and notified. National-standard cameras play the device's audio through
     * openAudioForNationalStandardDevice instead of the talker's sound. Returns false without a
     * talker or when capture fails, with no cleanup.
     */
    public boolean talkSuccess(int winIndex) {
        boolean isSuccess = false;
        if (null != mAudioTalker) {
            int ret = mAudioTalker.startSampleAudio();
            if (ret == 0) {
                boolean isNationalStandard = false;
                Camera camera = getCamera(winIndex);
                if (camera instanceof ICCRTCamera) {
                    isNationalStandard = ((ICCRTCamera) camera).getCameraParam().isNationalStandard();
                }
                if (camera instanceof HttpRTCamera) {
                    isNationalStandard = ((HttpRTCamera) camera).getCameraParam().isNationalStandard();
                }
                if (!isNationalStandard) {
                    mAudioTalker.playSound();
                } else {
                    openAudioForNationalStandardDevice(winIndex);
                }
                if (mChnlMap.containsKey(winIndex)) {
                    mChnlMap.get(winIndex).setTalking(true);
                }

                if (isToolbarShow) {
                    mPlayWindow.startToolbarBtnFlash(winIndex, toolBarTalkIndex, FlashMode.Normal);
                }

                if (null != mIUserNoteListener) {
                    mIUserNoteListener.onTalkStart(winIndex);
                }
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * Restarts the shared talker for a registered window; the result is not checked.
     */
    public void talkReStart(int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            if (null != mAudioTalker) {
                mAudioTalker.startTalk();
            }
        }
    }

    /**
     * False without a registered window or a talker; otherwise the talker judges the message.
     */
    public boolean isOptHandleOKFromTalk(int winIndex, String msg) {
        if (mChnlMap.containsKey(winIndex)) {
            if (null != mAudioTalker) {
                return mAudioTalker.isOptHandleOK(msg);
            }
        }
        return false;
    }

    /**
     * 开启录像
     */
    public int startRecord(int winIndex, String[] path, int backStream, long recordTimeSecond, int backInterval) {
        // path needs at least two elements: path[0] is the recording file and path[1] the snapshot
        // taken first without a shutter sound. Returns -1 for an unregistered window, and the
        // recording flag is set only when the window returns 0.
        int ret = -1;
        if (null != mPlayWindow) {
            snapShot(winIndex, path[1], false);
            if (mChnlMap.containsKey(winIndex)) {
                ret = mPlayWindow.startRecord(winIndex, path[0], backStream, recordTimeSecond, backInterval);
            }
            if (ret == 0) {
                mChnlMap.get(winIndex).setRecording(true);
            }
            if (isToolbarShow) {
                mPlayWindow.startToolbarBtnFlash(winIndex, toolBarRecordIndex, FlashMode.Shining);
            }
            if (null != mIUserNoteListener) {
                mIUserNoteListener.onRecordStart(winIndex);
            }
        }
        return ret;
    }

    /**
     * 开启录像，返回主流录像路径、主流截图路径、子流录像路径、子流截图路径
     */
    public String[] startRecordExt(int winIndex, String[] pathArray, int backStream, long recordTimeSecond, int backInterval) {
        // Returns four paths in the order main recording, main snapshot, child recording, child
        // snapshot. An empty string means that file was not produced, and a non-empty child
        // recording path marks the child as recording.
        String[] mainPath = {"", ""};
        String[] subPath = {"", ""};
        if (null != mPlayWindow) {
            subPath = snapShotExt(winIndex, pathArray[1], false);
            if (mChnlMap.containsKey(winIndex)) {
                mainPath = mPlayWindow.startRecordExt(winIndex, pathArray[0], backStream, recordTimeSecond, backInterval);
            }
            if (!TextUtils.isEmpty(mainPath[0])) {
                mChnlMap.get(winIndex).setRecording(true);
            }
            if (!TextUtils.isEmpty(mainPath[1])) {
                mChnlMap.get(winIndex).setChildRecording(true);
            }
            if (isToolbarShow) {
                mPlayWindow.startToolbarBtnFlash(winIndex, toolBarRecordIndex, FlashMode.Shining);
            }
            if (null != mIUserNoteListener) {
                mIUserNoteListener.onRecordStart(winIndex);
            }
        }
        return new String[]{mainPath[0], subPath[0], mainPath[1], subPath[1]};
    }

    /**
     * 关闭录像
     */
    public int stopRecord(int winIndex) {
        // With a child window, both sub indices 0 and 1 are stopped and 0 is returned whatever
        // happened; otherwise only the main stream is stopped.
        if (mPlayWindow.hasChildWindow(winIndex)) {
            for (int i = 0; i < 2; i++) {
                stopRecord(winIndex, i);
            }
            return 0;
        } else {
            return stopRecord(winIndex, 0);
        }
    }

    /**
     * 关闭父子分屏的录像
     */
    public int stopRecord(int winIndex, int subIndex) {
        // Proceeds when either recording flag is set, so stopping sub 0 while only the child
        // records still calls the window and clears the main flag. Both onRecordStop overloads are
        // notified, and -1 means nothing was recording.
        boolean isChild = PlayerUtil.isChildWindow(subIndex);
        if (null != mPlayWindow && mChnlMap.containsKey(winIndex)) {
            WindowChannelInfo info = mChnlMap.get(winIndex);
            if (info.isRecording() || info.isChildRecording()) {
                mPlayWindow.stopRecord(winIndex, subIndex);
                if (isChild) {
                    mChnlMap.get(winIndex).setChildRecording(false);
                } else {
                    mChnlMap.get(winIndex).setRecording(false);
                    if (isToolbarShow)
                        mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarRecordIndex, FlashMode.Shining);
                }
                if (null != mIUserNoteListener) {
                    mIUserNoteListener.onRecordStop(winIndex);
                    mIUserNoteListener.onRecordStop(winIndex, subIndex);
                }
                return 0;
            }
        }
        return -1;
    }

    public void showLastFrameStopPlay(boolean show) {
        // Read by each later stop and spinner; streams already stopped are not redrawn.
        showLastFrameStopPlay = show;
    }

    public boolean isShowLastFrameStopPlay() {
        return showLastFrameStopPlay;
    }

    /**
     * 截图
     *
     * @param play 是否执行播放快门声音，为true的时候只有截图成功的时候才会播放快门声音
     */
    public int snapShot(int winIndex, String path, boolean play) {
        // Returns -1 for an unregistered window. The shutter sound plays only when play is true
        // and the window returns 0.
        int ret = -1;
        if (null != mPlayWindow) {
            if (mChnlMap.containsKey(winIndex)) {
                ret = mPlayWindow.snapShot(winIndex, path);
            }
            if (ret == 0 && play) {
                helper.playMusicSound();
            }
        }
        return ret;
    }

    /**
     * 截图，返回主码流和子码流的截图路径
     *
     * @param play 是否执行播放快门声音，为true的时候只有截图成功的时候才会播放快门声音
     */
    public String[] snapShotExt(int winIndex, String path, boolean play) {
        // Returns the main and child snapshot paths, each empty when not taken; the sound plays if
        // either path is non-empty.
        String[] ret = {"", ""};
        if (null != mPlayWindow) {
            if (mChnlMap.containsKey(winIndex)) {
                ret = mPlayWindow.snapShotExt(winIndex, path);
            }
            if ((!TextUtils.isEmpty(ret[0]) || !TextUtils.isEmpty(ret[1])) && play) {
                helper.playMusicSound();
            }
        }
        return ret;
    }

    /**
     * 开启PTZ
     */
    public int setEnablePtz(int winIndex, boolean enable) {
        // PTZ and electronic zoom exclude each other: enabling PTZ turns zoom off, and disabling
        // it turns zoom back on and clears sit-position mode. Returns -1 for an unregistered
        // window or before init.
        int ret = 0;
        if (null != mPlayWindow && mChnlMap.containsKey(winIndex)) {
            if (enable) {
                mPlayWindow.enablePTZ(winIndex);
                mPlayWindow.disableEZoom(winIndex);
                mChnlMap.get(winIndex).setOpenPtz(true);
            } else {
                mPlayWindow.disablePTZ(winIndex);
                mPlayWindow.enableEZoom(winIndex);
                mChnlMap.get(winIndex).setOpenPtz(false);
                setEnableSitPosition(winIndex, false);
            }
        } else {
            ret = -1;
        }
        DHPlayerLog.debug("Operation setEnablePtz: winIndex = " + winIndex + ", enable = " + enable + ", result = " + ret);
        return ret;
    }

    /**
     * 开启电子放大
     */
    public int setEnableElectronZoom(int winIndex, boolean enable) {
        // Enabling zoom turns PTZ off and clears its flag; disabling zoom does not turn PTZ back
        // on.
        int ret = 0;
        if (null != mPlayWindow && mChnlMap.containsKey(winIndex)) {
            if (enable) {
                mPlayWindow.enableEZoom(winIndex);
                mPlayWindow.disablePTZ(winIndex);
                mChnlMap.get(winIndex).setOpenPtz(false);
            } else {
                mPlayWindow.disableEZoom(winIndex);
            }
        } else {
            ret = -1;
        }
        DHPlayerLog.debug("Operation setEnableElectronZoom: winIndex = " + winIndex + ", enable = " + enable + ", result = " + ret);
        return ret;
    }

    /**
     * The flag is stored before the window call, so isOpenSitPosition reflects the request even if
     * the window ignores it.
     */
    public int setEnableSitPosition(int winIndex, boolean enable) {
        int ret = 0;
        if (null != mPlayWindow && mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setOpenSitPosition(enable);
            if (enable) {
                mPlayWindow.enableSitPostion(winIndex);
            } else {
                mPlayWindow.disableSitPostion(winIndex);
            }
        } else {
            ret = -1;
        }
        DHPlayerLog.debug("Operation setEnableSitPosition: winIndex = " + winIndex + ", enable = " + enable + ", result = " + ret);
        return ret;
    }


    /**
     * 设置窗口全屏
     */
    public void maximizeWindow(int winIndex) {
        mPlayWindow.maximizeWindow(winIndex);
    }

    /**
     * 设置窗口回复分屏
     */
    public void resumeWindow(int winIndex) {
        mPlayWindow.resumeWindow(winIndex);
    }

    public void setEncryptKey(int winIndex, String encryptKey) {
        mPlayWindow.setEncryptKey(winIndex, encryptKey);
    }

    /**
     * 设置窗口返回时是否可以恢复
     */
    public void setResumeFlag(int winIndex, boolean resumeFlag) {
        // Stored only for registered windows, as with the other flag setters below.
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setResumeFlag(resumeFlag);
        }
    }

    /**
     * view可见时，可以判断是否需要打开音频
     */
    public void setNeedOpenAudio(int winIndex, boolean isNeed) {
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setNeedOpenAudio(isNeed);
        }
    }

    /**
     * 设置是否已经播放过
     */
    public void setPlayed(int winIndex, boolean isPlayed) {
        // Takes a combined index: the parent window is derived from it, and the sub index picks
        // the child or main played flag. setPlaying and setPause below follow the same rule.
        int winIndex_parent = PlayerUtil.getParentIndexByWinIndex(winIndex);
        if (mChnlMap.containsKey(winIndex_parent)) {
            boolean isChild = PlayerUtil.isChildWindow(PlayerUtil.getSubIndexByWinIndex(winIndex));
            if (isChild) {
                mChnlMap.get(winIndex_parent).setChildPlayed(isPlayed);
            } else {
                mChnlMap.get(winIndex_parent).setPlayed(isPlayed);
            }
        }
    }

    /**
     * 设置是否正在播放
     */
    public void setPlaying(int winIndex, boolean isPlaying) {
        int winIndex_parent = PlayerUtil.getParentIndexByWinIndex(winIndex);
        if (mChnlMap.containsKey(winIndex_parent)) {
            boolean isChild = PlayerUtil.isChildWindow(PlayerUtil.getSubIndexByWinIndex(winIndex));
            if (isChild) {
                mChnlMap.get(winIndex_parent).setChildPlaying(isPlaying);
            } else {
                mChnlMap.get(winIndex_parent).setPlaying(isPlaying);
            }
        }
    }

    /**
     * 设置当前播放的进度
     */
    public void setCurrentProgress(int winIndex, long currentProgress) {
        // Only stored; getCurrentProgress returns it, or 0 when unregistered.
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setCurrentProgress(currentProgress);
        }
    }

    /**
     * 设置是否处于暂停
     */
    public void setPause(int winIndex, boolean isPause) {
        int winIndex_parent = PlayerUtil.getParentIndexByWinIndex(winIndex);
        if (mChnlMap.containsKey(winIndex_parent)) {
            boolean isChild = PlayerUtil.isChildWindow(PlayerUtil.getSubIndexByWinIndex(winIndex));
            if (isChild) {
                mChnlMap.get(winIndex_parent).setChildPause(isPause);
            } else {
                mChnlMap.get(winIndex_parent).setPause(isPause);
            }
        }
    }

    /**
     * 设置是否打开鱼眼
     */
    public void setOpenFishEye(int winIndex, boolean isOpenFishEye) {
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setOpenFishEye(isOpenFishEye);
        }
    }

    public long getCurrentProgress(int winIndex) {
        return !mChnlMap.containsKey(winIndex) ? 0 : mChnlMap.get(winIndex).getCurrentProgress();
    }

    public boolean isOpenFishEye(int winIndex) {
        return !mChnlMap.containsKey(winIndex) ? false : mChnlMap.get(winIndex).isOpenFishEye();
    }

    /**
     * 是否开启ptz
     */
    public boolean isOpenPtz(int winIndex) {
        return !mChnlMap.containsKey(winIndex) ? false : mChnlMap.get(winIndex).isOpenPtz();
    }

    public boolean isOpenSitPosition(int winIndex) {
        return !mChnlMap.containsKey(winIndex) ? false : mChnlMap.get(winIndex).isOpenSitPosition();
    }

    /**
     * 查询winIndex是否是录像状态
     */
    public boolean isRecording(int winIndex, int subIndex) {
        // A child sub index reads the child recording flag and any other index reads the main one;
        // an unregistered window is false.
        boolean isChild = PlayerUtil.isChildWindow(subIndex);
        boolean ret = false;
        if (isChild) {
            ret = mChnlMap.containsKey(winIndex) ? mChnlMap.get(winIndex).isChildRecording() : false;
        } else {
            ret = mChnlMap.containsKey(winIndex) ? mChnlMap.get(winIndex).isRecording() : false;
        }
        return ret;
    }

    /**
     * 查询winIndex是否是对讲状态
     */
    public boolean isTalking(int winIndex) {
        return !mChnlMap.containsKey(winIndex) ? false : mChnlMap.get(winIndex).isTalking();
    }

    /**
     * 查询winIndex是否是播放状态，加上子码流状态
     */
    public boolean isPlaying(int winIndex) {
        // True when either the main or the child stream is flagged playing; use the two-argument
        // form to tell them apart.
        boolean isPlaying = false;
        if (mChnlMap.containsKey(winIndex)) {
            boolean isPlaying_parent = mChnlMap.get(winIndex).isPlaying;
            boolean isChildPlaying = mChnlMap.get(winIndex).isChildPlaying;
            isPlaying = isPlaying_parent | isChildPlaying;
        }
        return isPlaying;
    }

    /**
     * 查询winIndex主、子码流是否是播放状态
     */
    public boolean isPlaying(int winIndex, int subIndex) {
        boolean isPlaying = false;
        if (mChnlMap.containsKey(winIndex)) {
            if (PlayerUtil.isChildWindow(subIndex)) isPlaying = mChnlMap.get(winIndex).isChildPlaying;
            else isPlaying = mChnlMap.get(winIndex).isPlaying;
        }
        return isPlaying;
    }

    /**
     * 判断是否有子流存在，且子流在播放
     */
    public boolean isChildPlaying(int winIndex) {
        return !mChnlMap.containsKey(winIndex) ? false : mChnlMap.get(winIndex).isChildPlaying();
    }

    /**
     * 判断是否播放过
     */
    public boolean isPlayed(int winIndex) {
        // ORs the main and child played flags, as isPlaying does.
        boolean isPlayed = false;
        if (mChnlMap.containsKey(winIndex)) {
            boolean isPlayed_parent = mChnlMap.get(winIndex).isPlayed;
            boolean isPlayedChild = mChnlMap.get(winIndex).isChildPlayed;
            isPlayed = isPlayed_parent | isPlayedChild;
        }
        return isPlayed;
    }

    /**
     * 判断是否播放过，子流主流
     */
    public boolean isPlayed(int winIndex, int subIndex) {
        boolean isPlayed = false;
        if (mChnlMap.containsKey(winIndex)) {
            if (PlayerUtil.isChildWindow(subIndex)) isPlayed = mChnlMap.get(winIndex).isChildPlayed;
            else isPlayed = mChnlMap.get(winIndex).isPlayed;
        }
        return isPlayed;
    }

    /**
     * 查询winIndex是否是需要打开声音
     */
    public boolean isNeedOpenAudio(int winIndex) {
        return !mChnlMap.containsKey(winIndex) ? false : mChnlMap.get(winIndex).isNeedOpenAudio();
    }

    /**
     * 查询winIndex是否是打开声音
     */
    public boolean isOpenAudio(int winIndex) {
        return !mChnlMap.containsKey(winIndex) ? false : mChnlMap.get(winIndex).isOpenAudio();
    }

    /**
     * 查询winIndex是否暂停
     */
    public boolean isPause(int winIndex) {
        // True when either stream is paused.
        boolean isPause = false;
        if (mChnlMap.containsKey(winIndex)) {
            boolean isPause_parent = mChnlMap.get(winIndex).isPause;
            boolean isPause_child = mChnlMap.get(winIndex).isChildPause;
            isPause = isPause_parent | isPause_child;
        }
        return isPause;
    }

    /**
     * 查询winIndex子码流是否暂停
     */
    public boolean isPause(int winIndex, int subIndex) {
        boolean isPause = false;
        if (mChnlMap.containsKey(winIndex)) {
            if (PlayerUtil.isChildWindow(subIndex)) isPause = mChnlMap.get(winIndex).isChildPause;
            else isPause = mChnlMap.get(winIndex).isPause;
        }
        return isPause;
    }

    /**
     * 主动暂停标志位
     */
    public boolean isPauseByUser(int winIndex) {
        // Defaults to true without a window, which keeps resumeAll and page reshows from unpausing
        // anything.
        boolean isPauseByUser = true;
        if (null != mPlayWindow) {
            isPauseByUser = mPlayWindow.isPauseByUser(winIndex);
        }
        return isPauseByUser;
    }

    /**
     * 查询是否存在对讲状态
     */
    public boolean hasTalking() {
        // stopTalk relies on this to release a talker that no window has confirmed yet.
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            if (entry.getValue().isTalking()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前对讲的窗口索引
     */
    public int getTalkingIndex() {
        // Returns the first talking window in map iteration order, or -1 when none is talking.
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            WindowChannelInfo info = entry.getValue();
            if (info.isTalking()) {
                return info.getWinIndex();
            }
        }
        return -1;
    }

    /**
     * 获取开启PTZ的窗口
     */
    public int getOpenPTZIndex() {
        // First window with PTZ open in map order, or -1; getOpenFishEyeIndex below works the same
        // way on the fisheye flag.
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            WindowChannelInfo info = entry.getValue();
            if (info.isOpenPtz()) {
                return info.getWinIndex();
            }
        }
        return -1;
    }

    public int getOpenFishEyeIndex() {
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            WindowChannelInfo info = entry.getValue();
            if (info.isOpenFishEye()) {
                return info.getWinIndex();
            }
        }
        return -1;
    }

    /**
     * 查询是否存在录像状态
     */
    public boolean hasRecording() {
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            if (entry.getValue().isRecording()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取正在录像的窗口列表
     */
    private List<Integer> getRecordingWindow() {
        List<Integer> list = new ArrayList<>();
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            WindowChannelInfo info = entry.getValue();
            if (info.isRecording()) {
                list.add(info.winIndex);
            }
        }
        return list;
    }

    /**
     * 获取正在播放的窗口
     */
    private List<Integer> getPlayingWindow() {
        // Main stream flags only; showRanderCurPage uses this list when a window is maximised.
        List<Integer> list = new ArrayList<>();
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            WindowChannelInfo info = entry.getValue();
            if (info.isPlaying()) {
                list.add(info.winIndex);
            }
        }
        return list;
    }

    /**
     * 是否存在打开了声音的
     */
    public boolean hasOpenAudio() {
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            if (entry.getValue().isOpenAudio()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否所有的均没有播放
     */
    public boolean isAllNotPlaying() {
        // Checks only the main playing flag and returns true for an empty map.
        for (Entry<Integer, WindowChannelInfo> entry : mChnlMap.entrySet()) {
            if (entry.getValue().isPlaying()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取窗口通道的信息
     */
    public WindowChannelInfo getWindowChannelInfo(int winIndex) {
        // Returns the live entry, so changes made through it affect this manager's decisions.
        return !mChnlMap.containsKey(winIndex) ? null : mChnlMap.get(winIndex);
    }

    /**
     * 当前窗口是否处于最大化
     */
    public boolean isWindowMax() {
        return mPlayWindow.isWindowMaximized();
    }

    /**
     * 窗口返回时是否可以恢复
     */
    public boolean isResumeFlag(int winIndex) {
        return !mChnlMap.containsKey(winIndex) ? false : mChnlMap.get(winIndex).isResumeFlag();
    }

    /**
     * 获取当前窗口播放码流类型
     */
    public int getStreamType(int winIndex) {
        // Defaults to the main stream. DPS cameras use their real-time info or main when that is
        // absent, ICC and cloud cameras use their parameter's value, and any other type reports
        // main.
        int mVideoStreamType = StreamType.eMain.getValue();

        if (mChnlMap.containsKey(winIndex)) {
            Camera camera = mChnlMap.get(winIndex).getCameraParam();
            if (null != camera) {
                if (camera instanceof DPSRTCamera) {
                    DPSRTCamera ipCamera = (DPSRTCamera) camera;
                    mVideoStreamType = ipCamera.getCameraParam().getRealInfo() == null ? StreamType.eMain.getValue() : ipCamera.getCameraParam().getRealInfo().getStreamType();
                } else if (camera instanceof ICCRTCamera) {
                    ICCRTCamera ipCamera = (ICCRTCamera) camera;
                    mVideoStreamType = ipCamera.getCameraParam().getStreamType();
                } else if (camera instanceof CloudBaseRTCamera) {
                    CloudBaseRTCamera cbipCamera = (CloudBaseRTCamera) camera;
                    mVideoStreamType = cbipCamera.getCameraParam().getStreamType();
                }
            }
        }

        return mVideoStreamType;
    }

    /**
     * 分割模式
     */
    public int getSpliteMode() {
        return mPlayWindow.getSplitNumber();
    }

    /**
     * 通知用户点击了指定窗口
     */
    public void onWindowUserClick(int winIndex) {
        mPlayWindow.onWindowUserClick(winIndex);
    }

    /**
     * 获取当前被选中的窗口索引
     */
    public int getSelectedWindowIndex() {
        return mPlayWindow.getSelectedWindowIndex();
    }

    /**
     * 获取每页的格数
     */
    public int getPageCellNumber() {
        return mPlayWindow.getPageCellNumber();
    }

    /**
     * 获取当前所处的页
     */
    public int getCurrentPage() {
        return mPlayWindow.getCurrentPage();
    }

    /**
     * 切换到第N页面
     */
    public void switchToPage(int pageNumber) {
        if (null != mPlayWindow) {
            mPlayWindow.switchToPage(pageNumber);
        }
    }

    /**
     * 获取总页数
     */
    public int getPageCount() {
        return mPlayWindow.getPageCount();
    }

    /**
     * 获取位置对应的实际窗口索引号
     */
    public int getWinIndexByPosition(int position) {
        // Positions are on-screen slots; winIndex is the key used everywhere else. These two
        // convert between them through the window.
        return mPlayWindow.getWinIndex(position);
    }

    /**
     * 获取实际窗口索引号对应的位置
     */
    public int getWinPositionByIndex(int winIndex) {
        return mPlayWindow.getWinPosition(winIndex);
    }

    public float getScale(int winIndex) {
        // Reports a scale of 1 before init.
        return null != mPlayWindow ? mPlayWindow.getScale(winIndex) : 1f;
    }

    public void setIdentity(int winIndex) {
        if (null != mPlayWindow) {
            mPlayWindow.setIdentity(winIndex);
        }
    }

    public void setCellWindowBorderColor(int color) {
        mPlayWindow.setCellWindowBorderColor(color);
    }

    public void setCellWindowBorderWidth(int width) {
        mPlayWindow.setCellWindowBorderWidth(width);
    }

    /**
     * 设置自定义View
     */
    public void setCustomView(int winIndex, int position, CustomBaseView customView) {
        if (null != mPlayWindow) {
            mPlayWindow.setCustomView(winIndex, position, customView);
        }
    }

    /**
     * 添加自定义View
     * tag是自定义View的标签，根据需要设置，例如用于标识其用途
     */
    public void addCustomView(int winIndex, int position, CustomBaseView customView, String tag) {
        if (null != mPlayWindow) {
            mPlayWindow.addCustomView(winIndex, position, customView, tag);
        }
    }

    public void addCustomView(int winIndex, int position, int subIndex, CustomBaseView customView, String tag) {
        if (null != mPlayWindow) {
            mPlayWindow.addCustomView(winIndex, position, subIndex, customView, tag);
        }
    }

    /**
     * 根据窗口及标签，获取特定的自定义View
     */
    public CustomBaseView getCustomView(int winIndex, int position, String tag) {
        return null != mPlayWindow ? mPlayWindow.getCustomView(winIndex, position, tag) : null;
    }

    public CustomBaseView getCustomView(int winIndex, int position, int subIndex, String tag) {
        return null != mPlayWindow ? mPlayWindow.getCustomView(winIndex, position, subIndex, tag) : null;
    }

    /**
     * 获取指定窗口的自定义View列表
     */
    public List<CustomBaseView> getAllCustomViews(int winIndex, int position) {
        // Returns an empty immutable list before init.
        return null != mPlayWindow ? mPlayWindow.getAllCustomViews(winIndex, position) : Collections.emptyList();
    }

    /**
     * 自定义View显示
     */
    public void showCustomView(int winIndex, int position, String tag) {
        if (null != mPlayWindow) {
            mPlayWindow.showCustomView(winIndex, position, tag);
        }
    }

    public void showCustomView(int winIndex, int position, int subIndex, String tag) {
        if (null != mPlayWindow) {
            mPlayWindow.showCustomView(winIndex, position, subIndex, tag);
        }
    }

    /**
     * 自定义View隐藏
     */
    public void hideCustomView(int winIndex, int position, String tag) {
        if (null != mPlayWindow) {
            mPlayWindow.hideCustomView(winIndex, position, tag);
        }
    }

    public void hideCustomView(int winIndex, int position, int subIndex, String tag) {
        if (null != mPlayWindow) {
            mPlayWindow.hideCustomView(winIndex, position, subIndex, tag);
        }
    }

    /**
     * 移除指定窗口的所有自定义View
     */
    public void removeAllCustomViews(int winIndex, int position) {
        if (null != mPlayWindow) {
            mPlayWindow.removeAllCustomViews(winIndex, position);
        }
    }

    /**
     * 根据窗口及标签，移除指定的自定义View
     */
    public void removeCustomView(int winIndex, int position, String tag) {
        if (null != mPlayWindow) {
            mPlayWindow.removeCustomView(winIndex, position, tag);
        }
    }

    public void removeCustomView(int winIndex, int position, int subIndex, String tag) {
        if (null != mPlayWindow) {
            mPlayWindow.removeCustomView(winIndex, position, subIndex, tag);
        }
    }

    /**
     * 开启鱼眼
     */
    public boolean enableFishEye(int winIndex) {
        // Electronic zoom is turned off before fisheye starts and turned back on before fisheye
        // ends. The map's fisheye flag is not changed; setOpenFishEye sets it.
        if (null == mPlayWindow) return false;
        //关闭电子放大操作
        mPlayWindow.disableEZoom(winIndex);
        boolean ret = mPlayWindow.enableFishEye(winIndex);
        return ret;
    }

    /**
     * 关闭鱼眼
     */
    public void disableFishEye(int winIndex) {
        if (null != mPlayWindow) {
            //恢复电子放大操作
            mPlayWindow.enableEZoom(winIndex);
            mPlayWindow.disableFishEye(winIndex);
        }
    }

    public boolean isFishEyeEnabled(int winIndex) {
        return null != mPlayWindow ? mPlayWindow.isFishEyeEnabled(winIndex) : false;
    }


    /**
     * 鱼眼设置参数
     */
    public boolean fishEyeSetOptInfo(int winIndex, int dragMode, int rotateMode) {
        // Like every fisheye forwarder below, this returns false before init and otherwise
        // whatever the window reports.
        if (null == mPlayWindow) {
            return false;
        }
        boolean ret = mPlayWindow.fishEyeSetOptInfo(winIndex, dragMode, rotateMode);
        return ret;
    }


    /**
     * 鱼眼获取操作参数
     */
    public boolean fishEyeGetOptInfo(int winIndex, int w, int h, int screenModel, int sourceModel, int[][] pts, int[][] rect) {
        if (null == mPlayWindow) {
            return false;
        }
        boolean ret = mPlayWindow.fishEyeGetOptInfo(winIndex, w, h, screenModel, sourceModel, pts, rect);
        return ret;
    }


    /**
     * 鱼眼检查矩形内容点
     */
    public boolean fishEyeCheckPointPosition(int winIndex, int x, int y, int data) {
        if (null == mPlayWindow) {
            return false;
        }
        boolean ret = mPlayWindow.fishEyeCheckPointPosition(winIndex, x, y, data);
        return ret;
    }


    /**
     * 鱼眼拖拽图片
     */
    public boolean fishEyeDragPic(int winIndex, int offSetX, int offSetY, int isPic, int sourcMode, int[][] rect) {
        if (null == mPlayWindow) {
            return false;
        }
        boolean ret = mPlayWindow.fishEyeDragPic(winIndex, offSetX, offSetY, isPic, sourcMode, rect);
        return ret;
    }


    /**
     * 鱼眼移动
     */
    public boolean fishEyeMove(int winIndex, int direction, int stepLength, int sourcMode, int[][] rect) {
        if (null == mPlayWindow) {
            return false;
        }
        boolean ret = mPlayWindow.fishEyeMove(winIndex, direction, stepLength, sourcMode, rect);
        return ret;
    }


    /**
     * 鱼眼局部放大
     */
    public boolean fishEyeExtend(int winIndex, int scope, int x, int y, int[][] rect) {
        if (null == mPlayWindow) {
            return false;
        }
        boolean ret = mPlayWindow.fishEyeExtend(winIndex, scope, x, y, rect);
        return ret;
    }

    /**
     * 鱼眼旋转
     */
    public boolean fishEyeRotate(int winIndex, int sWidth, int sHeight, int[][] rect) {
        if (null == mPlayWindow) {
            return false;
        }
        boolean ret = mPlayWindow.fishEyeRotate(winIndex, sWidth, sHeight, rect);
        return ret;
    }

    /**
     * 启动鱼眼
     */
    public boolean startFishEye(int winIndex,float originX, float originY) {
        // Returns false before init; doingFishEye and endFisEye below follow the same pattern.
        boolean ret;
        if(null!=mPlayWindow){
            ret = mPlayWindow.startFishEye(winIndex, originX, originY);
        }else {
            return false;
        }
        return ret;
    }

    /**
     * 移动鱼眼
     */
    public void doingFishEye(int winIndex, float currentX, float currentY) {
        if (null != mPlayWindow)
            mPlayWindow.doingFishEye(winIndex, currentX, currentY);
    }

    /**
     * 停止鱼眼
     */
    public boolean endFisEye(int winIndex) {
        boolean ret;
        if(null!=mPlayWindow){
            ret = mPlayWindow.endFisEye(winIndex);
        }else{
            return false;
        }
        return ret;
    }

    /**
     * 设置旋转参数
     */
    public void setCoordinateData(int index, WinCoordinateInfo coordinateData) {
        // Silently ignored before init.
        if (null == mPlayWindow) {
            return;
        }
        mPlayWindow.setCoordinateData(index, coordinateData);
    }

    /**
     * 切换播放器：播放窗口可以设置为全景播放器或者普通播放器
     * enableWideAngle：设置播放窗口的类型，true：全景播放器，false：普通播放器
     * force：是否强制刷新播放窗口类型
     */
    public boolean switcherPlayer(int winIndex, boolean enableWideAngle, boolean force) {
        // force asks the window to switch even when the type already matches; returns false before
        // init.
        if (null == mPlayWindow) {
            return false;
        }
        return mPlayWindow.switcherPlayer(winIndex, enableWideAngle, force);
    }

    /**
     * 设置解码库engine
     */
    public void setDecodeEngine(int winIndex, int dec) {
        if (null != mPlayWindow) {
            mPlayWindow.setDecodeEngine(winIndex, dec);
        }
    }

    /**
     * 设置强化策略类型
     */
    public void setSEnhanceMode(int winIndex, int enhanceMode) {
        if (null != mPlayWindow) {
            mPlayWindow.setSEnhanceMode(winIndex, enhanceMode);
        }
    }

    /**
     * 获取解码库当前状态
     */
    public int getPlayerStatus(int winIndex) {
        // -1 before init, for both the player status and the policy call below.
        return null != mPlayWindow ? mPlayWindow.getPlayerStatus(winIndex) : -1;
    }

    /**
     * 设置实时流播放策略
     */
    public long setRealPlayPolicy(int type, int realtime, int freeze, int balance) {
        return null != mPlayWindow ? mPlayWindow.setRealPlayPolicy(type, realtime, freeze, balance) : -1;
    }

    /**
     * 播放指定器的下一帧 (播放窗口需要先初始化)
     */
    public void playNextFrame(int winIndex) {
        if (null != mPlayWindow) {
            mPlayWindow.playNextFrame(winIndex);
        }
    }

    /**
     * 恢复NextFrame之后播放器的状态
     * 注意：使用NextFrame后必须同一个窗口下调用
     */
    public void playContinuousFrame(int winIndex) {
        if (null != mPlayWindow) {
            mPlayWindow.playContinuousFrame(winIndex);
        }
    }

    public void setWindowSwapEnable(boolean isSwap) {

        if (null != mPlayWindow) {
            mPlayWindow.setWindowSwapEnable(isSwap);
        }

    }

    /**
     * Same effect as setCellWindowBorderColor.
     */
    public void setCellWindowBorder(int color) {
        mPlayWindow.setCellWindowBorderColor(color);
    }

    public void setHideMiddleBtn(boolean isHide) {
        hideMiddleBtn = isHide;
    }

    public void setWindowImage(int winIndex, Bitmap mBitmap) {
        mPlayWindow.setWindowImage(winIndex, mBitmap);
    }

    public void setPlaySDKLog(int winIndex, int level) {
        if (mPlayWindow != null)
            mPlayWindow.setPlaySDKLog(winIndex, level);
    }

    public boolean getPlayAndLoginHandle(int winIndex, long[] renderHandle, long[] loginHandle) {
        return null != mPlayWindow ? mPlayWindow.getPlayAndLoginHandle(winIndex, renderHandle, loginHandle) : false;
    }

    public boolean isOptHandleOK(int winIndex, String optHandle) {
        return null != mPlayWindow ? mPlayWindow.isOptHandleOK(winIndex, optHandle) : false;
    }

    public boolean isFishEyeStream(int winIndex) {
        return null != mPlayWindow ? mPlayWindow.isFishEyeStream(winIndex) : false;
    }

    public boolean setViewProportion(int winIndex, int w, int h) {
        return null != mPlayWindow ? mPlayWindow.setViewProportion(winIndex, w, h) : false;
    }

    /**
     * 选择音轨
     */
    public boolean chooseAudio(int winIndex, int subStream, boolean opt) {
        return null != mPlayWindow ? mPlayWindow.chooseAudio(winIndex, subStream, opt) : false;
    }

    /**
     * 获取当前音频通道数量
     */
    public int getAudioChannelNum(int winIndex) {
        return null != mPlayWindow ? mPlayWindow.getAudioChannelNum(winIndex) : -1;
    }

    public boolean isDispatchTouchEvent() {
        // Treated as true when no window exists.
        return null == mPlayWindow || (null != mPlayWindow && mPlayWindow.isDispatchTouchEvent());
    }

    public void setDispatchTouchEvent(boolean touchEvent) {
        if (null != mPlayWindow) {
            mPlayWindow.setDispatchTouchEvent(touchEvent);
        }
    }

    public void doubleClick(int winIndex) {
        if (null != mPlayWindow) {
            // Runs the window manager's double-click handling as if the user had double-tapped
            // winIndex.
            mPlayWindow.getPlayWindowManager().onDBClick(winIndex);
        }
    }


    /**
     * 设置视频画面填充模式，两种模式:
     * 1、等比例模式：视频画面内容等比例显示，显示画面不会拉伸，窗口四周可能有空白区域
     * 2、满窗口模式：视频画面根据窗口画布进行缩放显示，显示画面不会出现空白区域，但可能出现画面拉伸。
     */
    public void setVideoFitXY(boolean isFitXY) {
        if (null != mPlayWindow){
            mPlayWindow.setVideoFitXY(isFitXY);
        }
    }

    public boolean isVideoFitXYEnable(){
        if (null != mPlayWindow) {
            return mPlayWindow.isVideoFitXYEnable();
        }
        return false;
    }

    public void setNeedDeleteLayout(boolean isDelete) {
        if (null != mPlayWindow) {
            mPlayWindow.setNeedDeleteLayout(isDelete);
        }
    }

    /**
     * 是否需要加入下标区域
     */
    public void setNeedIndicatorLayout(boolean isNeed) {
        if (null != mPlayWindow) {
            mPlayWindow.setNeedIndicatorLayout(isNeed);
        }
    }

    /**
     * 设置下标被点击监听
     */
    public void setIndicatorListener(IIndicatorViewListener listener) {
        if (null != mPlayWindow) {
            mPlayWindow.setIndicatorListener(listener);
        }
    }

    /**
     * 返回进度条，用于获取进度条的隐藏显示监听
     */
    public View getProgressBarByWindow(int winIndex) {
        // Null for an unregistered window; otherwise the window's progress bar view.
        return mChnlMap.containsKey(winIndex) ? mPlayWindow.getWindow(winIndex).getProgressBar() : null;
    }

    public void getLocationOnScreen(int[] location) {
        // Rejects arrays not of length 2 with IllegalArgumentException before filling in the x and
        // y screen coordinates.
        if (location.length != 2) {
            throw new IllegalArgumentException("the size of location's array should be 2");
        }
        mPlayWindow.getLocationOnScreen(location);
    }

    public Rect getPlayWindowGlobalVisibleRect() {
        // Returns a new Rect filled by getGlobalVisibleRect; the boolean visibility result is not
        // passed on.
        Rect rect = new Rect();
        mPlayWindow.getGlobalVisibleRect(rect);
        return rect;
    }

    public Pair<Integer, Integer> getPlayWindowSize() {
        // Measured sizes are 0 until the view has been through a measure pass.
        return Pair.create(mPlayWindow.getMeasuredWidth(), mPlayWindow.getMeasuredHeight());
    }

    public void renderPrivateData(int index, int renderPrivateData) {
        if (null != mPlayWindow) {
            mPlayWindow.renderPrivateData(index, renderPrivateData);
        }
    }

    public void renderPrivateData(int index, int renderPrivateData, int type) {
        if (null != mPlayWindow) {
            mPlayWindow.renderPrivateData(index, renderPrivateData, type);
        }
    }

    public void setIvsEnable(int winIndex, int mode, int enable) {
        if (null != mPlayWindow) {
            mPlayWindow.setIvsEnable(winIndex, mode, enable);
        }
    }

    // 仅更新相机信息，不重新播放
    public int onlyUpdateCameraInfo(int index, Camera cameraParam) {
        // Swaps the camera in the map and the window without stopping or replaying, so every state
        // flag stays as it was. Always returns 0.
        if (mChnlMap.containsKey(index)) {
            if (mChnlMap.get(index) != null) {
                mChnlMap.get(index).setCameraParam(cameraParam);
            }

            mPlayWindow.onlyUpdateCameraInfo(index, cameraParam);
        }
        return 0;
    }

    // 后台唤醒时调用，唤醒指定窗口的播放
    public void rewake(int winIndex) {
        // Forwarded only for registered windows.
        if (mChnlMap.containsKey(winIndex)) {
            if (null != mPlayWindow) {
                mPlayWindow.rewake(winIndex);
            }
        }
    }

    public void setOpenImageBitmap(Bitmap mBitmap) {
        if (null != mPlayWindow) {
            mPlayWindow.setOpenImageBitmap(mBitmap);
        }
    }

    public void setRefreshImageBitmap(Bitmap mBitmap) {
        if (null != mPlayWindow) {
            mPlayWindow.setRefreshImageBitmap(mBitmap);
        }
    }

    public void setReplayImageBitmap(Bitmap mBitmap) {
        if (null != mPlayWindow) {
            mPlayWindow.setReplayImageBitmap(mBitmap);
        }
    }

    public void setProgressView(int index, View mWaitProgressView) {
        if (null != mPlayWindow) {
            mPlayWindow.setProgressView(index, mWaitProgressView);
        }
    }

    public void setSurfaceBGColor(String borderColor, String bgColor) {
        if (null != mPlayWindow) {
            mPlayWindow.setSurfaceBGColor(borderColor, bgColor);
        }
    }

    public void setShowRefreshBtn(boolean isShowRefreshBtn) {
        // Read by showRefreshBtn. When false, the button is hidden and camera info is drawn
        // instead.
        this.isShowRefreshBtn = isShowRefreshBtn;
    }

    public void setHelpStrRes(String helpStrRes) {
        if (null != mPlayWindow) {
            mPlayWindow.setHelpStrRes(helpStrRes);
        }
    }

    public String getCameraInfoByIndex(int winIndex) {
        // Null before init or when no window manager exists.
        return null != mPlayWindow && null != mPlayWindow.getPlayWindowManager()
                ? mPlayWindow.getPlayWindowManager().getPlayInfo(winIndex) : null;
    }

    /**
     * 该接口主要用来给监听整个窗口播放结果的客户接收后续处理
     *
     * @param winIndex      窗口索引
     * @param resultMsgCode 结果码
     * @param errorId       错误类型
     */
    public void pushPlayResultNotification(int winIndex, int resultMsgCode, int errorId) {
        // The result code is passed on as a string; nothing happens without a listener.
        if (null != mPlayWindowListener) {
            mPlayWindowListener.onPlayerResult(winIndex, String.valueOf(resultMsgCode), errorId);
        }
    }

    /**
     * 设置自定义相关接口的代理实现类
     */
    public void setCustomSupportProxy(ICustomSupport customSupportProxy) {
        if (null != mPlayWindow) {
            mPlayWindow.setCustomSupportProxy(customSupportProxy);
        }
    }

    /**
     * 获取自定义相关接口的代理实现类
     */
    public ICustomSupport getCustomSupportProxy() {
        // Dereferences mPlayWindow without a check, unlike the setter above.
        return mPlayWindow.getCustomSupportProxy();
    }


    /**
     * 设置是否支持滑动翻页
     */
    public void setFlingToChangePageEnable(boolean enable) {
        if (null != mPlayWindow && null != mPlayWindow.getPolicy()) {
            mPlayWindow.getPolicy().setFlingToChangePageEnable(enable);
        }
    }

    public boolean isFlingToChangePageEnable() {
        return null != mPlayWindow && null != mPlayWindow.getPolicy() ? mPlayWindow.getPolicy().isFlingToChangePageEnable() : false;
    }

    /**
     * 切换单格窗口显示模式
     *
     * @param attrs    如果animate为true，attrs 不可以为空
     */
    public void changeCellWindowMode(int winIndex, CellWindowMode mode, boolean animate, WindowAnimAttrs attrs) {
        // Ignored before init; when animate is true, attrs must be supplied.
        if (null != mPlayWindow) {
            mPlayWindow.changeCellWindowMode(winIndex, mode, animate, attrs);
        }
    }

    public void setDefaultCellWindowMode(CellWindowMode mode) {
        if (null != mPlayWindow) {
            mPlayWindow.setDefaultCellWindowMode(mode);
        }
    }

    public boolean hasChildCamera(int winIndex) {
        // True only when the window reports a child window for winIndex; false before init.
        return null != mPlayWindow ? mPlayWindow.hasChildWindow(winIndex) : false;
    }

    public CellWindowMode getCurCellWindowMode(int winIndex) {
        return null != mPlayWindow ? mPlayWindow.getCurCellWindowMode(winIndex) : CellWindowMode.Normal;
    }

    public boolean isBitrateCallbackEnable() {
        return bitrateCallbackEnable;
    }

    /**
     * 设置是否开启码率回调
     */
    public void setBitrateCallbackEnable(boolean bitrateCallbackEnable) {
        // Stored first and forwarded only to a listener that exists now. A listener created by a
        // later init does not receive it, so set this after init.
        this.bitrateCallbackEnable = bitrateCallbackEnable;
        if (null != mPlayWindowListener) {
            mPlayWindowListener.setBitrateCallbackEnable(bitrateCallbackEnable);
        }
    }

    public StreamMode getCurrentStreamMode(int winIndex, int subIndex) {
        return null != mPlayWindow ? mPlayWindow.getCurrentStreamMode(winIndex, subIndex) : null;
    }

    public void setOSDData(int winIndex, boolean isEnableOSD, String date, List<OSDData> datas) {
        if (null != mPlayWindow) {
            mPlayWindow.setOSDData(winIndex, isEnableOSD, date, datas);
        }
    }

    public void resetStreamStartRequest(int winIndex) {
        // Clears the listener's stream-start record for the window; ignored without a listener.
        if (null != mPlayWindowListener) {
            mPlayWindowListener.resetStreamStartRequest(winIndex);
        }
    }

    public int fastPlay(int winIndex) {
        return 0;
    }

    public int slowPlay(int winIndex) {
        return 0;
    }

    public long getReceiveData(int winIndex) {
        return 0;
    }

    public SurfaceView getPositionView(int winIndex){
        return null;
    }

    public boolean setPlayCacheMode(int winIndex, int cacheMode) {
        // Returns false before init; otherwise the window's result.
        return null != mPlayWindow ? mPlayWindow.setPlayCacheMode(winIndex, cacheMode) : false;
    }
}
