/*
 * Two static lookups turn the integer status of an RTSP stream into enum values: changePlayStatus
 * for playback windows and changeTalkerStatus for talk. Both use the same constants but group them
 * differently, so one code can mean different things on each side. Codes without a case fall
 * through to the Unknown value.
 */
package com.android.dahua.dhplaycomponent.playManagerInner;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.TalkResultType;

/**
 * Maps RTSP stream and talk codes (result type 0) to player and talk enums. Small codes are the
 * stream's own states; the larger ones are HTTP statuses times 1000 from the platform that hands
 * out the address, as in HttpUtil. Unlisted codes give the Unknown value.
 */
public class RtspUtil {
	// 状态常量定义
	final static int STATE_RTSP_CONNECT_ERROR = 1;
	final static int STATE_RTSP_AUTHORIZATION_FAIL = 3;
	final static int STATE_RTSP_PLAY_READY = 4;
	final static int STATE_RTSP_FILE_PLAY_OVER = 5;
	final static int STATE_RTSP_PLAY_PAUSE = 6;
	/**
	 * Codes 2 and 7 have no constant, so both map to the Unknown values.
	 */
	final static int STATE_RTSP_P2P_ERROR = 99;
	final static int STATE_RTSP_P2P_PORT_ERROR = 5000;
	// 平台返回码
	final static int STATE_RTSP_BAD_REQUEST = 400000;
	final static int STATE_RTSP_UNAUTHORIZED = 401000;
	final static int STATE_RTSP_FORBIDDEN = 403000;
	final static int STATE_RTSP_NOTFOUND = 404000;
	final static int STATE_RTSP_REQ_TIMEOUT = 408000;
	final static int STATE_RTSP_SERVER_ERROR = 500000;
	final static int STATE_RTSP_SERVER_UNVALILABLE = 503000;
	final static int STATE_RTSP_P2P_MAXCONNECT = 503007;
	final static int STATE_RTSP_DEVICE_BUSY_LINE = 503009;
	final static int STATE_RTSP_GATEWAY_TIMEOUT = 504000;
	// 休眠
	final static int STATE_RTSP_PLAY_SLEEP = 8000;
	/**
	 * The sleep codes form an inclusive range from 8000 to 8100, not two single values.
	 */
	final static int STATE_RTSP_PLAY_SLEEP_TIME = 8100;

	public static PlayStatusType changePlayStatus(int status) {
		PlayStatusType ePlayStatus = PlayStatusType.eStatusUnknown;
		// Checked before the switch because a switch matches only single values. 8050 gives
		// ePlaySleep here, while 7999 and 8101 go on to the switch and end as eStatusUnknown.
		if (status >= STATE_RTSP_PLAY_SLEEP && status <= STATE_RTSP_PLAY_SLEEP_TIME) {
			return PlayStatusType.ePlaySleep;
		}
		switch (status) {
			case STATE_RTSP_PLAY_READY:
				ePlayStatus = PlayStatusType.eStatusPlayReady;
				break;
			case STATE_RTSP_FILE_PLAY_OVER:
				ePlayStatus = PlayStatusType.ePlayEnd;
				break;
			case STATE_RTSP_PLAY_PAUSE:
				ePlayStatus = PlayStatusType.eStatusPauseReady;
				break;
			// Only 403000 means no permission; 401000 counts as a plain failure below.
			case STATE_RTSP_FORBIDDEN:
				ePlayStatus = PlayStatusType.ePlayNoPermission;
				break;
			case STATE_RTSP_CONNECT_ERROR:
			case STATE_RTSP_AUTHORIZATION_FAIL:
			case STATE_RTSP_P2P_ERROR:
			case STATE_RTSP_P2P_PORT_ERROR:
			case STATE_RTSP_BAD_REQUEST:
			case STATE_RTSP_UNAUTHORIZED:
			case STATE_RTSP_NOTFOUND:
			case STATE_RTSP_REQ_TIMEOUT:
			case STATE_RTSP_SERVER_ERROR:
			case STATE_RTSP_SERVER_UNVALILABLE:
			case STATE_RTSP_P2P_MAXCONNECT:
			// A busy device is a play failure here but gets its own result in changeTalkerStatus.
			case STATE_RTSP_DEVICE_BUSY_LINE:
			case STATE_RTSP_GATEWAY_TIMEOUT:
				ePlayStatus = PlayStatusType.ePlayFailed;
				break;
		}
		return ePlayStatus;
	}

	/**
	 * A talk succeeds when its stream is ready; a busy device is reported on its own.
	 */
	public static TalkResultType changeTalkerStatus(int status) {
		// The sleep range and the pause and file-over codes have no case here, so a talk given
		// 8000 or 6 returns eTalkUnknow.
		TalkResultType eTalkStatus = TalkResultType.eTalkUnknow;
		switch (status) {
			case STATE_RTSP_PLAY_READY:
				eTalkStatus = TalkResultType.eTalkSuccess;
				break;
			case STATE_RTSP_DEVICE_BUSY_LINE:
				eTalkStatus = TalkResultType.eTalkBusyLine;
				break;
			case STATE_RTSP_CONNECT_ERROR:
			case STATE_RTSP_AUTHORIZATION_FAIL:
			case STATE_RTSP_P2P_ERROR:
			case STATE_RTSP_P2P_PORT_ERROR:
			case STATE_RTSP_BAD_REQUEST:
			case STATE_RTSP_UNAUTHORIZED:
			// Unlike playback, 403000 is an ordinary failure for talk.
			case STATE_RTSP_FORBIDDEN:
			case STATE_RTSP_NOTFOUND:
			case STATE_RTSP_REQ_TIMEOUT:
			case STATE_RTSP_SERVER_ERROR:
			case STATE_RTSP_SERVER_UNVALILABLE:
			case STATE_RTSP_P2P_MAXCONNECT:
			case STATE_RTSP_GATEWAY_TIMEOUT:
				eTalkStatus = TalkResultType.eTalkFailed;
				break;
		}
		return eTalkStatus;
	}
}
