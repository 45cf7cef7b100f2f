// Stand-in for the vendor player's callback interface (com.lorreno.common.play, native player):
// each event keyed by the player context (the window's main or bro context) it comes from.
package com.lorreno.common.play;

public interface IPlayListener {
    void onPlayerResult(String context, String cameraId, int resultCode);

    void onPlayerTime(String context, long currentTime);

    void onAudioTimeAndStamp(String context, long currentTime, long timeStamp);

    void onPlayerTimeAndStamp(String context, long currentTime, long timeStamp);

    void onBadFile(String context);

    void onFileTime(String context, long currentTime, long totalTime);

    void onIVSInfo(String context, byte[] recoImage, long uTimeStamp, long mFrameSeq, long recoType);

    void onFrameLost(String context);

    void onPlayFinished(String context);

    void onNetworkDisconnected(String context);

    void onProgressStatus(String context, String recoJson);

    void onPlaybackFileChanged(String context, String fileName);

    String onRequest(String context, String request, int requestId);

    void onConnectInfoConfig(String context, String key, int streamType, int streamSubType, String value);

    void onRecordStop(String context, int errorValue);

    void onStreamCallback(String context, byte[] frameData, int typeData);

    void onReceiveData(String context, int receiveDataSize);

    void onResolutionChanged(String context, int nWidth, int nHeight);

    void onStreamLogInfo(String context, String logInfo);

    void onIPFrameTimeOver(String context, long mIFrameInterval);

    void onMediaStreamCreateFinish(String context, long mediaStreamHandler);

    void onStreamUrl(String context, String streamUrl, int broType);

    void onStreamTypeChange(String context, int streamType, int streamSubType, int streamFlag);

    void onTransportDetectInfo(String context, int connectType, int connectConfig);

    void onPlayerCreateFinish(String context);

    void onPlayBegan(String context);
}
