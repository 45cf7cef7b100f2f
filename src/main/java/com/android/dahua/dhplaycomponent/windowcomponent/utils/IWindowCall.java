/*
 * Declares callbacks, most of them keyed by window index. They cover stream and playback status,
 * resolution and data arrival, toolbar text, maximize and restore, page and split changes, focus
 * display, selection changes and long-click moves.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.utils;

public interface IWindowCall {
    /**
     * Passes a raw byte buffer with its length, together with second and channelMask values as
     * given.
     */
    void onIVSInfo(int index, String name, byte[] buf,long length,long second,long channelMask);

    void onProgressStatus(int index, String displayText);

    void onStreamLogInfo(int winIndex, String text);

    /**
     * 通知toolbar文本改变
     *
     * @param winIndex
     * @param text
     */
    boolean doSetToolbarText(int winIndex, String text);

    /**
     * 窗口最大化
     */
    boolean doMaxCell(int winIndex, boolean show);

    /**
     * 窗口恢复
     */
    boolean doResumeCell(int winIndex, boolean show);

    /**
     * 视频分辨率信息
     *
     * @param width  视频宽
     * @param height 视频高
     */
    void onResolutionChanged(int winIndex, int width, int height);

    /**
     * 资源释放状态回调
     *
     * @param reason 停止原因
     */
    void onPlayStopped(int winIndex, int reason);

    /**
     * 接收到数据回调
     */
    void onReceiveData(int winIndex, int length);

    /**
     * 发起请求
     *
     * @param url  请求URL
     * @param type 类型
     * @return
     */
    String onRequest(int winIndex, String url, int type);

    /**
     * 执行播放
     */
    void notifyPlay(int winIndex);

    void notifyStop(int winIndex);

    /**
     * 页切换处理
     */
    boolean doPageChange(int winIndex, int pageIndex, int pageCount, int newSplit);

    /**
     * Takes the same integers as doPageChange, but with the split count before the page index and
     * count.
     */
    boolean onSplitNumber(int winIndex, int newSplit, int pageIndex, int pageCount);

    boolean doShowFocusCell(int winIndex);

    boolean doHideFocusCell(int winIndex);

    /**
     * 无更多页情况回调
     *
     * @return
     */
    boolean onNomorePage(boolean forward);

    /**
     * Two onStreamStartRequest overloads exist; the one further down adds a groupId.
     */
    void onStreamStartRequest(int winIndex);

    void resetStreamStartRequest(int winIndex);

    void onStreamTypeChange(int winIndex, int oldStreamType, int newStreamType, int groupId);

    void onStreamPlayed(int winIndex);

    void onStreamStartRequest(int winIndex, int groupId);

    boolean onMoveWindowBegin(int winIndex);

    void onStreamUrl(int winIndex, String url, int streamType);

    void onPlayFinished(int winIndex);

    void onPlaybackFileChanged(int winIndex, String fileName);

    void onFileTime(int winIndex, long time, long usageText);

    /**
     * The time here is a long, whereas IWindowListener.onPlayerTime takes a Time object.
     */
    void onPlayerTime(int winIndex, long time, int progress);

    void onPlayerResult(int winIndex, String strResult, int intResult);

    /**
     * Overload of onReceiveData carrying the bytes and an image type instead of only a length.
     */
    void onReceiveData(int winIndex, byte[] buf, int imgType);

    void onPlayerTimeAndStamp(int winIndex, String time, long timeStamp, long usageText);

    void onPlayerCreateFinish(int winIndex);

    void onBadFile(int winIndex);

    void onFrameLost(int winIndex);

    void onNetworkDisconnected(int winIndex);

    void onBeforePageChange();

    boolean onSelectWinIndexChange(int oldWinIndex, int newWinIndex);

    /**
     * Long-click move begin, moving and end each report the window index and an x, y position as
     * floats.
     */
    boolean onLongClickMoveBegin(int index, float x, float y);

    boolean onLongClickMoving(int index, float x, float y);

    boolean onLongClickMoveEnd(int index, float x, float y);

    void onRecordStop(int winIndex, int usageTest);

    /**
     * Returns a plain Object, so callers cast to the view type they expect.
     */
    Object getWinIndexView(int indexType);

    boolean doResetCellPosition(int index, int mIndex);

    boolean doShowPTZPic(int index, int pictureType);
}
