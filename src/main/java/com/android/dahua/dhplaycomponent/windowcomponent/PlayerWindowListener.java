/*
 * Receives events from the SDK player by extending LCOpenSDK_EventListener and hands each one to
 * the listener held by the PlayWindowManager given at construction. Most overrides call the
 * superclass method, some log, and then forward the same arguments; onStreamCallback alone
 * forwards nothing. Play results and resolution changes are also reported to TrackUtil with the
 * window's camera info before forwarding. The listener is fetched from the manager anew on every
 * event.
 */
package com.android.dahua.dhplaycomponent.windowcomponent;

import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.android.dahua.dhplaycomponent.tracker.TrackUtil;
import com.lorreno.opensdk.LCOpenSDK_EventListener;

public class PlayerWindowListener extends LCOpenSDK_EventListener {

	private final String TAG = "PlayerWindowListener";
	/**
	 * Set once in the constructor and read on every event; all forwards except the two timing ones
	 * call getListener() unchecked, so a listener must be set before the SDK delivers events.
	 */
	private PlayWindowManager mManager;
	public PlayerWindowListener(PlayWindowManager manager) {
		super();
		this.mManager = manager;
	}
	
	/**
	 * Parses playId as an int result code for tracking; a non-numeric value is logged and tracked
	 * as 0, but the listener still gets the original string. For example playId "-1" is tracked as
	 * -1, while "abc" is tracked as 0.
	 */
	@Override
	public void onPlayerResult(int winIndex, String playId, final int type) {
		super.onPlayerResult(winIndex, playId, type);
		int code = 0;
		try{
			code = Integer.parseInt(playId);
		}catch (NumberFormatException e) {
			DHPlayerLog.error("Play onPlayerResult: NumberFormatException winIndex = " + winIndex + ", code = " + playId + " , type = " + type);
			e.printStackTrace();
		}
		// Tracking runs before the listener call, so it is recorded even if the listener throws.
		TrackUtil.trackLivePerformanceEnd(mManager.getCellCameraInfo(winIndex),code,type);
		mManager.getListener().onPlayerResult(winIndex, playId, type);
	}

	/**
	 * The SDK's playId is treated as the window index, both in the log and for looking up camera
	 * info to track.
	 */
	@Override
	public void onResolutionChanged(int playId, int width, int height) {
		super.onResolutionChanged(playId, width, height);
		DHPlayerLog.debug("Play onResolutionChanged: winIndex = " + playId + ", width = " + width + ", height = " + height);
		TrackUtil.trackLivePerformanceResolution(mManager.getCellCameraInfo(playId),width,height);
		mManager.getListener().onResolutionChanged(playId, width, height);
	}

	@Override
	public void onFrameLost(int playId) {
		super.onFrameLost(playId);
		DHPlayerLog.error("Play onFrameLost: winIndex = " + playId);
		mManager.getListener().onFrameLost(playId);
		
	}

	/**
	 * Logs before calling super, and forwards under a different name, onStreamPlayed.
	 */
	@Override
	public void onPlayBegan(int playId) {
		DHPlayerLog.debug("Play onPlayBegan: winIndex = " + playId);
		super.onPlayBegan(playId);
		mManager.getListener().onStreamPlayed(playId);
	}

	@Override
	public void onRecordStop(int playId, int errorCode) {
		super.onRecordStop(playId, errorCode);
		mManager.getListener().onRecordStop(playId, errorCode);
	}
	@Override
	public void onReceiveData(int winIndex, int dataSize) {
		super.onReceiveData(winIndex, dataSize);
		mManager.getListener().onReceiveData(winIndex, dataSize);
	}

	@Override
	public void onPlayFinished(int playId) {
		DHPlayerLog.debug("Play onPlayBackFinished: winIndex = " + playId);
		super.onPlayFinished(playId);
		mManager.getListener().onPlayFinished(playId);

	}

	/**
	 * Does not call the superclass method; it only forwards.
	 */
	@Override
	public void onPlaybackFileChanged(final int playId, final String fileName) {
		mManager.getListener().onPlaybackFileChanged(playId, fileName);
	}

	@Override
	public void onFileTime(int playId, long startTime, long endTime) {
		super.onFileTime(playId, startTime, endTime);
		DHPlayerLog.debug("Play onFileTime: winIndex = " + playId + ", startTime = " + startTime + ", endTime = " + endTime);
		mManager.getListener().onFileTime(playId, startTime, endTime);
	}

	/**
     *@param playId playing channel index
     *@param playerTime current play time
     */
	@Override
	public void onPlayerTime(int playId, long playerTime) {
		super.onPlayerTime(playId, playerTime);
		// One of only two forwards that tolerate a null listener; the third argument is always
		// passed as 0.
		if (mManager.getListener() != null) {
			mManager.getListener().onPlayerTime(playId, playerTime, 0);
		}
	}

	@Override
	public void onNetworkDisconnected(int playId) {
		super.onNetworkDisconnected(playId);
		DHPlayerLog.error("Play onNetworkDisconnected: winIndex = " + playId);
		mManager.getListener().onNetworkDisconnected(playId);
	}

	@Override
	public void onBadFile(int playId) {
		super.onBadFile(playId);
		DHPlayerLog.error("Play onBadFile: winIndex = " + playId);
		mManager.getListener().onBadFile(playId);
	}

	/**
	 * Calls only the superclass, so raw stream buffers do not reach the manager's listener.
	 */
	@Override
	public void onStreamCallback(int playId, byte[] buffer, int size) {
		super.onStreamCallback(playId, buffer, size);
	}

	@Override
	public void onIVSInfo(int playId, String infoId, byte[] infoData, long width, long height, long channel) {
		super.onIVSInfo(playId, infoId, infoData, width, height, channel);
		mManager.getListener().onIVSInfo(playId, infoId, infoData, width, height, channel);
	}

	@Override
	public void onPlayerTimeAndStamp(int playId, String playerTime, long nStamp, long endTime) {
		super.onPlayerTimeAndStamp(playId, playerTime, nStamp, endTime);
		if (mManager.getListener() != null) {
			mManager.getListener().onPlayerTimeAndStamp(playId, playerTime, nStamp, endTime);
		}
	}

	@Override
	public void onProgressStatus(int playId, String info) {
		super.onProgressStatus(playId, info);
		mManager.getListener().onProgressStatus(playId, info);
	}

	@Override
	public void onStreamLogInfo(int playId, String info) {
		super.onStreamLogInfo(playId, info);
		mManager.getListener().onStreamLogInfo(playId, info);
	}

	/**
	 * Skips the superclass call and returns whatever the listener returns, so the reply handed
	 * back to the SDK comes from the listener; the third argument is logged under the label type.
	 */
	@Override
	public String onRequest(int playId, String request, int sourceId) {
		DHPlayerLog.debug("Play onRequest: winIndex = " + playId +
					", param = " + request + ", type = " + sourceId);
		return mManager.getListener().onRequest(playId, request, sourceId);
	}

	@Override
	public void onStreamUrl(int playId, String streamUrl, int networkErrorCode) {
		super.onStreamUrl(playId, streamUrl, networkErrorCode);
		DHPlayerLog.debug("Play onStreamUrl: winIndex = " + playId +
				", urlInfo = " + streamUrl + ", type = " + networkErrorCode);
		mManager.getListener().onStreamUrl(playId, streamUrl, networkErrorCode);
	}

	@Override
	public void onPlayerCreateFinish(int playId) {
		super.onPlayerCreateFinish(playId);
		DHPlayerLog.debug("Play onPlayerCreateFinish: winIndex = " + playId);
		mManager.getListener().onPlayerCreateFinish(playId);
	}

	@Override
	public void onStreamTypeChange(int playId, int result, int nOldStreamProperty, int nNewStreamProperty) {
		super.onStreamTypeChange(playId, result, nOldStreamProperty, nNewStreamProperty);
		mManager.getListener().onStreamTypeChange(playId, result, nOldStreamProperty, nNewStreamProperty);
	}

}
