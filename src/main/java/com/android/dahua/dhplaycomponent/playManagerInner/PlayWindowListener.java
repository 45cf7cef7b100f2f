/*
 * Relays window, playback, gesture and stream events from the window layer to up to three
 * listeners registered here, and keeps the owning PlayManager's per-window state in step with
 * them. Window indexes are split by PlayerUtil into a parent position and a sub index, and most
 * status events go to every listener overload that takes them. Stream start requests arm a delayed
 * Handler message, keyed by window index + 1, when timeOut is positive. Playing, failing,
 * finishing or disconnecting removes that message; if it fires first, it is reported as
 * eStatusTimeOut. A Timer task turns per-window received byte counts into a KB/s bitrate every two
 * seconds, and uninit tears down the handler, owner, listeners and timer.
 */
package com.android.dahua.dhplaycomponent.playManagerInner;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.android.dahua.dhplaycomponent.CellWindowMode;
import com.android.dahua.dhplaycomponent.IMediaPlayListener;
import com.android.dahua.dhplaycomponent.IOperationListener;
import com.android.dahua.dhplaycomponent.IPTZListener;
import com.android.dahua.dhplaycomponent.PlayManager;
import com.android.dahua.dhplaycomponent.camera.PBCamera.FileCamera;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.PtzOperation;
import com.android.dahua.dhplaycomponent.common.PtzZoomState;
import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.android.dahua.dhplaycomponent.tracker.TrackUtil;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.EventType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ZoomType;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IDeleteViewListener;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IWindowListener;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.PlayerUtil;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.Time;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellWindow;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class PlayWindowListener implements IWindowListener {

    /**
     * Tag passed to Log.d in onStreamStartRequest.
     */
    private static final String CLASS_LABEL = "LiveWindowListener";

    /**
     * The three listeners below stay null until their setters run, and each call that uses them
     * checks for null first.
     */
    private IPTZListener mIPTZListener = null;
    private IMediaPlayListener mIMediaPlayListener = null;
    private IOperationListener mIOperationListener = null;
    private IDeleteViewListener mDeleteListener;
    /**
     * Set in the constructor and nulled by uninit; most methods check it for null, but
     * resetStreamStartRequest, onStreamStartRequest(int) and onFlingMoveing do not, so those must
     * not run after uninit.
     */
    private PlayManager mOwner = null;
    /**
     * Start timeout in seconds, multiplied by 1000 for the Handler delay; zero or a negative value
     * means no timeout message is ever armed.
     */
    private int timeOut = 0;
    /**
     * Used both as the timer period and as the divisor, so a count gathered over one period
     * becomes a per-second rate: 409600 bytes give 409600 / 1024 = 400 KB, and 400 / 2 = 200 KB/s.
     */
    private final static int TIMER_DURATION_SECOND = 2;
    /**
     * Its background thread runs timerTask; once uninit cancels it, the Timer cannot schedule
     * anything again.
     */
    private final Timer timer = new Timer();
    /**
     * Runs on the Timer thread each period; while sampling is paused it returns at once and leaves
     * the counters alone.
     */
    private final TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (!bitrateEnabled) {
                return;
            }

            int index = -1;
            // Position of the current page's first cell: with 4 cells per page on page 2 this is
            // 8, and positions 8 to 11 are then mapped to window indexes.
            int firstWindowIndex = mOwner.getCurrentPage() * mOwner.getPageCellNumber();
            for (int i = 0; i < mOwner.getPageCellNumber(); i++) {
                index = firstWindowIndex + i;
                index = mOwner.getWinIndexByPosition(index);
                // Window indexes at or beyond the counter array's length are skipped.
                if (index < receiveData.length) {
                    WindowChannelInfo windowChannelInfo = mOwner.getWindowChannelInfo(index);
                    // Windows with no channel info or not playing get no report, and their
                    // counters are not reset here.
                    if (windowChannelInfo == null) {
                        continue;
                    }

                    if (!mOwner.isPlaying(index)) {
                        continue;
                    }
                    // Bytes counted since the last run, turned into KB/s; for example 102400 bytes
                    // give 100 KB / 2 = 50 KB/s.
                    PlayWindowListener.this.onShowBitrate(index, (receiveData[index] / 1024f) / TIMER_DURATION_SECOND);
                    // Zeroing after the report makes the next reading cover only the following
                    // period.
                    setReceiveData(index, 0);
                }
            }
        }
    };
    /**
     * Bytes received per window index since the last sample, added to by onReceiveData and zeroed
     * by the timer task or by pausing; sized from screenSize, or 64 slots when screenSize is not
     * positive.
     */
    private volatile int[] receiveData;
    /**
     * Volatile because the Timer thread reads it while setBitrateCallbackEnable writes it on the
     * caller's thread.
     */
    private volatile boolean bitrateEnabled = false;
    /**
     * Makes sure timerTask is scheduled at most once, since Timer throws IllegalStateException for
     * a task that is already scheduled; pausing only clears bitrateEnabled.
     */
    private boolean bitrateScheduled = false;

    // Timeout messages carry winIndex + 1 as their "what" value.
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A Handler built with the no-argument constructor is bound to the Looper of the
            // thread that created this object, so timeouts are handled on that thread.
            super.handleMessage(msg);

            int winIndex = msg.what;
            // Removes the offset added when the message was sent: window 3 was sent as what 4 and
            // comes back as 3 here.
            winIndex = winIndex - 1;
            if (mIMediaPlayListener != null) {
                int position = PlayerUtil.getParentIndexByWinIndex(winIndex);

                // Each of the four listener overloads receives the timeout with extra value -1, so
                // a listener gets it whichever overload it implements.
                mIMediaPlayListener.onPlayeStatusCallback(position, PlayStatusType.eStatusTimeOut, -1);
                mIMediaPlayListener.onPlayStatusCallback(position, PlayStatusType.eStatusTimeOut, -1);
                mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(winIndex), PlayStatusType.eStatusTimeOut, -1);
                mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(winIndex), PlayStatusType.eStatusTimeOut, -1, String.valueOf(-1));
                if (null != mOwner) {
                    // Closes the performance trace for this window's camera with the fixed code
                    // and -1 result shown.
                    TrackUtil.trackLivePerformanceEnd(mOwner.getCameraInfoByIndex(winIndex), 91000,
                            -1);
                }
            }

            // The help view is shown only when a support proxy exists and its showHelpView returns
            // true for a timeout.
            if (mOwner != null && mOwner.getCustomSupportProxy()!= null && mOwner.getCustomSupportProxy().showHelpView(winIndex, PlayStatusType.eStatusTimeOut, -1, -1)) {
                mOwner.showHelp(winIndex);
            }
        }
    };

    /**
     * mediaManager must not be null, because it is used at once. If the owner already has bitrate
     * callbacks on, sampling starts here without a setBitrateCallbackEnable call.
     */
    public PlayWindowListener(PlayManager mediaManager, int screenSize) {
        mOwner = mediaManager;

        if (screenSize > 0) {
            receiveData = new int[screenSize];
        } else {
            receiveData = new int[64];
        }
        if (mOwner.isBitrateCallbackEnable()) {
            startBitrateTimerTask();
        }
    }

    /**
     * Ends this instance's use: the Timer and its task are cancelled for good, so
     * setBitrateCallbackEnable(true) must not be called afterwards.
     */
    public void uninit() {

        mIPTZListener = null;
        mIMediaPlayListener = null;
        mIOperationListener = null;
        // Pending timeouts are dropped before the handler is released, so none can fire after
        // teardown; calls that check handler for null then stop arming or clearing timeouts.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        mOwner = null;
        timerTask.cancel();
        timer.cancel();

    }

    /**
     * Takes seconds and applies only to later start requests; timeouts already armed keep their
     * delay.
     */
    public void setTimeOut(int time) {
        timeOut = time;
    }

    /**
     * Cancels the pending timeout of one window, using the same index + 1 key as the sender.
     */
    public void reSetState(int index) {
        if (handler != null) {
            handler.removeMessages(index + 1);
        }
    }

    /**
     * Cancels every pending timeout and any other message or callback on this handler.
     */
    public void reSetAllState() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setOnPTZListener(IPTZListener listener) {
        mIPTZListener = listener;
    }

    public void setOnMediaPlayListener(IMediaPlayListener listener) {
        mIMediaPlayListener = listener;
    }

    public void setOnOperationListener(IOperationListener listener) {
        mIOperationListener = listener;
    }

    public void setDeleteViewListener(IDeleteViewListener listener) {
        mDeleteListener = listener;
    }

    /**
     * Turns a raw player result into a PlayStatusType, reports it, and updates the owner's window
     * display.
     */
    @Override
    public void onPlayerResult(int nWinIndex, String code, int type) {
        DHPlayerLog.debug("Play"
                + " onPlayerResult: "
                + "winIndex = " + nWinIndex + ", "
                + "code =  " + code + ", "
                + "type =" + type);
        if (null != mOwner) {

            int codeInner = 0;
            // Only an all-digit code is parsed. Any other code, or a digit string too large for
            // int (which parseInt rejects and the catch swallows), leaves codeInner at 0.
            if(PlayerUtil.isAllDigits(code)){
                try {
                    codeInner = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            int position = PlayerUtil.getParentIndexByWinIndex(nWinIndex);
            // Channel info is looked up by the parent position, not the raw window index, before
            // the result type and code are mapped.
            PlayStatusType errorType = PlayerUtil.getPlayStatusByResult(mOwner.getWindowChannelInfo(position), type, codeInner);

            // These final failures cancel the start timeout, so no eStatusTimeOut follows a
            // failure already reported.
            if (errorType == PlayStatusType.eNetworkAbort
                    || errorType == PlayStatusType.ePlayFailed
                    || errorType == PlayStatusType.ePlayEnd
                    || errorType == PlayStatusType.eBadFile) {
                DHPlayerLog.error("Play onPlayerResult: winIndex = " + nWinIndex + ", " + "code = " + codeInner + " , type = " + type +
                        "，" + "errorType = " + errorType);
                if (handler != null) {
                    handler.removeMessages(nWinIndex + 1);
                }
            }

            // Checked after the timeout decision, so that decision uses the mapped type. A result
            // of type 5 with a code from 8000 to 9000 inclusive is then reported as eStreamPlayed,
            // for example type 5 with code 8500.
            if(type == 5 && codeInner >= 8000 && codeInner <= 9000) {
                errorType = PlayStatusType.eStreamPlayed;
            }

            if (mIMediaPlayListener != null) {
                mIMediaPlayListener.onPlayeStatusCallback(position, errorType, codeInner);
                mIMediaPlayListener.onPlayStatusCallback(position, errorType, codeInner);
                mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(nWinIndex), errorType, codeInner);
                // Only the five-argument overload also gets the code string as received.
                mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(nWinIndex), errorType, codeInner,
                        code);
            }

            if ( null!=mOwner.getCustomSupportProxy() &&  mOwner.getCustomSupportProxy().showHelpView(nWinIndex, errorType, codeInner, type)) {
                mOwner.showHelp(nWinIndex);
            }

            // Runs for every result, including one remapped to eStreamPlayed, with the window's
            // own sub index.
            mOwner.showPlayStop(nWinIndex, PlayerUtil.getSubIndexByWinIndex(nWinIndex), errorType);
        }
    }

    /**
     * Mirrors the timeouts armed by onStreamStartRequest(int): the window's own key always, plus
     * the key built from the inner sub index when the window has a child camera.
     */
    @Override
    public void resetStreamStartRequest(int winIndex) {
        reSetState(winIndex);
        if (mOwner.hasChildCamera(winIndex)) {
            int index = PlayerUtil.getInnerSubIndexByWinIndex(winIndex);
            if (null != handler) {
                handler.removeMessages(index + 1);
            }
        }
    }

    /**
     * Arms or restarts the start timeout and reports eStreamStartRequest. When a timeout was
     * already pending and a media listener is set, the method returns before the status callbacks
     * and before showPlayRequest, so a repeated request is not reported again.
     */
    @Override
    public void onStreamStartRequest(int nWinIndex) {
        Log.d(CLASS_LABEL, "onStreamStartRequest---" + nWinIndex);
        boolean hasMsgWaiting = false;
        boolean hasChildCamera = mOwner.hasChildCamera(nWinIndex);
        int index = PlayerUtil.getInnerSubIndexByWinIndex(nWinIndex);

        // hasMsgWaiting can only become true here, so with no handler or no positive timeOut every
        // request is reported.
        if (null != handler && timeOut > 0) {
            hasMsgWaiting = handler.hasMessages(nWinIndex + 1);
            if (hasMsgWaiting) {
                handler.removeMessages(nWinIndex + 1);
            }
            // Example: with timeOut 15 and window 2, a message with what 3 is sent after 15000 ms.
            handler.sendEmptyMessageDelayed(nWinIndex + 1, timeOut * 1000);
            if (hasChildCamera) {
                if (hasMsgWaiting) {
                    // The child's earlier timeout is removed only when the window's own timeout
                    // was pending; otherwise a second child message may stack.
                    handler.removeMessages(index + 1);
                }
                handler.sendEmptyMessageDelayed(index + 1, timeOut * 1000);
            }
        }

        if (mIMediaPlayListener != null) {
            int position = PlayerUtil.getParentIndexByWinIndex(nWinIndex);
            if(hasMsgWaiting) {
                return;
            }
            mIMediaPlayListener.onPlayeStatusCallback(position, PlayStatusType.eStreamStartRequest, -1);
            mIMediaPlayListener.onPlayStatusCallback(position, PlayStatusType.eStreamStartRequest, -1);
            mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(nWinIndex), PlayStatusType.eStreamStartRequest, -1);
            mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(nWinIndex), PlayStatusType.eStreamStartRequest,
                    -1, String.valueOf(-1));
            if (hasChildCamera) {
                // The child's sub index comes from the inner sub index, not from nWinIndex.
                mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(index), PlayStatusType.eStreamStartRequest, -1);
                mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(index), PlayStatusType.eStreamStartRequest, -1,
                        String.valueOf(-1));
            }
        }
        if (null != mOwner) {
            mOwner.showPlayRequest(nWinIndex);
        }
    }

    /**
     * Unlike the single-argument form, this one does not check for a pending timeout and calls the
     * media listener without a null check, passing nWinIndex and nChannelID as given, and only
     * through the two overloads that take a sub index.
     */
    @Override
    public void onStreamStartRequest(int nWinIndex, int nChannelID) {

        if (null != handler && timeOut > 0) {
            // The timeout code is that of the stream started, as onStreamPlayed clears it: the
            // child's inner index for a sub window, else the window index (+ 1). An earlier one
            // is not removed.
            int index = PlayerUtil.isChildWindow(nChannelID) ? PlayerUtil.getInnerSubIndexByWinIndex(nWinIndex) : nWinIndex;
            // Example: timeOut 10 for a non-child channel on window 4 sends what 5 after 10000 ms.
            handler.sendEmptyMessageDelayed(index + 1, timeOut * 1000);
        }
        mIMediaPlayListener.onPlayStatusCallback(nWinIndex, nChannelID, PlayStatusType.eStreamStartRequest, -1);
        mIMediaPlayListener.onPlayStatusCallback(nWinIndex, nChannelID, PlayStatusType.eStreamStartRequest, -1, String.valueOf(-1));
        if (null != mOwner) {
            mOwner.showPlayRequest(nWinIndex, nChannelID);
        }
    }

    /**
     * Cancels the window's start timeout, reports eStreamPlayed, and then marks the window on the
     * owner as played, playing and not paused.
     */
    @Override
    public void onStreamPlayed(int nWinIndex) {
        if (handler != null) {
            handler.removeMessages(nWinIndex + 1);
        }

        if (mIMediaPlayListener != null) {
            int position = PlayerUtil.getParentIndexByWinIndex(nWinIndex);
            mIMediaPlayListener.onPlayeStatusCallback(position, PlayStatusType.eStreamPlayed, -1);
            mIMediaPlayListener.onPlayStatusCallback(position, PlayStatusType.eStreamPlayed, -1);
            mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(nWinIndex), PlayStatusType.eStreamPlayed, -1);
            mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(nWinIndex), PlayStatusType.eStreamPlayed, -1,
                    String.valueOf(-1));
        }
        if (null != mOwner) {
            // The display is updated before the played, playing and pause flags are set.
            mOwner.showStreamPlayed(nWinIndex);
        }
        if (null != mOwner) {
            mOwner.setPlayed(nWinIndex, true);
        }
        if (null != mOwner) {
            mOwner.setPlaying(nWinIndex, true);
        }

        if (null != mOwner) {
            mOwner.setPause(nWinIndex, false);
        }
    }

    /**
     * Once the window's player has been created, the owner adds that window to its group.
     */
    @Override
    public void onPlayerCreateFinish(int winIndex) {
        if (null != mOwner) {
            mOwner.addToGroup(winIndex);
        }
    }

    /**
     * Cancels the start timeout, reports eNetworkAbort to every overload, and shows the window as
     * stopped for that reason.
     */
    @Override
    public void onNetworkDisconnected(int nWinIndex) {

        if (handler != null) {
            handler.removeMessages(nWinIndex + 1);
        }
        if (mIMediaPlayListener != null) {
            int position = PlayerUtil.getParentIndexByWinIndex(nWinIndex);
            mIMediaPlayListener.onPlayeStatusCallback(position, PlayStatusType.eNetworkAbort, -1);
            mIMediaPlayListener.onPlayStatusCallback(position, PlayStatusType.eNetworkAbort, -1);
            mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(nWinIndex), PlayStatusType.eNetworkAbort, -1);
            mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(nWinIndex), PlayStatusType.eNetworkAbort, -1,
                    String.valueOf(-1));
        }
        if (null != mOwner) {
            mOwner.showPlayStop(nWinIndex, PlayerUtil.getSubIndexByWinIndex(nWinIndex), PlayStatusType.eNetworkAbort);
        }
    }

    @Override
    public void onMoveWindowBegin(int nWinIndex) {
        DHPlayerLog.debug("Window"
                + " onMoveWindowBegin: "
                + "winIndex = " + nWinIndex);
        // The window-moving and selection calls below log the event and forward it unchanged to
        // the operation listener when one is set.
        if (null != mIOperationListener) {
            mIOperationListener.onMoveWindowBegin(nWinIndex);
        }
    }

    @Override
    public void onMovingWindow(int nWinIndex, float x, float y) {
        DHPlayerLog.debug("Window"
                + " onMovingWindow: "
                + "winIndex = " + nWinIndex + ", "
                + "x = " + x + ", "
                + "y = " + y);
        if (null != mIOperationListener) {
            mIOperationListener.onMovingWindow(nWinIndex, x, y);
        }
    }

    @Override
    public boolean onMoveWindowEnd(int nWinIndex, float x, float y) {
        DHPlayerLog.debug("Window"
                + " onMoveWindowEnd: "
                + "winIndex = " + nWinIndex + ", "
                + "x = " + x + ", "
                + "y = " + y);

        // Returns false when no operation listener is set; otherwise the listener's answer is
        // returned.
        return null != mIOperationListener && mIOperationListener.onMoveWindowEnd(nWinIndex, x, y);
    }

    @Override
    public void onWindowSelected(int nWindowIndex) {
        DHPlayerLog.debug("Window"
                + " onWindowSelected: "
                + "position = " + nWindowIndex);
        if (null != mIOperationListener) {
            mIOperationListener.onWindowSelected(nWindowIndex);
        }
    }

    @Override
    public void onPageChange(int newPage, int curPage, int framesPerPage) {
        DHPlayerLog.debug("Window"
                + " onPageChange: "
                + "newPage = " + newPage + ", "
                + "prePage = " + curPage + ", "
                + "type = " + framesPerPage
        );
        // The owner redraws for the new page before the operation listener is told of the change.
        if (null != mOwner) {
            mOwner.showRanderCurPage(newPage, curPage, framesPerPage);
        }
        if (null != mIOperationListener) {
            mIOperationListener.onPageChange(newPage, curPage, framesPerPage);
        }
    }

    @Override
    public boolean onWindowDBClick(int nWindowIndex, int ptzClickType) {
        DHPlayerLog.debug("Window"
                + " onWindowDBClick: "
                + "winIndex = " + nWindowIndex + ", "
                + "nType = " + ptzClickType
        );
        if (null != mIOperationListener) {
            return mIOperationListener.onWindowDBClick(nWindowIndex, ptzClickType);
        }
        // With no operation listener the double click is reported as not handled.
        return false;
    }

    @Override
    public void onSplitNumber(int newCellNum, int curPage, int preCellNum, int prePage) {
        DHPlayerLog.debug("Window"
                + " onSplitNumber: "
                + "nCurCellNumber = " + newCellNum + ", "
                + "nCurPage = " + curPage + ", "
                + "nPreCellNumber = " + preCellNum + ", "
                + "nPrePage = " + prePage
        );
        // As with page changes, the owner re-lays out the split before the operation listener
        // hears of it.
        if (null != mOwner) {
            mOwner.showSpliteWIndow(newCellNum, curPage, preCellNum, prePage);
        }
        if (null != mIOperationListener) {
            mIOperationListener.onSplitNumber(newCellNum, curPage, preCellNum, prePage);
        }
    }

    @Override
    public void onControlClick(int winIndex, ControlType controlType) {
        DHPlayerLog.debug("Operation"
                + " onControlClick: "
                + "winIndex = " + winIndex + ", "
                + "controlType = " + controlType
        );
        if (null != mIOperationListener) {
            mIOperationListener.onControlClick(winIndex, controlType);
        }
    }

    @Override
    public void onHelpClick(int winIndex) {
        DHPlayerLog.debug("Operation"
                + " onControlClick: "
                + "winIndex = " + winIndex + ", "
                + "controlType = " + "Help"
        );
        if (null != mIOperationListener) {
            mIOperationListener.onHelpClick(winIndex);
        }
    }

    @Override
    public void onSelectWinIndexChange(int nWinIndex, int srcWinIndex) {
        DHPlayerLog.debug(" Window"
                + " onSelectWinIndexChange "
                + "oldWinIndex = " + srcWinIndex + ", "
                + "newWinIndex = " + nWinIndex);
        // Forwarded only when the selection really moved to another window; reselecting the same
        // index is logged but not forwarded.
        if (nWinIndex != srcWinIndex && null != mIOperationListener) {
            mIOperationListener.onSelectWinIndexChange(nWinIndex, srcWinIndex);
        }
    }

    /**
     * Direction events, long presses and presses in progress are not handled here and always
     * return false.
     */
    @Override
    public boolean onDirectionEvent(Direction direction) {
        return false;
    }

    @Override
    public boolean onWindowLongPressed(final int winIndex) {
        return false;
    }

    @Override
    public boolean onWindowLongPressing(int winIndex, Direction direction) {
        return false;
    }

    /**
     * Starts a PTZ move in the pressed direction, but only for a window the owner says has PTZ
     * open; the third argument is false here and true in the matching end call.
     */
    @Override
    public boolean onWindowLongPressBegin(int winIndex, Direction direction) {

        if (mIPTZListener != null && mOwner != null) {
            if(mOwner.isOpenPtz(winIndex)) {
                mIPTZListener.onPTZControl(winIndex, direction2Ptz(direction), false, true);
            }
        }
        return false;
    }

    @Override
    public boolean onWindowLongPressEnd(int winIndex, Direction direction) {
        if (mIPTZListener != null && mOwner != null) {
            if(mOwner.isOpenPtz(winIndex)) {
                mIPTZListener.onPTZControl(winIndex, direction2Ptz(direction), true, true);
            }
        }
        return false;
    }

    @Override
    public void onWindowUnSelected(int winIndex) {

    }

    /**
     * Swipes act on the owner's selected window, but the PTZ listener is given -1 as the window
     * index and false as the last argument, unlike long presses.
     */
    @Override
    public void onSlippingBegin(Direction direction) {

        if (mIPTZListener != null && mOwner != null) {
            if(mOwner.isOpenPtz(mOwner.getSelectedWindowIndex())) {
                mIPTZListener.onPTZControl(-1, direction2Ptz(direction), false, false);
            }
        }
    }

    @Override
    public void onSlippingEnd(Direction direction) {

        if (mIPTZListener != null && mOwner != null) {
            if(mOwner.isOpenPtz(mOwner.getSelectedWindowIndex())) {
                // The stop sends the default operation rather than the swipe direction.
                mIPTZListener.onPTZControl(-1, PtzOperation.deFault, true, false);
            }
        }
    }


    /**
     * Maps the eight directions one to one; any other value gives null, and a null direction
     * throws NullPointerException in the switch.
     */
    private PtzOperation direction2Ptz(Direction direction) {
        PtzOperation operation = null;
        switch (direction) {
            case Up:
                operation =  PtzOperation.up;
                break;
            case Down:
                operation =  PtzOperation.down;
                break;
            case Left:
                operation =  PtzOperation.left;
                break;
            case Right:
                operation =  PtzOperation.right;
                break;
            case Left_up:
                operation =  PtzOperation.leftUp;
                break;
            case Left_down:
                operation =  PtzOperation.leftDown;
                break;
            case Right_up:
                operation =  PtzOperation.rightUp;
                break;
            case Right_down:
                operation =  PtzOperation.rightDown;
                break;
        }
        return operation;
    }

    @Override
    public void onPTZZoomBegin(int winIndex) {

        if (mIPTZListener != null) {
            // A zoom start is sent with scale 0 and the default operation; only onPTZZoomEnd sends
            // the zoom direction.
            mIPTZListener.onPTZZooming(winIndex, 0, PtzOperation.deFault, PtzZoomState.zoomBegin);
        }
    }

    @Override
    public void onPTZZoomEnd(int winIndex, ZoomType zoomType) {

        // Zoom types other than ZOOM_IN and ZOOM_OUT send nothing, and a null zoomType throws
        // NullPointerException in the switch.
        switch (zoomType) {
            case ZOOM_IN:
                if (mIPTZListener != null) {
                    mIPTZListener.onPTZZooming(winIndex, 0, PtzOperation.zoomin, PtzZoomState.zoomEnd);
                }
                break;
            case ZOOM_OUT:
                if (mIPTZListener != null) {
                    mIPTZListener.onPTZZooming(winIndex, 0, PtzOperation.zoomout, PtzZoomState.zoomEnd);
                }
                break;
        }
    }

    @Override
    public void onPTZZooming(int winIndex, float scale) {

        if (mIPTZListener != null) {
            // Each zoom step passes the current scale through with the default operation.
            mIPTZListener.onPTZZooming(winIndex, scale, PtzOperation.deFault, PtzZoomState.zooming);
        }
    }

    @Override
    public void onFishEyeZoomBegin(int winIndex) {
        // The fish-eye zoom and move calls below forward to the operation listener when one is
        // set.
        if (null != mIOperationListener) {
            mIOperationListener.onFishEyeZoomBegin(winIndex);
        }
    }

    @Override
    public void onFishEyeZoomEnd(int winIndex, ZoomType zoomType) {
        // The zoom type is dropped; both end overloads reach the listener the same way.
        onFishEyeZoomEnd(winIndex);
    }

    @Override
    public void onFishEyeZoomEnd(int winIndex) {
        if (null != mIOperationListener) {
            mIOperationListener.onFishEyeZoomEnd(winIndex);
        }
    }

    @Override
    public void onFishEyeZooming(int winIndex, float scale) {
        if (null != mIOperationListener) {
            mIOperationListener.onFishEyeZooming(winIndex, scale);
        }
    }

    /**
     * Maps the two zoom types to their PTZ operations; any other type gives null.
     */
    private PtzOperation zoomToPtz(ZoomType zoomType) {
        PtzOperation operation  = null;
        switch (zoomType) {
            case ZOOM_IN:
                operation =  PtzOperation.zoomin;
                break;
            case ZOOM_OUT:
                operation =  PtzOperation.zoomout;
                break;
        }
        return operation;
    }

    /**
     * Only reports eBadFile; unlike onPlayerResult it leaves the start timeout and the window
     * display alone.
     */
    @Override
    public void onBadFile(int winIndex) {
        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(winIndex);
            mIMediaPlayListener.onPlayeStatusCallback(index, PlayStatusType.eBadFile, -1);
            mIMediaPlayListener.onPlayStatusCallback(index, PlayStatusType.eBadFile, -1);
            mIMediaPlayListener.onPlayStatusCallback(index, PlayerUtil.getSubIndexByWinIndex(winIndex), PlayStatusType.eBadFile, -1);
            mIMediaPlayListener.onPlayStatusCallback(index, PlayerUtil.getSubIndexByWinIndex(winIndex), PlayStatusType.eBadFile, -1,
                    String.valueOf(-1));
        }
    }

    @Override
    public void onFishEyeWindowUserClick(int winIndex, float x, float y) {
        if (null != mIOperationListener) {
            mIOperationListener.onFishEyeWindowUserClick(winIndex, x, y);
        }
    }

    @Override
    public void onFishEyeWindowUserMoveBegin(int winIndex, float fStartX, float y) {
        if (null != mIOperationListener) {
            mIOperationListener.onFishEyeWindowUserMoveBegin(winIndex, fStartX, y);
        }
    }

    @Override
    public void onFishEyeWindowUserMoving(int winIndex, float x, float y) {
        if (null != mIOperationListener) {
            mIOperationListener.onFishEyeWindowUserMoving(winIndex, x, y);
        }
    }

    @Override
    public void onFishEyeWindowUserMoveEnd(int winIndex, float x, float y) {
        if (null != mIOperationListener) {
            mIOperationListener.onFishEyeWindowUserMoveEnd(winIndex, x, y);
        }
    }

    /**
     * Passes the file's begin and end times on, and for a file camera whose path contains "mp4" in
     * any letter case, stores begin as the MP4 start time that onPlayerTime later checks.
     */
    @Override
    public void onFileTime(int nWinIndex, long begin, long end) {
        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(nWinIndex);
            mIMediaPlayListener.onFileTime(index, begin, end);
            mIMediaPlayListener.onFileTime(index, PlayerUtil.getSubIndexByWinIndex(nWinIndex), begin, end);
        }
        if (mOwner != null) {
            // Channel info is looked up here by the raw window index, while onPlayerTime looks it
            // up by parent position.
            WindowChannelInfo info = mOwner.getWindowChannelInfo(nWinIndex);
            if (info != null && info.getCameraParam() != null) {
                if ((info.getCameraParam() instanceof FileCamera)
                        && ((FileCamera) info.getCameraParam()).getFileCameraParam().getFilePath().toLowerCase().contains("mp4")) {
                    info.setMp4StartTime(begin);
                }
            }
        }
    }

    /**
     * Cancels the start timeout and reports ePlayOver; the owner's display is not changed here.
     */
    @Override
    public void onPlayFinished(int nWinIndex) {
        if (handler != null) {
            handler.removeMessages(nWinIndex + 1);
        }

        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(nWinIndex);
            mIMediaPlayListener.onPlayeStatusCallback(index, PlayStatusType.ePlayOver, -1);
            mIMediaPlayListener.onPlayStatusCallback(index, PlayStatusType.ePlayOver, -1);
            mIMediaPlayListener.onPlayStatusCallback(index, PlayerUtil.getSubIndexByWinIndex(nWinIndex), PlayStatusType.ePlayOver, -1);
            mIMediaPlayListener.onPlayStatusCallback(index, PlayerUtil.getSubIndexByWinIndex(nWinIndex), PlayStatusType.ePlayOver, -1,
                    String.valueOf(-1));
        }
    }

    @Override
    public void onReceiveData(int nWinIndex, int nLength) {
        // Counts bytes only while the owner has bitrate callbacks on and the index fits the array;
        // the count keeps growing until the timer task or a pause zeroes it.
        if (mOwner != null && mOwner.isBitrateCallbackEnable() && nWinIndex < receiveData.length) {
            setReceiveData(nWinIndex, receiveData[nWinIndex] + nLength);
        }

        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(nWinIndex);
            mIMediaPlayListener.onReceiveData(index, nLength);
            mIMediaPlayListener.onReceiveData(index, PlayerUtil.getSubIndexByWinIndex(nWinIndex), nLength);
        }
    }


    /**
     * The one write path for counters, shared by the player callback and the timer thread; it
     * locks this instance for each store.
     */
    private synchronized void setReceiveData(int index, int value) {
        receiveData[index] = value;
    }

    @Override
    public void onResolutionChanged(int nWinIndex, int nWidth, int nHeight) {
        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(nWinIndex);
            mIMediaPlayListener.onResolutionChanged(index, nWidth, nHeight);
            mIMediaPlayListener.onResolutionChanged(index, PlayerUtil.getSubIndexByWinIndex(nWinIndex), nWidth, nHeight);
        }
    }

    @Override
    public void onMaxWindow(int winIndex, int type, int index) {
        if (null != mIOperationListener) {
            mIOperationListener.onMaxWindow(winIndex, type, index);
        }
    }

    @Override
    public void onResumeWindow(int winIndex, int type, int index) {
        if (null != mIOperationListener) {
            mIOperationListener.onResumeWindow(winIndex, type, index);
        }
    }

    @Override
    public void onNoMorePage(boolean isfirst) {
        DHPlayerLog.debug("Window"
                + " onNoMorePage: "
                + "isHead = " + isfirst
        );
        if (null != mIOperationListener) {
            mIOperationListener.onNoMorePage(isfirst);
        }
    }

    @Override
    public void onBeforePageChange() {
        DHPlayerLog.debug("Window" + " onBeforePage");
        if (null != mIOperationListener) {
            mIOperationListener.onBeforePageChange();
        }
    }

    @Override
    public void onSwapCell(int srcIndex, int dstIndex) {
        DHPlayerLog.debug("Window"
                + " onSwapWindow: "
                + "srcWinIndex = " + srcIndex + ", "
                + "desWinIndex = " + dstIndex
        );
        if (null != mIOperationListener) {
            mIOperationListener.onSwapCell(srcIndex, dstIndex);
        }
    }

    @Override
    public boolean onFlingMoveing(int nWinIndex, MotionEvent event, MotionEvent event1, float vX, float vY, Direction direction) {
        if (null != mIOperationListener) {
            mIOperationListener.onFlingMoving(nWinIndex, event, event1, vX, vY, direction);
        }
        // Whatever the operation listener does, the result tells the caller whether the fling is
        // consumed: true when the owner has fling-to-change-page turned off.
        return !mOwner.isFlingToChangePageEnable();
    }

    @Override
    public void onScrollMoving(int nWinIndex, MotionEvent event, MotionEvent event1, float dX, float dY, Direction direction) {
        if (null != mIOperationListener) {
            mIOperationListener.onScrollMoving(nWinIndex, event, event1, dX, dY, direction);
        }
    }

    @Override
    public void onTouch(int nWinIndex, MotionEvent event) {
        if (null != mIOperationListener) {
            mIOperationListener.onTouch(nWinIndex, event);
        }
    }

    @Override
    public void onIVSInfo(int winIndex, String info, byte[] data, long dataType, long size, long objLen) {
        if (null != mIOperationListener) {
            // Only data type 5 with a non-empty payload reaches the listener; the info string,
            // size and object length are not passed on.
            if (dataType == 5 && data.length > 0) {
                mIOperationListener.onIVSInfo(winIndex, data);
            }
        }
    }

    @Override
    public void onCellWindowModeChanged(int cellIndex, CellWindowMode fromMode, CellWindowMode toMode) {
        DHPlayerLog.debug("Window"
                + " onCellWindowModeChanged" +
                " winIndex=" + cellIndex +
                " oldMode=" + fromMode +
                " newMode=" + toMode
        );
        if (mIOperationListener != null) {
            mIOperationListener.onCellWindowModeChanged(cellIndex, fromMode, toMode);
        }
    }

    @Override
    public void onIVSInfo(int dataLen, byte[] data) {
        if (null != mIOperationListener) {
            // The two-argument form forwards length and bytes as given, with no filtering.
            mIOperationListener.onIVSInfo(dataLen, data);
        }
    }

    @Override
    public boolean onEvent(EventType eventType, String desc, String extra) {
        return false;
    }

    @Override
    public void onSurfaceCreated(CellWindow cellWindow, int winIndex) {

    }

    @Override
    public void onSurfaceChanged(CellWindow cellWindow, int winIndex) {

    }

    @Override
    public void onPlayerTimeAndStamp(int winIndex, String info, long time, long stamp) {
        // The info string is dropped and the time and stamp go through the three-argument form.
        onPlayerTimeAndStamp(winIndex, time, stamp);
    }

    @Override
    public void onPlayerTimeAndStamp(int winIndex, long time, long stamp) {
        // Stores the time as the window's current progress before telling the listener, using the
        // raw window index for the lookup.
        if (mOwner != null) {
            WindowChannelInfo info = mOwner.getWindowChannelInfo(winIndex);
            if (info != null) {
                info.setCurrentProgress(time);
            }
        }
        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(winIndex);
            mIMediaPlayListener.onPlayerTimeAndStamp(index, time, stamp);
            mIMediaPlayListener.onPlayerTimeAndStamp(index, PlayerUtil.getSubIndexByWinIndex(winIndex), time, stamp);
        }
    }

    @Override
    public boolean onTranslateBegin(int winIndex) {
        return true;
    }

    @Override
    public boolean onTranslateEnd(int winIndex) {
        return true;
    }

    @Override
    public void onTranslate(int winIndex, float dX, float dY) {

    }

    @Override
    public void onEZoomBegin(int winIndex) {

    }

    @Override
    public void onEZooming(int winIndex, float scale) {

    }

    @Override
    public void onEZoomEnd(int winIndex) {

    }

    @Override
    public void onStartSitPosition(int winIndex, float x, float y) {
        if (null != mIOperationListener) {
            mIOperationListener.onStartSitPosition(winIndex, x, y);
        }
    }

    @Override
    public void onDoingSitPosition(int winIndex, float x, float y) {
        if (null != mIOperationListener) {
            mIOperationListener.onDoingSitPosition(winIndex, x, y);
        }
    }

    @Override
    public void onStopSitPosition(int winIndex, float x, float y) {
        if (null != mIOperationListener) {
            mIOperationListener.onStopSitPosition(winIndex, x, y);
        }
    }

    /**
     * Re-sends the status through the three onPlayStatusCallback overloads, not the same-named
     * onPlayeStatusCallback, and the five-argument form gets the extra value as a string as well.
     */
    @Override
    public void onPlayeStatusCallback(int index, PlayStatusType playStatusType, int extraVaule) {
        if (mIMediaPlayListener != null) {
            int position = PlayerUtil.getParentIndexByWinIndex(index);
            mIMediaPlayListener.onPlayStatusCallback(position, playStatusType, extraVaule);
            mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(index), playStatusType, extraVaule);
            mIMediaPlayListener.onPlayStatusCallback(position, PlayerUtil.getSubIndexByWinIndex(index), playStatusType, extraVaule,
                    String.valueOf(extraVaule));
        }
    }

    /**
     * Same fan-out as onPlayeStatusCallback: parent position, sub index, and the extra value also
     * as a string.
     */
    @Override
    public void onPlayStatusCallback(int winIndex, PlayStatusType playstatusType, int extraVaule) {
        if (mIMediaPlayListener != null) {
            int parent = PlayerUtil.getParentIndexByWinIndex(winIndex);
            mIMediaPlayListener.onPlayStatusCallback(parent, playstatusType, extraVaule);
            mIMediaPlayListener.onPlayStatusCallback(parent, PlayerUtil.getSubIndexByWinIndex(winIndex), playstatusType, extraVaule);
            mIMediaPlayListener.onPlayStatusCallback(parent, PlayerUtil.getSubIndexByWinIndex(winIndex), playstatusType, extraVaule,
                    String.valueOf(extraVaule));
        }
    }

    /**
     * Nothing is reported unless both listeners and owner are set and the channel has a camera
     * parameter.
     */
    @Override
    public void onPlayerTime(int winIndex, Time time, int stamp) {
        if (mIMediaPlayListener != null && mOwner != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(winIndex);
            WindowChannelInfo info = mOwner.getWindowChannelInfo(index);
            if (info != null && info.getCameraParam() != null) {
                // A file camera with a recorded MP4 start time reports the stamp in seconds by
                // integer division, so 65432 becomes 65; every other camera reports the window
                // time converted by toSeconds.
                if ((info.getCameraParam() instanceof FileCamera) &&
                        info.getMp4StartTime() > 0) {
                    mIMediaPlayListener.onPlayTime(index, stamp / 1000);
                    mIMediaPlayListener.onPlayTime(index, PlayerUtil.getSubIndexByWinIndex(winIndex), stamp / 1000);
                } else {
                    mIMediaPlayListener.onPlayTime(index, time.toSeconds());
                    mIMediaPlayListener.onPlayTime(index, PlayerUtil.getSubIndexByWinIndex(winIndex), time.toSeconds());
                }
            }
        }
    }

    @Override
    public void onPlayTime(int winIndex, long time) {
        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(winIndex);
            mIMediaPlayListener.onPlayTime(index, time);
            mIMediaPlayListener.onPlayTime(index, PlayerUtil.getSubIndexByWinIndex(winIndex), time);
        }
    }

    @Override
    public void onPlaybackFileChanged(int winIndex, String filePath) {
        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(winIndex);
            mIMediaPlayListener.onPlaybackFileChanged(index, filePath);
            mIMediaPlayListener.onPlaybackFileChanged(index, PlayerUtil.getSubIndexByWinIndex(winIndex), filePath);
        }
    }

    @Override
    public void onProgressStatus(int winIndex, String statsusInfo) {
        DHPlayerLog.info(String.format("[onProgressStatus] index:%d content:%s", winIndex, statsusInfo));
        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(winIndex);
            mIMediaPlayListener.onProgressStatus(index, statsusInfo);
            mIMediaPlayListener.onProgressStatus(index, PlayerUtil.getSubIndexByWinIndex(winIndex), statsusInfo);
        }
    }

    @Override
    public void onStreamLogInfo(int winIndex, String statsusInfo) {
        DHPlayerLog.info(String.format("[onStreamLogInfo] index:%d content:%s", winIndex, statsusInfo));
        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(winIndex);
            mIMediaPlayListener.onStreamLogInfo(index, statsusInfo);
            mIMediaPlayListener.onStreamLogInfo(index, PlayerUtil.getSubIndexByWinIndex(winIndex), statsusInfo);
        }
    }

    @Override
    public void onFrameLost(int winIndex) {

    }

    @Override
    public void onShowBitrate(int winIndex, float fBitrate) {
        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(winIndex);
            mIMediaPlayListener.onShowBitrate(index, fBitrate);
            mIMediaPlayListener.onShowBitrate(index, PlayerUtil.getSubIndexByWinIndex(winIndex), fBitrate);
        }
    }

    @Override
    public String onRequest(int winIndex, String cameraId, int channelId) {
        // With no media listener the request answers with an empty string; the window index is
        // passed through without conversion.
        String result = "";
        if (mIMediaPlayListener != null) {
            result = mIMediaPlayListener.onRequest(winIndex, cameraId, channelId);
        }
        return result;
    }

    @Override
    public void onStreamUrl(int winIndex, String leftRate, int size) {
        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(winIndex);
            mIMediaPlayListener.onStreamUrl(index, leftRate, size);
            mIMediaPlayListener.onStreamUrl(index, PlayerUtil.getSubIndexByWinIndex(winIndex), leftRate, size);
        }
    }

    @Override
    public void onStreamTypeChange(int windowId, int srcStreamType, int dstStreamType, int reason) {
        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(windowId);
            // Only the overload that takes a sub index is notified.
            mIMediaPlayListener.onStreamTypeChange(index, PlayerUtil.getSubIndexByWinIndex(windowId), srcStreamType, dstStreamType, reason);
        }
    }

    @Override
    public void onRecordStop(int windowId, int reason) {

    }

    @Override
    public void onPlayReady(int windowId) {

    }

    /**
     * Returns null once uninit has run.
     */
    public PlayManager getPlayManager() {
        return mOwner;
    }

    @Override
    public void onPlayStopped(int winIndex, int nIndex) {
        if (null != mIMediaPlayListener) {
            // Both indexes are passed through without parent or sub index conversion.
            mIMediaPlayListener.onPlayStopped(winIndex, nIndex);
        }
    }

    @Override
    public void onReceiveData(int winIndex, byte[] data, int type) {
        if (mIMediaPlayListener != null) {
            int index = PlayerUtil.getParentIndexByWinIndex(winIndex);
            mIMediaPlayListener.onReceiveData(index, data, type);
            mIMediaPlayListener.onReceiveData(index, PlayerUtil.getSubIndexByWinIndex(winIndex), data, type);
        }
    }

    /**
     * Turning callbacks on schedules the task once and resumes sampling, and turning them off
     * pauses sampling and clears all counters.
     */
    public void setBitrateCallbackEnable(boolean enable) {
        if (enable) {
            startBitrateTimerTask();
        } else {
            // Pausing does not cancel the Timer; the task keeps running each period and returns at
            // once until sampling is turned back on.
            cancelBitrateTimerTask();
        }

    }

    private void startBitrateTimerTask(){
        bitrateEnabled = true;
        if (!bitrateScheduled) {
            // Initial delay 0 and a period of 2000 ms; Timer.schedule uses fixed delay, so a late
            // run pushes later runs back instead of catching up.
            timer.schedule(timerTask, 0, TIMER_DURATION_SECOND *1000);
            bitrateScheduled = true;
        }
    }

    private void cancelBitrateTimerTask(){
        bitrateEnabled = false;
        // Zeroes the counters so the first sample after resuming does not include bytes counted
        // while paused.
        Arrays.fill(receiveData, 0);
    }
}
