// Stand-in for the vendor renderer SDK's event listener (native SDK, not served): the callbacks a
// play window (LCOpenSDK_PlayWindow) reports to, each keyed by the window's index. Empty bodies;
// users override what they need. It is the SDK's IPlayerListener.
package com.lorreno.opensdk;

import com.lorreno.opensdk.media.IPlayerListener;

public class LCOpenSDK_EventListener implements IPlayerListener {
    public void onPlayerResult(int index, String code, int type) {
    }

    public void onResolutionChanged(int index, int width, int height) {
    }

    public void onFrameLost(int index) {
    }

    public void onPlayBegan(int index) {
    }

    public void onPlayFinished(int index) {
    }

    public void onPlayerCreateFinish(int index) {
    }

    public void onRecordStop(int index, int errorCode) {
    }

    public void onReceiveData(int index, int dataSize) {
    }

    public void onPlaybackFileChanged(int index, String fileName) {
    }

    public void onFileTime(int index, long startTime, long endTime) {
    }

    public void onPlayerTime(int index, long time) {
    }

    public void onStreamCallback(int index, byte[] buffer, int size) {
    }

    public void onIVSInfo(int index, String infoId, byte[] infoData, long width, long height, long channel) {
    }

    public void onPlayerTimeAndStamp(int index, String time, long stamp, long endTime) {
    }

    public void onNetworkDisconnected(int index) {
    }

    public void onBadFile(int index) {
    }

    public void onProgressStatus(int index, String info) {
    }

    public void onStreamLogInfo(int index, String info) {
    }

    public String onRequest(int index, String request, int sourceId) {
        return "";
    }

    public void onStreamUrl(int index, String url, int errorCode) {
    }

    public void onStreamTypeChange(int index, int result, int oldType, int newType) {
    }

    public void onAudioTimeAndStamp(int index, String context, long currentTime, long timeStamp) {
    }

    public void onMediaStreamCreateFinish(int index, long mediaStreamHandler) {
    }

    public void onTransportDetectInfo(int index, int connectType, int connectConfig) {
    }
}
