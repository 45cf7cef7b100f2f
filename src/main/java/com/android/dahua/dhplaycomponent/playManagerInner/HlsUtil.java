package com.android.dahua.dhplaycomponent.playManagerInner;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;

/**
 * Maps cloud (HLS) playback codes to player enums. Small codes are the player's own states while
 * it fetches the m3u list and its slices; the larger ones are HTTP statuses times 1000 from the
 * cloud storage, as in HttpUtil. Unlisted codes give the Unknown value.
 */
public class HlsUtil {
	final static int STATE_HLS_PLAY_READY = 1;
	final static int STATE_HLS_PLAY_OVER = 2;
	final static int STATE_HLS_SEEK_SUCCESS = 3;
	final static int STATE_HLS_SEEK_FAILED = 4;
	final static int STATE_HLS_SEEK_CROSS_BORDER = 5;
	final static int STATE_HLS_PAUSE_READY = 6;
	final static int STATE_HLS_BAD_FILE = 7;
	/**
	 * 1000005 is not an HTTP status times 1000; it is a code of its own.
	 */
	final static int STATE_HLS_KEY_ERROR = 1000005;
	/**
	 * HTTP statuses arrive times 1000, so HTTP 404 arrives as 404000.
	 */
	final static int STATE_HLS_UNAUTHORIZED = 401000;
	final static int STATE_HLS_FORBIDDEN = 403000;
	final static int STATE_HLS_NOTFOUND = 404000;
	final static int STATE_HLS_REQ_TIMEOUT = 408000;
	final static int STATE_HLS_SERVER_ERROR = 500000;
	final static int STATE_HLS_SERVER_UNVALILABLE = 503000;

	public static PlayStatusType changePlayStatus(int status) {
		// Any code not listed, including 0 and negatives, stays eStatusUnknown.
		PlayStatusType ePlayStatus = PlayStatusType.eStatusUnknown;
		switch (status) {
			// Ready maps to eStatusPlayReady, not eStreamPlayed.
			case STATE_HLS_PLAY_READY:
				ePlayStatus = PlayStatusType.eStatusPlayReady;
				break;
			case STATE_HLS_PLAY_OVER:
				ePlayStatus = PlayStatusType.ePlayEnd;
				break;
			case STATE_HLS_SEEK_SUCCESS:
				ePlayStatus = PlayStatusType.eSeekSuccess;
				break;
			case STATE_HLS_SEEK_FAILED:
				ePlayStatus = PlayStatusType.eSeekFailed;
				break;
			case STATE_HLS_SEEK_CROSS_BORDER:
				ePlayStatus = PlayStatusType.eSeekCrossBorder;
				break;
			case STATE_HLS_PAUSE_READY:
				ePlayStatus = PlayStatusType.eStatusPauseReady;
				break;
			case STATE_HLS_BAD_FILE:
				ePlayStatus = PlayStatusType.eBadFile;
				break;
			case STATE_HLS_KEY_ERROR:
				ePlayStatus = PlayStatusType.ePlayDhHttpKeyError;
				break;
			// 401 and 403 both mean no permission; the other HTTP codes below are plain failures.
			case STATE_HLS_UNAUTHORIZED:
			case STATE_HLS_FORBIDDEN:
				ePlayStatus = PlayStatusType.ePlayNoPermission;
				break;
			case STATE_HLS_NOTFOUND:
			case STATE_HLS_REQ_TIMEOUT:
			case STATE_HLS_SERVER_ERROR:
			case STATE_HLS_SERVER_UNVALILABLE:
				ePlayStatus = PlayStatusType.ePlayFailed;
				break;
		}
		return ePlayStatus;
	}
}
