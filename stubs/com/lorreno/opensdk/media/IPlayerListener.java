// Stand-in for the vendor SDK's player event interface (com.lorreno.opensdk.media): the player's
// events keyed by the window index. LCOpenSDK_EventListener is its implementation.
package com.lorreno.opensdk.media;

public interface IPlayerListener {
    void onPlayerResult(int index, String code, int type);

    void onPlayerTime(int index, long time);

    void onAudioTimeAndStamp(int index, String context, long currentTime, long timeStamp);

    void onPlayerTimeAndStamp(int index, String time, long stamp, long endTime);

    void onBadFile(int index);

    void onFileTime(int index, long startTime, long endTime);

    void onIVSInfo(int index, String infoId, byte[] infoData, long width, long height, long channel);

    void onFrameLost(int index);

    void onPlayFinished(int index);

    void onNetworkDisconnected(int index);

    void onProgressStatus(int index, String info);

    void onPlaybackFileChanged(int index, String fileName);

    String onRequest(int index, String request, int sourceId);

    void onRecordStop(int index, int errorCode);

    void onStreamCallback(int index, byte[] buffer, int size);

    void onReceiveData(int index, int dataSize);

    void onResolutionChanged(int index, int width, int height);

    void onStreamLogInfo(int index, String info);

    void onMediaStreamCreateFinish(int index, long mediaStreamHandler);

    void onStreamUrl(int index, String url, int errorCode);

    void onStreamTypeChange(int index, int result, int oldType, int newType);

    void onTransportDetectInfo(int index, int connectType, int connectConfig);

    void onPlayerCreateFinish(int index);

    void onPlayBegan(int index);
}
