/*
 * Routes playback events, each tagged with a context string, from an IPlayListener source to a
 * single IPlayerListener, replacing the context with a window index. The play window is held
 * weakly. On each callback the incoming context is compared with the window's custom context and
 * custom bro context, which picks mIndex or mBroIndex. Events with an unmatched context, or whose
 * window has been collected, are dropped. Most events are forwarded on the calling thread inside
 * the adapter's monitor after the listener is checked again. onPlayerResult instead builds a
 * PlayerResultRunnable and hands it to MainThreadScheduler. Listener, indexes and request id are
 * read when each callback fires, so the setters must run before the events that depend on them;
 * until then the defaults are null, 0, 0 and an empty string.
 */
package com.lorreno.opensdk.listener;

import android.text.TextUtils;

import com.lorreno.common.log.Logger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.common.play.IPlayListener;
import com.lorreno.opensdk.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.IPlayerListener;
import com.lorreno.opensdk.media.MainThreadScheduler;

import java.lang.ref.WeakReference;

/**
 * One adapter serves a single play window, and that window's two contexts share one event
 * listener, differing only in the index reported with each event.
 */
public class PlayerListenerAdapter implements IPlayListener
{
    /**
     * Receiver of every forwarded event. It starts as null, which makes almost every callback
     * return early; onRequest then answers with an empty string.
     */
    private IPlayerListener mEventListener;
    /**
     * Held weakly so the adapter does not keep the window reachable; every callback reads it once
     * and returns if it has been collected.
     */
    private WeakReference<LCOpenSDK_PlayWindow> weakPlayWindow;
    /**
     * Index reported for events whose context equals the window's custom context; it stays 0 until
     * setIndex is called.
     */
    private int mIndex;
    /**
     * Index reported for events matching the window's custom bro context; it is set through
     * setBaseIndex.
     */
    private int mBroIndex;
    /**
     * Stamped into session info and into the I/P frame timeout report; it starts empty so those
     * consumers see a string rather than null before setRequestId.
     */
    private String mRequestId = "";


    /**
     * Only the window is captured here; listener, indexes and request id come from the setters
     * afterwards.
     */
    public PlayerListenerAdapter(LCOpenSDK_PlayWindow window)
    {
        weakPlayWindow = new WeakReference<>(window);
    }        

    /**
     * Unlike the other callbacks, the result is not delivered on the calling thread. The index is
     * chosen now and captured in a PlayerResultRunnable, and the listener is read again when the
     * runnable runs. A listener cleared in between turns the delivery into a logged no-op.
     */
    @Override
	public void onPlayerResult(String context, String cameraId, int resultCode)
    {
        if(mEventListener == null)
        {
            return;
        }
		LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
		if(playWindow == null)
		{
			return ;
		}
		PlayerResultRunnable playerRunnable = null ;
	    // TextUtils.equals treats two nulls as equal, so a null context matches a window whose
	    // custom context is also null. The main context is tested first, so if both window
	    // contexts hold the same string, the main index wins.
	    if(TextUtils.equals(playWindow.getCustomContext(), context))
	    {
	        // cameraId and resultCode are passed in that order into the runnable's code and
	        // resultSource fields, and they reach the listener in the same order.
	        playerRunnable = new PlayerResultRunnable(this.mIndex, cameraId, resultCode);
	    }
	    else if(TextUtils.equals(playWindow.getCustomBroContext(), context))
	    {
	        playerRunnable = new PlayerResultRunnable(this.mBroIndex, cameraId, resultCode);
	    }
	    else
	    {
	    	// A context that belongs to neither of this window's streams is ignored, and nothing
	    	// is scheduled.
	    	return ;
	    }
        // Scheduling happens outside any lock; the runnable does its own listener check when it
        // runs.
        MainThreadScheduler.runOnMainThread(playerRunnable);
	}
    
    /**
     * Takes effect from the next callback onward; result runnables already built keep the index
     * they captured.
     */
    public void setIndex(int index)
    {
        this.mIndex = index;
    }
    
    /**
     * Sets mBroIndex, the index reported for events on the window's custom bro context.
     */
    public void setBaseIndex(int index)
    {
        this.mBroIndex = index;
    }

    /**
     * Forwards the play position with the index of whichever window context matched; both the
     * window and the listener must be present.
     */
    @Override
    public void onPlayerTime(String context, long currentTime) {

        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        // Runs on every time tick before routing, including ticks for contexts that match neither
        // stream.
        Logger.d("PlayerListenerAdapter", "this obj = " + toString() + " , obj = " + hashCode() + ",obj = " + getClass());
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            // The listener is read again under the adapter's monitor because the outer check ran
            // unlocked and the field may have been cleared since. The listener call also happens
            // while the monitor is held. The same locked double check recurs in the other
            // forwarding callbacks.
            synchronized (this)
            {
                if(mEventListener == null)
                {
                    Logger.d("PlayerListenerAdapter", "onPlayerTime mEventListener == null.");
                    return;
                }
                mEventListener.onPlayerTime(mIndex,currentTime);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this)
            {
                if(mEventListener == null)
                {
                    Logger.d("PlayerListenerAdapter", "onPlayerTime mEventListener == null.");
                    return;
                }
                mEventListener.onPlayerTime(mBroIndex,currentTime);
            }
        }
    }

    /**
     * Uses the same routing as onPlayerTime, but also forwards the original context string along
     * with the index.
     */
    @Override
    public void onAudioTimeAndStamp(String context, long currentTime, long timeStamp) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if(mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onAudioTimeAndStamp listener==null");
                    return;
                }
                mEventListener.onAudioTimeAndStamp(mIndex, context, currentTime, timeStamp);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this)
            {
                if(mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onAudioTimeAndStamp listener==null");
                    return;
                }
                mEventListener.onAudioTimeAndStamp(mBroIndex,context, currentTime, timeStamp);
            }
        }
    }

    /**
     * Mirrors onAudioTimeAndStamp for the player clock, passing index, context, current time and
     * timestamp in that order.
     */
    @Override
    public void onPlayerTimeAndStamp(String context, long currentTime, long timeStamp) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if(mEventListener == null)
                {
                    Logger.d("PlayerListenerAdapter", "onPlayerTimeAndStamp mEventListener == null.");
                    return;
                }
                mEventListener.onPlayerTimeAndStamp(mIndex,context,currentTime,timeStamp);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this)
            {
                if(mEventListener == null)
                {
                    Logger.d("PlayerListenerAdapter", "onPlayerTimeAndStamp mEventListener == null.");
                    return;
                }
                mEventListener.onPlayerTimeAndStamp(mBroIndex,context,currentTime,timeStamp);
            }
        }

    }

    /**
     * Index-only notification; the listener receives no context or detail about the file.
     */
    @Override
    public void onBadFile(String context) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if(mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onBadFile listener==null");
                    return;
                }
                mEventListener.onBadFile(mIndex);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this)
            {
                if(mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onBadFile listener==null");
                    return;
                }
                mEventListener.onBadFile(mBroIndex);
            }
        }
    }

    /**
     * Current and total time are passed unchanged, with no clamping or ordering check, so the
     * listener sees whatever range arrives.
     */
    @Override
    public void onFileTime(String context, long currentTime, long totalTime) {

        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onFileTime listener==null");
                    return;
                }
                mEventListener.onFileTime(mIndex,currentTime,totalTime);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null)
                {
                    Logger.e("PlayerListenerAdapter", "onFileTime listener==null");
                    return;
                }
                mEventListener.onFileTime(mBroIndex,currentTime,totalTime);
            }
        }
    }

    /**
     * Passes on the same recognition image array reference it received, along with timestamp,
     * frame sequence and recognition type; none of them are inspected here.
     */
    @Override
    public void onIVSInfo(String context, byte[] recoImage, long uTimeStamp, long mFrameSeq, long recoType) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this) {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onIVSInfo listener==null");
                    return;
                }
                mEventListener.onIVSInfo(mIndex, context, recoImage, uTimeStamp, mFrameSeq, recoType);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this) {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onIVSInfo listener==null");
                    return;
                }
                mEventListener.onIVSInfo(mBroIndex, context, recoImage, uTimeStamp, mFrameSeq, recoType);
            }
        }
    }

    /**
     * Index-only notification, routed to the main or bro index like the other two-context
     * callbacks.
     */
    @Override
    public void onFrameLost(String context) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onFrameLost listener==null");
                    return;
                }
                mEventListener.onFrameLost(mIndex);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null)
                {
                    Logger.e("PlayerListenerAdapter", "onFrameLost listener==null");
                    return;
                }
                mEventListener.onFrameLost(mBroIndex);
            }
        }
    }

    /**
     * Index-only notification of the end of play for the matched stream.
     */
    @Override
    public void onPlayFinished(String context) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onPlayFinished listener==null");
                    return;
                }
                mEventListener.onPlayFinished(mIndex);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null)
                {
                    Logger.e("PlayerListenerAdapter", "onPlayFinished listener==null");
                    return;
                }
                mEventListener.onPlayFinished(mBroIndex);
            }
        }
    }

    /**
     * Index-only notification; the adapter itself takes no reconnect or cleanup action.
     */
    @Override
    public void onNetworkDisconnected(String context) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onNetworkDisconnected listener==null");
                    return;
                }
                mEventListener.onNetworkDisconnected(mIndex);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(),context))
        {
            synchronized (this)
            {
                if (mEventListener == null)
                {
                    Logger.e("PlayerListenerAdapter", "onNetworkDisconnected listener==null");
                    return;
                }
                mEventListener.onNetworkDisconnected(mBroIndex);
            }
        }
    }

    /**
     * recoJson is forwarded as received. onIPFrameTimeOver also reaches this same listener method,
     * but with a JSON string it builds itself.
     */
    @Override
    public void onProgressStatus(String context, String recoJson) {

        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onProgressStatus listener==null");
                    return;
                }
                mEventListener.onProgressStatus(mIndex,recoJson);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(),context))
        {
            synchronized (this)
            {
                if (mEventListener == null)
                {
                    Logger.e("PlayerListenerAdapter", "onProgressStatus listener==null");
                    return;
                }
                mEventListener.onProgressStatus(mBroIndex,recoJson);
            }
        }
    }

    /**
     * fileName is forwarded unchanged with the matched stream's index.
     */
    @Override
    public void onPlaybackFileChanged(String context, String fileName) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onPlaybackFileChanged listener==null");
                    return;
                }
                mEventListener.onPlaybackFileChanged(mIndex, fileName);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onPlaybackFileChanged listener==null");
                    return;
                }
                mEventListener.onPlaybackFileChanged(mBroIndex, fileName);
            }
        }
    }
    
    /**
     * The only callback that returns a value: the listener's answer for main-context requests. It
     * returns an empty string when the window is gone, when the context is the bro one or unknown,
     * or when no listener is set. There is no early listener check; only the locked one applies.
     */
    @Override
    public String onRequest(String context, String request, int requestId) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(window == null)
        {
            return "";
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onRequest listener==null");
                    return "";
                }
                return mEventListener.onRequest(mIndex, request, requestId);
            }
        }
        return "";
    }

    /**
     * Never touches the event listener, so it works even before setEventListener. For the main
     * context it stores the values, plus the current request id, in the LoginManager singleton;
     * bro-context calls are dropped.
     */
    @Override
    public void onConnectInfoConfig(String context, String key, int streamType, int streamSubType, String value) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            // The argument order differs from this method's parameters: stream type, key, sub
            // type, request id, value.
            LoginManager.getInstance().setSessionInfo(streamType, key, streamSubType, mRequestId, value);
        }
    }

    /**
     * errorValue is passed through unchanged together with the matched stream's index.
     */
    @Override
    public void onRecordStop(String context, int errorValue) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onRecordStop listener==null");
                    return;
                }
                mEventListener.onRecordStop(mIndex, errorValue);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onRecordStop listener==null");
                    return;
                }
                mEventListener.onRecordStop(mBroIndex, errorValue);
            }
        }
    }

    /**
     * Frame bytes and their type code are passed on by reference for either stream, so this call
     * happens once per delivered chunk.
     */
    @Override
    public void onStreamCallback(String context, byte[] frameData, int typeData) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this) {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onStreamCallback listener==null");
                    return;
                }
                mEventListener.onStreamCallback(mIndex, frameData, typeData);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onStreamCallback listener==null");
                    return;
                }
                mEventListener.onStreamCallback(mBroIndex, frameData, typeData);
            }
        }
    }

    /**
     * The received size is forwarded unchanged; nothing is accumulated here.
     */
    @Override
    public void onReceiveData(String context, int receiveDataSize) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onReceiveData listener==null");
                    return;
                }
                mEventListener.onReceiveData(mIndex, receiveDataSize);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onReceiveData listener==null");
                    return;
                }
                mEventListener.onReceiveData(mBroIndex, receiveDataSize);
            }
        }
    }

    /**
     * Width and height go to the listener unchanged; zero or negative sizes are not filtered here.
     */
    @Override
    public void onResolutionChanged(String context, int nWidth, int nHeight) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this) {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onResolutionChanged listener==null");
                    return;
                }
                mEventListener.onResolutionChanged(mIndex, nWidth, nHeight);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onResolutionChanged listener==null");
                    return;
                }
                mEventListener.onResolutionChanged(mBroIndex, nWidth, nHeight);
            }
        }
    }

    /**
     * Log text is forwarded as received for either stream.
     */
    @Override
    public void onStreamLogInfo(String context, String logInfo) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onStreamLogInfo listener==null");
                    return;
                }
                mEventListener.onStreamLogInfo(mIndex, logInfo);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this) {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onStreamLogInfo listener==null");
                    return;
                }
                mEventListener.onStreamLogInfo(mBroIndex, logInfo);
            }
        }
    }

    /**
     * Handles only the main context. The interval is wrapped into a JSON message and delivered
     * through onProgressStatus rather than through a listener method of its own.
     */
    @Override
    public void onIPFrameTimeOver(String context, long mIFrameInterval) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            // mRequestId is concatenated without quotes. Example: request id 42 and interval 3000
            // give {"requestid":42,"timeInerval":3000}.
            String temp = "{\"requestid\":"+mRequestId+",\"timeInerval\":"+mIFrameInterval+"}";
            // The inner JSON is embedded as a string value: backslashes are doubled first, then
            // quotes are escaped, so the example becomes
            // {"type":"LCOpenSDKIPFrameTimeOver","log":"{\"requestid\":42,\"timeInerval\":3000}"}.
            // Escaping the quotes first would let the backslash pass double the backslashes those
            // quotes had just gained.
            String recoJson = "{\"type\":\"LCOpenSDKIPFrameTimeOver\",\"log\":\""+temp.replace("\\", "\\\\").replace("\"", "\\\"")+"\"}";
            synchronized (this) {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onIPFrameTimeOver listener==null");
                    return;
                }
                mEventListener.onProgressStatus(mIndex, recoJson);
            }
        }
    }

    /**
     * Handles only the main context, with no early listener check; the long handle value is passed
     * through without interpretation.
     */
    @Override
    public void onMediaStreamCreateFinish(String context, long mediaStreamHandler) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this) {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onMediaStreamHandler listener == null.\r\n");
                    return;
                }
                mEventListener.onMediaStreamCreateFinish(mIndex, mediaStreamHandler);
            }
        }
    }

    /**
     * Handles only the main context; streamUrl and broType are passed through as received.
     */
    @Override
    public void onStreamUrl(String context, String streamUrl,int broType) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onStreamUrl listener==null");
                    return;
                }
                mEventListener.onStreamUrl(mIndex, streamUrl, broType);
            }
        }
    }

    /**
     * Handles only the main context; the three stream values keep their order on the way to the
     * listener.
     */
    @Override
    public void onStreamTypeChange(String context, int streamType, int streamSubType, int streamFlag) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onStreamTypeChange listener == null.\r\n");
                    return;
                }
                mEventListener.onStreamTypeChange(mIndex, streamType, streamSubType, streamFlag);
            }
        }
    }

    /**
     * Handles only the main context. Its null-listener log line reuses the onStreamTypeChange
     * text, so the two cases share the same log message.
     */
    @Override
    public void onTransportDetectInfo(String context, int connectType, int connectConfig) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onStreamTypeChange listener == null.\r\n");
                    return;
                }
                mEventListener.onTransportDetectInfo(mIndex, connectType, connectConfig);
            }
        }
    }

    /**
     * Handles both contexts, but checks only the window up front and leaves the listener check to
     * the locked block.
     */
    @Override
    public void onPlayerCreateFinish(String context) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this) {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onPlayerCreateFinish listener == null.\r\n");
                    return;
                }
                mEventListener.onPlayerCreateFinish(mIndex);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context))
        {
            synchronized (this)
            {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onPlayerCreateFinish  listener == null.\r\n");
                    return;
                }
                mEventListener.onPlayerCreateFinish(mBroIndex);
            }
        }
    }

    /**
     * For the main stream only, logs the context and index before notifying, which ties each play
     * start to its index in the logs.
     */
    @Override
    public void onPlayBegan(String context) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if(mEventListener == null || window == null)
        {
            return;
        }
        if(TextUtils.equals(window.getCustomContext(), context))
        {
            synchronized (this) {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onPlayBegan listener==null");
                    return;
                }
                Logger.d("PlayerListenerAdapter","[&&] onPlayBegan be called. context:["+context+"],index:["+mIndex+"].\r\n");
                mEventListener.onPlayBegan(mIndex);
            }
        }
        else if(TextUtils.equals(window.getCustomBroContext(), context)) {
            synchronized (this) {
                if (mEventListener == null) {
                    Logger.e("PlayerListenerAdapter", "onPlayBegan listener==null");
                    return;
                }
                mEventListener.onPlayBegan(mBroIndex);
            }
        }
    }

    public IPlayerListener getEventListener() {
        return mEventListener;
    }

    /**
     * A plain field write, made without taking the adapter's monitor. Passing null stops
     * forwarding: later callbacks return early or log and return, and pending result runnables log
     * instead of delivering.
     */
    public void setEventListener(IPlayerListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    /**
     * Returns only the main-context index; the bro index has no getter.
     */
    public int getIndext() {
        return mIndex;
    }

    /**
     * Read at callback time by onConnectInfoConfig and onIPFrameTimeOver. A null here would be
     * passed as null to LoginManager and concatenated as the text null in the timeout report.
     */
    public void setRequestId(String requestId)
    {
        this.mRequestId = requestId;
    }

    /**
     * A non-static inner class, so run reads the adapter's listener as it is when run executes,
     * while index and result data are fixed at construction.
     */
    public class PlayerResultRunnable implements Runnable
    {

        public int index;
		public String code;
		public int resultSource;

        public PlayerResultRunnable(int index, String code, int resultSource)
        {
            this.index = index;
            this.code = code;
            this.resultSource = resultSource;
        }

        @Override
        public void run()
        {
            // The monitor taken here is the runnable instance, not the adapter.
            synchronized (this)
            {
                if (mEventListener == null)
                {
                    Logger.e("PlayerListenerAdapter", "onPlayerResult listener==null");
                    return;
                }
                // Delivers the index, then the camera id held in code, then the result code held
                // in resultSource.
                mEventListener.onPlayerResult(index, code, resultSource);
            }
        }
    }



}
