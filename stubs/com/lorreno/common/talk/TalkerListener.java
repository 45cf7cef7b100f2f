// Stand-in for the vendor talk engine's callback interface (com.lorreno.common.talk, native).
package com.lorreno.common.talk;

public interface TalkerListener {
    void onAudioReceive(byte[] data, int offset, int len, int nSplit, int flag);

    void onAudioRecord(byte[] data, int offset, int len, int nSplit, int flag);

    void onConnectInfoConfig(String ipAddr, int port, int type, String sessionId);

    void onProgressStatus(String status);

    boolean onRealAudioInfo(int realSampleRate, int realSampleDepth);

    void onStreamLogInfo(String capture);

    void onTalkPlayReady();

    void onTalkResult(String errorCode, int type);
}
