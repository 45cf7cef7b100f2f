/*
 * Implements IMediaPlayListenerInnerExt with methods that do nothing, apart from the two onRequest
 * overloads, which return fixed defaults, so a subclass overrides only the events it needs. Most
 * callbacks come in two overloads, one with a leading winIndex and one without. Java treats these
 * as unrelated methods, so a subclass reacts only when the caller invokes the exact overload it
 * overrides. MediaPlayListenerCompat extends this class to fan each callback out to several
 * registered listeners.
 */
package com.android.dahua.dhplaycomponent;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.playManagerInner.IMediaPlayListenerInnerExt;

public class IMediaPlayListener implements IMediaPlayListenerInnerExt {
    @Override
    public String onRequest(int mediaId, String action, int winIndex) {
        return "";
    }

    @Override
    public String onRequest(int winIndex, int mediaId, String action, int index) {
        return null;
    }

    /**
     * This deprecated callback sits next to onPlayStatusCallback as a separate method, and
     * overriding one does not make the other fire.
     */
    @Deprecated
    @Override
    public void onPlayeStatusCallback(int mediaId, PlayStatusType playStatus, int errorCode) {

    }

    @Override
    public void onPlayStatusCallback(int mediaId, PlayStatusType playStatus, int errorCode) {

    }

    public void onStreamTypeChange(int winIndex, int mediaId, int changeCode, int streamType, int bSubtype){

    }

    @Override
    public void onPlayStatusCallback(int winIndex, int mediaId, PlayStatusType playStatus, int errorCode) {

    }

    @Override
    public void onPlayStatusCallback(int winIndex, int mediaId, PlayStatusType playStatus, int errorCode, String playerContext) {

    }

    @Override
    public void onShowBitrate(int mediaId, float bitrate) {

    }

    @Override
    public void onShowBitrate(int winIndex, int mediaId, float bitrate) {

    }

    @Override
    public void onResolutionChanged(int mediaId, int width, int height) {

    }

    @Override
    public void onResolutionChanged(int winIndex, int mediaId, int width, int height) {

    }

    @Override
    public void onPlayTime(int mediaId, long timestamp) {

    }

    @Override
    public void onPlayerTimeAndStamp(int mediaId, long timestamp, long timestamp2) {

    }

    @Override
    public void onFileTime(int mediaId, long timestamp, long timestamp2) {

    }

    @Override
    public void onPlayTime(int winIndex, int mediaId, long timestamp) {
    }

    @Override
    public void onPlayerTimeAndStamp(int winIndex, int mediaId, long timestamp, long timestamp2) {

    }

    @Override
    public void onFileTime(int winIndex, int mediaId, long timestamp, long timestamp2) {

    }

    @Override
    public void onProgressStatus(int mediaId, String jsonString) {

    }

    @Override
    public void onProgressStatus(int winIndex, int mediaId, String jsonString) {

    }

    @Override
    public void onReceiveData(int mediaId, int dataSize) {

    }

    @Override
    public void onReceiveData(int winIndex, int mediaId, int dataSize) {

    }

    /**
     * The byte-array overloads are distinct from the int-only onReceiveData above, so a subclass
     * that wants the payload bytes must override these.
     */
    @Override
    public void onReceiveData(int mediaId, byte[] byteData, int size) {

    }

    @Override
    public void onReceiveData(int winIndex, int mediaId, byte[] byteData, int size) {

    }

    @Override
    public void onStreamLogInfo(int mediaId, String jsonString) {

    }

    @Override
    public void onStreamLogInfo(int winIndex, int mediaId, String jsonString) {

    }

    @Override
    public void onPlaybackFileChanged(int mediaId, String fileJsonInfo) {

    }

    @Override
    public void onPlaybackFileChanged(int winIndex, int mediaId, String fileJsonInfo) {

    }

    @Override
    public void onStreamUrl(int winIndex, int mediaId, String streamUrl, int powValue) {

    }

    @Override
    public void onStreamUrl(int mediaId, String streamUrl, int powValue) {

    }

    @Override
    public void onPlayStopped(int winIndex, int mediaId) {

    }
}
