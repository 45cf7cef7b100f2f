/*
 * Receives talk-session callbacks from the SDK talker for one window index and turns them into
 * TalkResultType events for an ITalkListener. onTalkPlayReady calls talkSuccess on the owning
 * PlayManager and stores whether it returned true. onTalkResult parses the numeric result, chooses
 * RtspUtil or DssUtil from the camera type of the window, and reports the mapped result. The
 * stored flag links the two callbacks: for ICC, DPS and cloud-base cameras, a success is passed on
 * as success only if the earlier talkSuccess call returned true.
 */
package com.android.dahua.dhplaycomponent.playManagerInner;

import com.android.dahua.dhplaycomponent.ITalkListener;
import com.android.dahua.dhplaycomponent.PlayManager;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudBaseRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ICCRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCamera;
import com.android.dahua.dhplaycomponent.common.TalkResultType;
import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.lorreno.opensdk.LCOpenSDK_TalkerListener;

public class AudioTalkerListener extends LCOpenSDK_TalkerListener{
	private String TAG = "AudioTalkerListener";
	private ITalkListener mListener;
	private int mIndex;

	private PlayManager mOwner;
	/**
	 * Holds the result of the last talkSuccess call. It is cleared before each such call and after
	 * a DssUtil-mapped success is reported, so one ready event backs at most one success.
	 */
	boolean startSampleAudioSuccess = false;
	public AudioTalkerListener(int index, ITalkListener listener, PlayManager manager) {
		mIndex = index;
		mListener = listener;
		mOwner = manager;
	}

	@Override
	public void onTalkPlayReady() {
		startSampleAudioSuccess = false;
		if (null != mOwner) {
			startSampleAudioSuccess = mOwner.talkSuccess(mIndex);
		}
	}

	/**
	 * The raw recorded and received audio buffers are ignored by this listener.
	 */
	@Override
	public void onAudioRecord(byte[] buff, int len, int type,
	                          int packageNumber, int bitPerSample) {
	}

	@Override
	public void onAudioReceive(byte[] buff, int len, int type,
	                           int packageNumber, int bitPerSample) {
	}

	@Override
	public void onTalkResult(String err, int resultCode) {
		DHPlayerLog.debug("Operation onTalkResult: winIndex = " + mIndex + ", result = " + err
				+ ", type = " + resultCode);
		// With no listener, the result is only logged at debug level; no mapping is done and
		// talkSuccess is not called.
		if (mListener != null) {
			WindowChannelInfo windowChannelInfo = mOwner.getWindowChannelInfo(mIndex);
			TalkResultType errorType = TalkResultType.eTalkUnknow;
			int result = 0;

			// err carries the numeric result code as text. A non-numeric string is reported at
			// once as eTalkFailed along with the raw text.
			try {
				result = Integer.valueOf(err);
			} catch (NumberFormatException e) {
				errorType = TalkResultType.eTalkFailed;
				mListener.onTalkResult(mIndex, errorType, err, resultCode);
				return;
			}
			if(windowChannelInfo != null) {
				if (windowChannelInfo.getCameraParam() instanceof RTSPRTCamera
						|| windowChannelInfo.getCameraParam() instanceof HttpRTCamera
						|| windowChannelInfo.getCameraParam() instanceof LCRTCamera) {
					// For RTSP, HTTP and LC cameras, a success calls talkSuccess here again, and
					// the stored flag is not used to decide what is reported.
					errorType = RtspUtil.changeTalkerStatus(result);

					if (errorType == TalkResultType.eTalkSuccess) {
						startSampleAudioSuccess = false;
						if (null != mOwner) {
							startSampleAudioSuccess = mOwner.talkSuccess(mIndex);
						}
					}
					mListener.onTalkResult(mIndex, errorType, err, resultCode);

				} else if (windowChannelInfo.getCameraParam() instanceof ICCRTCamera
						|| windowChannelInfo.getCameraParam() instanceof DPSRTCamera
					|| windowChannelInfo.getCameraParam() instanceof CloudBaseRTCamera) {
					// Example: err "1" maps to eTalkSuccess; if onTalkPlayReady had set the flag,
					// the listener gets eTalkSuccess, and otherwise eSampleAudioFailed. Err "2" or
					// "6" gives eTalkFailed and leaves the flag unchanged.
					errorType = DssUtil.changeTalkerStatus(result);

					if (errorType == TalkResultType.eTalkSuccess) {
						if (startSampleAudioSuccess) {
							mListener.onTalkResult(mIndex, errorType, err, resultCode);
						} else {
							mListener.onTalkResult(mIndex, TalkResultType.eSampleAudioFailed, err, resultCode);
						}
						startSampleAudioSuccess = false;
					} else {
						mListener.onTalkResult(mIndex, errorType, err, resultCode);
					}
				} else {
					// Any other camera type reports eTalkUnknow, the initial value, whatever the
					// code.
					mListener.onTalkResult(mIndex, errorType, err, resultCode);
				}
			} else {
				// When the window has no channel info, the RTSP table is used, as in the first
				// branch.
				errorType = RtspUtil.changeTalkerStatus(Integer.valueOf(err));
				if (errorType == TalkResultType.eTalkSuccess) {
					startSampleAudioSuccess = false;
					if (null != mOwner) {
						startSampleAudioSuccess = mOwner.talkSuccess(mIndex);
					}
				}
				mListener.onTalkResult(mIndex, errorType, err, resultCode);
			}
			// A DssUtil success reported as eSampleAudioFailed is not logged here, because
			// errorType itself stays eTalkSuccess.
			if (errorType != TalkResultType.eTalkSuccess) {
				DHPlayerLog.error("Operation onTalkResult: winIndex = " + mIndex + ", result = " + err
						+ ", type = " + resultCode + ", errorType = " + errorType);
			}
		}
	}
}
