/*
 * Declares the callbacks through which per-window playback events reach a play manager, each
 * taking the int window index first. They cover status, stops with error codes, received data,
 * times, bitrate, resolution, stream URLs, logs and file changes; onRequest alone returns a value,
 * a String reply.
 */
package com.android.dahua.dhplaycomponent.playManagerInner;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;

public interface IMediaPlayListenerInner {
    void onPlayStatusCallback(int winIndex, PlayStatusType playStatusType, int type);

    /**
     * Deprecated variant of onPlayStatusCallback with matching parameter types.
     */
    @Deprecated
    void onPlayeStatusCallback(int winIndex, PlayStatusType playStatusType, int dataType);
    void onPlayStopped(int winIndex, int errorCode);
    void onReceiveData(int winIndex, int dataSize);
    void onReceiveData(int winIndex, byte[] data, int dataType);
    void onPlayerTimeAndStamp(int winIndex, long playerTime, long stamp);

    void onFileTime(int winIndex, long startTime, long endTime);
    void onPlayTime(int winIndex, long playTime);
    void onShowBitrate(int winIndex, float bitrate);
    void onResolutionChanged(int winIndex, int width, int height);
    String onRequest(int winIndex, String requestBody, int timeoutSecond);
    void onStreamUrl(int winIndex, String url, int networkErrorCode);
    void onStreamLogInfo(int winIndex, String logInfo);

    void onProgressStatus(int winIndex, String logInfo);

    void onPlaybackFileChanged(int winIndex, String fileName);
}
