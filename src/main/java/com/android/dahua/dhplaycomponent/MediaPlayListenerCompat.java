/*
 * Fans one stream of player callbacks out to any number of IMediaPlayListener objects. addListener
 * and removeListener edit a shared LinkedHashSet, and each overridden callback first runs the
 * empty base version, then calls the same overload on every registered listener in registration
 * order. Dispatch runs on the calling thread with no locking, and each listener starts only after
 * the previous one returns. onRequest is not fanned out, and neither the four-argument onRequest
 * nor onStreamTypeChange is overridden, so those never reach registered listeners.
 */
package com.android.dahua.dhplaycomponent;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 *  将回调依次分发给所有已注册的 IMediaPlayListener
 */
public class MediaPlayListenerCompat extends IMediaPlayListener {
    /**
     * LinkedHashSet keeps insertion order for dispatch and ignores a second add of an equal
     * listener, so a listener is called once per event however often it is added. Changing the set
     * from inside a callback can make the running loop's fail-fast iterator throw
     * ConcurrentModificationException.
     */
    private final Set<IMediaPlayListener> listeners = new LinkedHashSet<>();

    /**
     * Adding a listener that is already present keeps its first position: adding A, B, then A
     * again gives the dispatch order A, B.
     */
    public void addListener(IMediaPlayListener listener) {
        listeners.add(listener);
    }

    /**
     * Removing a listener that was never added is a no-op.
     */
    public void removeListener(IMediaPlayListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onPlayeStatusCallback(int mediaId, PlayStatusType playStatus, int errorCode) {
        // The super call runs the empty base body first; the loop then forwards this deprecated
        // callback under its own name, separately from onPlayStatusCallback.
        super.onPlayeStatusCallback(mediaId, playStatus, errorCode);
        for (IMediaPlayListener listener : listeners) {
            listener.onPlayeStatusCallback(mediaId, playStatus, errorCode);
        }
    }

    @Override
    public void onPlayStatusCallback(int mediaId, PlayStatusType playStatus, int errorCode) {
        super.onPlayStatusCallback(mediaId, playStatus, errorCode);
        for (IMediaPlayListener listener : listeners) {
            listener.onPlayStatusCallback(mediaId, playStatus, errorCode);
        }
    }

    @Override
    public void onPlayStatusCallback(int winIndex, int mediaId, PlayStatusType playStatus, int errorCode, String playerContext) {
        // The five-argument status overload with playerContext is forwarded unchanged, and a
        // listener that overrides only the three- or four-argument form does not react to it.
        super.onPlayStatusCallback(winIndex, mediaId, playStatus, errorCode, playerContext);
        for (IMediaPlayListener listener : listeners) {
            listener.onPlayStatusCallback(winIndex, mediaId, playStatus, errorCode, playerContext);
        }
    }

    @Override
    public void onShowBitrate(int mediaId, float bitrate) {
        super.onShowBitrate(mediaId, bitrate);
        // Listeners are called in the order they were added. An exception thrown by one stops the
        // loop, so later listeners miss that event and the exception reaches the caller.
        for (IMediaPlayListener listener : listeners) {
            listener.onShowBitrate(mediaId, bitrate);
        }
    }

    @Override
    public void onPlayTime(int mediaId, long timestamp) {
        super.onPlayTime(mediaId, timestamp);
        for (IMediaPlayListener listener : listeners) {
            // Time callbacks are forwarded with every value unchanged, with no conversion or
            // filtering here.
            listener.onPlayTime(mediaId, timestamp);
        }
    }

    @Override
    public void onPlayerTimeAndStamp(int mediaId, long timestamp, long timestamp2) {
        super.onPlayerTimeAndStamp(mediaId, timestamp, timestamp2);
        for (IMediaPlayListener listener : listeners) {
            listener.onPlayerTimeAndStamp(mediaId, timestamp, timestamp2);
        }
    }

    @Override
    public void onFileTime(int mediaId, long timestamp, long timestamp2) {
        super.onFileTime(mediaId, timestamp, timestamp2);
        for (IMediaPlayListener listener : listeners) {
            listener.onFileTime(mediaId, timestamp, timestamp2);
        }
    }

    @Override
    public void onResolutionChanged(int mediaId, int width, int height) {
        super.onResolutionChanged(mediaId, width, height);
        // Width and height are passed through as given; zero or negative values are not checked
        // here.
        for (IMediaPlayListener listener : listeners) {
            listener.onResolutionChanged(mediaId, width, height);
        }
    }

    @Override
    public void onReceiveData(int mediaId, int dataSize) {
        super.onReceiveData(mediaId, dataSize);
        for (IMediaPlayListener listener : listeners) {
            listener.onReceiveData(mediaId, dataSize);
        }
    }

    @Override
    public void onReceiveData(int mediaId, byte[] byteData, int size) {
        // The same byteData array reference goes to each listener, so a listener that modifies it
        // changes what later listeners see.
        super.onReceiveData(mediaId, byteData, size);
        for (IMediaPlayListener listener : listeners) {
            listener.onReceiveData(mediaId, byteData, size);
        }
    }

    @Override
    public void onProgressStatus(int mediaId, String jsonString) {
        super.onProgressStatus(mediaId, jsonString);
        // The JSON string is forwarded as text and not parsed, so malformed or null content
        // reaches each listener untouched.
        for (IMediaPlayListener listener : listeners) {
            listener.onProgressStatus(mediaId, jsonString);
        }
    }

    @Override
    public void onStreamLogInfo(int mediaId, String jsonString) {
        super.onStreamLogInfo(mediaId, jsonString);
        for (IMediaPlayListener listener : listeners) {
            listener.onStreamLogInfo(mediaId, jsonString);
        }
    }

    @Override
    public void onPlaybackFileChanged(int mediaId, String fileJsonInfo) {
        super.onPlaybackFileChanged(mediaId, fileJsonInfo);
        for (IMediaPlayListener listener : listeners) {
            listener.onPlaybackFileChanged(mediaId, fileJsonInfo);
        }
    }

    @Override
    public String onRequest(int mediaId, String action, int winIndex) {
        // Returns the base default, an empty string, without asking any registered listener, so no
        // listener can answer this request through the compat object.
        return super.onRequest(mediaId, action, winIndex);
    }

    @Override
    public void onStreamUrl(int mediaId, String streamUrl, int powValue) {
        super.onStreamUrl(mediaId, streamUrl, powValue);
        for (IMediaPlayListener listener : listeners) {
            listener.onStreamUrl(mediaId, streamUrl, powValue);
        }
    }

    @Override
    public void onPlayStatusCallback(int winIndex, int mediaId, PlayStatusType playStatus, int errorCode) {
        // The winIndex-first overloads forward in the same way as the ones without it, and each
        // affects only listeners that override that exact signature.
        super.onPlayStatusCallback(winIndex, mediaId, playStatus, errorCode);
        for (IMediaPlayListener listener : listeners) {
            listener.onPlayStatusCallback(winIndex, mediaId, playStatus, errorCode);
        }
    }

    @Override
    public void onShowBitrate(int winIndex, int mediaId, float bitrate) {
        super.onShowBitrate(winIndex, mediaId, bitrate);
        for (IMediaPlayListener listener : listeners) {
            listener.onShowBitrate(winIndex, mediaId, bitrate);
        }
    }

    @Override
    public void onPlayTime(int winIndex, int mediaId, long timestamp) {
        super.onPlayTime(winIndex, mediaId, timestamp);
        for (IMediaPlayListener listener : listeners) {
            listener.onPlayTime(winIndex, mediaId, timestamp);
        }
    }

    @Override
    public void onPlayerTimeAndStamp(int winIndex, int mediaId, long timestamp, long timestamp2) {
        super.onPlayerTimeAndStamp(winIndex, mediaId, timestamp, timestamp2);
        for (IMediaPlayListener listener : listeners) {
            listener.onPlayerTimeAndStamp(winIndex, mediaId, timestamp, timestamp2);
        }
    }

    @Override
    public void onFileTime(int winIndex, int mediaId, long timestamp, long timestamp2) {
        super.onFileTime(winIndex, mediaId, timestamp, timestamp2);
        for (IMediaPlayListener listener : listeners) {
            listener.onFileTime(winIndex, mediaId, timestamp, timestamp2);
        }
    }

    @Override
    public void onResolutionChanged(int winIndex, int mediaId, int width, int height) {
        super.onResolutionChanged(winIndex, mediaId, width, height);
        for (IMediaPlayListener listener : listeners) {
            listener.onResolutionChanged(winIndex, mediaId, width, height);
        }
    }

    @Override
    public void onReceiveData(int winIndex, int mediaId, int dataSize) {
        super.onReceiveData(winIndex, mediaId, dataSize);
        for (IMediaPlayListener listener : listeners) {
            listener.onReceiveData(winIndex, mediaId, dataSize);
        }
    }

    @Override
    public void onReceiveData(int winIndex, int mediaId, byte[] byteData, int size) {
        // Like the three-argument byte overload, this passes one shared array reference to every
        // listener.
        super.onReceiveData(winIndex, mediaId, byteData, size);
        for (IMediaPlayListener listener : listeners) {
            listener.onReceiveData(winIndex, mediaId, byteData, size);
        }
    }

    @Override
    public void onProgressStatus(int winIndex, int mediaId, String jsonString) {
        super.onProgressStatus(winIndex, mediaId, jsonString);
        for (IMediaPlayListener listener : listeners) {
            listener.onProgressStatus(winIndex, mediaId, jsonString);
        }
    }

    @Override
    public void onStreamLogInfo(int winIndex, int mediaId, String jsonString) {
        super.onStreamLogInfo(winIndex, mediaId, jsonString);
        for (IMediaPlayListener listener : listeners) {
            listener.onStreamLogInfo(winIndex, mediaId, jsonString);
        }
    }

    @Override
    public void onPlaybackFileChanged(int winIndex, int mediaId, String fileJsonInfo) {
        // The fileJsonInfo string is likewise forwarded without being parsed.
        super.onPlaybackFileChanged(winIndex, mediaId, fileJsonInfo);
        for (IMediaPlayListener listener : listeners) {
            listener.onPlaybackFileChanged(winIndex, mediaId, fileJsonInfo);
        }
    }

    @Override
    public void onStreamUrl(int winIndex, int mediaId, String streamUrl, int powValue) {
        super.onStreamUrl(winIndex, mediaId, streamUrl, powValue);
        for (IMediaPlayListener listener : listeners) {
            listener.onStreamUrl(winIndex, mediaId, streamUrl, powValue);
        }
    }

    @Override
    public void onPlayStopped(int winIndex, int mediaId) {
        // onPlayStopped has a single overload, with winIndex, and is forwarded like the rest.
        super.onPlayStopped(winIndex, mediaId);
        for (IMediaPlayListener listener : listeners) {
            listener.onPlayStopped(winIndex, mediaId);
        }
    }
}
