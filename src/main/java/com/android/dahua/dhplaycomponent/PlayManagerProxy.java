/*
 * Wraps one PlayManager and exposes the player component's public API, forwarding most calls to it
 * unchanged and returning its result. A caller builds the proxy, calls one of the init overloads
 * with a Context and PlayWindow, registers listeners, and binds cameras to window channel indexes.
 * It then plays, pauses, records, talks, snapshots or drives PTZ and fisheye per window index, and
 * calls unInitPlayManager under the conditions its javadoc gives. All playback, window and camera
 * state lives in the wrapped manager, and the proxy holds only that reference. A few methods add
 * logic: mapping an integer split mode to WindowCountPerPage, choosing between async and sync
 * stops, combining recording and maximize queries, ordering the fisheye enable and disable steps,
 * filling default arguments for overloads, and sending screenshot and keep-frame settings to
 * static helpers.
 */
package com.android.dahua.dhplaycomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;

import com.android.dahua.dhplaycomponent.audiotalk.param.AudioBaseTalk;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.StreamMode;
import com.android.dahua.dhplaycomponent.common.WindowCountPerPage;
import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.android.dahua.dhplaycomponent.playManagerInner.WindowChannelInfo;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.CenterViewType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.OSDData;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.WinCoordinateInfo;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IDeleteViewListener;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IIndicatorViewListener;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CustomBaseView;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.PlayerUtil;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.ScreenshotManager;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.lorreno.opensdk.LCOpenSDK_TalkerListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class PlayManagerProxy {

    /**
     * The one manager every forwarding method uses; it is final and created in the constructor, so
     * the proxy and its manager stay paired for the proxy's whole life and all per-window state is
     * read from and written to this object.
     */
    private final PlayManager playManager;

    /**
     * Only creates the manager; the context and PlayWindow arrive later through one of the init
     * overloads, which must run before calls that act on windows.
     */
    public PlayManagerProxy() {
        playManager = new PlayManager();
    }


    /**
     * Unlike the other two overloads, this form passes no window count per page, so the grid
     * layout comes from the manager's own init with just the context and window.
     */
    public void init(Context context, PlayWindow win) {
        playManager.init(context, win);
    }


    /**
     * Turns an integer split mode into a WindowCountPerPage, then delegates to the enum overload.
     * For example, splitMode 9 gives NINE, while an unlisted value such as 6 matches no branch and
     * keeps the FOUR default.
     */
    public void init(Context context, int version, int splitMode, PlayWindow win) {
        // FOUR is the fallback for any splitMode that equals none of the enum values checked
        // below.
        WindowCountPerPage windowCountPerPage = WindowCountPerPage.FOUR;
        // Each branch compares against the enum's own getValue, so the accepted integers are
        // whatever ONE, FOUR, NINE and SIXTEEN report rather than literals written here.
        if (splitMode == WindowCountPerPage.ONE.getValue()) {
            windowCountPerPage = WindowCountPerPage.ONE;
        } else if (splitMode == WindowCountPerPage.FOUR.getValue()) {
            windowCountPerPage = WindowCountPerPage.FOUR;
        } else if (splitMode == WindowCountPerPage.NINE.getValue()) {
            windowCountPerPage = WindowCountPerPage.NINE;
        } else if (splitMode == WindowCountPerPage.SIXTEEN.getValue()) {
            windowCountPerPage = WindowCountPerPage.SIXTEEN;
        }
        // Runs after the split-mode chain so it wins: with version 1 and splitMode 16 the chain
        // picks SIXTEEN and this line replaces it with ONE, giving a single window per page.
        if (version == 1) {
            windowCountPerPage = WindowCountPerPage.ONE;
        }

        // Passes the resolved enum to the overload, which hands its integer value to the manager
        // as the windows per page.
        init(context, version, windowCountPerPage, win);
    }

    /**
     * The version argument is not forwarded; only the enum's integer value reaches the manager, so
     * version matters only through the override in the int overload above.
     */
    public void init(Context context, int version, WindowCountPerPage windowCountPerPage, PlayWindow win) {
        // No fixed window count (0): the grid takes the cameras added, page after page.
        playManager.init(context, 0, windowCountPerPage.getValue(), win);
    }

    /**
     * Toggles logging inside the wrapped manager; it has no effect on DHPlayerLog calls made
     * directly in this class, such as the one in changeCellWindowMode.
     */
    public void setLogEnable(boolean enable){
        playManager.setLogEnable(enable);
    }

    /**
     * 若presenter为单实例方式反复init(非单实例方式无需调用unInitPlayManager)，必须在关闭界面完毕调用unInitPlayManager。
     * 因为播放器显隐机制将导致播放窗口被复用。若复用不干净，窗口将出现播放其他界面残留预览图的现象。
     */
    public void unInitPlayManager() {
        // Releases the manager's state but keeps the same manager object, since the field is
        // final; a later init call reuses it.
        playManager.uninit();
    }

    /**
     * The value is handed over as given, in milliseconds per the parameter name, with no range
     * check here.
     */
    public void setRequestTimeOut(int timeOutMillSecond) {
        playManager.setRequestTimeOut(timeOutMillSecond);
    }

    /**
     * 工具条高度
     */
    @Deprecated
    public void setToolbarHeight(int height) {
        // Deprecated toolbar setters like this one forward the value unchanged and keep no copy in
        // the proxy.
        playManager.setToolbarHeight(height);
    }

    /**
     * 工具条录像按钮索引
     */
    @Deprecated
    public void setToolBarRecordIndex(int index) {
        playManager.setToolBarRecordIndex(index);
    }

    /**
     * 工具条对讲按钮索引
     */
    @Deprecated
    public void setToolBarTalkIndex(int index) {
        playManager.setToolBarTalkIndex(index);
    }

    /**
     * 工具条音频按钮索引
     */
    @Deprecated
    public void setToolBarAudioIndex(int index) {
        playManager.setToolBarAudioIndex(index);
    }

    /**
     * 设置是否冻结模式（冻结前保留最后一帧数据，以方便下次显示）
     */
    public void setFreezeMode(boolean flag) {
        // Forwarded as is; the manager decides what freezing keeps, per the javadoc the last frame
        // before the freeze.
        playManager.setFreezeMode(flag);
    }

    /**
     * 设置请求播放，有在六大界面，并且播放窗口为懒加载模式（单选设备，并且可拖动）、分组通道预览方式设置为分批加载模式（底部选择设备）下，播放器播放时都显示进度条；
     * 而其它界面，播放时进度条都不显示；不过也可以根据产品使用需要，通过本接口，设置显示进度条或不显示进度条（播放中可以随时根据需要调用变更）；
     */
    public void setShowProgress(boolean isShow) {
        // Can be called at any time during playback, per the javadoc, and is passed straight
        // through with no window index, so it applies to the manager as a whole.
        playManager.setShowProgress(isShow);
    }

    /**
     * 设置需要手动调用stop接口（则播放器内部不再调用stop接口，防止明明手动调用stop接口了，但因为内部生命周期的回调，也调用了stop方法，引起的双重stop情况）
     *
     * @param index 索引
     * @param flag  是否需要如此
     */
    public void setCustomStopPlay(int index, boolean flag){
        // Per-window flag; index and flag go to the manager in the same order they arrive.
        playManager.setCustomStopPlay(index,flag);
    }

    /**
     * 是否保留空数据窗口 ，默认不保存，该开关影响保存json文件
     */
    public void setRetainEmpty(boolean retainEmpty) {
        // Forwarded unchanged; per the javadoc this switch also affects what is written when the
        // manager saves its JSON layout.
        playManager.setRetainEmpty(retainEmpty);
    }

    /**
     * 设置空窗口是否能被选中。
     */
    public void setEmptyCellWindowSelectable(boolean enable) {
        // Global setting with no window index, forwarded without change.
        playManager.setEmptyCellWindowSelectable(enable);
    }

    /**
     * 每个分割单元创建窗口数，大于每页窗口数无效（降低分配内存，实现效果是不可缩放的情况下的）
     */
    public void setCellWindowCount(int mode, int createWndCount) {
        // Both values pass through unchanged; the javadoc says a count above the windows per page
        // has no effect, and that limit is not checked here.
        playManager.setCellWindowCount(mode, createWndCount);
    }

    /**
     * 设置切换御览页、小九宫格等界面分屏模式
     */
    public void setSplitMode(int splitmode, int winCreateWndCount) {
        // Forwards both split-mode arguments as integers, unlike init, which first maps its split
        // mode to WindowCountPerPage.
        playManager.setSplitMode(splitmode, winCreateWndCount);
    }

    /**
     *  @see PlayManagerProxy#addOnPTZListener(IPTZListener)
     */
    @Deprecated
    public void setOnPTZListener(IPTZListener listener) {
        // The deprecated name routes through addOnPTZListener, so both names end at the same
        // manager call.
        addOnPTZListener(listener);
    }

    /*******播放回调**********/
    public void addOnPTZListener(IPTZListener listener) {
        // Named add but calls the manager's setOnPTZListener, unlike the media and operation
        // listeners whose add methods reach distinct manager add methods.
        playManager.setOnPTZListener(listener);
    }

    /**
     * @see PlayManagerProxy#addOnMediaPlayListener(IMediaPlayListener)
     */
    @Deprecated
    public void setOnMediaPlayListener(IMediaPlayListener listener) {
        // Reaches the manager's setOnMediaPlayListener, a different method from the
        // addOnMediaPlayListener used by the non-deprecated form, so the two are not aliases.
        playManager.setOnMediaPlayListener(listener);
    }

    public void addOnMediaPlayListener(IMediaPlayListener listener) {
        // Goes to the manager's add method rather than its set method, unlike the deprecated
        // setOnMediaPlayListener above.
        playManager.addOnMediaPlayListener(listener);
    }

    /**
     *  @see PlayManagerProxy#addOnOperationListener(IOperationListener)
     */
    @Deprecated
    public void setOnOperationListener(IOperationListener listener) {
        // As with the media listener, the deprecated setter and the add method reach two different
        // manager methods.
        playManager.setOnOperationListener(listener);
    }

    public void addOnOperationListener(IOperationListener listener) {
        // Reaches the manager's add method, not the set method used by the deprecated
        // setOnOperationListener.
        playManager.addOnOperationListener(listener);
    }

    /**********操作回调***********/
    public void setOnTalkListener(ITalkListener listener){
        // Only a set form exists for the talk listener; it is forwarded unchanged.
        playManager.setOnTalkListener(listener);
    }

    /**
     *  @see PlayManagerProxy#addExtandAttributeInfo(HashMap)
     */
    @Deprecated
    public void setOnUserNoteListener(IUserNoteListener listener){
        // Still forwards to the manager even though the javadoc points callers to
        // addExtandAttributeInfo.
        playManager.setOnUserNoteListener(listener);
    }

    /**
     * 获取摄像机信息
     *
     * @param index 索引
     * @return 返回摄像机信息
     */
    public Camera getCamera(int index) {
        // Returns the manager's Camera for the window channel index as given, with no bounds check
        // here.
        return playManager.getCamera(index);
    }

    /**
     * 添加摄像机信息，该接口不会做实质性播放处理。
     *
     * @param index  索引
     * @param camera 摄像机
     * @return int 返回码
     */
    public int addCamera(int index, Camera camera) {
        // Per the javadoc this only binds the camera to the index; playback starts later through
        // playSingle or playCurpage, and the int return code comes from the manager.
        return playManager.addCamera(index, camera);
    }


    /**
     * 同addcamera，该接口不会做实质性播放处理。
     *
     * @param camera 摄像机
     * @return int 返回码
     */
    public int addCamera(int index, Camera camera, CellWindowMode cellWindowMode) {
        // Same binding as the two-argument form, with a CellWindowMode passed on for the window's
        // layout.
        return playManager.addCamera(index, camera, cellWindowMode);
    }


    /**
     * 添加摄像机
     *
     * @param camera 摄像机
     * @return int 返回码
     */
    public int addCameras(List<Camera> camera) {
        // The manager chooses the target windows for the list and returns the code; nothing is
        // validated here.
        return playManager.addCameras(camera);
    }

    public int addCameras(List<Camera> cameras, List<Integer> winChannelIndexs) {
        if (playManager != null) {
            // Pairs each camera with an entry of winChannelIndexs inside the manager; the proxy
            // checks neither list's length.
            return playManager.addCameras(cameras, winChannelIndexs);
        }

        // The fallback code returned when there is no manager to call.
        return -1;
    }

    /**
     * 添加兄弟摄像机
     *
     * @param camera 摄像机
     * @return int 返回码
     */
    public int addBrotherCamera(int index, Camera camera) {
        // Forwards the brother camera with its index; the return code is the manager's.
        return playManager.addBrotherCamera(index, camera);
    }

    public int addBrotherCameras(List<Camera> cameras) {
        // List form of addBrotherCamera, with window placement left to the manager.
        return playManager.addBrotherCameras(cameras);
    }

    /**
     * 修改窗口通道索引对应的摄像机，功能包括切换播放流，历史流<->实时流。老数据重新请求
     *
     * @param index
     * @param camera
     */
    public void replaceCamera(int index, Camera camera) {
        // Per the javadoc this covers switching between live and history streams on a window that
        // already has a camera; the call is skipped when the manager reference is absent.
        if (playManager != null) {
            playManager.replaceCamera(index, camera);
        }
    }

    /***********调用播放***************/


    /**
     * 播放对应索引摄像机
     *
     * @param windowChanelIndex 窗口通道索引
     */
    public int playSingle(int windowChanelIndex) {
        // Maps to the manager's play for the window channel index and returns its code.
        return playManager.play(windowChanelIndex);
    }

    public int playSingle(int windowChannelIndex, int streamType) {
        // Adds a stream type so one window's streams can be started separately.
        return playManager.play(windowChannelIndex, streamType);
    }

    public int appendRecFile(int windowIndex, String filename) {
        // Forwards the file name for the window; the return code is the manager's.
        return playManager.appendRecFile(windowIndex, filename);
    }

    public int appendRecFile(int windowIndex, int streamtype, String filename) {
        // Stream-typed form of appendRecFile.
        return playManager.appendRecFile(windowIndex, streamtype, filename);
    }

    /**
     * @param channelIndex 窗口通道索引
     * @param offset       方向偏移量
     */
    public void setFormat(int channelIndex, int offset) {
        // Channel index and direction offset are forwarded as is.
        playManager.setFormat(channelIndex, offset);
    }

    /**
     * 返回索引surfaceview
     * @param index
     * @return
     */
    public SurfaceView getIndexSurfaceView(final int index){
        // Returns the manager's SurfaceView for the index, or null when there is no manager.
        if (null != playManager) {
            return playManager.getIndexView(index);
        }
        return null;
    }

    /**
     *  批量播放当前页数据
     */
    public void playCurpage(){
        // Plays everything bound on the current page in one manager call.
        playManager.playCurPage();
    }

    /**
     * 停止播放,非当前语境停止
     * @param index
     */
    public int stopSingle(int index){
        // Defaults to the synchronous path: it calls stopSingle(index, false), which reaches
        // manager.stop(index, false).
        return stopSingle(index, false);
    }

    public int stopSingle(int index, int flag) {
        // Uses the manager's three-argument stop with false as the last argument, unlike the
        // two-argument stop used by the boolean overload.
        return playManager.stop(index, flag, false);
    }

    public int stopSingle(int index, boolean async) {
        // In the async branch the manager gives no result, so 0 is returned at once and does not
        // report whether the stop succeeded.
        if (async) {
            playManager.stopAsync(index);
            return 0;
        }
        // Synchronous stop whose return code is the manager's.
        return playManager.stop(index, false);
    }


    /**
     * Chooses between the async and flagged paths. With async true and a flag that isChildWindow
     * rejects, this calls stopSingle(index, true), which stops the window asynchronously without
     * passing the flag on. With a child-window flag, or async false, it calls stopSingle(index,
     * flag) and the manager stops it synchronously.
     */
    public int stopSingle(int index, int flag, boolean async) {
        // The manager stops only a whole window asynchronously; a child stream stops at once.
        return async && !PlayerUtil.isChildWindow(flag) ? stopSingle(index, true) : stopSingle(index, flag);
    }

    /**
     * Same manager call as stopSingle(index, true), but it returns nothing, where that overload
     * returns 0.
     */
    public void stopSingleAsync(final int index){
        if (playManager != null) {
            playManager.stopAsync(index);
        }
    }


    /**
     * 所有回放与播放停止
     */
    public void stopAll() {
        // Same as stopAll(false).
        stopAll(false);
    }

    public void stopAll(boolean winClose) {
        // The manager's first argument is always false from this class; only winClose varies.
        playManager.stopAll(false, winClose);
    }

    /**
     * 删除对应窗口通道摄像机
     *
     * @param index 窗口通道索引
     */
    public int removeCamera(int index) {
        // Passes false for deleteView, so the camera is removed and stopped but the window's view
        // is kept.
        return playManager.removeStop(index, false);
    }

    public int removeCamera(int index, boolean deleteView) {
        return playManager.removeStop(index, deleteView);
    }

    public int removeCamera(String deviceSn, String channelId, boolean deleteView) {
        // Finds the window by device serial and channel id; the index found goes to removeStop
        // unchanged.
        int index = playManager.getWinIndexByDeviceInfo(deviceSn, channelId);
        return playManager.removeStop(index, deleteView);
    }

    /**
     * 删除所有摄像机
     */
    public void removeAllCamera() {
        // Always passes true to removeAll; no overload here passes false.
        playManager.removeAll(true);
    }

    /**
     * 设置是否切换到单页或分头播放
     * 适应策略变更,此接口使用场景：
     * 当用户点击删除指定窗口的播放时，含有用户对分屏数和播放策略的选择，
     * 1，如果当前选择的是2*2分屏模式，那么SDK需要切换到单页实时模式。
     * 2，如果选择的分屏模式是除2*2以外的其它模式，比如3*3模式时，切换到分屏实时。
     * 难点：
     * 混杂的策略，需要把当前分屏模式与策略相结合，从而给出切换时最终呈现的状态（单屏或分屏），只能自身SDK内部消化，客户端无法使用 因而跟随策略而选。
     *
     * 接口可用来处理如下场景：
     * 1、某产品调用{@link PlayManagerProxy#maximizeWindow(int)}将窗口最大化后，app上应某些机制或特殊操作引起的调回窗口分屏，app可以在回调{@link OperationImpl#maxWindow(int)}，调用{@link PlayManagerProxy#resumeWindow(int)}处理。
     * 2、在{@link OperationImpl#maxWindow(int)}去掉toolbar、deleteView、indicatorView，toolbar去除后可以调用此接口。
     * @param showRealPage 默认为false
     */
    public void setShowRealPageWhenMaxWin(boolean showRealPage){
        // Global flag forwarded without change; see the javadoc for when it takes effect.
        playManager.setShowRealPageWhenMaxWin(showRealPage);
    }


    /***********恢复播放***************/

    /**
     * 恢复播放
     * 返回码值
     *
     * @param winIndex
     * @return
     * @index 窗口通道索引
     */
    public int resume(final int winIndex) {
        // Synchronous resume that returns the manager's code for the window.
        return playManager.resume(winIndex);
    }

    public void resumeAsync(final int winIndex) {
        // Async form with no return value.
        playManager.resumeAsync(winIndex);
    }

    /**
     * 恢复所有暂停窗口
     */
    public void resumeAll() {
        // Resumes every paused window through one manager call.
        playManager.resumeAll();
    }

    /***********暂停***************/

    /**
     * 暂停播放
     *
     * @param winIndex
     * @return
     */
    public int pause(int winIndex) {
        // The second argument to the manager is always true here, and pauseAsync passes the same
        // value.
        return playManager.pause(winIndex, true);
    }


    public void pauseAsync(int winIndex) {
        // Async counterpart of pause with the same fixed true argument and no return value.
        playManager.pauseAsync(winIndex, true);
    }


    /**
     * 暂停所有
     */
    public void pauseAll() {
        // Pauses all windows through one manager call.
        playManager.pauseAll();
    }

    /***********倍速播放************/

    /**
     * 设置播放速率
     *
     * @param winIndex 窗口通道索引
     * @param value    播放速率
     */
    public void setPlaySpeed(int winIndex, float value) {
        // The speed float is forwarded without a range check.
        playManager.setPlaySpeed(winIndex, value);
    }

    public float getPlaySpeed(int winIndex) {
        // Reads the speed the manager holds for the window.
        return playManager.getPlaySpeed(winIndex);
    }

    /***********播放进度************/

    /**
     * 根据时间拖动进度条
     *
     * @param windowNo    窗口通道索引
     * @param progressSec 相对于该天的秒数
     */
    public void seekByTime(int windowNo, long progressSec) {
        // progressSec counts seconds from the start of that day, as the javadoc says, for example
        // 3600 for one o'clock.
        playManager.seekByTime(windowNo, progressSec);
    }

    public void seekByTime(int windowNo, long progressSec, boolean ensureResume) {
        // Adds ensureResume, forwarded as given.
        playManager.seekByTime(windowNo, progressSec, ensureResume);
    }


    /**
     * 调用全局播放参数修改，通道号从1开始
     *
     * @param winIndex
     * @param value    [{"channelContinue":1,"channelNo":1,"dataType":1,"playBegin":0,"playEnd":2147483647,"playPos":0}]
     */
    public void changePlayParams(int winIndex, String value) {
        // The JSON string is passed on as raw text and not parsed or checked here; the javadoc
        // sample shows channel numbers counted from 1.
        playManager.changePlayParams(winIndex, value);
    }

    /*************开启音频***************/
    public int openAudioForNationalStandardDevice(int index) {
        // Separate audio-open path for national-standard devices, returning the manager's code.
        return playManager.openAudioForNationalStandardDevice(index);
    }

    public int openAudio(int index) {
        // Returns the manager's code for opening audio on the window.
        return playManager.openAudio(index);
    }

    /*************关闭音频***************/
    public int closeAudio(int index) {
        // Returns the manager's code for closing audio on the window.
        return playManager.closeAudio(index);
    }

    /*************对讲***************/


    /**
     * 1） 	 游览页、缩放单页、分组	模式下，open无需传入grp_id和chl_id，需调用startTalk接口传入grp_id和chl_id；
     * 	 close与以前一致，需调用stopTalk接口传入grp_id和chl_id。
     * 2） 	 streamSelect页，url为4或	ipc必填grp_id，而chl_id此时总是为1，不等于streamSelect中子聊：index+1.
     * 注意：ipc设备连续登录停止流程，由于streamSelect在IPC条件下，播放列表中不显示，所以，：
     * 点击streamSelect页，此时官网无独占登录，播放正常；
     * 点击staraTalk，隔不到几秒中，即可看点设备，提示连续登录，播放以及对讲会停止；
     * 开始对讲函数会走到：StartTalkEx函数。道理同上
     *
     * @param listener 回调
     * @return
     */
    public int startTalk(AudioBaseTalk audioBaseTalk, LCOpenSDK_TalkerListener listener) {
        // Talk that is not bound to a play window; it pairs with the no-argument stopTalk, not
        // with stopTalk(winIndex).
        return playManager.startTalkwithoutPlayWindow(audioBaseTalk, listener);
    }


    /**
     * @return
     */
    public int stopTalk() {
        // Ends talk started by startTalk(AudioBaseTalk, listener) through the manager's
        // stopTalkwithoutPlayWindow.
        return playManager.stopTalkwithoutPlayWindow();
    }

    /**
     * 注意：1. 混音对讲：requestid中需要加winIndex参数:更新为requestId-winIndex  分两组发出
     * 2. 非混音对讲：requestID任意
     */

    public int startTalk(int winIndex, AudioBaseTalk audioBaseTalk) {
        // Window-bound talk, ended by stopTalk(winIndex); for mixed-audio talk the javadoc says
        // the request id must carry the window index.
        return playManager.startTalk(winIndex, audioBaseTalk);
    }

    public int stopTalk(int winIndex) {
        // Stops window-bound talk only; no-window talk uses the no-argument stopTalk.
        return playManager.stopTalk(winIndex);
    }


    /**
     * 空回调
     *
     * @return
     */
    public int startSampleAudio() {
        // Forwarded to the manager; the return code is the manager's.
        return playManager.startSampleAudio();
    }

    /**
     * 空回调
     *
     * @return
     */
    public int stopSampleAudio() {
        // Forwarded to the manager; the return code is the manager's.
        return playManager.stopSampleAudio();
    }


    /**
     * 该接口在AudioTalk在调起回调时执行
     *
     * @param requestId 操作ID，对应接口参数中的requestId
     * @param errorMsg  错误信息
     * @return 若为true 后期将执行SDK默认的错误处理
     */
    public boolean isOptHandleOKFromTalk(int requestId, String errorMsg) {
        // Returns the manager's answer; per the javadoc, true lets the SDK's default error
        // handling run later.
        return playManager.isOptHandleOKFromTalk(requestId, errorMsg);
    }


    //---------------开始录像---------------------------------------------------------
    public int startRecord(int winIndex, String[] strFileNames, int iFileCount, int iInterval) {
        // Fills fileSize with 0 and forwards to the manager's five-argument startRecord.
        return playManager.startRecord(winIndex, strFileNames, iFileCount, 0, iInterval);
    }

    public int startRecord(int winIndex, String[] strFileNames, int iFileCount, long iFileSize, int iInterval) {
        // Full form: every argument, including fileSize as a long, passes through unchanged.
        return playManager.startRecord(winIndex, strFileNames, iFileCount, iFileSize, iInterval);
    }

    //startRecordExt录像可以设置录像长度，device_sn是需要录像的设备。
    public String[] startRecordExt(int winIndex, String[] strFileNames, int iFileCount, int iInterval) {
        // Ext form with fileSize 0; it returns the manager's String array instead of an int code.
        return playManager.startRecordExt(winIndex, strFileNames, iFileCount, 0, iInterval);
    }

    //startRecordExt录像可以设置录像长度，device_sn是需要录像的设备。
    public String[] startRecordExt(int winIndex, String[] strFileNames, int iFileCount, long iFileSize, int iInterval) {
        // Full Ext form, forwarded without change.
        return playManager.startRecordExt(winIndex, strFileNames, iFileCount, iFileSize, iInterval);
    }


    public int startRecord(int winIndex, String[] strFileNames, int iFileCount) {
        // The literal 0 selects the four-argument overload, so it becomes iInterval, which in turn
        // passes fileSize 0; the manager gets fileSize 0 and interval 0.
        return startRecord(winIndex, strFileNames, iFileCount, 0);
    }


    public String[] startRecordExt(int winIndex, String[] strFileNames, int iFileCount) {
        // Resolves to the four-argument startRecordExt, so the manager receives fileSize 0 and
        // interval 0.
        return startRecordExt(winIndex, strFileNames, iFileCount, 0);
    }


    //---------------结束录像---------------------------------------------------------
    public int stopRecord(int winIndex) {
        // Stops recording on the window; the code is the manager's.
        return playManager.stopRecord(winIndex);
    }

    /**
     *  停播toast再展示最后一帧？默认不展示
     */
    public void showLastFrameStopPlay(boolean show){
        if (null != playManager){
            // Global switch; by the javadoc the last frame is not shown after a stop unless this
            // is set true.
            playManager.showLastFrameStopPlay(show);
        }
    }

    /**
     * 截图
     *
     * @param winIndex  窗口通道索引
     * @param filePath  图片文件名（包含全路径）
     * @param isSend    是否发送图片
     */
    public int snapShot(int winIndex, final String filePath, boolean isSend) {
        if (null != playManager) {
            // Returns the manager's code, or -1 when there is no manager.
            return playManager.snapShot(winIndex, filePath, isSend);
        }

        return -1;
    }

    /**
     * filePaths 为0长度 时  实时流 第一个元素取video的id 第二个为player的id，
     * 回放流 调用getPlaybackVideoId获取videoId  snapResp 第一个元素为交互id（videosnapid），第二个是player的id,
     *
     * @param winIndex  窗口通道索引
     * @param filePath
     * @param isSend    是否发送图片
     * @return
     */
    public String[] snapShotExt(int winIndex, final String filePath, boolean isSend) {
        if (null != playManager) {
            // Per the javadoc the two elements are ids, and their meaning depends on live versus
            // playback streams.
            return playManager.snapShotExt(winIndex, filePath, isSend);
        } else {
            // The fallback is still a two-element array, so callers reading indexes 0 and 1 do not
            // go out of bounds.
            return new String[]{"", ""};
        }
    }


    /*********************PTZ***********************/


    /**
     * PTZ页面状态初始化。1）默认禁用，可由请求返回值回调修改；2）成功设置PTZ页面状态接口必须调用;
     * 该接口必须调用，该接口不会做网络请求！可在PTZ回调中监听相关时间判断页面开启关闭。
     *
     * @param winIndex 窗口通道索引
     * @param enable   True：默认可用，可由请求回调修改；False：使用全局监听设置；
     */
    public int setPTZEnable(int winIndex, boolean enable) {
        // Maps to the manager's setEnablePtz; per the javadoc this sets state only and makes no
        // network request.
        return playManager.setEnablePtz(winIndex, enable);
    }

    /**
     * 生效于电子放大，修改手势交互，若是页面控制，需要调用此接口。
     *
     * @param winIndex 窗口通道索引
     * @param enable   True：默认可用； False：界面上禁用电子放大模式；
     */
    public int setEZoomEnable(int winIndex, boolean enable) {
        // Maps to the manager's setEnableElectronZoom, the same call enableFishEye and
        // disableFishEye use to switch zoom off and on.
        return playManager.setEnableElectronZoom(winIndex, enable);
    }

    /**
     * 定位模式能力
     * @param winIndex 窗口通道索引
     * @param enable   True：默认可用；False：界面上禁用定位模式；
     */
    public int setSitPositionEnable(int winIndex, boolean enable) {
        // Maps to the manager's setEnableSitPosition and returns its code.
        return playManager.setEnableSitPosition(winIndex, enable);
    }

    /*********************窗口最大化/还原***********************/

    /**
     * 窗口最大化(本次设置将在OperationImpl#onSelectWindow回调通知)
     *
     * @param winIndex 窗口通道索引
     */
    public void maximizeWindow(int winIndex) {
        // Forwarded; per the javadoc the change is reported through OperationImpl#onSelectWindow.
        playManager.maximizeWindow(winIndex);
    }

    /**
     * 还原最大化窗口
     *
     * @param winIndex 窗口通道索引
     */
    public void resumeWindow(int winIndex) {
        // Restores the maximized window for the given index.
        playManager.resumeWindow(winIndex);
    }


    /*interface get 单窗口通道状态获取**/

    /**
     * 设置二次恢复播放标志
     *
     * @param resumeFlag 恢复播放标志
     */
    public void setResumeFlag(int winIndex, boolean resumeFlag) {
        // Per-window flag forwarded unchanged; isResumeFlag reads it back.
        playManager.setResumeFlag(winIndex, resumeFlag);
    }


    /**
     * 设置单点击开启或关闭音频
     *
     * @param enable
     * @return
     */
    public void setNeedOpenAudio(int winIndex, boolean enable) {
        // Per-window audio-on-click flag, read back by isNeedOpenAudio.
        playManager.setNeedOpenAudio(winIndex, enable);
    }

    public boolean isNeedOpenAudio(int winIndex) {
        // Reads the flag set by setNeedOpenAudio.
        return playManager.isNeedOpenAudio(winIndex);
    }

    /**
     * 末尾提示如果需要音频开启， 1. 根据需要此接口需要调用 2. 需要在addcamera之前
     *
     * @param winIndex 窗口通道索引
     * @param played
     */
    public void setStreamPlayed(int winIndex, boolean played) {
        // Maps to the manager's setPlayed; the javadoc asks for this before addCamera when audio
        // must open.
        playManager.setPlayed(winIndex, played);
    }

    public boolean isStreamPlayed(int winIndex) {
        // Reads the played state without a stream type, through the manager's one-argument
        // isPlayed.
        return playManager.isPlayed(winIndex);
    }

    public boolean isStreamPlayed(int winIndex, int streamType) {
        // Checks one stream of the window.
        return playManager.isPlayed(winIndex, streamType);
    }

    public void setPlaying(int winIndex, boolean isPlaying){
        // Overrides the window's playing flag in the manager without starting or stopping anything
        // itself.
        playManager.setPlaying(winIndex, isPlaying);
    }

    public boolean isPlaying(int winIndex){
        // Reads the window-level playing flag.
        return playManager.isPlaying(winIndex);
    }

    public boolean isPlaying(int windowIndex, int streamType){
        // Checks one stream type of the window.
        return playManager.isPlaying(windowIndex, streamType);
    }


    /**
     * 设置当前回放播放进度
     *
     * @param winIndex
     * @param progress 秒数值
     */
    public void setCurrentProgress(int winIndex, long progress) {
        // Progress in seconds per the javadoc, stored per window in the manager.
        playManager.setCurrentProgress(winIndex, progress);
    }

    public long getCurrentProgress(int winIndex) {
        // Reads back the value the manager holds for the window.
        return playManager.getCurrentProgress(winIndex);
    }


    public void setPause(int winIndex, boolean isPause) {
        // Sets the pause flag only; pause and resume are the methods that issue the actual calls.
        playManager.setPause(winIndex, isPause);
    }

    public boolean isPause(int winIndex) {
        // Window-level pause flag.
        return playManager.isPause(winIndex);
    }

    public boolean isPause(int winIndex, int streamType) {
        // Pause state of one stream type.
        return playManager.isPause(winIndex, streamType);
    }

    public boolean isPauseByUser(int winIndex) {
        // Pause state as the manager records it for user-initiated pauses.
        return playManager.isPauseByUser(winIndex);
    }

    public boolean isOpenPTZ(int winIndex) {
        // Maps to the manager's isOpenPtz.
        return playManager.isOpenPtz(winIndex);
    }

    public boolean isOpenFishEye(int winIndex) {
        // Per-window fisheye flag; enableFishEye and disableFishEye write it through
        // setOpenFishEye.
        return playManager.isOpenFishEye(winIndex);
    }

    public boolean isOpenSitPosition(int winIndex) {
        // Reads the sit-position state for the window.
        return playManager.isOpenSitPosition(winIndex);
    }

    public boolean isRecording(int winIndex) {
        // True when either type 0 or type 1 reports recording; type 1 is queried only when type 0
        // is false, and no other type is checked.
        return playManager.isRecording(winIndex, 0) || playManager.isRecording(winIndex, 1);
    }

    public boolean isRecording(int winIndex, int type) {
        // Checks one recording type only; the one-argument overload covers types 0 and 1 together.
        return playManager.isRecording(winIndex, type);
    }

    public boolean isTalking(int winIndex) {
        // Per-window talk state.
        return playManager.isTalking(winIndex);
    }

    public boolean isOpenAudio(int winIndex) {
        // Per-window audio state.
        return playManager.isOpenAudio(winIndex);
    }

    /**
     * 返回已经maxWindow的窗口索引，否则返回-1
     *
     * @return 索引
     */
    public int getWindowMaxed() {
        // A maximized window is taken to be the selected one: with a window maximized and
        // selection at 3 this returns 3, and with none maximized it returns -1 whatever is
        // selected.
        if (playManager.isWindowMax()) {
            return playManager.getSelectedWindowIndex();
        }

        return -1;
    }

    public boolean isWindowMax(int winIndex) {
        // Both checks must hold: with the window maximized and selection at 2, asking about 5
        // gives false.
        return playManager.isWindowMax() && (winIndex == playManager.getSelectedWindowIndex());
    }

    public boolean isResumeFlag(int winIndex) {
        // Reads back the flag written by setResumeFlag.
        return playManager.isResumeFlag(winIndex);
    }

    /*interface get to player**/

    /**
     * 当前单页，是否正在对讲
     *
     * @return
     */
    public boolean hasTalking() {
        // Page-wide check with no index; use isTalking for one window.
        return playManager.hasTalking();
    }

    /**
     * 获取正在进行对讲的窗口
     *
     * @return 窗口索引，不存在则返回-1
     */
    public int getTalkingIndex() {
        // Returns -1 when no window is talking, per the javadoc.
        return playManager.getTalkingIndex();
    }

    /**
     * 获取开启ptz的窗口索引
     *
     * @return 窗口索引，不存在则返回-1
     */
    public int getOpenPTZIndex() {
        // Returns -1 when no window has PTZ open, per the javadoc.
        return playManager.getOpenPTZIndex();
    }

    /**
     * 可能存在多窗口处于鱼眼模式，只返回查找的第一个
     *
     * @return 窗口索引
     */
    public int getOpenFishEyeIndex() {
        // Returns the first match when several windows are in fisheye mode, per the javadoc.
        return playManager.getOpenFishEyeIndex();
    }

    /**
     * 当前单页是否存在正在录像的窗口
     *
     * @return true-存在，false-不存在
     */
    public boolean hasRecording() {
        // Page-wide recording check; isRecording answers for one window.
        return playManager.hasRecording();
    }

    /**
     * 是否存在音频开启的窗口
     *
     * @return true-存在，false-不存在
     */
    public boolean hasOpenAudio() {
        // True if any window has audio open.
        return playManager.hasOpenAudio();
    }

    /**
     * 是否所有的窗口都停止播放（实时播放或回放）
     *
     * @return true-全部未播放，false-存在播放中的窗口
     */
    public boolean isAllNotPlaying() {
        // True only when no window is playing live or playback.
        return playManager.isAllNotPlaying();
    }

    /*某一窗口下设备信息**/

    /**
     * 获取某一窗口下设备信息
     *
     * @param windowIndex 窗口索引
     * @return 设备信息
     */
    public WindowChannelInfo getWindowChannelInfo(int windowIndex) {
        // Returns the manager's cached device info for one window.
        return playManager.getWindowChannelInfo(windowIndex);
    }

    /*此批量接口不会修改窗口通道间的绑定关系*/

    /**
     * 获取当前页面每个窗口通道绑定的设备缓存信息
     *
     * @return 设备信息列表
     */
    public List<WindowChannelInfo> getAllWindowChannelInfos() {
        // Per the comment above, reading the list does not change any window-channel binding.
        return playManager.getAllWindowChannelInfos();
    }


    /**
     * 被{@link #addExtandAttributeInfo(HashMap)}替代
     *
     */
    @Deprecated
    public void setCloseUserFunction(boolean closeUserFunction) {
    }

    /**
     * 批量设置特殊属性：如分组 子账号
     * 调用时机以操作接口调用而定，
     * 比如若startTalk支持了userNoteHashMap，
     * 须调用addExtandAttributeInfo再调用startTalk
     * userNoteHashMap 用户自定义数据容器
     */
    public void addExtandAttributeInfo(HashMap<Integer, Hashtable<String, Object>> userNoteHashMap) {
        // Must be called before operations that read this data; for example startTalk reads it,
        // per the javadoc.
        playManager.addExtandAttributeInfo(userNoteHashMap);
    }


    /*add over**/

    /************************************splite start ********************************************/

    /**
     * 获取窗口通道对应视频流类型
     *
     * @param winIndex 索引
     * @return
     */
    public int getStreamType(int winIndex) {
        // Returns the stream type the manager holds for the window.
        return playManager.getStreamType(winIndex);
    }

    //设置窗口通道选中

    /**
     * 设置窗口通道选中
     *
     * @param winIndex 索引
     */
    public void setSelectWindow(int winIndex) {
        // Selection goes through the manager's onWindowUserClick rather than a separate setter.
        playManager.onWindowUserClick(winIndex);
    }

    /**
     * 获取已选中窗口通道索引
     */
    public int getSelectedWindowIndex() {
        // Index of the window currently selected; getWindowMaxed and isWindowMax also read it.
        return playManager.getSelectedWindowIndex();
    }

    /**
     * 获取分屏模式
     *
     * @return int (1 1*1    4 2*2  9  3*3   16  4*4)
     */
    public int getSpliteMode() {
        // Returns 1, 4, 9 or 16 per the javadoc, the same values init matches against.
        return playManager.getSpliteMode();
    }

    /**
     * 获取分屏窗口数量
     *
     * @return
     */
    public int getPageCellNumber() {
        // Number of cells on a page, as the manager reports it.
        return playManager.getPageCellNumber();
    }

    /**
     * 获取当前页码
     *
     * @return
     */
    public int getCurrentPage() {
        // Current page number from the manager.
        return playManager.getCurrentPage();
    }

    /**
     * 切换到指定页码
     *
     * @param page 页码
     */
    public void switchToPage(int page) {
        // The page number is forwarded without a range check here; getPageCount gives the bound.
        playManager.switchToPage(page);
    }

    /**
     * 获取总页码
     *
     * @return
     */
    public int getPageCount() {
        // Total number of pages from the manager.
        return playManager.getPageCount();
    }

    /*get over 1**/

    /**
     * position 为单元位置索引（行列划分）
     *
     * @return 窗口通道索引
     */
    public int getWindowIndexByPosition(int position) {
        // Maps a cell position in the grid's row and column layout to a window channel index.
        return playManager.getWinIndexByPosition(position);
    }

    public int getWindowPositionByIndex(int winIndex) {
        // Inverse of getWindowIndexByPosition.
        return playManager.getWinPositionByIndex(winIndex);
    }



    /*get over 2**/

    /**
     * 设置单元窗口通道边框颜色
     */
    public void setCellWindowBorderColor(int color) {
        // Applies to all cells; there is no window index.
        playManager.setCellWindowBorderColor(color);
    }

    /**
     * 设置单元窗口通道边框宽度（默认0无边框，仅不设置，整合接口就设置了该值）
     */
    public void setCellWindowBorderWidth(int width) {
        // Default is 0, meaning no border, per the javadoc.
        playManager.setCellWindowBorderWidth(width);
    }


    /************************************splite end ********************************************/


    /************************************窗口通道SDK加密Key start ********************************************/
    /**
     * 设置SDK加密密钥 后期该接口可以在客户端调用
     *
     * @param dhCas_CryptID
     * @param strKey        最大64个字节的字符串和最小16个字节字符串，放在dhVideo_SetSoftKey里面进行加密
     */
    public void setEncryptKey(int dhCas_CryptID, String strKey) {
        // The 16 to 64 byte bound in the javadoc is not checked here; the string goes to the
        // manager as given.
        playManager.setEncryptKey(dhCas_CryptID, strKey);
    }


    /************************************窗口通道SDK加密Key end **********************************************/

    /************************************自定义控件 start ********************************************/

    /**
     * 指定索引位添加自定义控件。
     * @param winIndex   窗口位
     * @param customView              窗口级添加
     */
    public void setCustomView(int inFront, int winIndex, CustomBaseView customView) {
        // Lets the caller choose the layer, where the two-argument form always uses 0.
        playManager.setCustomView(inFront, winIndex,customView);
    }

    /**
     * 指定索引位添加自定义控件。
     * @param winIndex   窗口位
     * @param customView              窗口级添加
     */
    public void setCustomView(int winIndex, CustomBaseView customView) {
        if (playManager != null) {
            // Always uses layer 0.
            playManager.setCustomView(0, winIndex,customView);
        }
    }

    /**
     * @param inFront 控件是否加在最前面
     * @param winIndex   窗口位
     * @param view    添加的控件
     */
    public void addCustomView(int inFront, int winIndex, CustomBaseView view, String tag) {
        if (playManager != null) {
            // Tag-based add; the same tag later finds, shows, hides or removes this view.
            playManager.addCustomView(inFront, winIndex, view, tag);
        }
    }

    public void addCustomView(int inFront, int pageNum, int winIndex, CustomBaseView view, String tag) {
        if (playManager != null) {
            // winIndex names the window in the whole grid, so its page is known; the page-scoped
            // forms below address the window alone in the same way.
            playManager.addCustomView(inFront, winIndex, view, tag);
        }
    }

    /**
     * 默认添加在最后
     * @param winIndex 窗口位
     * @param view    添加的控件
     */
    public void addCustomView(int winIndex, CustomBaseView view) {
        if (playManager != null) {
            // Uses layer 0 and a null tag, so the view can't be looked up later by tag.
            playManager.addCustomView(0,winIndex,view,null);
        }
    }

    /**
     * 默认添加在最后
     * @param pageNum 页码
     * @param winIndex 窗口位
     * @param view    添加的控件
     */
    public void addCustomView(int pageNum, int winIndex, CustomBaseView view) {
        if (playManager != null) {
            // pageNum is not forwarded, so this call does the same as addCustomView(winIndex,
            // view).
            playManager.addCustomView(0,winIndex,view,null);
        }
    }

    /**
     *  根据tag获取视图
     * @param inFront   窗口层级、页面层级
     * @param winIndex  窗口位
     * @param viewTag   根据tag获取视图
     * @return
     */
    public CustomBaseView getCustomView(int inFront, int winIndex, String viewTag) {
        // Looks up a view by layer, window and tag.
        return playManager.getCustomView(inFront, winIndex, viewTag);
    }

    public CustomBaseView getCustomView(int winIndex) {
        if (playManager != null) {
            // Layer 0 and a null tag.
            return playManager.getCustomView(0, winIndex, null);
        } else {
            return null;
        }
    }

    public CustomBaseView getCustomView(int pageNum, int winIndex) {
        if (playManager != null) {
            // pageNum is not forwarded; the result equals getCustomView(winIndex).
            return playManager.getCustomView(0, winIndex, null);
        } else {
            return null;
        }
    }
    /**
     * 根据tag获取视图
     * @param inFront   窗口层级、页面层级
     * @param pageNum   网格中指定页码
     * @param winIndex  窗口位
     * @param viewTag   tag的唯一性，必须传一个来辨别控件
     * @return
     */
    public CustomBaseView getCustomView(int inFront, int pageNum, int winIndex, String viewTag) {
        // pageNum is not forwarded, so this returns what getCustomView(inFront, winIndex, viewTag)
        // returns.
        return playManager.getCustomView(inFront, winIndex, viewTag);
    }

    public List<CustomBaseView> getAllCustomView(int inFront, int winIndex){
        if (playManager !=null){
            // Returns all views on the layer, or an immutable empty list when there is no manager.
            return playManager.getAllCustomViews(inFront, winIndex);
        } else {
            return Collections.emptyList();
        }
    }

    public List<CustomBaseView> getAllCustomView(int winIndex){
        if (playManager !=null){
            // Layer-0 form, with the same immutable empty-list fallback.
            return playManager.getAllCustomViews(0, winIndex);
        } else {
            return Collections.emptyList();
        }
    }


    /**
     * @param inFront   窗口层级、页面层级
     * @param winIndex  窗口位
     * @param viewTag   根据tag显示和隐藏视图
     */
    public void showCustomView(int inFront, int winIndex, String viewTag) {
        // Shows the view matching layer, window and tag.
        playManager.showCustomView(inFront, winIndex, viewTag);
    }

    /**
     * @param inFront   窗口层级、页面层级
     * @param pageNum   网格中指定页码
     * @param winIndex  窗口位
     * @param viewTag   根据tag显示和隐藏视图
     */
    public void showCustomView(int inFront, int pageNum, int winIndex, String viewTag) {
        // pageNum is not forwarded; it behaves like the three-argument form.
        playManager.showCustomView(inFront, winIndex, viewTag);
    }

    public void showCustomView(int winIndex){
        if (playManager != null){
            // Layer 0, null tag.
            playManager.showCustomView(0, winIndex, null);
        }
    }

    public void showCustomView(int pageNum, int winIndex){
        if (playManager != null){
            // pageNum is not forwarded; same as showCustomView(winIndex).
            playManager.showCustomView(0, winIndex, null);
        }
    }

    public void hideCustomView(int winIndex){
        // Layer 0, null tag; unlike showCustomView(winIndex) it has no null check on the manager.
        playManager.hideCustomView(0, winIndex, null);
    }

    public void hideCustomView(int pageNum, int winIndex){
        // pageNum is not forwarded; same as hideCustomView(winIndex).
        playManager.hideCustomView(0, winIndex, null);
    }


    /**
     * @param inFront   窗口层级、页面层级
     * @param winIndex  窗口位
     * @param viewTag   根据tag隐藏视图
     */
    public void hideCustomView(int inFront, int winIndex, String viewTag) {
        // Hides by layer, window and tag.
        playManager.hideCustomView(inFront, winIndex, viewTag);
    }

    /**
     * @param inFront   窗口层级、页面层级
     * @param pageNum   网格中指定页码
     * @param winIndex  窗口位
     * @param viewTag   根据tag隐藏视图
     */
    public void hideCustomView(int inFront, int pageNum, int winIndex, String viewTag) {
        // pageNum is not forwarded; same as the three-argument hide.
        playManager.hideCustomView(inFront, winIndex, viewTag);
    }

    /**
     * 如果该索引下面有副视图则一起移除。
     * @param winIndex 窗口位
     */
    public void removeAllCustomViews(int inFront, int winIndex){
        // Per the javadoc, any attached secondary views go too.
        playManager.removeAllCustomViews(inFront, winIndex);
    }

    public void removeAllCustomViews(int winIndex){
        if (playManager != null){
            // Layer-0 form of removeAllCustomViews.
            playManager.removeAllCustomViews(0, winIndex);
        }
    }

    /**
     * 根据id、inFront的条件，找出要删除的自定义控件
     *
     * @param inFront  窗口层级、页面层级
     * @param winIndex 窗口位
     * @param viewTag  tag的唯一性，必须传一个来辨别控件
     */
    public void removeCustomView(int inFront, int winIndex, String viewTag) {
        // Per the javadoc a tag is needed to pick out which view to remove.
        playManager.removeCustomView(inFront, winIndex, viewTag);
    }

    public void removeCustomView(int winIndex) {
        if (playManager != null) {
            // Layer 0, null tag.
            playManager.removeCustomView(0,winIndex, null);
        }
    }

    public void removeCustomView(int pageNum, int winIndex) {
        if (playManager != null) {
            // pageNum is not forwarded; same as removeCustomView(winIndex).
            playManager.removeCustomView(0,winIndex,null);
        }
    }

    /************************************自定义控件 end **********************************************/

    /************************************自定义鱼眼伽马展开 start ********************************************/
    /**
     * 鱼眼伽马归位、展开
     *
     * @param winIndex 索引
     * @return
     */
    public boolean enableFishEye(int winIndex) {
        // Without a manager this returns false and changes nothing.
        if (playManager == null) {
            return false;
        }

        // A scale other than 1 means the view is zoomed, so it is reset to identity before fisheye
        // starts.
        float scale = playManager.getScale(winIndex);
        //当前完成鱼眼配置后添加归位时 scale >1
        if (scale != 1) {
            //当前完成鱼眼配置后添加归位时 需要优先归位
            playManager.setIdentity(winIndex);
        }
        //禁止录像电子放大
        playManager.setEnableElectronZoom(winIndex, false);
        // Electronic zoom is already off at this point and stays off whatever state comes back;
        // disableFishEye is where it is switched on again.
        boolean state = playManager.enableFishEye(winIndex);
        // Records the outcome so isOpenFishEye and getOpenFishEyeIndex report it; on false the
        // window is marked not open.
        playManager.setOpenFishEye(winIndex, state);
        return state;
    }

    /**
     * 鱼眼伽马归位
     * 新流程：电子放大收到远程流，才允许主动调用；
     * 此接口仅供app调用，一般在onfisheyestream
     * 中配置默认伽马展开状态，为复原归位。
     * <p>
     * 注意：禁止用来归位保留原来的录像机配置
     * 需要调用例如 {@link #enableFishEye(int)}
     *
     * @param winIndex 索引
     **/
    public void disableFishEye(int winIndex) {
        // Reverses enableFishEye: zoom is switched on first, then fisheye is disabled.
        playManager.setEnableElectronZoom(winIndex, true);
        playManager.disableFishEye(winIndex);
        // The open flag is cleared in every case, since the manager's disableFishEye result is not
        // checked here.
        playManager.setOpenFishEye(winIndex, false);
    }

    /**
     * 鱼眼伽马是否开启
     *
     * @param winIndex 索引
     **/
    public boolean isFishEyeEnabled(int winIndex) {
        // Asks the manager's isFishEyeEnabled, a separate query from isOpenFishEye.
        boolean result = playManager.isFishEyeEnabled(winIndex);
        return result;
    }


    /**
     * 设置鱼眼操作信息
     *
     * @param winIndex
     * @param optType
     * @param optValue
     * @return
     */
    public boolean fishEyeSetOptInfo(int winIndex, int optType, int optValue) {
        // Option type and value are passed as raw integers; the boolean result is the manager's.
        boolean result = playManager.fishEyeSetOptInfo(winIndex, optType, optValue);
        return result;
    }


    /**
     * 获取映射点
     *
     * @param winIndex               窗口通道索引
     * @param width                  运算宽度
     * @param height                 运算高度
     * @param wndWidth               窗口宽度
     * @param wndHeight              窗口高度
     * @param sub_window_nums_height 视频宽度
     * @param sub_window_nums_width  视频高度
     * @return
     */
    public boolean fishEyeGetOptInfo(int winIndex, int width, int height, int wndWidth, int wndHeight, int[][] sub_window_nums_height, int[][] sub_window_nums_width) {
        // The two int[][] arrays are passed by reference, so anything the manager writes into them
        // is visible to the caller afterwards.
        boolean result = playManager.fishEyeGetOptInfo(winIndex, width, height, wndWidth, wndHeight, sub_window_nums_height, sub_window_nums_width);
        return result;
    }

    /**
     * 判断x，y点，是否是鱼眼图像
     *
     * @param winIndex
     * @param x
     * @param y
     * @param axisMode
     * @return
     */
    public boolean fishEyeCheckPointPosition(int winIndex, int x, int y, int axisMode) {
        // Coordinates and axis mode are forwarded unchanged; the result says whether the point
        // lies on the fisheye image.
        boolean result = playManager.fishEyeCheckPointPosition(winIndex, x, y, axisMode);
        return result;
    }


    /**
     * 拖动
     *
     * @param winIndex
     * @param startX
     * @param startY
     * @param disX
     * @param disY
     * @param optResult
     * @return
     */
    public boolean fishEyeDragPic(int winIndex, int startX, int startY, int disX, int disY, int[][] optResult) {
        // optResult is passed by reference, so the caller reads any results from its own array
        // after the call.
        boolean result = playManager.fishEyeDragPic(winIndex, startX, startY, disX, disY, optResult);
        return result;
    }


    /**
     * 移动鱼眼画面
     *
     * @param winIndex
     * @param axisState
     * @param startX
     * @param startY
     * @param optResult
     * @return
     */
    public boolean fishEyeMove(int winIndex, int axisState, int startX, int startY, int[][] optResult) {
        // optResult is shared by reference in the same way as fishEyeDragPic.
        boolean result = playManager.fishEyeMove(winIndex, axisState, startX, startY, optResult);
        return result;
    }


    /**
     * 放大缩小
     *
     * @param winIndex
     * @param axisState
     * @param startX
     * @param startY
     * @param optResult
     * @return
     */
    public boolean fishEyeExtend(int winIndex, int axisState, int startX, int startY, int[][] optResult) {
        // optResult is shared by reference in the same way as fishEyeDragPic.
        boolean result = playManager.fishEyeExtend(winIndex, axisState, startX, startY, optResult);
        return result;
    }


    /**
     * 图像旋转
     *
     * @param winIndex
     * @param startX
     * @param startY
     * @param optResult
     * @return
     */
    public boolean fishEyeRotate(int winIndex, int startX, int startY, int[][] optResult) {
        // optResult is shared by reference in the same way as fishEyeDragPic.
        boolean result = playManager.fishEyeRotate(winIndex, startX, startY, optResult);
        return result;
    }

    public void setCoordinateData(int winIndex, WinCoordinateInfo coordinate_info) {
        // Stores coordinate info for the window in the manager.
        playManager.setCoordinateData(winIndex, coordinate_info);
    }


    /************************************自定义鱼眼伽马 end **********************************************/

    /************************************放大镜 start ********************************************/
    /**
     * 开始选点
     *
     * @param winIndex 索引
     * @param x        选点x
     * @param y        选点y
     * @return
     */
    public boolean startFishEye(int winIndex, float x, float y) {
        // Starts point selection at float coordinates and returns the manager's boolean.
        return playManager.startFishEye(winIndex, x, y);
    }


    /**
     * 处理选点
     *
     * @param winIndex 索引
     * @param x        选点x
     * @param y        选点y
     * @return
     */
    public void doingFishEye(int winIndex, float x, float y) {
        // Returns nothing, so no per-move result is available to the caller.
        playManager.doingFishEye(winIndex, x, y);
    }

    /**
     * 结束处理选点
     *
     * @param winIndex 索引
     * @return
     */
    public boolean endFisEye(int winIndex) {
        // Ends point selection; the method name keeps its spelling, and the manager's method of
        // the same name is called.
        return playManager.endFisEye(winIndex);
    }


    /************************************放大镜 end **********************************************/


    /************************************ player start ********************************************/


    /**
     * 切换播放器，可以根据流信息自行调用播放器，开发者需保证参数运算正确
     *
     * @param playerId
     * @param async
     * @return
     */
    public boolean switcherPlayer(final int playerId, boolean async, boolean keepLatestUrl) {
        // Returns false without a manager; otherwise the manager's result, with async and
        // keepLatestUrl passed through.
        if (null == playManager) return false;
        return playManager.switcherPlayer(playerId, async, keepLatestUrl);
    }

    /**
     * <b>设置解码模式，当且仅当在选择必须使用的解码模式时，可以设置</b>
     * <p>
     * 与{@link #switcherPlayer(int, boolean, boolean)}互斥，单独设置一种
     * <p>
     * 暂时只提供硬件解码模式设置
     *
     * @param mode
     * @return
     */
    public void setDecodeEngine(final int winIndex, final int mode) {
        // Per the javadoc this and switcherPlayer are exclusive ways of choosing playback, so only
        // one should be used.
        playManager.setDecodeEngine(winIndex, mode);
    }


    /**
     * 设置局部增强
     *
     * @param level 1-127,点播网络不佳找点越清楚
     * @return
     */
    public void setSEnhanceMode(final int winIndex, final int level) {
        // Level range 1 to 127 per the javadoc; it is not checked here.
        playManager.setSEnhanceMode(winIndex, level);
    }


    /**
     * 获取播放器状态,{@link #setDecodeEngine(int, int)}
     *
     * @return 0-图元未创建，1-图元已创建播放停止，2播放开始，4视频流结束
     */
    public int getPlayerStatus(int winIndex) {
        // Per the javadoc, 0 means not created, 1 created and stopped, 2 playing and 4 stream
        // ended.
        return playManager.getPlayerStatus(winIndex);
    }



    /**
     * 自测，获取播放和登录的handle
     *
     * @return
     */
    public boolean getPlayAndLoginHandle(int winIndex, final long[] playHandle, long[] loginHandle) {
        // Both long arrays are out parameters passed by reference.
        return playManager.getPlayAndLoginHandle(winIndex, playHandle, loginHandle);
    }

    public boolean isDispatchTouchEvent() {
        // Reads the touch dispatch flag.
        return playManager.isDispatchTouchEvent();
    }

    /**
     * 取消DispatchTouch事件
     *
     * @param value
     */
    public void setDispatchTouchEvent(boolean value) {
        // Sets the flag that isDispatchTouchEvent reads back.
        playManager.setDispatchTouchEvent(value);
    }

    /**
     * 设置实时播放策略
     *
     * @param winChannelIndex
     * @param policyType
     * @param startSecs
     * @param endSecs
     */
    public long setRealPlayPolicy(final int winChannelIndex, final int policyType, final int startSecs,
                                  final int endSecs) {
        // All four values are forwarded, and the manager's long result is returned.
        return playManager.setRealPlayPolicy(winChannelIndex, policyType, startSecs, endSecs);
    }

    /**
     * 自测，连续请求下一帧数据接口
     *
     * @param winIndex
     */
    public void playNextFrame(final int winIndex) {
        // Forwards a single request per call.
        playManager.playNextFrame(winIndex);
    }

    /**
     * 自测，请求下一帧数据接口
     *
     * @param winIndex
     */
    public void playContinuousFrame(final int winIndex) {
        // Forwards a single request per call.
        playManager.playContinuousFrame(winIndex);
    }


    /**
     * 窗口是否支持切换
     *
     * @param windowSwapEnable
     */
    public void setWindowSwapEnable(boolean windowSwapEnable) {
        // Global switch with no window index.
        playManager.setWindowSwapEnable(windowSwapEnable);
    }


    /**
     * 设置SDK播放日志等级
     *
     * @param level 0-4
     */
    public void setPlaySDKLog(int winIndex, int level) {
        // Level range 0 to 4 per the javadoc; it is not checked here.
        playManager.setPlaySDKLog(winIndex, level);
    }



    /**
     * 判断播放句柄是否正常工作
     *
     * @param winIndex
     * @return
     */
    public boolean isOptHandleOK(int winIndex, String uri) {
        // The result comes from the manager for the given window and uri.
        return playManager.isOptHandleOK(winIndex, uri);
    }

    public boolean isFishEyeStream(int winIndex) {
        // Asks the manager whether the window's stream is a fisheye stream.
        return playManager.isFishEyeStream(winIndex);
    }

    public boolean setViewProportion(int winIndex, int width, int height) {
        // Width and height are passed as a ratio request; the boolean is the manager's.
        return playManager.setViewProportion(winIndex, width, height);
    }

    public boolean chooseAudio(int winIndex, int channel, boolean enable) {
        // Switches one audio channel of the window on or off.
        return playManager.chooseAudio(winIndex, channel, enable);
    }

    public int getAudioChannelNum(int winIndex) {
        // Number of audio channels, usable as the range for chooseAudio's channel.
        return playManager.getAudioChannelNum(winIndex);
    }

    public void showPlayStop(int winIndex, PlayStatusType playStatusType) {
        // Shows the stop state for the given PlayStatusType.
        playManager.showPlayStop(winIndex, playStatusType);
    }

    public void doubleClick(int winIndex) {
        // Triggers the manager's double-click handling for the window from code.
        playManager.doubleClick(winIndex);
    }

    public void setVideoFitXY(boolean fitXY) {
        // Global fit setting, read back by isVideoFitXYEnable.
        playManager.setVideoFitXY(fitXY);
    }

    public boolean isVideoFitXYEnable() {
        // Reads the flag set by setVideoFitXY.
        return playManager.isVideoFitXYEnable();
    }

    public void setDeleteListener(IDeleteViewListener listener) {
        // Maps to the manager's setDeleteViewListener.
        playManager.setDeleteViewListener(listener);
    }

    public void setNeedDeleteLayout(boolean needDeleteLayout) {
        // Same manager call as the first half of setNeedAdditionLayout.
        playManager.setNeedDeleteLayout(needDeleteLayout);
    }

    public void setNeedIndicator(boolean needIndicator) {
        // Maps to the manager's setNeedIndicatorLayout.
        playManager.setNeedIndicatorLayout(needIndicator);
    }

    /**
     * Sets the delete layout flag before the indicator flag, like calling setNeedDeleteLayout and
     * then setNeedIndicator.
     */
    public void setNeedAdditionLayout(boolean needDeleteLayout, boolean needIndicator) {
        playManager.setNeedDeleteLayout(needDeleteLayout);
        playManager.setNeedIndicatorLayout(needIndicator);
    }

    public void setIndicatorListener(IIndicatorViewListener listener) {
        // Registers the indicator listener on the manager.
        playManager.setIndicatorListener(listener);
    }

    public void getLocationOnScreen(int[] location) {
        // The manager fills the caller's array, so it must already have room for the coordinates.
        playManager.getLocationOnScreen(location);
    }

    public Pair<Integer, Integer> getPlayWindowSize() {
        // Returns the play window size as an Integer pair from the manager.
        return playManager.getPlayWindowSize();
    }

    public Rect getPlayWindowGlobalVisibleRect() {
        // Returns the manager's Rect for the visible part of the play window.
        return playManager.getPlayWindowGlobalVisibleRect();
    }

    /**
     *
     * @param type
     *      <p> 0  header;  </p>
     *      <p> 1  IVS_SMD = 1;        // 视频结构化相关（结构化设备人脸相关信息渲染接口）</p>
     *      <p> 2  IVS_TPWS = 2;       // 体温检测相关</p>
     * @param subType 区域预览：  传入 WINDOWS_REGION_FULL_SCREEN
     *                <p>  0  WINDOWS_REGION_RENDER_FRAME,  // 渲染边框</p>
     *                <p>  1  WINDOWS_REGION_RENDER_STRING, // 渲染文字</p>
     *                <p>  2  WINDOWS_REGION_RENDER_PIC,    // 渲染图片</p>
     *                <p>  3  WINDOWS_REGION_FULL_SCREEN    // 全画面</p>
     */
    public void renderPrivateData(final int winIndex, int type, int subType){
        // Type and sub-type codes are listed in the javadoc.
        playManager.renderPrivateData(winIndex, type, subType);
    }

    public void renderPrivateData(final int winIndex, int subType){
        // Form without type; only the sub-type is passed.
        playManager.renderPrivateData(winIndex, subType);
    }

    /**
     * @param type
     *      <p> 0  header;  </p>
     *      <p> 1  IVS_SMD = 1;        // 视频结构化相关（结构化设备人脸相关信息渲染接口）</p>
     *      <p> 2  IVS_TPWS = 2;       // 体温检测相关</p>
     * @param enabled
     */
    public void setIvsEnable(final int winIndex, int type, int enabled){
        // enabled is an int here, not a boolean, and is forwarded as given.
        playManager.setIvsEnable(winIndex, type, enabled);
    }

    /* ======================注意========================
     * 本接口只更新SDK内部保存的cameraInfo
     */
    public int onlyUpdateCameraInfo(int winChlIndex, Camera newCameraInfo) {
        // Per the comment above, this only updates the stored camera info and starts no playback.
        return playManager.onlyUpdateCameraInfo(winChlIndex, newCameraInfo);
    }

    /**
     * 请使用{@link #onlyUpdateCameraInfo(int, Camera)}
     */
    public int updateCamera(int winChlIndex, Camera newCameraInfo) {
        // Same as onlyUpdateCameraInfo.
        return onlyUpdateCameraInfo(winChlIndex, newCameraInfo);
    }


    public void rewake(int winIndex){
        if (null != playManager) {
            // Skipped when the manager reference is absent.
            playManager.rewake(winIndex);
        }
    }

    /************************************ player end ********************************************/


    /*********************************view config start*****************************************/

    /**
     * bitmap 图片 {@link #setOpenImageBitmap(Bitmap)} 已经开启
     *
     * @param bitmap
     */
    public void setOpenImageBitmap(Bitmap bitmap) {
        // The bitmap is stored by the manager and shared by all windows, since there is no window
        // index.
        playManager.setOpenImageBitmap(bitmap);
    }

    /**
     * bitmap 图片 {@link #setRefreshImageBitmap(Bitmap)} 需要刷新
     */
    public void setRefreshImageBitmap(Bitmap bitmap) {
        // Same pattern for the refresh image.
        playManager.setRefreshImageBitmap(bitmap);
    }

    /**
     * bitmap 图片 {@link #setReplayImageBitmap(Bitmap)} 点播已经结束,重新播放
     */
    public void setReplayImageBitmap(Bitmap bitmap) {
        // Same pattern for the replay image.
        playManager.setReplayImageBitmap(bitmap);
    }

    /**
     * 设置水平自定义进度条。SDK不做控制
     * 在全局进度条控制标志下，设置生效；
     * 播放完毕自动移除。
     *
     */
    public void setProgressView(int winIndex, View progressView){
        // Per the javadoc this takes effect under the global progress flag and is removed when
        // playback ends.
        playManager.setProgressView(winIndex, progressView);
    }

    /**
     * 设置播放surface颜色
     *
     * @param startColor
     * @param endColor
     */
    public void setSurfaceBGColor(String startColor, String endColor) {
        // Colours are strings in the form the manager parses; the order is start, then end.
        playManager.setSurfaceBGColor(startColor, endColor);
    }

    /**
     * 设置底部刷新按钮是否显示  默认显示
     *
     */
    @Deprecated
    public void setShowRefreshBtn(boolean isShowRefresh) {
        // Deprecated but still forwarded.
        playManager.setShowRefreshBtn(isShowRefresh);
    }

    /*********************************view config end*****************************************/

    /*********************************screenshot config start*****************************************/

    /**
     * 截图动作是否需要
     *
     */
    public void setScreenShotEnable(boolean enable) {
        // Goes to the ScreenshotManager instance rather than this proxy's manager.
        ScreenshotManager.getInstance().setScreenshotEnable(enable);
    }

    public void setScreenShotDirPath(String path) {
        // Also set on the ScreenshotManager instance.
        ScreenshotManager.getInstance().setScreenshotDirPath(path);
    }

    /*********************************screenshot config end*****************************************/

    /**
     * 设置帮助信息显示
     * 若录像机不支持鱼眼展开功能，双击放大功能会用于帮助提示展示。
     * <p>
     * 若有特殊需求，则可调用此接口自定义修改帮助信息
     *
     */
    public void setHelpStrRes(String helpStrRes) {
        // Replaces the help text shown when the device lacks fisheye expansion, per the javadoc.
        playManager.setHelpStrRes(helpStrRes);
    }


    public void showWaitProgress(final int winIndex) {
        // Shows the manager's default wait view for the window.
        playManager.showWaitProgress(winIndex);
    }

    // 类型显示使用库内部定义的等待控件类型，不推荐。 并且优先级比showCustomWaitProgress高。
    public void showWaitProgress(final int type, final int winIndex) {
        // The argument order is swapped: this method takes type then winIndex, while the manager
        // takes winIndex then type.
        playManager.showWaitProgress(winIndex, type);
    }

    // 默认使用客户端使用SDK方库内部预置的等待控件样式
    public void showCustomWaitProgress(final int winIndex) {
        // Uses the caller-configured wait view; per the comment above, the typed form takes
        // priority.
        playManager.showCustomWaitProgress(winIndex);
    }

    // 依据客户端的配置显示不同等待控件样式，不传播放窗口id，则都显示当前页面
    public void showCurPageWaitProgress() {
        // Applies to the current page only.
        playManager.showCurPageWaitProgress();
    }



    public void setCloseByUser(int winIndex, boolean isCloseByUser) {
        if (playManager != null) {
            // Skipped when the manager reference is absent.
            playManager.setCloseByUser(winIndex, isCloseByUser);
        }
    }

    /**
     * 根据SDK对该功能项使用情况，禁用center view 部分功能，比如回放本地等
     */
    public void setCenterViewDisable(int winChlIndex, CenterViewType centerViewType, boolean isDisable) {
        // Disables or enables one center-view item for the window.
        playManager.setCenterViewDisable(winChlIndex, centerViewType, isDisable);
    }

    /**
     * 自定义通知结果
     *
     * @param winChlIndex 窗口通道
     * @param status      状态 {@link CustomViewNotificationStatus}
     * @param detail      详细
     */
    public void pushPlayResultChangedNotification(int winChlIndex, int status, int detail) {
        // Maps to the manager's pushPlayResultNotification; status values come from
        // CustomViewNotificationStatus.
        playManager.pushPlayResultNotification(winChlIndex, status, detail);
    }


    public void setCustomSupportProxy(ICustomSupport customSupportProxy){
        // Registers the custom support proxy with the manager.
        playManager.setCustomSupportProxy(customSupportProxy);
    }

    public void setFlingToChangePageEnable(boolean enable){
        // Global swipe-to-change-page flag.
        playManager.setFlingToChangePageEnable(enable);
    }



    /** 动态切换小分屏窗口模式
     * ATTENTION 仅在等分模式支持
     *
     * @param animAttrs animAttrs can be null
     */
    public void changeCellWindowMode(int winIndex, CellWindowMode toCellWindowMode, boolean isAnim, WindowAnimAttrs animAttrs) {
        // Logs the request before forwarding it; per the javadoc this works only in equal-split
        // mode, and that is not checked here.
        DHPlayerLog.debug("changeCellWindowMode winIndex = " + winIndex + " mode= " + toCellWindowMode);
        playManager.changeCellWindowMode(winIndex, toCellWindowMode, isAnim, animAttrs);
    }

    /**
     * 设置默认小窗口模式
     */
    public void setDefaultCellWindowMode(CellWindowMode mode) {
        // Default mode for new cells.
        playManager.setDefaultCellWindowMode(mode);
    }

    public CellWindowMode getCurCellWindowMode(int winIndex) {
        // Current mode of the given window.
        return playManager.getCurCellWindowMode(winIndex);
    }

    /**设置码率回调开关，true: open, false: close  {@link IMediaPlayListener#onBitRateCallBack(int, long, long)} */
    public void setBitrateCallbackEnable(boolean enable) {
        // When on, bit rates are reported through IMediaPlayListener#onBitRateCallBack.
        playManager.setBitrateCallbackEnable(enable);
    }

    /**
     * 获取当前实际正在播放的码流类型 {@link StreamMode}
     */
    public StreamMode getCurrentStreamMode(int winIndex){
        // Uses stream type 0 as the default.
        return playManager.getCurrentStreamMode(winIndex, 0);
    }

    /**
     * 获取当前实际正在播放的码流类型 {@link StreamMode}
     */
    public StreamMode getCurrentStreamMode(int winIndex, int streamType){
        // Explicit stream type form.
        return playManager.getCurrentStreamMode(winIndex, streamType);
    }

    /**
     * 1、云 绘制OSD
     * 2、ddns和iot 只有"程序内"绘制才生效；"录像机"绘制无效
     *
     * @param winIndex
     * @param isVideoFrameOsd 是否将osd叠加到视频帧，默认false，叠加到水印层上
     * @param watermarkContent 水印内容
     * @param osdList          OSD列表
     */
    public void setOSDData(int winIndex, boolean isVideoFrameOsd, String watermarkContent, List<OSDData> osdList) {
        // Forwards the list as given.
        playManager.setOSDData(winIndex, isVideoFrameOsd, watermarkContent, osdList);
    }

    public void setOSDData(int winIndex, boolean isVideoFrameOsd, String watermarkContent, OSDData osdData) {
        // Wraps the single item in an immutable one-element list so both overloads reach the same
        // manager call.
        final List<OSDData> osdList = Collections.singletonList(osdData);
        playManager.setOSDData(winIndex, isVideoFrameOsd, watermarkContent, osdList);
    }

    /**
     * 重置流的请求,鱼眼、平台设备需要在此接口返回之后再调用 addcamera
     *
     * @param channelIndex 通道索引
     */
    public void resetStreamStartRequest(int channelIndex){
        // Per the javadoc, for fisheye and platform devices, addCamera should follow only after
        // this call returns.
        playManager.resetStreamStartRequest(channelIndex);
    }


    /**
     * 用来进行保留最后一帧设置
     *
     * @param keep 是否保留
     */
    public void setGlobalKeepFrame(boolean keep){
        // Stored statically in PlayerUtil, not in this proxy's manager.
        PlayerUtil.setGlobalKeepFrame(keep);
    }

    /**
     *  云+插件 业务
     * {@link com.android.dahua.dhplaycomponent.common.CacheModeType}
     * @param winIndex
     * @param cacheType
     */
    public boolean setPlayCacheMode(int winIndex, int cacheType){
        // cacheType values come from CacheModeType; the boolean result is the manager's.
        return playManager.setPlayCacheMode(winIndex, cacheType);
    }
}
