/*
 * Keeps the state of a paged grid of video play windows: a map from window index to CellWindowInfo
 * (players, camera JSON strings, flags, display position) and a list of pages holding window
 * indices. onPreSetSpllitWindow must run before any player is bound, because it builds the first
 * page and the cells that createPlayer and replacePlayer read. Binding a player appends a page of
 * empty cells once the last page is full, and the destroy paths mark cells empty and let
 * clearEmptyPage trim empty trailing pages. Page, split and maximize changes are reported to the
 * IWindowCall listener. onChangePage, onChangeSplit, onMaxWindow and onResumeWindow start or stop
 * streams for the affected positions. Start and stop choose real-time, record playback or generic
 * JSON play from substrings of the camera JSON.
 */
package com.android.dahua.dhplaycomponent.windowcomponent;

import android.text.TextUtils;
import android.util.Log;

import com.android.dahua.dhplaycomponent.ICustomSupport;
import com.android.dahua.dhplaycomponent.InnerCustomSupport;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBRecordFileInfo;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCamera;
import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.android.dahua.dhplaycomponent.tracker.TrackUtil;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.IWindowCall;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.PlayerUtil;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.ScreenshotManager;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.LCOpenSDK_EventListener;
import com.lorreno.opensdk.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.LCOpenSDK_Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every navigation path (paging, long click, maximize, selection focus) calls the listener, and
 * several of them call it without a null check, so setListener must come before any of them.
 */
public class PlayWindowManager {
    /**
     * Keys for setUIControlMode and getUIControlMode. On read, 1 means the freeze or ban is in
     * force and 0 means it is off.
     */
    public static final int Key_BanDragging = 2;    //禁止拖拽滑动
    public static final int Key_BanMoving = 1;    //禁止窗口移动
    public static final int Key_BanPageChange = 3;  //禁止分页切换
    public static final int Key_Freeze = 0;     //设置冰冻模式
    private IWindowCall mListener;    //接口回调对象
    /**
     * Written by setNetWaitTime and left at -1 until then.
     */
    private int mWaitSeconds = -1;    //网络等待取流时间
    /**
     * Keyed by window index. Holds a cell for every index on every page, played or not. Cells are
     * added when pages are created and removed only when clearEmptyPage drops a trailing page.
     */
    private Map<Integer, CellWindowInfo> mCellWinMap = new ConcurrentHashMap<Integer, CellWindowInfo>();  //播放窗口map，包括不播放的窗口
    /**
     * Holds the display position of a cell whose page was trimmed while its position differed from
     * its index. A cell created later with the same index takes that position back and removes the
     * entry.
     */
    private Map<Integer, Integer> mCellWinPosMap = new HashMap<Integer, Integer>();   //播放窗口位置map
    /**
     * Pages in order. Each page's pageIndex is set to its list position when the page is created.
     */
    private List<PageInfo> mPageList = new LinkedList<PageInfo>();      //分页列表，包括不播放的页
    /**
     * A window index, not a display position. getSelectPosition converts it through the cell's
     * winPos.
     */
    private int mSelectWinIndex = 0;     //当前选中的窗口index
    private int mMaxCellIndex = 0;       //最大窗口的窗口index
    private boolean mIsMaxCell = false;                    //是否最大化窗口
    private boolean mFishEyeMode = false;                 //是否是鱼眼模式
    private boolean mFreezeMode = false;                    //是否是冰冻模式
    private boolean mIsMoveMode = true;                     //是否允许拖动换窗口
    private boolean mIsDragMode = false;                  //是否处在换窗口状态
    private boolean mIsPageChage = true;                 //是否允许翻页
    private boolean mIsLongClickEnable = false;         //长按窗口是否生效
    private boolean mIsDeviceOffline = false;           //设备是否离线
    /**
     * Stays 0 until the first onPreSetSpllitWindow. switchToPage and setSelectPosition divide by
     * it, and mPreWinCountPerPage being 0 is how the first split is detected.
     */
    private int mWinCountPerPage = 0;                         //每页的窗口个数
    private int mPreWinCountPerPage = 0;                      //上一次个页的窗口个数
    private int mPrePageIndex = 0;                             //前一页的页序号
    private int mCurPageIndex = 0;                                //当前页的页码
    /**
     * Starts at 1 while mPageList is still empty. Code that reads page mTotalPageNumber - 1
     * therefore needs a split to have been set first.
     */
    private int mTotalPageNumber = 1;                           //总页码
    private int mTotalCellNumber = 0;                             //总窗口个数
    /**
     * 0 means no cap: createPlayer then keeps adding pages, and clearEmptyPage never applies the
     * upper-limit rule.
     */
    private int mMaxCellNumber = 16;                              //最大窗口个数
    private ICustomSupport customSupportProxy;
    /**
     * Per-window flag read by stopPlay. When it is true, the generic JSON player is stopped with
     * its last frame kept.
     */
    private final Map<Integer, Boolean> mCustomStopPlayMap = new HashMap<Integer, Boolean>();
    /**
     * When false, an empty trailing page is not counted by getTotalPageNumber, and clearEmptyPage
     * may jump back to page 0.
     */
    private boolean mRetainEmpty = false;
    private boolean mDispatchTouchEvent = true;//是否允许返回父类处理touch事件
    /**
     * Used only by getTotalPageNumber while a cell is maximized, to count cells that are really
     * filled instead of all cells.
     */
    private boolean showRealPageWhenMaxWin = false; // 窗口最大化时展示真实页码

    /**
     * Switches the common logger and the play SDK log level between two fixed presets, and sets
     * the SDK's save-stream flag to the same boolean.
     */
    public void setLogEnable(boolean enable) {
        if (enable) {
            Logger.setLogLevel(5, "");
            LCOpenSDK_Utils.setPlaysdkLogLevel(6);
        } else {
            Logger.setLogLevel(1, "");
            LCOpenSDK_Utils.setPlaysdkLogLevel(1);
        }
        LCOpenSDK_Utils.setSaveStreamFlag(enable);
    }

    public void setListener(IWindowCall mListener) {
        this.mListener = mListener;
    }

    public IWindowCall getListener() {
        return mListener;
    }

    public void setNetWaitTime(int seconds) {
        this.mWaitSeconds = seconds;
    }

    /**
     * Binds a main player, and optionally a child player, to a cell and gives each a fresh
     * PlayerWindowListener. If winIndex has no cell, the player still receives a listener but
     * nothing is recorded. Afterwards it may grow the grid: when the last page is full and the cap
     * allows, it adds a page of mWinCountPerPage empty cells. Always returns true.
     */
    public boolean createPlayer(int winIndex, LCOpenSDK_PlayWindow player, LCOpenSDK_PlayWindow subPlayer, String playInfo, String subPlayInfo, boolean isSatPosition) {
        // A cell that already holds a player is stopped and unbound first, so the old player's
        // stream and listener do not stay attached.
        if (mCellWinMap.containsKey(winIndex) && !mCellWinMap.get(winIndex).isEmpty) {//主码流
            //音视频重新建立绑定时需要先断开连接
            clearPlayer(winIndex);
        }
        // Re-read after clearPlayer. It may be null when the index is outside the current grid,
        // and the null checks below cover that.
        CellWindowInfo winInfo = mCellWinMap.get(winIndex);
        PlayerWindowListener listener = new PlayerWindowListener(this);
        if (winInfo != null) {
            winInfo.player = player;
            winInfo.cameraInfo = playInfo;
            winInfo.isEmpty = false;
            winInfo.isPlaceholder = isSatPosition;
            winInfo.listener = listener;
        }
        player.setWindowListener(listener);
        if (subPlayer != null) {
            PlayerWindowListener childListener = new PlayerWindowListener(this);
            if (winInfo != null) {
                winInfo.childCameraInfo = subPlayInfo;
                winInfo.childPlayer = subPlayer;
                winInfo.childListener = childListener;
            }
            subPlayer.setWindowListener(childListener);
        }

        //检查新建的player是否需要创建新的分页
        PageInfo newPageInfo = mPageList.get(mTotalPageNumber - 1);
        // Only a full last page triggers growth, and only while the grid is below mMaxCellNumber
        // or uncapped.
        if ((newPageInfo.isDataFull() && (mTotalCellNumber < mMaxCellNumber || mMaxCellNumber == 0))) {
            ++mTotalPageNumber;
            mTotalCellNumber += mWinCountPerPage;
            newPageInfo = new PageInfo();
            newPageInfo.pageIndex = mPageList.size();
            mPageList.add(newPageInfo);
            if (mWinCountPerPage > 0) {
                // The new page's first index is (pages - 1) * count: the third page with 4 per
                // page starts at index 8.
                int index = (mTotalPageNumber - 1) * mWinCountPerPage;
                for (int i = 0; i < mWinCountPerPage; ++i) {
                    CellWindowInfo cellInfo = new CellWindowInfo();
                    cellInfo.index = index;
                    cellInfo.player = null;
                    cellInfo.isEmpty = true;
                    // Gives back a position saved when an earlier page with this index was
                    // trimmed. Otherwise position equals index.
                    if (mCellWinPosMap.get(index) != null) {
                        cellInfo.winPos = mCellWinPosMap.get(index);
                        mCellWinPosMap.remove(index);
                    } else {
                        cellInfo.winPos = index;
                    }
                    mCellWinMap.put(index, cellInfo);
                    newPageInfo.cellIndexList.add(index++);
                }
            }
        }
        return true;
    }

    /**
     * Stores only the brother camera JSON. startPlayWithChild later plays it through the main
     * player when it is not empty.
     */
    public void addBrotherCamera(int winIndex, String brotherCamera) {
        CellWindowInfo winInfo = getCellInfo(winIndex);
        if ((winInfo != null)) {
            winInfo.brotherCameraInfo = brotherCamera;
        }
    }

    /**
     * Used only by createPlayer before rebinding. It always stops the cell's streams, whatever
     * page the cell is on, and it detaches the listeners from the SDK windows. Pages are not
     * trimmed here, because the cell is about to be filled again.
     */
    private void clearPlayer(int winIndex) {
        if (!mCellWinMap.containsKey(winIndex) || mCellWinMap.get(winIndex).player == null) {//主码流
            return;
        }
        // Captured before anything changes, so the child can be released after the main player has
        // been cleared.
        boolean hasSubPlayer = mCellWinMap.get(winIndex).childPlayer != null;
        mCellWinMap.get(winIndex).isEmpty = true;
        mCellWinMap.get(winIndex).listener = null;
        //停止数据播放
        stopPlayWithChild(winIndex, mCellWinMap.get(winIndex));
        //解绑player与window
        mCellWinMap.get(winIndex).player.setWindowListener(null);
        mCellWinMap.get(winIndex).player = null;
        if (hasSubPlayer) {
            mCellWinMap.get(winIndex).childListener = null;
            mCellWinMap.get(winIndex).childPlayer.setWindowListener(null);
            mCellWinMap.get(winIndex).childPlayer = null;
        }
    }

    /**
     * Empties a cell. Streams are stopped only when the cell is on the page being shown, because
     * other pages' streams were already stopped or paused when the page was left. Unlike
     * clearPlayer, it does not reset the SDK windows' listeners. It then calls clearEmptyPage, so
     * an emptied trailing page may disappear and the view may move to page 0.
     */
    public void destroyPlayer(int winIndex) {
        if (!mCellWinMap.containsKey(winIndex) || mCellWinMap.get(winIndex).player == null) {//主码流
            return;
        }
        boolean hasSubPlayer = mCellWinMap.get(winIndex).childPlayer != null;
        mCellWinMap.get(winIndex).isEmpty = true;
        mCellWinMap.get(winIndex).listener = null;
        // While maximized, getCurrentPageIndex is the selected position, so the cell's position is
        // compared instead of its page.
        if (getRealPageIndexByWinIndex(winIndex) == getCurrentPageIndex()) {   //当前页才需要停流
            stopPlayWithChild(winIndex, mCellWinMap.get(winIndex));
        }
        mCellWinMap.get(winIndex).player = null;
        if (hasSubPlayer) {
            mCellWinMap.get(winIndex).childListener = null;
            mCellWinMap.get(winIndex).childPlayer = null;
        }
		/*矫正总页码数*/
        clearEmptyPage(false, false);
    }

    /**
     * Swaps the player of an existing cell, logging and returning if the index is unknown. An
     * occupied cell is stopped (only on the current page) and unbound before the new players get
     * fresh listeners. The same page-growth check as createPlayer follows.
     */
    public void replacePlayer(int winIndex, LCOpenSDK_PlayWindow player, LCOpenSDK_PlayWindow subPlayer, String playInfo, String subPlayInfo, boolean isSatPosition) {
        if (!mCellWinMap.containsKey(winIndex)) {//主码流
            DHPlayerLog.error("Play replacePlayer !mCellWinMap.containsKey( " + winIndex + " )");
            return;
        }
        LCOpenSDK_PlayWindow tempPlayer = mCellWinMap.get(winIndex).player;
        if (tempPlayer != null) {
            boolean hasSubPlayer = mCellWinMap.get(winIndex).childPlayer != null;
            // isEmpty stays false during the swap, so the clearEmptyPage call below never treats
            // this cell's page as empty and never removes it.
            mCellWinMap.get(winIndex).isEmpty = false;
            mCellWinMap.get(winIndex).listener = null;
            if (getRealPageIndexByWinIndex(winIndex) == getCurrentPageIndex()) {   //当前页才需要停流
                stopPlayWithChild(winIndex, mCellWinMap.get(winIndex));
            }
            mCellWinMap.get(winIndex).player.setWindowListener(null);
            mCellWinMap.get(winIndex).player = null;
            if (hasSubPlayer) {
                mCellWinMap.get(winIndex).childListener = null;
                mCellWinMap.get(winIndex).childPlayer.setWindowListener(null);
                mCellWinMap.get(winIndex).childPlayer = null;
            }
            clearEmptyPage(false, false);
        }

        // Fetched after clearEmptyPage. This cell's page was kept because the cell is non-empty,
        // so the entry is still in the map.
        CellWindowInfo winInfo = mCellWinMap.get(winIndex);
        winInfo.player = player;
        winInfo.cameraInfo = playInfo;
        winInfo.isEmpty = false;
        winInfo.isPlaceholder = isSatPosition;
        PlayerWindowListener listener = new PlayerWindowListener(this);
        winInfo.listener = listener;
        player.setWindowListener(listener);
        if (subPlayer != null) {
            winInfo.childCameraInfo = subPlayInfo;
            winInfo.childPlayer = subPlayer;
            winInfo.childListener = new PlayerWindowListener(this);
            subPlayer.setWindowListener(winInfo.childListener);
        }
        //检查新建的player是否需要创建新的分页
        PageInfo newPageInfo = mPageList.get(mTotalPageNumber - 1);
        if ((newPageInfo.isDataFull() && (mTotalCellNumber < mMaxCellNumber || mMaxCellNumber == 0))) {
            ++mTotalPageNumber;
            mTotalCellNumber += mWinCountPerPage;
            newPageInfo = new PageInfo();
            newPageInfo.pageIndex = mPageList.size();
            mPageList.add(newPageInfo);
            if (mWinCountPerPage > 0) {
                int index = (mTotalPageNumber - 1) * mWinCountPerPage;
                for (int i = 0; i < mWinCountPerPage; ++i) {
                    CellWindowInfo cellInfo = new CellWindowInfo();
                    cellInfo.index = index;
                    cellInfo.player = null;
                    cellInfo.isEmpty = true;
                    if (mCellWinPosMap.get(index) != null) {
                        cellInfo.winPos = mCellWinPosMap.get(index);
                        mCellWinPosMap.remove(index);
                    } else {
                        cellInfo.winPos = index;
                    }
                    mCellWinMap.put(index, cellInfo);
                    newPageInfo.cellIndexList.add(index++);
                }
            }
        }
    }

    /**
     * Returns null both for an unknown index, which is also logged, and for a known cell without a
     * player.
     */
    public LCOpenSDK_PlayWindow getPlayer(int winIndex) {
        if (!mCellWinMap.containsKey(winIndex)) {
            DHPlayerLog.error("Play getPlayer: index= " + winIndex + " is not exist");
            return null;
        }
        return mCellWinMap.get(winIndex).player;
    }

    public LCOpenSDK_PlayWindow getChildPlayer(int winIndex) {
        if (!mCellWinMap.containsKey(winIndex)) {
            DHPlayerLog.error("Play getPlayer: index= " + winIndex + " is not exist");
            return null;
        }
        return mCellWinMap.get(winIndex).childPlayer;
    }

    /**
     * An unknown index gives an empty string, which the callers' TextUtils.isEmpty checks treat as
     * "nothing to play".
     */
    public String getPlayInfo(int winIndex) {
        if (!mCellWinMap.containsKey(winIndex)) {
            DHPlayerLog.error("Play getPlayInfo: index= " + winIndex + " is not exist");
            return "";
        }
        return mCellWinMap.get(winIndex).cameraInfo;
    }

    public String getChildPlayInfo(int winIndex) {
        if (!mCellWinMap.containsKey(winIndex)) {
            DHPlayerLog.error("Play getChildPlayInfo: index= " + winIndex + " is not exist");
            return "";
        }
        return mCellWinMap.get(winIndex).childCameraInfo;
    }


    //仅仅更新mainInfo，不真正设置到播放器中
    public boolean onlyUpdateCameraInfo(int winIndex, String mainInfo) {
        if (!mCellWinMap.containsKey(winIndex)) {
            DHPlayerLog.error("Play onlyUpdateCameraInfo: index= " + winIndex + " is not exist");
            return false;
        }
        // Changes only the stored JSON. The next startPlay for this window uses it, and a stream
        // already running keeps its old parameters.
        CellWindowInfo info = mCellWinMap.get(winIndex);
        info.cameraInfo = mainInfo;
        mCellWinMap.put(winIndex, info);
        return true;
    }

    //仅仅更新mainInfo、supportInfo，不真正设置到播放器中
    public boolean onlyUpdateCameraInfo(int winIndex, String mainInfo, String supportInfo) {
        if (!mCellWinMap.containsKey(winIndex)) {
            DHPlayerLog.error("Play onlyUpdateCameraInfo: index= " + winIndex + " is not exist");
            return false;
        }
        // Same as the one-argument form, but also replaces the child JSON that startPlayWithChild
        // uses for the child player.
        CellWindowInfo info = mCellWinMap.get(winIndex);
        info.cameraInfo = mainInfo;
        info.childCameraInfo = supportInfo;
        mCellWinMap.put(winIndex, info);
        return true;
    }

    public String getBrotherPlayInfo(int winIndex) {
        if (!mCellWinMap.containsKey(winIndex)) {
            DHPlayerLog.error("Play getBrotherPlayInfo: index= " + winIndex + " is not exist");
            return "";
        }
        return mCellWinMap.get(winIndex).brotherCameraInfo;
    }

    /**
     * 返回播放窗口的详细信息
     *
     * @param winIndex
     * @return
     */
    public CellWindowInfo getCellInfo(int winIndex) {
        if (!mCellWinMap.containsKey(winIndex)) {
            DHPlayerLog.error("Play getCellInfo: index= " + winIndex + " is not exist");
            return null;
        }
        return mCellWinMap.get(winIndex);
    }

    /**
     * Unlike getPlayInfo, it returns null rather than an empty string for an unknown window.
     */
    public String getCellCameraInfo(int winIndex){
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if(cellInfo != null){
            return cellInfo.cameraInfo;
        }else{
            return null;
        }
    }

    //此方法可单个用来设置当前播放窗口是否处于被用户主动暂停状态
    public void setPauseByUser(int index, boolean pausedByUser) {
        CellWindowInfo cellInfo = getCellInfo(index);
        if (cellInfo != null) {
            cellInfo.isPauseByUser = pausedByUser;
        }
    }

    /**
     * An unknown window reports true, so callers treat it as paused and do not resume it.
     */
    public boolean isPauseByUser(int index) {
        CellWindowInfo cellInfo = getCellInfo(index);
        if (cellInfo != null) {
            return cellInfo.isPauseByUser;
        }
        return true;
    }

    public void setDeviceState(int winIndex, boolean offline) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if (cellInfo != null) {
            cellInfo.isOfflineDevice = offline;
        }
    }

    /**
     * An unknown window counts as offline, which matches startPlay refusing to issue a JSON play
     * for a window without a cell.
     */
    public boolean getDeviceState(int winIndex) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        return cellInfo == null || cellInfo.isOfflineDevice;
    }

    /**
     * 按窗口位置返回播放窗口的详细信息
     *
     * @param index
     * @return
     */
    private CellWindowInfo getCellInfoByPos(int index) {
        Iterator<Integer> it = mCellWinMap.keySet().iterator();
        while (it.hasNext()) {
            CellWindowInfo cellInfo = mCellWinMap.get(it.next());
            if (cellInfo.winPos == index) {
                return cellInfo;
            }
        }
        return null;
    }

    /**
     * Reads the isEmpty flag, not the player field. setPlayingFlag and setChildPlayingFlag can
     * also clear that flag.
     */
    public boolean isPlayerExist(int winIndex) {
        CellWindowInfo winInfo = getCellInfo(winIndex);
        if (winInfo != null) {
            return !winInfo.isEmpty;
        }
        return false;
    }

    /**
     * Releases the references of every cell without stopping streams or resetting the SDK windows'
     * listeners. It then returns the view to page 0, leaves maximize mode and resets the selection
     * when it lay beyond the first page.
     */
    public void destroyAllPlayer() {
        for (Entry<Integer, CellWindowInfo> entry : mCellWinMap.entrySet()) {
            if (entry.getValue().player != null) {
                entry.getValue().listener = null;
                //先对齐窗口号
                entry.getValue().player.setIndex(entry.getValue().index);
                entry.getValue().isEmpty = true;
                entry.getValue().player = null;
                if (entry.getValue().childPlayer != null) {
                    //对齐子窗口号
                    entry.getValue().childPlayer.setIndex(PlayerUtil.getInnerSubIndexByWinIndex(entry.getValue().index));
                    entry.getValue().childPlayer = null;
                    entry.getValue().childListener = null;
                }
            }
            // Every cell, filled or empty, goes back to position equals index, which undoes
            // earlier swaps.
            entry.getValue().winPos = entry.getValue().index;
            // Runs once per entry. The map is a ConcurrentHashMap, so cells removed by
            // clearEmptyPage during this loop do not break the iteration.
            clearEmptyPage(false, false);
        }
        mPrePageIndex = mCurPageIndex;
        mCurPageIndex = 0;
        if (isMaxingCell())
            doMaxCell(getSelectWinIndex(), false);
        // Compares a window index with the per-page count. With 4 per page, a selected index of 5
        // sends selection back to position 0.
        if (getSelectWinIndex() >= mWinCountPerPage)
            setSelectPosition(0, true);
    }

    /**
     * Unlike destroyAllPlayer, it also detaches the listeners and uninitializes each SDK window.
     * Pages, the current page and the selection are left as they are.
     */
    public void unitAllPlayers() {
        for (Entry<Integer, CellWindowInfo> entry : mCellWinMap.entrySet()) {
            if (entry.getValue().player != null) {
                entry.getValue().listener = null;
                entry.getValue().player.setWindowListener(null);
                entry.getValue().player.setIndex(entry.getValue().index);
                entry.getValue().player.uninitPlayWindow();
                entry.getValue().isEmpty = true;
                entry.getValue().player = null;
                if (entry.getValue().childPlayer != null) {
                    entry.getValue().childPlayer.setWindowListener(null);
                    entry.getValue().childPlayer.setIndex(PlayerUtil.getInnerSubIndexByWinIndex(entry.getValue().index));
                    entry.getValue().childPlayer.uninitPlayWindow();
                    entry.getValue().childPlayer = null;
                }
            }
            entry.getValue().winPos = entry.getValue().index;
        }
    }

    /**
     * Looks up by the stored pageIndex field, not by list position, and returns null when no page
     * has that index.
     */
    private PageInfo getPageInfo(int pageIndex) {
        for (PageInfo pageInfo : mPageList) {
            if (pageInfo.pageIndex == pageIndex) {
                return pageInfo;
            }
        }
        return null;
    }

    /**
     * 给指定窗口的播放器添加录像片段
     *
     * @param winIndex
     * @param jsonString
     */
    public void addPBFileList(int winIndex, String jsonString) {
        LCOpenSDK_PlayWindow player = getPlayer(winIndex);
        if (player != null) {
            player.addFileList(jsonString);
            Log.e("视频播放", "添加录像片段");
        }
    }

    public void updatePBFileList(int winIndex, String jsonString) {
        LCOpenSDK_PlayWindow player = getPlayer(winIndex);
        if (player != null) {
            player.updateFileList(jsonString);
            Log.e("视频播放", "更新录像片段");
        }
    }

    /**
     * 播放当前页
     */
    public void playCurPageAsync() {
        PageInfo pageInfo = getPageInfo(mCurPageIndex);
        if (pageInfo != null) {
            for (Integer integer : pageInfo.cellIndexList) {
                LCOpenSDK_PlayWindow player = getPlayer(integer);
                if (player != null) {
                    startPlayWithChild(integer, getCellInfo(integer), true);
                }
            }
        }
    }

    /**
     * 停止当前页
     */
    public void stopCurPageAsync() {
        PageInfo pageInfo = getPageInfo(mCurPageIndex);
        if (pageInfo != null) {
            for (Integer integer : pageInfo.cellIndexList) {
                stopPlayWithChild(integer, mCellWinMap.get(integer));
            }
        }
    }

    /**
     * 暂停播放当前页
     */
    public void pauseCurPageAsync() {
        PageInfo pageInfo = getPageInfo(mCurPageIndex);
        if (pageInfo != null) {
            for (Integer integer : pageInfo.cellIndexList) {
                LCOpenSDK_PlayWindow player = getPlayer(integer);
                if (player != null) {
                    player.pause();
                }
            }
        }
    }

    /**
     * 恢复播放当前页
     */
    public void resumeCurPageAsync() {
        PageInfo pageInfo = getPageInfo(mCurPageIndex);
        if (pageInfo != null) {
            for (Integer integer : pageInfo.cellIndexList) {
                LCOpenSDK_PlayWindow player = getPlayer(integer);
                if (player != null) {
                    player.resume();
                }
            }
        }
    }

    /**
     * 关闭全部窗口音频
     */
    public void closeAllAudio() {
        for (Entry<Integer, CellWindowInfo> entry : mCellWinMap.entrySet()) {
            if (entry.getValue().player != null) {
                entry.getValue().player.stopAudio();
            }
        }
    }

    /**
     * 最大化一个窗口后，将非最大化窗口停止播放
     *
     * @param winIndex
     * @param pageIndex
     * @param splitNum
     */
    public void onMaxWindow(int winIndex, int pageIndex, int splitNum) {
        int startIndex = pageIndex * splitNum;
        int endIndex = startIndex + splitNum;
        for (int i = startIndex; i < endIndex; ++i) {
            int cellIndex = getWinIndexByPostion(i);
            if (cellIndex != winIndex) {
                windowBackgroundAction(cellIndex, true);
            }
        }
    }

    /**
     * 恢复最大化窗口后，将原来正在播放的所有窗口播放
     *
     * @param winIndex
     * @param pageIndex
     * @param splitNum
     */
    public void onResumeWindow(int winIndex, int pageIndex, int splitNum) {
        int startIndex = pageIndex * splitNum;
        int endIndex = startIndex + splitNum;
        for (int i = startIndex; i < endIndex; ++i) {
            int cellIndex = getWinIndexByPostion(i);
            if (cellIndex == winIndex) {
                continue;
            }
            CellWindowInfo cellInfo = getCellInfo(cellIndex);
            // If cellInfo is null, the first clause is false, but getPlayInfo then returns "" and
            // isEmpty is true. So isCloseByUser is never read from a null cell. The "null" string
            // is Gson's JsonNull text, treated as no parameters.
            if ((cellInfo != null && cellInfo.player == null)
                    || TextUtils.isEmpty(getPlayInfo(cellIndex))
                    || JsonNull.INSTANCE.toString().equals(getPlayInfo(cellIndex))
                    || cellInfo.isCloseByUser) {
                continue;
            }
            //录像窗口仅在未被用户主动暂停时恢复，其余窗口重新开始播放
            if (getPlayInfo(cellIndex).contains("PBCamera") || getPlayInfo(cellIndex).contains("PbCamera")) {
                if (!cellInfo.isPauseByUser) {
                    cellInfo.player.resume();
                }
            } else {
                startPlayWithChild(cellIndex, cellInfo, true);
            }
        }
    }

    /**
     * 分页切换引起的画面操作（适用于RT）
     *
     * @param pageIndex
     */
    public void onChangePage(int pageIndex, int prePageIndex, int type) {
        //切屏类型，不需要处理，拿onChangeSplit回调就行
        if (2 == type || 1 == type) {
            return;
        }
        int startcellIndx;
        int endcellIndx;
        //=================此页窗口要停止播放=================
        startcellIndx = (mIsMaxCell ? 1 : mWinCountPerPage) * prePageIndex;
        endcellIndx = (mIsMaxCell ? 1 : mWinCountPerPage) * (prePageIndex + 1);
        for (int index = startcellIndx; index < endcellIndx; ++index) {
            int windowIndex = getWinIndexByPostion(index);
            windowBackgroundAction(windowIndex, false);
        }
        //=================新页窗口要开始播放=================
        startcellIndx = (mIsMaxCell ? 1 : mWinCountPerPage) * pageIndex;
        endcellIndx = (mIsMaxCell ? 1 : mWinCountPerPage) * (pageIndex + 1);

        for (int index = startcellIndx; index < endcellIndx; ++index) {
            int windowIndex = getWinIndexByPostion(index);
            CellWindowInfo cellInfo = getCellInfo(windowIndex);
            // Only cells whose stream is not already running are started again, so a page switch
            // never restarts a live stream twice.
            if (cellInfo != null && cellInfo.player != null && // 播放器可用
                    !cellInfo.player.isStreamPlayed() &&    // 停流状态
                    !TextUtils.isEmpty(getPlayInfo(windowIndex)) && // 播放参数可用
                    !JsonNull.INSTANCE.toString().equals(getPlayInfo(windowIndex))) { // 播放参数可用
                if (getPlayInfo(windowIndex).contains("PBCamera") || getPlayInfo(windowIndex).contains("PbCamera")) {
                    if (!cellInfo.isPauseByUser) {
                        cellInfo.player.resume();
                    }
                } else {
                    // Windows closed by the user stay closed. Playback windows only resume, unless
                    // the user paused them.
                    if (cellInfo.isCloseByUser) {
                        continue;
                    }
                    if (mListener != null) {
                        // The listener is told to reset its start request before
                        // startPlayWithChild fires onStreamStartRequest again.
                        mListener.resetStreamStartRequest(windowIndex);
                    }
                    startPlayWithChild(windowIndex, cellInfo, true);
                }
            }
        }
    }

    /**
     * 切屏引起的画面操作（拿切屏回调就行）
     *
     * @param newWinCountPerPage
     * @param pageIndex
     * @param preWinCountPerPage
     * @param preCurPageIndex
     */
    public void onChangeSplit(int newWinCountPerPage, int pageIndex, int preWinCountPerPage, int preCurPageIndex) {
        if (newWinCountPerPage >= preWinCountPerPage) {

            int startIndex = (mIsMaxCell ? 1 : mWinCountPerPage) * pageIndex;
            int endIndex = (mIsMaxCell ? 1 : mWinCountPerPage) * (pageIndex + 1);
            for (int i = startIndex; i < endIndex; ++i) {
                int cellIndex = getWinIndexByPostion(i);
                CellWindowInfo cellInfo = getCellInfo(cellIndex);
                if (cellInfo != null && cellInfo.player != null && !cellInfo.player.isStreamPlayed()) {
                    if (cellInfo.isCloseByUser) {
                        continue;
                    }
                    // A cell without main camera JSON is skipped, so no start is requested for it.
                    if (TextUtils.isEmpty(cellInfo.cameraInfo)) {
                        continue;
                    }
                    if (mListener != null) {
                        mListener.resetStreamStartRequest(cellIndex);
                    }
                    startPlayWithChild(cellIndex, cellInfo, true);
                }
            }
        } else {
            int preStartIndx = (mIsMaxCell ? 1 : preWinCountPerPage) * preCurPageIndex;
            int preEndIndx = (mIsMaxCell ? 1 : preWinCountPerPage) * (preCurPageIndex + 1);
            int curStartIndx = (mIsMaxCell ? 1 : mWinCountPerPage) * pageIndex;
            int curEndIndx = (mIsMaxCell ? 1 : mWinCountPerPage) * (pageIndex + 1);
            for (int index = preStartIndx; index < preEndIndx; ++index) {
                int windowIndex = getWinIndexByPostion(index);
                CellWindowInfo cellInfo = getCellInfo(windowIndex);
                // The current range here is computed from the new count. The old range uses
                // preWinCountPerPage.
                if (curStartIndx <= index && index < curEndIndx) {//当前页包含index，播放
                    if (cellInfo != null && cellInfo.player != null && !cellInfo.player.isStreamPlayed()) {
                        if (cellInfo.isCloseByUser) {
                            continue;
                        }
                        if (mListener != null) {
                            mListener.resetStreamStartRequest(windowIndex);
                        }
                        startPlayWithChild(windowIndex, cellInfo, true);
                    }
                } else {//当前页不包含index，停流
                    windowBackgroundAction(windowIndex, true);
                }
            }

            for (int index = curStartIndx; index < curEndIndx; ++index) {
                int windowIndex = getWinIndexByPostion(index);
                CellWindowInfo cellInfo = getCellInfo(windowIndex);
                // Positions already handled in the first loop are skipped, so no window gets two
                // start requests.
                if (index >= preStartIndx && index < preEndIndx) {
                    continue;
                }
                if (cellInfo != null && cellInfo.player != null && !cellInfo.player.isStreamPlayed()) {
                    if (cellInfo.isCloseByUser) {
                        continue;
                    }
                    if (mListener != null) {
                        mListener.resetStreamStartRequest(windowIndex);
                    }
                    startPlayWithChild(windowIndex, cellInfo, true);
                }
            }
        }
    }

    /**
     * Unknown keys read as 0. For Key_BanDragging, the returned value follows mIsDragMode, the
     * same flag the long-click drag state uses.
     */
    public int getUIControlMode(int mode) {
        switch (mode) {
            case Key_Freeze:
                return mFreezeMode ? 1 : 0;
            case Key_BanMoving:
                return mIsMoveMode ? 0 : 1;
            case Key_BanDragging:
                return mIsDragMode ? 0 : 1;
            case Key_BanPageChange:
                return mIsPageChage ? 0 : 1;
            default:
                break;
        }
        return 0;
    }

    public int getTotalCellNumber() {
        return mTotalCellNumber;
    }

    /**
     * Not maximized: the page count, minus an empty trailing page unless empty pages are retained,
     * and never below 1. Maximized: each cell counts as a page. With showRealPageWhenMaxWin, the
     * empty cells of the last page are subtracted: 4 per page, 2 pages, 1 filled cell on the last
     * page gives 8 - (4 - 1) = 5. Otherwise it gives all cells, or (pages - 1) * count when the
     * trailing page is empty and not retained.
     */
    public int getTotalPageNumber() {
        PageInfo pageInfo = getPageInfo(mTotalPageNumber - 1);
        return mIsMaxCell ? (showRealPageWhenMaxWin ?
                Math.max(mTotalCellNumber - (mWinCountPerPage - pageInfo
                        .getRealCameraCount()), 1) : (!mRetainEmpty && pageInfo != null && pageInfo
                        .isDataEmpty() ? (Math.max(mTotalPageNumber - 1, 1) * mWinCountPerPage)
                        : mTotalCellNumber)) : (!mRetainEmpty && pageInfo != null && pageInfo
                .isDataEmpty() ? Math.max(mTotalPageNumber - 1, 1) : mTotalPageNumber);
    }

    /**
     * While maximized, the "page" is the selected display position, because each cell is shown
     * alone.
     */
    public int getCurrentPageIndex() {
        return mIsMaxCell ? getSelectPosition() : mCurPageIndex;
    }

    public int getSplitNumber() {
        return mWinCountPerPage;
    }

    public int getCellCountPerPage() {
        return mIsMaxCell ? 1 : mWinCountPerPage;
    }

    /**
     * When no cell sits at that position, the position itself is returned. onPreSetSpllitWindow
     * relies on this for positions that do not have cells yet.
     */
    public int getWinIndexByPostion(int index) {
        CellWindowInfo cellInfo = getCellInfoByPos(index);
        if (cellInfo != null) {
            return cellInfo.index;
        }
        return index;
    }

    /**
     * An unknown window is logged by getCellInfo and reported as position 0.
     */
    public int getPositionByWinIndex(int winIndex) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if (cellInfo != null) {
            return cellInfo.winPos;
        }
        return 0;
    }

    /**
     * Scans the page lists. A window that is on no page reports page 0, the same as a window on
     * the first page.
     */
    public int getPageIndexByWinIndex(int winIndex) {
        for (PageInfo pageInfo : mPageList) {
            for (Integer e : pageInfo.cellIndexList) {
                if (e == winIndex) {
                    return pageInfo.pageIndex;
                }
            }
        }
        return 0;
    }

    public int getRealPageIndexByWinIndex(int winIndex) {
        return isMaxingCell() ? getPositionByWinIndex(winIndex) : getPageIndexByWinIndex(winIndex);
    }

    public boolean isMaxingCell() {
        return mIsMaxCell;
    }

    public int getMaxingCellWinIndex() {
        return mIsMaxCell ? mMaxCellIndex : -1;
    }

    public int getSelectWinIndex() {
        return mSelectWinIndex;
    }

    public boolean isWinIndexPlaying(int winIndex) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if (cellInfo != null) {
            return cellInfo.isPlaying;
        }
        return false;
    }

    /**
     * Takes a display position, while setPTZMode takes a window index. After a swap these can
     * refer to different cells.
     */
    public boolean isPTZEnable(int index) {
        CellWindowInfo cellInfo = getCellInfoByPos(index);
        if (cellInfo != null) {
            return cellInfo.enablePtz;
        }
        return false;
    }

    public boolean isEPTZEnable(int index) {
        CellWindowInfo cellInfo = getCellInfoByPos(index);
        if (cellInfo != null) {
            return cellInfo.enableEptz;
        }
        return false;
    }

    public boolean isLongClickEnable() {
        return mIsLongClickEnable;
    }

    public boolean isFreezeMode() {
        return mFreezeMode;
    }

    /**
     * A position with no cell counts as empty, and isCellPlaceholder below reports such a position
     * as a placeholder too.
     */
    public boolean isCellEmpty(int index) {
        CellWindowInfo cellInfo = getCellInfoByPos(index);
        if (cellInfo != null) {
            return cellInfo.isEmpty;
        }
        return true;
    }

    public boolean isCellPlaceholder(int index) {
        CellWindowInfo cellInfo = getCellInfoByPos(index);
        if (cellInfo != null) {
            return cellInfo.isPlaceholder;
        }
        return true;
    }

    public String getToolbarText(int winIndex) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if (cellInfo != null) {
            return cellInfo.strToolbarText;
        }
        return "";
    }

    /**
     * doMaxCell looks its argument up as a display position. These three entry points toggle the
     * cell at that position: they maximize it when not maximized and restore it otherwise.
     */
    public boolean onDBClick(int winIndex) {
        return doMaxCell(winIndex, false);
    }

    public boolean onMaxWindow(int winIndex) {
        return doMaxCell(winIndex, false);
    }

    public boolean onResumeWindow(int winIndex) {
        return doMaxCell(winIndex, false);
    }

    /**
     * The listener gets the first chance. If it handles the press (returns true), the manager does
     * nothing and returns false. Otherwise drag mode starts only when not frozen, moving is
     * allowed and no drag is already running. The window under the press becomes selected.
     */
    public boolean onLongClickBegin(int pos, float x, float y) {
        if (mListener.onLongClickMoveBegin(getWinIndexByPostion(pos), x, y)) {
            return false;
        }
        if (!isFreezeMode() && mIsMoveMode && !mIsDragMode) {
            mIsDragMode = true;
            int windowIndex = getWinIndexByPostion(pos);
            setSelectWinIndex(windowIndex);
            return true;
        }
        return false;
    }

    /**
     * Reports true only when the listener did not handle the move.
     */
    public boolean onLongClickMoving(int pos, float x, float y) {
        return !mListener.onLongClickMoving(getWinIndexByPostion(pos), x, y);
    }

    /**
     * Leaves drag mode under the same freeze and move conditions that let onLongClickBegin enter
     * it, unless the listener handled the release first.
     */
    public boolean onLongClickMoveEnd(int pos, float x, float y) {
        if (mListener.onLongClickMoveEnd(getWinIndexByPostion(pos), x, y)) {
            return false;
        }
        if (!isFreezeMode() && mIsMoveMode && mIsDragMode) {
            mIsDragMode = false;
            return true;
        }
        return false;
    }

    /**
     * Only the two display positions are exchanged. Window indices, players and page membership
     * stay the same, so each cell keeps its key while appearing at the other slot.
     */
    public boolean doSwapCell(int pos1, int pos2) {
        CellWindowInfo cellInfo1 = getCellInfoByPos(pos1);
        CellWindowInfo cellInfo2 = getCellInfoByPos(pos2);
        if (cellInfo1 == null || cellInfo2 == null) {
            return false;
        }
        int posTemp = cellInfo1.winPos;
        cellInfo1.winPos = cellInfo2.winPos;
        cellInfo2.winPos = posTemp;
        return true;
    }

    /**
     * onBeforePageChange fires even when there is no earlier page. Before moving back, at most one
     * empty trailing page is trimmed.
     */
    public void doPrePageTask() {
        if (!isFreezeMode() && mIsPageChage) {
            mListener.onBeforePageChange();
            if (!isPrePageExist()) {
                mListener.onNomorePage(true);
                return;
            }
            clearEmptyPage(false, true);
            switchToPage(getCurrentPageIndex() - 1, true);
        }
    }

    private boolean isPrePageExist() {
        return getCurrentPageIndex() != 0;
    }

    /**
     * Based on getTotalPageNumber, so an unretained empty trailing page is not a next page. While
     * maximized, positions are compared.
     */
    public boolean isNextPageExist() {
        return getTotalPageNumber() > getCurrentPageIndex() + 1;
    }

    public void doNextPageTask() {
        if (!isFreezeMode() && mIsPageChage) {
            mListener.onBeforePageChange();
            if (!isNextPageExist()) {
                mListener.onNomorePage(false);
                return;
            }
            switchToPage(getCurrentPageIndex() + 1, true);
        }
    }

    /**
     * Writes the flags read by getUIControlMode. For the ban keys a value of 0 enables the
     * behaviour, and for Key_Freeze a value of 1 enables freezing.
     */
    public void setUIControlMode(int key, int value) {
        switch (key) {
            case Key_Freeze:
                mFreezeMode = value == 1;
                break;
            case Key_BanMoving:
                mIsMoveMode = value == 0;
                break;
            case Key_BanDragging:
                mIsDragMode = value == 0;
                break;
            case Key_BanPageChange:
                mIsPageChage = value == 0;
                break;
            default:
                break;
        }
    }

    /**
     * Applies a new per-page count and cap. It returns false when frozen or when nothing changed,
     * and leaves maximize mode first so that positions are counted per page. Page count =
     * ceil(min(cells, cap) / count), at least 1, and the cell total is rounded up to full pages.
     * Example: 16 cells, cap 16, split 9 gives (16 + 8) / 9 = 2 pages and 18 cells, so empty cells
     * 16 and 17 are created.
     */
    public boolean onPreSetSpllitWindow(int maxCellNumber, int mode) {
        if (isFreezeMode())
            return false;
        int preSelectPostion = getSelectPosition();
        // Restored with the selected position, so the recount below works with the whole grid and
        // not with single-cell pages.
        if (isMaxingCell())
            doMaxCell(preSelectPostion, false);
        if (mWinCountPerPage == mode && mMaxCellNumber == maxCellNumber) {
            return false;
        }
        mMaxCellNumber = maxCellNumber;
        mPreWinCountPerPage = mWinCountPerPage;
        mWinCountPerPage = mode;
        boolean firstTime = mPreWinCountPerPage == 0;
        if (firstTime)
            preSelectPostion = 0;
        mPrePageIndex = mCurPageIndex;
        // The selected slot stays in view: position 5 with a new count of 4 lands on page 1. On
        // the first call the selection is treated as position 0.
        mCurPageIndex = preSelectPostion / mWinCountPerPage;
        int winCount = mTotalCellNumber > maxCellNumber && maxCellNumber != 0 ? maxCellNumber : mTotalCellNumber;
        mTotalPageNumber = (winCount + mWinCountPerPage - 1) / mWinCountPerPage;
        mTotalPageNumber = mTotalPageNumber == 0 ? 1 : mTotalPageNumber;
        mTotalCellNumber = mTotalPageNumber * mWinCountPerPage;
        //重新创建新的分页列表
        int pageIndex;
        PageInfo newPageInfo;
        // Pages are rebuilt by display position: page p receives the windows currently shown at
        // positions p*count through p*count + count - 1.
        mPageList.clear();
        for (int i = 0; i < mTotalCellNumber; ++i) {
            pageIndex = i / mWinCountPerPage;
            if (pageIndex >= mPageList.size()) {
                newPageInfo = new PageInfo();
                newPageInfo.pageIndex = pageIndex;
                mPageList.add(newPageInfo);
            }
            mPageList.get(pageIndex).cellIndexList.add(getWinIndexByPostion(i));      //拷贝旧的分页列表里面的对应index数据
            //新建窗口map里面没有的窗口
            if (!mCellWinMap.containsKey(i)) {
                CellWindowInfo cellInfo = new CellWindowInfo();
                cellInfo.index = i;
                cellInfo.player = null;
                cellInfo.isEmpty = true;
                if (mCellWinPosMap.get(i) != null) {
                    cellInfo.winPos = mCellWinPosMap.get(i);
                    mCellWinPosMap.remove(i);
                } else {
                    cellInfo.winPos = i;
                }
                mCellWinMap.put(i, cellInfo);
            }
        }
        // Trims trailing pages that the rebuild left empty, which may also move the view to page
        // 0.
        clearEmptyPage(false, false);
        return true;
    }

    /**
     * 通知分屏后的页信息
     *
     * @param pageIndex
     * @return
     */
    public boolean onAfterSetSpllitWindow(int pageIndex) {
        if (mListener != null)
            mListener.onSplitNumber(mWinCountPerPage, getCurrentPageIndex(), mPreWinCountPerPage, mPrePageIndex);
        return true;
    }

    /**
     * 窗口冲突时为该位置的窗口绑定新的播放器
     *
     * @param pos
     * @param player
     */
    public void notifyWinConflictDeal(int pos, LCOpenSDK_PlayWindow player) {
        CellWindowInfo cellInfo = getCellInfoByPos(pos);
        PlayerWindowListener listener;
        if (cellInfo != null) {
            listener = new PlayerWindowListener(this);
            player.setWindowListener(listener);
            cellInfo.player = player;//become a new player
            cellInfo.listener = listener;
        }
    }

    public boolean setPTZMode(int winIndex, boolean isEnalbe) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if (cellInfo != null) {
            cellInfo.enablePtz = isEnalbe;
            return true;
        }
        return false;
    }

    /**
     * Besides the flag, each existing player is passed the reciprocal of its current scale: a
     * scale of 2.0 sends 0.5.
     */
    public boolean setEPTZMode(int winIndex, boolean isEnalbe) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if (cellInfo != null) {
            cellInfo.enableEptz = isEnalbe;
            if (cellInfo.player != null) {//主码流
                float currentScale = cellInfo.player.getScale();
                cellInfo.player.doEZooming(1 / currentScale);
            }
            if (cellInfo.childPlayer != null) {//子码流
                float currentScale = cellInfo.childPlayer.getScale();
                cellInfo.childPlayer.doEZooming(1 / currentScale);
            }
            return true;
        }
        return false;
    }

    //the specified window could be positioned to the center or not(eg. move cursor to ajust position
    public boolean setEnableSitPostion(int winIndex, boolean isSatPosition) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if (cellInfo != null) {
            cellInfo.enableSitPosition = isSatPosition;
            return true;
        }
        return false;
    }

    public boolean setLongClickEnable(boolean isEnable) {
        mIsLongClickEnable = isEnable;
        return true;
    }

    public boolean setFreezeMode(boolean isFreeze) {
        mFreezeMode = isFreeze;
        return true;
    }

    public boolean switchPage(int mComboxPageIndex) {
        switchToPage(mComboxPageIndex, true);
        return true;
    }

    public boolean setMoveMode(boolean isMoveMode) {
        mIsMoveMode = isMoveMode;
        return true;
    }

    /**
     * Notifies the listener with the new and previous index every time, even when they are equal.
     */
    public boolean setSelectWinIndex(int winIndex) {
        int lastWinIndex = mSelectWinIndex;
        mSelectWinIndex = winIndex;
        if (mListener != null) {
            mListener.onSelectWinIndexChange(mSelectWinIndex, lastWinIndex);
        }
        return true;
    }

    public boolean setToolbarText(int winIndex, String text) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if (cellInfo != null) {
            cellInfo.strToolbarText = text;
            return true;
        }
        return false;
    }

    /**
     * Setting true also marks the cell non-empty and clears the user-closed flag, so later page or
     * split changes may restart it. Setting false leaves isEmpty unchanged.
     */
    public boolean setPlayingFlag(int winIndex, boolean isPlaying) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if (cellInfo != null) {
            cellInfo.isPlaying = isPlaying;
            if (isPlaying) {
                cellInfo.isEmpty = false;
                cellInfo.isCloseByUser = false;//当前操作不是用户了！
            }
            return true;
        }
        return false;
    }

    public boolean setChildPlayingFlag(int winIndex, boolean isSubPlaying) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if (cellInfo != null) {
            cellInfo.isChildPlaying = isSubPlaying;
            if (isSubPlaying) {
                cellInfo.isEmpty = false;
            }
            return true;
        }
        return false;
    }

    /**
     * The argument is a display position. Frozen mode or an unknown position gives false.
     * mIsMaxCell is flipped before getCurrentPageIndex is read, so the listener receives the index
     * in the new mode: mCurPageIndex after restoring, the selected position after maximizing. Type
     * 2 marks a restore and type 1 a maximize, and onChangePage ignores both.
     */
    private boolean doMaxCell(int pos, boolean needPause) {
        if (mFreezeMode)
            return false;
        int preIndex = mCurPageIndex;
        CellWindowInfo cellInfo = getCellInfoByPos(pos);
        if (cellInfo == null)
            return false;
        setSelectWinIndex(cellInfo.index);
        if (mIsMaxCell) {
            mIsMaxCell = false;
            mListener.doPageChange(getCurrentPageIndex(), preIndex, mSelectWinIndex, 2);
            return mListener.doResumeCell(pos, needPause);
        } else {
            mMaxCellIndex = cellInfo.index;
            mIsMaxCell = true;
            mListener.doPageChange(getCurrentPageIndex(), preIndex, mSelectWinIndex, 1);
            return mListener.doMaxCell(pos, needPause);
        }
    }

    /**
     * Not maximized: the selection keeps its slot within the page. With 4 per page, selected
     * position 6 and target page 0, the new selection is 0*4 + 6%4 = 2. Maximized: the argument is
     * a position, the page becomes position / count, and the listener receives the position and
     * the previous selected position.
     */
    private void switchToPage(int mComboxPageIndex, boolean needResetIndex) {
        if (!isMaxingCell()) {
            int preSelectPostion = getSelectPosition() == -1 ? 0 : getSelectPosition();
            int selectPosition = mWinCountPerPage * mComboxPageIndex + (preSelectPostion) % mWinCountPerPage;
            mPrePageIndex = mCurPageIndex;
            mCurPageIndex = mComboxPageIndex;
            // With needResetIndex false, setSelectPosition can call this method without it calling
            // setSelectPosition again.
            if (needResetIndex)
                setSelectPosition(selectPosition, false);
            // Type 0 is the plain page switch that onChangePage acts on.
            mListener.doPageChange(getCurrentPageIndex(), mPrePageIndex, getWinIndexByPostion(selectPosition), 0);
        } else {
            int preSelectPostion = getSelectPosition();
            mPrePageIndex = mCurPageIndex;
            mCurPageIndex = mComboxPageIndex / mWinCountPerPage;
            if (needResetIndex)
                setSelectPosition(mComboxPageIndex, false);
            mMaxCellIndex = getWinIndexByPostion(mComboxPageIndex);
            mListener.doPageChange(mComboxPageIndex, preSelectPostion, getWinIndexByPostion(mComboxPageIndex), 0);
        }
    }

    /**
     * Drops trailing pages while the last one is empty and either the page before it is not full
     * or the pages before it already reach the cap. A full page before an empty one keeps that
     * empty page as the slot for the next player. At least one page always remains. Cells of
     * dropped pages leave the map, and their swapped positions are parked. With onlyClearOne, the
     * method returns after one removal and skips the current-page checks at the end.
     */
    private void clearEmptyPage(boolean needCheckAllEmpty, boolean onlyClearOne) {
        if (needCheckAllEmpty) {//只有全部窗口都为空时才清理
            for (Entry<Integer, CellWindowInfo> entry : mCellWinMap.entrySet()) {
                if (!entry.getValue().isEmpty) {
                    return;
                }
            }
        }
        while (mTotalPageNumber > 1) {//至少有一页
            PageInfo pageInfo = getPageInfo(mTotalPageNumber - 1);
            PageInfo prePageInfo = getPageInfo(mTotalPageNumber - 2);
            boolean lastEmpty = pageInfo != null && pageInfo.isDataEmpty();
            boolean preFull = prePageInfo != null && prePageInfo.isDataFull();
            // Example: cap 8, 4 per page, 3 pages gives (3 - 1) * 4 = 8 >= 8, so an empty third
            // page is dropped even when the second page is full.
            boolean upUpperLimit = mMaxCellNumber > 0 && (mTotalPageNumber - 1) * mWinCountPerPage >= mMaxCellNumber;
            if (lastEmpty && (!preFull || upUpperLimit)) {
                --mTotalPageNumber;
                mTotalCellNumber = mTotalPageNumber * mWinCountPerPage; //矫正总窗口个数
                //这里不能使用mTotalPageNumber-1了，因为mTotalPageNumber已经--了
                for (int index : pageInfo.cellIndexList) {
                    // Only positions that differ from the index are parked, because an unswapped
                    // cell recreated later gets position equals index anyway.
                    if (mCellWinMap.get(index).winPos != index) {
                        mCellWinPosMap.put(index, mCellWinMap.get(index).winPos);
                    }
                    mCellWinMap.remove(index);
                }
                mPageList.remove(pageInfo);
                if (onlyClearOne)
                    return;
            } else {
                break;
            }
        }
        // When the shown page no longer exists, every stream is stopped before returning to page
        // 0, so nothing keeps playing off screen.
        if (mCurPageIndex >= mTotalPageNumber) {
            for (Entry<Integer, CellWindowInfo> entry : mCellWinMap.entrySet()) {// 停止所有流
                stopPlayWithChild(entry.getKey(), entry.getValue());
            }
            switchToPage(0, true);
        }
        PageInfo pageInfo = getPageInfo(mTotalPageNumber - 1);
        if (!mRetainEmpty && pageInfo != null && pageInfo.isDataEmpty()) {
            if (mCurPageIndex > mTotalPageNumber - 1 && mTotalPageNumber > 1) {
                for (Entry<Integer, CellWindowInfo> entry : mCellWinMap.entrySet()) {// 停止所有流
                    stopPlayWithChild(entry.getKey(), entry.getValue());
                }
                switchToPage(0, true);
            }
        }
    }

    /**
     * Positions at or beyond the total cell count are ignored. The window at the position is
     * selected and focused, and the view changes page when the position is on another page and
     * needCheckPage allows it. Focus is then hidden on the other cells of the current page, except
     * in maximize mode or with one window per page.
     */
    private boolean setSelectPosition(int cellIndex, boolean needCheckPage) {
        if (cellIndex >= mTotalCellNumber) {
            return false;
        }
        int preSelectPostion = getSelectPosition();
        int selectPageIndex = cellIndex / mWinCountPerPage;
        int prePageIndex = preSelectPostion / mWinCountPerPage;
        int winIndex = getWinIndexByPostion(cellIndex);
        setSelectWinIndex(winIndex);
        mListener.doShowFocusCell(cellIndex);
        if (selectPageIndex != prePageIndex && needCheckPage) {
            switchToPage(selectPageIndex, false);
        }
        if (isMaxingCell() || mWinCountPerPage == 1)
            return true;
        PageInfo pageInfo = getPageInfo(mCurPageIndex);
        if (pageInfo != null) {
            for (Integer e : pageInfo.cellIndexList) {
                CellWindowInfo info = getCellInfo(e);
                if (info != null && info.winPos != cellIndex)
                    mListener.doHideFocusCell(info.winPos);
            }
        }
        return true;
    }

    /**
     * Maps the selected window index to its display position. An unknown window gives 0.
     */
    private int getSelectPosition() {
        return getPositionByWinIndex(getSelectWinIndex());
    }

    /**
     * 设置是否鱼眼模式
     *
     * @param windowIndex
     * @param isFish
     */
    public void setFishEyeMode(int windowIndex, boolean isFish) {
        CellWindowInfo cellInfo = getCellInfo(windowIndex);
        if (cellInfo != null) {
            cellInfo.enableFishEye = isFish;
        }
    }

    public boolean isFishEyeMode(int pos) {
        CellWindowInfo cellInfo = getCellInfoByPos(pos);
        if (cellInfo != null) {
            return cellInfo.enableFishEye;
        }
        return false;
    }

    public boolean isSitPositionMode(int pos) {
        CellWindowInfo cellInfo = getCellInfoByPos(pos);
        if (cellInfo != null) {
            return cellInfo.enableSitPosition;
        }
        return false;
    }

    /**
     * Boolean.TRUE is compared by reference. This works because autoboxing in setCustomStopPlay
     * goes through Boolean.valueOf, which returns the cached TRUE. A window that was never set
     * gives null, which reads as false.
     */
    public boolean isCustomStopPlay(int winIndex) {
        return Boolean.TRUE == mCustomStopPlayMap.get(winIndex);
    }

    public void setCustomStopPlay(int winIndex, boolean isCustomStopPlay) {
        mCustomStopPlayMap.put(winIndex, isCustomStopPlay);
    }

    public boolean isRetainEmpty() {
        return mRetainEmpty;
    }

    public void setRetainEmpty(boolean mRetainEmpty) {
        this.mRetainEmpty = mRetainEmpty;
    }

    public void setShowRealPageWhenMaxWin(boolean showRealPageWhenMaxWin) {
        this.showRealPageWhenMaxWin = showRealPageWhenMaxWin;
    }

    public boolean isDispatchTouchEvent() {
        return mDispatchTouchEvent;
    }

    public void setDispatchTouchEvent(boolean mDispatchTouchEvent) {
        this.mDispatchTouchEvent = mDispatchTouchEvent;
    }

    /**
     * Each call flips the flag. startPlayWithChild switches the main player to the brother stream
     * when the flag is set.
     */
    public void switchPlayBrother(int winIndex) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if (cellInfo != null) {
            cellInfo.isPlayBrother = !cellInfo.isPlayBrother;
        }
    }

    public boolean isPlayBrother(int winIndex) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if (cellInfo != null) {
            return cellInfo.isPlayBrother;
        }
        return false;
    }


    /**
     * A snapshot is taken first, while the stream is still marked as played. The stop call depends
     * on substrings of the JSON: "LCRTCamera" stops real-time play, and "LCPBCamera" is parsed
     * with Gson to stop cloud or RTSP playback. Any other JSON stops the brother stream and then
     * the player, keeping the last frame when the window or the global setting asks for it. The
     * listener gets 1 for a child player and 0 for a main player.
     */
    public void stopPlay(int index, LCOpenSDK_PlayWindow mPlayer, String playInfo, boolean isSupport) {
        if (mPlayer != null) {//有播放器才处理
            //停流前截屏
            saveSnapshot(index, mPlayer, playInfo);

            if (!TextUtils.isEmpty(playInfo) && playInfo.contains("LCRTCamera")) {
                mPlayer.stopRtspReal();//停止实时窗口
            } else if (!TextUtils.isEmpty(playInfo) && playInfo.contains("LCPBCamera")) {
                Gson gson = new Gson();
                LCPBCamera lcPBCamera = gson.fromJson(playInfo, LCPBCamera.class);
                if (lcPBCamera != null) {
                    stopLCOpenPB(mPlayer, lcPBCamera);
                }
            } else {
                mPlayer.stopBrotherPlay();
                if (isCustomStopPlay(index) || PlayerUtil.getGlobalKeepFrame()) {//自定义冰冻模式，或者全局停流保持画面
                    mPlayer.stopPlay(true);
                } else {
                    mPlayer.stopPlay();
                }
            }
            if (mListener != null) {
                mListener.onPlayStopped(index, isSupport ? 1 : 0);
            }
        }
    }

    /**
     * @param index
     * @param selfFlag    传给播放器stopPlay的标志
     * @param brotherFlag 是否为子码流窗口，回调onPlayStopped时使用
     */
    public void stopPlayEx(int index, LCOpenSDK_PlayWindow mPlayer, String playInfo, boolean selfFlag, boolean brotherFlag) {
        if (mPlayer != null) {//有播放器才处理
            //停流前截屏
            saveSnapshot(index, mPlayer, playInfo);

            if (!TextUtils.isEmpty(playInfo) && playInfo.contains("LCRTCamera")) {
                mPlayer.stopRtspReal();//停止实时窗口
            } else if (!TextUtils.isEmpty(playInfo) && playInfo.contains("LCPBCamera")) {
                Gson gson = new Gson();
                LCPBCamera lcPBCamera = gson.fromJson(playInfo, LCPBCamera.class);
                if (lcPBCamera != null) {
                    stopLCOpenPB(mPlayer, lcPBCamera);
                }
            } else {
                mPlayer.stopBrotherPlay();
                mPlayer.stopPlay(selfFlag);
            }
            if (mListener != null) {
                mListener.onPlayStopped(index, brotherFlag ? 1 : 0);
            }
        }
    }

    /**
     * 停流前保存截屏
     *
     * @param index
     * @param mPlayer
     * @param playInfo
     */
    public void saveSnapshot(int index, LCOpenSDK_PlayWindow mPlayer, String playInfo) {
        if (!TextUtils.isEmpty(playInfo) && mPlayer.isStreamPlayed()) {
            ScreenshotManager.getInstance().putScreenshot(playInfo, mPlayer);//截屏
        }
    }

    /**
     * 唤醒沉睡播放窗，后续可再次启用startPlay()函数
     *
     * @param mPlayer
     */
    public void rewake(LCOpenSDK_PlayWindow mPlayer) {
        if (mPlayer != null) {
            mPlayer.rewake();
        }
    }

    /**
     * Real-time JSON is parsed with Gson and played over RTSP with token, device ID, key, channel
     * and bate mode. Playback JSON goes to playLCOpenPB. Any other JSON is played only when the
     * window has a cell, the device is not offline and the JSON is not empty or "null". The
     * performance tracking call runs even when no play was issued.
     */
    public void startPlay(int index, LCOpenSDK_PlayWindow mPlayer, String playInfo) {
        if (mPlayer != null) {
            if (!TextUtils.isEmpty(playInfo) && playInfo.contains("LCRTCamera")) {
                //实时窗口
                Gson gson = new Gson();
                LCRTCamera rtCamera = gson.fromJson(playInfo, LCRTCamera.class);
                if (rtCamera != null) {
                    mPlayer.playRtspReal(rtCamera.getCameraParam().getToken(),
                            rtCamera.getCameraParam().getDeviceID(), rtCamera.getCameraParam().getEncryptKey(),
                            rtCamera.getCameraParam().getChannelID(), rtCamera.getCameraParam().getBateMode());
                }
            } else if (!TextUtils.isEmpty(playInfo) && playInfo.contains("LCPBCamera")) {
                Gson gson = new Gson();
                LCPBCamera lcPBCamera = gson.fromJson(playInfo, LCPBCamera.class);
                if (lcPBCamera != null) {
                    playLCOpenPB(mPlayer, lcPBCamera);
                }
            } else {
                CellWindowInfo info = mCellWinMap.get(index);
                //设备离线或播放参数无效时不下发取流命令
                if (info != null && !info.isOfflineDevice &&
                        !TextUtils.isEmpty(playInfo) && !JsonNull.INSTANCE.toString().equals(playInfo)) {
                    DHPlayerLog.debug("Play playWithJsonString time->" + System.currentTimeMillis());
                    Log.d("V1.99.700 DFX", "startplayWithJsonString" + index);
                    mPlayer.playWithJsonString(playInfo);
                }
                //添加埋点信息，统计播放性能
                TrackUtil.trackLivePerformanceStart(playInfo);
            }
        }
    }

    public void setCloseByUser(int winIndex, boolean isClose) {
        CellWindowInfo cellInfo = getCellInfo(winIndex);
        if (cellInfo != null) {
            cellInfo.isCloseByUser = isClose;
        }
    }

    //按时间定位播放，录像窗口走录像片段定位
    public void seekByTime(int windowIndex, long utcTimeSec) {
        LCOpenSDK_PlayWindow player = getPlayer(windowIndex);
        if (player != null) {
            String playInfo = getPlayInfo(windowIndex);
            if (!TextUtils.isEmpty(playInfo) && playInfo.contains("LCPBCamera")) {
                Gson gson = new Gson();
                LCPBCamera lcPBCamera = gson.fromJson(playInfo, LCPBCamera.class);
                if (lcPBCamera != null) {
                    seekLCOpenPBByTime(windowIndex, (int) utcTimeSec, lcPBCamera);
                }
            } else {
                player.seekAsync(utcTimeSec);
            }
        }
    }

    public void changePlayParams(int windowIndex, String jsonParams) {
        LCOpenSDK_PlayWindow player = getPlayer(windowIndex);
        if (player != null) {
            player.changePlayParams(jsonParams);
        }
    }

    /**
     * Returns 0 when no cell holds this player, which cannot be told apart from a real window 0.
     */
    private int getWinIndexByPlayer(LCOpenSDK_PlayWindow mPlayer) {
        int winIndex = 0;
        if ((mPlayer != null) && (mCellWinMap.size() != 0)) {
            Iterator<Entry<Integer, CellWindowInfo>> iterator = mCellWinMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, CellWindowInfo> entry = iterator.next();
                if (entry.getValue().player == mPlayer) {
                    winIndex = entry.getKey();
                    break;
                }
            }
        }
        return winIndex;
    }

    /**
     * Per window, the begin and end seconds of the segment last started by playLCOpenPB.
     * seekLCOpenPBByTime uses them to choose between seeking inside that segment and starting
     * playback again.
     */
    private Map<Integer, PlayWindowManager.LCOpenExInfo> mLCOpenExInfoMap = new HashMap<Integer, PlayWindowManager.LCOpenExInfo>();

    private class LCOpenExInfo {
        private int startTime = 0;
        private int endTime = 0;

        public LCOpenExInfo() {
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Finds the segment for the time, then writes its file index and offset into the passed camera
     * object, clamping the offset at 0 for times in a gap. If the window is playing and the time
     * lies strictly inside the last played segment, it seeks relatively: segment 1000..1600 with
     * time 1200 sends seekAsync(200). Otherwise it fires onStreamStartRequest and starts playback
     * at the new segment.
     */
    public void seekLCOpenPBByTime(int windowIndex, int time, LCPBCamera lcPBCamera) {
        if (lcPBCamera == null) {
            return;
        }
        LCOpenExInfo info;
        // A new entry has start and end 0, so the first seek for a window always restarts playback
        // instead of seeking.
        if (!mLCOpenExInfoMap.containsKey(windowIndex)) {
            info = new LCOpenExInfo();
            mLCOpenExInfoMap.put(windowIndex, info);
        }
        int startTime = mLCOpenExInfoMap.get(windowIndex).getStartTime();
        int endTime = mLCOpenExInfoMap.get(windowIndex).getEndTime();
        LCOpenSDK_PlayWindow mPlayer = getPlayer(windowIndex);
        List<LCPBRecordFileInfo> fileInfoList = lcPBCamera.getCameraParam().getRecordFilelist();
        if (fileInfoList == null || fileInfoList.size() == 0) {
            return;
        }
        //获取视频片段index
        int fileIndex = getFileIndex(time, fileInfoList);
        if (fileIndex < 0) {
            return;
        }
        LCPBRecordFileInfo lcpbRecordFileInfo = fileInfoList.get(fileIndex);
        lcPBCamera.getCameraParam().setFileIndex(fileIndex);
        int fileStart = (int) lcpbRecordFileInfo.getBeginTime();

        //获取相对这段录像偏移时间
        int offset = time - fileStart;
        if (offset <= 0) {
            offset = 0;
        }
        //自定义时间，用于标记播放器开始播放时间
        lcPBCamera.getCameraParam().setOffsetTime(offset);

        if (mPlayer != null) {
            //时间处于当前播放片段内
            if ((time > startTime) && (time < endTime)) {
                if (!isWinIndexPlaying(windowIndex)) {
                    if (mListener != null)
                        mListener.onStreamStartRequest(windowIndex);
                    playLCOpenPB(mPlayer, lcPBCamera);
                } else {
                    mPlayer.seekAsync(time - startTime);
                }
            } else {
                if (mListener != null)
                    mListener.onStreamStartRequest(windowIndex);
                playLCOpenPB(mPlayer, lcPBCamera);
            }
        }
    }

    /**
     * Returns the first segment that contains the time, or else the first segment, in list order,
     * that starts after it. It returns -1 when none qualifies. Segments [100,200) and [300,400):
     * 150 gives 0, 250 gives 1, 450 gives -1.
     */
    public int getFileIndex(int time, List<LCPBRecordFileInfo> fileInfoList) {
        int fileindx = -1;
        if (null == fileInfoList || fileInfoList.size() == 0) {
            return fileindx;
        }
        for (int i = 0; i < fileInfoList.size(); i++) {
            LCPBRecordFileInfo lcpbRecordFileInfo = fileInfoList.get(i);
            long beginTime = lcpbRecordFileInfo.getBeginTime();
            long endTime = lcpbRecordFileInfo.getEndTime();
            //获取视频片段index—方案1
            if (time >= beginTime && time < endTime) {
                fileindx = i;
                break;
            }
            //获取视频片段index—方案2
            if (time < beginTime) {
                fileindx = i;
                break;
            }
        }
        return fileindx;
    }

    // 视频开始录像回放
    public void playLCOpenPB(LCOpenSDK_PlayWindow mPlayer, LCPBCamera lcPBCamera) {
        if (mPlayer == null || lcPBCamera == null) {
            return;
        }
        String token = lcPBCamera.getCameraParam().getToken();
        String deviceID = lcPBCamera.getCameraParam().getDeviceID();
        int channelID = lcPBCamera.getCameraParam().getChannelID();
        String encrypKey = lcPBCamera.getCameraParam().getEncryptKey();

        List<LCPBRecordFileInfo> fileInfoList = lcPBCamera.getCameraParam().getRecordFilelist();
        if (fileInfoList == null || fileInfoList.size() == 0) {
            mPlayer.seekAsync(0);
            return;
        }
        int fileIndex = lcPBCamera.getCameraParam().getFileIndex();
        // 获取index对应的录像信息
        LCPBRecordFileInfo lcpbRecordFileInfo = fileInfoList.get(fileIndex);
        // 获取录像片段开始与结束时间
        int mStartTime = (int) lcpbRecordFileInfo.getBeginTime();
        int mEndTime = (int) lcpbRecordFileInfo.getEndTime();

        // 开始时间大于结束时间时，按开始时间重新查找录像片段
        if (mStartTime > mEndTime) {
            //新的fileStartTime
            int fileStartTime = mStartTime;
            //重新获取视频片段index
            int fileIndx = getFileIndex(fileStartTime, fileInfoList);
            if (fileIndx < 0) {
                return;
            }
            lcpbRecordFileInfo = fileInfoList.get(fileIndx);
            mStartTime = (int) lcpbRecordFileInfo.getBeginTime();
            mEndTime = (int) lcpbRecordFileInfo.getEndTime();

            //重新自定义新的时间偏移
            int offset = fileStartTime - mStartTime;
            lcPBCamera.getCameraParam().setOffsetTime(offset);
        }

        if (lcPBCamera.getCameraParam().getIsCloud()) {
            String recordId = lcpbRecordFileInfo.getRecordID();
            int MediaType = lcpbRecordFileInfo.getRecordType();
            int offset = lcPBCamera.getCameraParam().getOffsetTime();
            mPlayer.playCloud(token, deviceID, String.valueOf(channelID), encrypKey, recordId, MediaType, offset, 24 * 3600);
        } else {
            if (lcPBCamera.getCameraParam().getIsByFile()) {
                String recordId = lcpbRecordFileInfo.getRecordID();
                int offset = lcPBCamera.getCameraParam().getOffsetTime();
                mPlayer.playRtspPlayback(token, deviceID, channelID, encrypKey, recordId, lcpbRecordFileInfo.getBeginTime() * 1000L, lcpbRecordFileInfo.getEndTime() * 1000L, offset);
            } else if (lcPBCamera.getCameraParam().getIsByTime()) {
                long offset = lcPBCamera.getCameraParam().getOffsetTime();
                // By-time playback starts at the segment begin plus the stored offset. For
                // example, begin 1000 and offset 30 start at 1030000 ms.
                mPlayer.playRtspPlaybackByUtcTime(token, deviceID, encrypKey,
                        channelID, (lcpbRecordFileInfo.getBeginTime() + offset) * 1000L, lcpbRecordFileInfo.getEndTime() * 1000L);
            } else {
                mPlayer.playRtspPlayback(token, deviceID, channelID, encrypKey, lcpbRecordFileInfo.getRecordID(),
                        lcPBCamera.getCameraParam().getStartTime() * 1000L, lcPBCamera.getCameraParam().getEndTime() * 1000L,
                        lcPBCamera.getCameraParam().getOffsetTime()
                );
            }
        }

        // 播放窗口播放标记
        setPlayingFlag(mPlayer.getIndex(), true);
        // 设置时间
        int winIndex = getWinIndexByPlayer(mPlayer);
        LCOpenExInfo info;
        if (!mLCOpenExInfoMap.containsKey(winIndex)) {
            info = new LCOpenExInfo();
            mLCOpenExInfoMap.put(winIndex, info);
        } else {
            info = mLCOpenExInfoMap.get(winIndex);
        }
        // 开始时间应设置为播放片段的开始时间
        info.setStartTime((int) lcpbRecordFileInfo.getBeginTime());
        info.setEndTime((int) lcpbRecordFileInfo.getEndTime());
    }


    // 视频结束录像回放
    public void stopLCOpenPB(LCOpenSDK_PlayWindow mPlayer, LCPBCamera lcPBCamera) {
        if (lcPBCamera == null) {
            return;
        }
        if (lcPBCamera.getCameraParam().getIsCloud()) {
            mPlayer.stopCloud();
        } else {
            mPlayer.stopRtspPlayback();
        }
    }

    /**
     * In mode 1, each player draws private data only when its scale is exactly 1 or 0, that is,
     * when it is not zoomed. Any other mode turns drawing off for both players.
     */
    public void renderPrivateData(int windowIndex, int mode) {
        CellWindowInfo cellInfo = mCellWinMap.get(windowIndex);
        if (cellInfo != null) {
            if (cellInfo.player != null) {//主码流
                if (mode == 1) {
                    float currentScale = cellInfo.player.getScale();
                    int drawValue = (currentScale != 1 && currentScale != 0) ? 0 : 1;
                    cellInfo.player.renderPrivateData(drawValue);
                } else {
                    cellInfo.player.renderPrivateData(0);
                }
            }

            if (cellInfo.childPlayer != null) {//子码流
                if (mode == 1) {
                    float currentScale = cellInfo.childPlayer.getScale();
                    int drawValue = (currentScale == 1 || currentScale == 0) ? 1 : 0;
                    cellInfo.childPlayer.renderPrivateData(drawValue);
                } else {
                    cellInfo.childPlayer.renderPrivateData(0);
                }
            }
        }
    }

    /**
     * nWinID chooses the main or the child player through PlayerUtil.isChildWindow, and only that
     * player is changed, with the same scale rule as the two-argument form.
     */
    public void renderPrivateData(int windowIndex, int nWinID, int mode) {
        CellWindowInfo cellInfo = mCellWinMap.get(windowIndex);
        if (cellInfo != null) {//主码流
            if (!PlayerUtil.isChildWindow(nWinID)) {
                if (cellInfo.player != null) {
                    if (mode == 1) {
                        float currentScale = cellInfo.player.getScale();
                        int drawValue = (currentScale == 1 || currentScale == 0) ? 1 : 0;
                        cellInfo.player.renderPrivateData(drawValue);
                    } else {
                        cellInfo.player.renderPrivateData(0);
                    }
                }
                //子码流
            } else {
                if (cellInfo.childPlayer != null) {
                    if (mode == 1) {
                        float currentScale = cellInfo.childPlayer.getScale();
                        int drawValue = (currentScale == 1 || currentScale == 0) ? 1 : 0;
                        cellInfo.childPlayer.renderPrivateData(drawValue);
                    } else {
                        cellInfo.childPlayer.renderPrivateData(0);
                    }
                }
            }
        }
    }

    /**
     * Applied to the main player only. The child player is not touched.
     */
    public void setIvsEnable(int windowIndex, int type, int value) {
        CellWindowInfo cellInfo = mCellWinMap.get(windowIndex);
        if ((cellInfo != null) && (cellInfo.player != null)) {//主码流
            cellInfo.player.setIvsEnable(type, value);
        }
    }


    /**
     * 窗口退后台：停止录制，实时窗口停流，录像窗口暂停
     *
     * @param index
     * @param isBack 停流时传给stopPlayEx的selfFlag
     */
    public void windowBackgroundAction(int index, boolean isBack) {
        CellWindowInfo cellInfo = getCellInfo(index);
        if (cellInfo != null && cellInfo.player != null  // 播放器可用
                && !TextUtils.isEmpty(getPlayInfo(index)) // 播放参数可用
                && !JsonNull.INSTANCE.toString().equals(getPlayInfo(index))) {  // 播放参数可用
            if (cellInfo.player.isRecording()) {
                cellInfo.player.stopRecord();
            }
            if (getPlayInfo(index).contains("PBCamera") || getPlayInfo(index).contains("PbCamera")) {//录像
                cellInfo.player.pause();
            } else {
                stopPlayEx(index, cellInfo.player, getPlayInfo(index), isBack, false);
            }
            //停子音视频
            if (cellInfo.childPlayer != null && getChildPlayInfo(index) != null) {
                if (cellInfo.childPlayer.isRecording()) {
                    cellInfo.childPlayer.stopRecord();
                }
                if (getChildPlayInfo(index).contains("PBCamera") || getChildPlayInfo(index).contains("PbCamera")) {//录像
                    cellInfo.childPlayer.pause();
                } else {
                    stopPlayEx(index, cellInfo.childPlayer, getChildPlayInfo(index), isBack, true);
                }
            }
        }
    }

    /**
     * cellInfo must be non-null, but its players may be null, which startPlay tolerates. Main
     * starts before child. The brother stream is then started on the main player and made active
     * when the window's brother toggle is on. Finally, onStreamStartRequest fires if requested.
     */
    public void startPlayWithChild(int index, CellWindowInfo cellInfo, boolean needFireCall) {
        startPlay(index, cellInfo.player, cellInfo.cameraInfo);
        if (cellInfo.childCameraInfo != null) {
            startPlay(index, cellInfo.childPlayer, cellInfo.childCameraInfo);
        }
        // getPlayer is dereferenced here, so a window with brother JSON needs a main player.
        if (!TextUtils.isEmpty(getBrotherPlayInfo(index))) {
            getPlayer(index).playBrotherWithJsonString(index, getBrotherPlayInfo(index));
            if (isPlayBrother(index)) {
                cellInfo.player.switcherPlayer(false, false);
            }
        }
        if (mListener != null && needFireCall) {
            mListener.onStreamStartRequest(index);
        }
    }

    /**
     * Starts only the child stream, and passes both indices to the two-argument listener overload.
     */
    public void startPlayOnlyChild(int index, int windowIndex, CellWindowInfo cellInfo, boolean needFireCall) {
        if (cellInfo.childCameraInfo != null) {
            startPlay(index, cellInfo.childPlayer, cellInfo.childCameraInfo);
        }
        if (mListener != null && needFireCall) {
            mListener.onStreamStartRequest(index, windowIndex);
        }
    }

    /**
     * The main player is stopped before the child, reported with support flags false and true
     * respectively.
     */
    public void stopPlayWithChild(int windowIndex, CellWindowInfo cellInfo) {
        if (cellInfo.player != null) {
            stopPlay(windowIndex, cellInfo.player, getPlayInfo(windowIndex), false);
        }
        if (cellInfo.childPlayer != null) {
            stopPlay(windowIndex, cellInfo.childPlayer, getChildPlayInfo(windowIndex), true);
        }
    }

    /**
     * Its methods read the current cells by index: a missing cell counts as empty and as not full.
     * A page with no indices therefore counts as both empty and full.
     */
    private class PageInfo {
        List<Integer> cellIndexList = new ArrayList<Integer>();
        int pageIndex;

        public boolean isDataEmpty() {
            for (Integer index : cellIndexList) {
                CellWindowInfo cellInfo = getCellInfo(index);
                if (cellInfo != null && !cellInfo.isEmpty) {
                    return false;
                }
            }
            return true;
        }

        public boolean isDataFull() {
            for (Integer index : cellIndexList) {
                CellWindowInfo cellInfo = getCellInfo(index);
                if (cellInfo == null || cellInfo.isEmpty) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Counts cells not marked empty. getTotalPageNumber uses it to leave out unfilled slots of
         * the last page when maximized.
         */
        public int getRealCameraCount() {
            int count = 0;
            for (Integer index : cellIndexList) {
                CellWindowInfo cellInfo = getCellInfo(index);
                if (cellInfo != null && !cellInfo.isEmpty) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * index is the fixed map key. winPos is the display slot that swaps and split rebuilds move.
     * isEmpty, not player, is what page emptiness and fullness test. The private constructor means
     * cells are created only by the enclosing manager.
     */
    public class CellWindowInfo {
        int winPos;
        int index;
        boolean isPlayBrother = false;
        LCOpenSDK_PlayWindow player;
        LCOpenSDK_PlayWindow childPlayer;
        LCOpenSDK_EventListener listener;
        LCOpenSDK_EventListener childListener;
        boolean enableFishEye = false;
        boolean enablePtz = false;
        boolean enableEptz = false;
        boolean enableSitPosition = false;
        boolean isEmpty = true;
        boolean isPlaceholder = false;
        boolean isPlaying = false;
        boolean isChildPlaying = false;
        boolean isCloseByUser = false;
        boolean isPauseByUser = false;
        String cameraInfo;
        String childCameraInfo;
        String brotherCameraInfo;
        String strToolbarText = "";
        Map<Integer, String> btnTexts;
        Map<String, String> contents;
        boolean isOfflineDevice = false;

        private CellWindowInfo() {
        }
    }

    public void setCustomSupportProxy(ICustomSupport customSupportProxy) {
        this.customSupportProxy = customSupportProxy;
    }

    /**
     * Creates an InnerCustomSupport on first access when none was set, and returns that same
     * instance afterwards.
     */
    public ICustomSupport getCustomSupportProxy() {
        if (customSupportProxy == null) {
            customSupportProxy = new InnerCustomSupport();
        }
        return customSupportProxy;
    }
}
