// Stand-in for the vendor talk SDK's listener (com.lorreno.opensdk, native, not served): the
// callbacks of a talk session; each does nothing unless overridden.
package com.lorreno.opensdk;

public abstract class LCOpenSDK_TalkerListener {
    public void onTalkResult(String error, int type) {
    }

    public void onTalkPlayReady() {
    }

    public void onAudioReceive(byte[] data, int offset, int len, int nSplit, int flag) {
    }

    public void onAudioRecord(byte[] data, int offset, int len, int nSplit, int flag) {
    }

    public void onProgressStatus(String status) {
    }

    public boolean onRealAudioInfo(int realSampleRate, int realSampleDepth) {
        return false;
    }

    public void onStreamLogInfo(String capture) {
    }
}
