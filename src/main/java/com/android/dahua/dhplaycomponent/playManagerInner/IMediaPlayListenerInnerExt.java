/*
 * Extends IMediaPlayListenerInner with callbacks that name both the window index and a mediaId
 * within it. A window holding several media can then report each one's status, bitrate,
 * resolution, times, progress, data, logs, file changes and stream URL separately. onRequest
 * returns a String to its caller.
 */
package com.android.dahua.dhplaycomponent.playManagerInner;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;

/**
 * The media callbacks with the sub window (mediaId) beside the window index.
 */
public interface IMediaPlayListenerInnerExt extends IMediaPlayListenerInner {
    String onRequest(int winIndex, int mediaId, String action, int index);

    void onPlayStatusCallback(int winIndex, int mediaId, PlayStatusType playStatus, int errorCode);

    /**
     * Same as the four-argument form plus a playerContext string; an implementer must handle both
     * overloads.
     */
    void onPlayStatusCallback(int winIndex, int mediaId, PlayStatusType playStatus, int errorCode, String playerContext);

    void onShowBitrate(int winIndex, int mediaId, float bitrate);

    void onResolutionChanged(int winIndex, int mediaId, int width, int height);

    void onPlayTime(int winIndex, int mediaId, long timestamp);

    void onPlayerTimeAndStamp(int winIndex, int mediaId, long timestamp, long stamp);

    void onFileTime(int winIndex, int mediaId, long startTime, long endTime);

    void onProgressStatus(int winIndex, int mediaId, String jsonString);

    void onReceiveData(int winIndex, int mediaId, int dataSize);

    /**
     * Overload carrying the received bytes and their size, beside the size-only form.
     */
    void onReceiveData(int winIndex, int mediaId, byte[] byteData, int size);

    void onStreamLogInfo(int winIndex, int mediaId, String jsonString);

    void onPlaybackFileChanged(int winIndex, int mediaId, String fileJsonInfo);

    void onStreamUrl(int winIndex, int mediaId, String streamUrl, int powValue);
}
