/*
 * Translates integer status codes from the DSS-style platform into the component's PlayStatusType
 * and TalkResultType through two static switch tables. A code with no case falls back to
 * eStatusUnknown or eTalkUnknow, so the methods never return null.
 */
package com.android.dahua.dhplaycomponent.playManagerInner;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.TalkResultType;

public class DssUtil {
	// 状态常量定义
	final static int STATUS_ePlayFirstFrame = 1;
	final static int STATUS_ePlayEnd = 2;
	final static int STATUS_eNetworkaAbort = 3;
	final static int STATUS_ePlayFailed = 4;
	final static int STATUS_eBadFile = 5;
	final static int STATUS_eSeekFailed = 6;
	final static int STATUS_eSeekSuccess = 7;
	final static int STATUS_eSeekCrossBorder = 8;
	final static int STATUS_ePlayOver = 9;
	final static int STATUS_ePlayNoPermission = 10;
	final static int STATUS_ePlayPause = 11;

	// 消息常量定义
    final static int PLATFORM_STARK_TALK_SUCCESS = 1;
    /**
     * The talk codes run from 1 to 6, but only 1, 2, 3 and 6 have cases in changeTalkerStatus, so
     * the stop results 4 and 5 come back as eTalkUnknow.
     */
    final static int PLATFORM_STARK_TALK_FAILED = 2;
    final static int PLATFORM_RESTART_TALK = 3;
    final static int PLATFORM_STOP_TALK_FAILED = 4;
    final static int PLATFORM_STOP_TALK_SUCCESS = 5;
    final static int PLATFORM_TALK_EXPECTION = 6;

	/**
	 * Both 2 (play end) and 9 (play over) become eStreamPlayed, and 11 (pause) becomes
	 * eStatusPauseReady. Any other value, such as 0 or 12, stays eStatusUnknown.
	 */
	public static PlayStatusType changePlayStatus(int status) {
		PlayStatusType ePlayStatus = PlayStatusType.eStatusUnknown;
		switch (status) {
			case STATUS_ePlayFirstFrame:
				ePlayStatus = PlayStatusType.ePlayFirstFrame;
				break;
			case STATUS_ePlayEnd:
			case STATUS_ePlayOver:
				ePlayStatus = PlayStatusType.eStreamPlayed;
				break;
			case STATUS_eNetworkaAbort:
				ePlayStatus = PlayStatusType.eNetworkAbort;
				break;
			case STATUS_ePlayFailed:
				ePlayStatus = PlayStatusType.ePlayFailed;
				break;
			case STATUS_eBadFile:
				ePlayStatus = PlayStatusType.eBadFile;
				break;
			case STATUS_eSeekFailed:
				ePlayStatus = PlayStatusType.eSeekFailed;
				break;
			case STATUS_eSeekSuccess:
				ePlayStatus = PlayStatusType.eSeekSuccess;
				break;
			case STATUS_eSeekCrossBorder:
				ePlayStatus = PlayStatusType.eSeekCrossBorder;
				break;
			case STATUS_ePlayNoPermission:
				ePlayStatus = PlayStatusType.ePlayNoPermission;
				break;
			case STATUS_ePlayPause:
				ePlayStatus = PlayStatusType.eStatusPauseReady;
				break;
		}
		return ePlayStatus;
	}

	/**
	 * Start failure 2 and exception 6 both give eTalkFailed, so callers cannot tell them apart
	 * after mapping; 3 gives eTalkReStart.
	 */
	public static TalkResultType changeTalkerStatus(int status) {
        TalkResultType eTalkStatus = TalkResultType.eTalkUnknow;
        switch (status) {
            case PLATFORM_STARK_TALK_SUCCESS:
                eTalkStatus = TalkResultType.eTalkSuccess;
                break;
            case PLATFORM_STARK_TALK_FAILED:
                eTalkStatus = TalkResultType.eTalkFailed;
                break;
            case PLATFORM_RESTART_TALK:
                eTalkStatus = TalkResultType.eTalkReStart;
                break;
            case PLATFORM_TALK_EXPECTION:
            	eTalkStatus = TalkResultType.eTalkFailed;
            	break;

        }
        return eTalkStatus;
	}
}
