/*
 * Translates integer codes from the HTTP stream layer into PlayStatusType and TalkResultType. Play
 * codes in the 8000 to 8100 band are treated as a sleep state before any table lookup. Other codes
 * go through a switch: success, file-over and pause codes map to their own states, and the listed
 * error codes map to failure. Unlisted codes give eStatusUnknown or eTalkUnknow.
 */
package com.android.dahua.dhplaycomponent.playManagerInner;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.TalkResultType;

public class HttpUtil {

	final static int STATE_DHHTTP_OK = 1000;
	final static int STATE_DHHTTP_PLAY_FILE_OVER = 2000;// 用于change play status
	final static int STATE_DHHTTP_PLAY_READY = 3000;
	final static int STATE_DHHTTP_PAUSE_READY = 4000;
	final static int STATE_DHHTTP_PLAY_FAIL = 5000;
	final static int STATE_DHHTTP_COMPONENT_ERROR = -1;
	final static int STATE_DHHTTP_CLIENT_ERROR = 1000000;
	final static int STATE_DHHTTP_KEY_ERROR = 1000005;
	final static int STATE_DHHTTP_SERVER_ERROR = 500000;
	final static int STATE_DHHTTP_REQ_TIMEOUT = 408000;
	final static int STATE_DHHTTP_SERVER_UNVALILABLE = 503000;
	final static int STATE_HTTPDH_SERVICE_DISCONNECT = 503001;
	// P2P播放返回码
	final static int STATE_DHHTTP_FLOWLIMIT = 503006;
	final static int STATE_DHHTTP_P2P_MAXCONNECT = 503007;
	final static int STATE_DEVICE_CHECK_FAILED =503008;
	final static int STATE_HTTPDH_DEVICE_BUSY_LINE =503009;

	// 播放阶段返回码
	final static int STATE_DHHTTP_PLAY_SLEEP = 8000;
	final static int STATE_DHHTTP_PLAY_SLEEP_TIME = 8100;
	final static int STATE_DHHTTP_BAD_REQUEST = 400000;
	final static int STATE_DHHTTP_UNAUTHORIZED = 401000;
	final static int STATE_DHHTTP_FORBIDDEN = 403000;
	final static int STATE_DHHTTP_NOTFOUND = 404000;
	final static int STATE_DHHTTP_GATEWAY_TIMEOUT = 504000;

	final static int STATE_DHHTTP_NO_SUPPORT = 408002;

	public static PlayStatusType changePlayStatus(int status) {
		PlayStatusType ePlayStatus = PlayStatusType.eStatusUnknown;
		// The range check is inclusive: 8000, 8050 and 8100 all give ePlaySleep. 8101 falls
		// through to the switch and, having no case there, gives eStatusUnknown.
		if (status >= STATE_DHHTTP_PLAY_SLEEP
				&& status <= STATE_DHHTTP_PLAY_SLEEP_TIME) {
			ePlayStatus = PlayStatusType.ePlaySleep;
		} else {
			switch (status) {
				// 1000 (OK) and 3000 (play ready) both give eStatusPlayReady; 2000 gives ePlayEnd
				// and 4000 gives eStatusPauseReady.
				case STATE_DHHTTP_OK:
				case STATE_DHHTTP_PLAY_READY:
					ePlayStatus = PlayStatusType.eStatusPlayReady;
					break;
				case STATE_DHHTTP_PLAY_FILE_OVER:
					ePlayStatus = PlayStatusType.ePlayEnd;
					break;
				case STATE_DHHTTP_PAUSE_READY:
					ePlayStatus = PlayStatusType.eStatusPauseReady;
					break;

				case STATE_DHHTTP_COMPONENT_ERROR:
				case STATE_DHHTTP_CLIENT_ERROR:
				case STATE_DHHTTP_SERVER_ERROR:
				case STATE_DHHTTP_REQ_TIMEOUT:
				case STATE_DHHTTP_SERVER_UNVALILABLE:
				case STATE_DHHTTP_BAD_REQUEST:
				case STATE_DHHTTP_GATEWAY_TIMEOUT:
				case STATE_DHHTTP_UNAUTHORIZED:
				case STATE_DHHTTP_FORBIDDEN:
				case STATE_DHHTTP_NOTFOUND:
				case STATE_DHHTTP_PLAY_FAIL:
				case STATE_HTTPDH_SERVICE_DISCONNECT:
				case STATE_DHHTTP_FLOWLIMIT:
				case STATE_DHHTTP_P2P_MAXCONNECT:
				case STATE_DEVICE_CHECK_FAILED:
				case STATE_HTTPDH_DEVICE_BUSY_LINE:
					ePlayStatus = PlayStatusType.ePlayFailed;
					break;
				// The key error 1000005 is kept out of the failure group, so playback can report
				// ePlayDhHttpKeyError for it.
				case STATE_DHHTTP_KEY_ERROR:
					ePlayStatus = PlayStatusType.ePlayDhHttpKeyError;
					break;
			}
		}
		return ePlayStatus;
	}

	/**
	 * The talk mapping differs from the play mapping: 1000005 counts as a plain eTalkFailed, and
	 * 503009 gets its own eTalkBusyLine. 2000, 4000 and the 8000 to 8100 band have no case here,
	 * so they return eTalkUnknow.
	 */
	public static TalkResultType changeTalkerStatus(int status) {
		TalkResultType eTalkStatus = TalkResultType.eTalkUnknow;
		switch (status) {
			case STATE_DHHTTP_OK:
			case STATE_DHHTTP_PLAY_READY:
				eTalkStatus = TalkResultType.eTalkSuccess;
				break;
			case STATE_DHHTTP_COMPONENT_ERROR:
			case STATE_DHHTTP_CLIENT_ERROR:
			case STATE_DHHTTP_SERVER_ERROR:
			case STATE_DHHTTP_REQ_TIMEOUT:
			case STATE_DHHTTP_SERVER_UNVALILABLE:
			case STATE_DHHTTP_BAD_REQUEST:
			case STATE_DHHTTP_GATEWAY_TIMEOUT:
			case STATE_DHHTTP_UNAUTHORIZED:
			case STATE_DHHTTP_FORBIDDEN:
			case STATE_DHHTTP_KEY_ERROR:
			case STATE_DHHTTP_NOTFOUND:
			case STATE_DHHTTP_PLAY_FAIL:
			case STATE_HTTPDH_SERVICE_DISCONNECT:
			case STATE_DHHTTP_FLOWLIMIT:
			case STATE_DEVICE_CHECK_FAILED:
			case STATE_DHHTTP_P2P_MAXCONNECT:
				eTalkStatus = TalkResultType.eTalkFailed;
				break;
			case STATE_HTTPDH_DEVICE_BUSY_LINE:
				eTalkStatus = TalkResultType.eTalkBusyLine;
				break;
		}
		return eTalkStatus;
	}
}
