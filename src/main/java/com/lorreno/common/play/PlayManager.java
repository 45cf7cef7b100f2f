/*
 * Wraps one native playback object, held as a long handle in mHandle. The constructor gets the
 * handle from createObject. Each public instance method checks that the handle is nonzero, then
 * passes its arguments plus the handle to a private static native method of the same or similar
 * name. Once destroyObject has released the native object and zeroed the handle, every instance
 * method returns at once with a fixed fallback: -1, 0, false, an empty string or null, depending
 * on the method. A separate set of public static natives works on a play-group handle, not on
 * mHandle; instances join or leave such a group through the group wrappers near the end.
 */
package com.lorreno.common.play;

import com.lorreno.opensdk.LCOpenSDK_ConvertOsdInfo;

/**
 * Holds no state besides mHandle, and the wrappers keep no gesture or playback state in Java, so
 * every order rule between calls is enforced, if at all, in native code.
 */
public class PlayManager {

    /**
     * Named status codes. The wrappers below return literal -1 or 0 on a missing handle and never
     * return these constants.
     */
    public static final int FAIL = -1;

    public static final int OK = 1;

    /**
     * Returns a group handle that belongs to the caller, not to any PlayManager instance. The
     * static group calls below take it as their handle argument, and closePlayGroup releases it.
     */
    public native static long openPlayGroup();

    public native static int closePlayGroup(long playGroupHandle);

    /**
     * The first argument is the group handle and the second is a player handle. The public
     * instance wrapper supplies its own mHandle as the second argument.
     */
    private native static int addToPlayGroup(long playGroupHandle, long InstaceHandle);

    private native static int delFromPlayGroup(long playGroupHandle, long InstaceHandle);

    private native static int setPlayGroupBaseChannel(long playGroupHandle, long InstaceHandle);

    /**
     * Takes the group handle and a caller-supplied int array. Because Java arrays are passed by
     * reference, native code can write into that array as well as returning the long result.
     */
    public native static long queryGroupPlayingTime(long playGroupHandle, int[] outParam);

    /**
     * From here to stepPlayGroup, the parameter named handle is a group handle from openPlayGroup,
     * not a player handle.
     */
    public native static int seekPlayGroup(long handle, long channel);

    public native static int setPlayGroupSpeed(long handle, float speed);

    public native static int setPlayGroupDirection(long handle, int direction);

    public native static int setPlayGroupCacheMode(long handle, int value);

    public native static int pausePlayGroup(long handle, boolean pauseState);

    public native static int stepPlayGroup(long handle);


    /**
     * The only source of mHandle. A zero result leaves the new instance behaving as if it had
     * already been destroyed.
     */
    private static native long createObject();

    /**
     * Shares its name with the public no-argument destroyObject; the extra long parameter lets
     * Java pick the native overload.
     */
    private static native void destroyObject(long handle);

    private static native void createPlayer(String playerName, long handle);

    private static native void setDecodeEngine(int num, long handle);

    private static native void createBroPlayer(String playerName, long handle);

    /**
     * The region is an untyped Object, so the compiler does not check what kind of value native
     * code receives.
     */
    private static native int setDisPlayRegion(int num, Object Region, boolean bOverride, long handle);

    private static native boolean setDisPlayRegionEx(long x, long y, long w, long h, boolean bOverride, long handle);

    private static native boolean setDisplayRegion(int x, int y, int w, int h);

    /**
     * The surface is an untyped Object handed straight to native code; no type check happens in
     * Java.
     */
    private static native void setSurfaceView(Object surface, long handle);

    private static native void preparePlay(long handle);

    private static native void stopPreparePlay(long handle);

    private static native void showPlayView(long handle);

    private static native void stopShowPlayView(long handle);

    private native static int setRealPlayPolicy(int type, int bufferNum, int bufferTime, long handler);

    private native static void setPlayMethod(int SavePlayCacheSize, int MaxTimeStampDiff, int videoPlayDiscard, int audioPlayDiscard, long handler);

    /**
     * The listener is passed as a plain Object, and this class never calls it from Java.
     */
    private native static void setPlayerListener(Object listener, long handleThis);

    private native static void doEZoomBegin(long handler);

    private native static void doEZooming(float ratio, long handler);

    private native static void doEZoomEnd(long handler);

    private native static boolean doTranslateBegin(long handler);

    private native static void doTranslating(float x, float y, long handler);

    private native static boolean doTranslateEnd(long handler);

    private native static void setMaxScale(float maxScale, long handler);

    private native static void onViewSizeChange(int width, int height, long handler);

    private native static int setIvsEnable(int rule, int bEnable, long handler);

    private native static int renderPrivateData(int isSee, long handler);

    private native static int setOSDInfo(LCOpenSDK_ConvertOsdInfo convertOsdInfo, long handle);

    private native static boolean isStreamPlayed(long handler);


    private native static boolean setKey(String key, long handler);

    private native static int playStreamAsync(String requestId, long handler);

    private native static void playAsync(long handler);

    private native static void pauseAsync(long handler);

    private native static void playBroAsync(long handler);

    private native static void resumeAsync(long handler);

    private native static void stopAsync(long handler);

    /**
     * Reached only through the public stopAsync(boolean) overload. The plain stopAsync() goes to
     * the stopAsync native instead.
     */
    private static native void stopAsyncEx(boolean recode, long handler);

    private static native void stopBroAsync(long handler);

    private native static int snapPic(String pic, long handler);

    private native static boolean setCacheMode(int cacheMode, long handler);

    private native static long getCurTime(long handler);

    private native static float getPlaySpeed(long handler);

    private native static void setPlaySpeed(float fSpeed, long handler);

    private native static int getPlayerStatus(long handler);

    private native static int play(long handler);

    private native static int rewake(long handler);

    private native static int stop(long handler);

    private native static int startRecord(String pExecDev, int nRecType, long nBitRate, int nSize, long handler);

    private native static int startRecordVideoOnly(String pExecDev, int nRecType, long nBitRate, int nSize, long handler);

    private native static int stopRecord(long handler);

    private native static boolean isRecording(long handler);

    private native static void scale(float scale, long handler);

    private native static float getScale(long handler);

    private static native void translate(float x, float y, long handler);

    private static native float getTranslateX(long handler);

    private static native float getTranslateY(long handler);

    private native static void setIdentity(long handler);

    /**
     * This native and inputVideoData both take a buffer with a separate length, not data.length.
     */
    private native static int sendVideoData(byte[] data, int dataLen, long handler);

    private static native String getHandleKey(long handler);

    private static native boolean setViewProportion(int nWid, int nHeight, long handler);

    private static native int getStreamType(long handler);

    private static native int getLinkType(long handler);

    private static native void setStreamType(int type, long handler);

    /**
     * Returns an int array built in native code; the public wrapper returns null when there is no
     * handle.
     */
    private static native int[] getCurPictureWH(long handler);

    private static native boolean switchPlayer(boolean enable, boolean immediately, long handler);

    private static native void setStreamCallback(int msg, long handler);

    private static native void setNetWaitTime(int timeout, long handler);

    private static native int pause(long handler);

    private static native int resume(long handler);

    private static native int seek(long channel, long handler);

    private static native void seekAsync(long channel, long handler);

    private static native int playContinuousFrame(long handler);

    private static native int playNextFrame(long handler);

    private static native void setCleanScreenColor(int r, int g, int b, int a, long handler);

    private static native long getMediaStreamHandler(long handler);

    private static native void detachMediaStream(long handler);

    private static native void setMediaStream(long MediaStreamHandler, String mediastream, long handler);

    private static native int addFileList(String filepath, long handler);

    private static native int updateFileList(String filepath, long handler);

    private static native int setEffectMode(int mode, long handler);

    private static native int playAudio(long handler);

    private static native int stopAudio(long handler);

    private static native int inputVideoData(byte[] szBuffer, int BuffLength, long handler);

    private static native int changePlayParams(String param, long handler);

    private static native int snapPicAsync(String pic, long handler);

    private static native int setStreamMediaEnable(int type, boolean enbale, String pic, long handler);

    private static native boolean chooseAudio(int type, boolean isPlayAudio, long handler);

    private static native int getAudioChannelNum(long handler);

    private static native void setPlaySDKLog(int nLevel, long handler);


    private static native boolean setSEnhanceMode(int nSEnhanceMode, long handler);

    private static native boolean enableFishEye(long handler);

    private static native void disableFishEye(long handler);

    private static native boolean startFishEye(float nWidth, float nHeigth, long handler);

    private static native void doingFishEye(float nWidth, float nHeigth, long handler);

    private static native boolean endFisEye(long handler);

    /**
     * The two-dimensional arrays act as in/out buffers: native code can read and write their rows
     * because Java passes arrays by reference.
     */
    private static native boolean fishEyeGetOptInfo(int nHeight, int nWidth, int nWebLeft, int nWebTop, int[][] ptOpt, int[][] ptRet, long handler);

    private static native boolean fishEyeDragPic(int x, int y, int dx, int dy, int[][] ptRet, long handler);

    private static native boolean fishEyeCheckPointPosition(int x, int y, int ptRet, long handler);

    private static native boolean fishEyeMove(int x, int y, int dx, int[][] ptRet, long handler);

    private static native boolean fishEyeRotate(int x, int y, int[][] ptRet, long handler);

    private static native boolean fishEyeExtend(int x, int y, int nExtend, int[][] ptRet, long handler);

    private static native boolean fishEyeMoveExtendRotate(int x, int y, int dx, int[][] ptRet, long handler);

    private static native boolean fishEyeSetOptInfo(int nAgentMode, int nWndMode, long handler);

    private static native boolean isOptHandleOK(String devKey, long handler);

    /**
     * The long arrays are references, so native code can fill them and the caller can read the
     * values afterwards.
     */
    private static native boolean getPlayAndLoginHandle(long[] lpPlayHandle, long[] lpLoginHandle, long handler);

    private static native boolean isFishEyeStream(long handler);


    /**
     * Zero means "no native object". The constructor sets it, only destroyObject clears it, and
     * every public instance method tests it first.
     */
    private long mHandle;

    /**
     * Allocates the native object at once, so every instance owns one native object until
     * destroyObject is called.
     */
    public PlayManager() {
        this.mHandle = createObject();
    }

    /**
     * The nonzero check followed by zeroing makes a second call a no-op instead of a second native
     * release of the same handle.
     */
    public void destroyObject() {
        if (0L != this.mHandle) {
            destroyObject(this.mHandle);
            this.mHandle = 0L;
        }
    }

    /**
     * The URL string goes into the native playerName slot unchanged.
     */
    public void createPlayer(String playUrl) {
        if (0L == this.mHandle) {
            return;
        }
        createPlayer(playUrl, this.mHandle);
    }

    /**
     * Calls the static native through this; the call resolves the same as a plain static call with
     * mHandle.
     */
    public void setDecodeEngine(int engineType) {
        if (0L == this.mHandle) {
            return;
        }
        this.setDecodeEngine(engineType, this.mHandle);
    }

    /**
     * Sets up the player that playBroAsync starts and stopBroAsync stops.
     */
    public void createBroPlayer(String playUrl) {
        if (0L == this.mHandle) {
            return;
        }
        createBroPlayer(playUrl, this.mHandle);
    }

    /**
     * This and stopPreparePlay forward directly with nothing in between; any pairing between them
     * is kept in native code.
     */
    public void preparePlay() {
        if (0L == this.mHandle) {
            return;
        }
        preparePlay(this.mHandle);
    }

    public void stopPreparePlay() {
        if (0L == this.mHandle) {
            return;
        }
        stopPreparePlay(this.mHandle);
    }

    /**
     * The public name differs from the native it calls, showPlayView.
     */
    public void showPlayerView() {
        if (0L == this.mHandle) {
            return;
        }
        showPlayView(this.mHandle);
    }

    public void stopShowPlayView() {
        if (0L == this.mHandle) {
            return;
        }
        stopShowPlayView(this.mHandle);
    }

    /**
     * Returns -1 without a handle. Otherwise it returns whatever int the native gives; the
     * bOverlay argument goes into the native bOverride parameter.
     */
    public int setDisPlayRegion(int chan, Object rect, boolean bOverlay) {
        if (0L == this.mHandle) {
            return -1;
        }
        return setDisPlayRegion(chan, rect, bOverlay, this.mHandle);
    }

    /**
     * The coordinates are longs here, unlike the int channel form above. It returns false without
     * a handle.
     */
    public boolean setDisPlayRegionEx(long x, long y, long w, long h, boolean bOverlay) {
        if (0L == this.mHandle) {
            return false;
        }
        return setDisPlayRegionEx(x, y, w, h, bOverlay, this.mHandle);
    }

    public void setSurfaceView(Object surface) {
        if (0L == this.mHandle) {
            return;
        }
        setSurfaceView(surface, this.mHandle);
    }

    /**
     * Returns -1 without a handle, so a caller cannot tell that case from a native -1.
     */
    public int setRealPlayPolicy(int type, int bufferNum, int bufferTime) {
        if (0L == this.mHandle) {
            return -1;
        }
        return setRealPlayPolicy(type, bufferNum, bufferTime, this.mHandle);
    }

    /**
     * The four ints are passed in the same order to the native call, followed by the handle.
     */
    public void setPlayMethod(int SavePlayCacheSize, int MaxTimeStampDiff, int videoPlayDiscard, int audioPlayDiscard) {
        if (0L == this.mHandle) {
            return;
        }
        setPlayMethod(SavePlayCacheSize, MaxTimeStampDiff, videoPlayDiscard, audioPlayDiscard, this.mHandle);
    }

    public void setPlayerListener(Object listener) {
        if (0L == this.mHandle) {
            return;
        }
        setPlayerListener(listener, this.mHandle);
    }

    /**
     * Zoom is split into begin, ongoing and end calls. Each is a bare pass-through, so a missing
     * begin or end call is not caught in Java.
     */
    public void doEZoomBegin() {
        if (0L == this.mHandle) {
            return;
        }
        doEZoomBegin(this.mHandle);
    }

    /**
     * The float is sent as the native ratio argument, with no range check here.
     */
    public void doEZooming(float scale) {
        if (0L == this.mHandle) {
            return;
        }
        doEZooming(scale, this.mHandle);
    }

    public void doEZoomEnd() {
        if (0L == this.mHandle) {
            return;
        }
        doEZoomEnd(this.mHandle);
    }

    /**
     * Panning follows the same begin, ongoing, end split as zoom, but the begin and end calls
     * return the native boolean, or false with no handle.
     */
    public boolean doTranslateBegin() {
        if (0L == this.mHandle) {
            return false;
        }
        return doTranslateBegin(this.mHandle);
    }

    public void doTranslating(float x, float y) {
        if (0L == this.mHandle) {
            return;
        }
        doTranslating(x, y, this.mHandle);
    }

    public boolean doTranslateEnd() {
        if (0L == this.mHandle) {
            return false;
        }
        return doTranslateEnd(this.mHandle);
    }

    public void setMaxScale(float maxScale) {
        if (0L == this.mHandle) {
            return;
        }
        setMaxScale(maxScale, this.mHandle);
    }

    /**
     * Sends the new view size in pixels, width first, straight to native code.
     */
    public void onViewSizeChange(int width, int height) {
        if (0L == this.mHandle) {
            return;
        }
        onViewSizeChange(width, height, this.mHandle);
    }

    /**
     * The enable flag is an int, not a boolean, and is sent to native code as given.
     */
    public int setIvsEnable(int rule, int bEnable) {
        if (0L == this.mHandle) {
            return -1;
        }
        return setIvsEnable(rule, bEnable, this.mHandle);
    }

    public int renderPrivateData(int isSee) {
        if (0L == this.mHandle) {
            return -1;
        }
        return renderPrivateData(isSee, this.mHandle);
    }

    /**
     * Passes the OSD info object by reference; without a handle it returns -1 and the object is
     * not touched.
     */
    public int setOSDInfo(LCOpenSDK_ConvertOsdInfo convertOsdInfo) {
        if (0L == this.mHandle) {
            return -1;
        }
        return setOSDInfo(convertOsdInfo, this.mHandle);
    }

    /**
     * Without a handle it returns false, the same value as a stream that has not played.
     */
    public boolean isStreamPlayed() {
        if (0L == this.mHandle) {
            return false;
        }
        return isStreamPlayed(this.mHandle);

    }

    /**
     * The native call returns a boolean, but this wrapper discards it, so a caller gets no sign of
     * success or failure.
     */
    public void setKey(String pKey) {
        if (0L == this.mHandle) {
            return;
        }
        setKey(pKey, this.mHandle);
    }

    /**
     * The native call returns an int that is dropped here; the trailing return has no effect on
     * behaviour.
     */
    public void playStreamAsync(String requestId) {
        if (0L == this.mHandle) {
            return;
        }
        playStreamAsync(requestId, this.mHandle);
        return;
    }

    public void playAsync() {
        if (0L == this.mHandle) {
            return;
        }
        playAsync(this.mHandle);
        return;
    }

    public void playBroAsync() {
        if (0L == this.mHandle) {
            return;
        }
        playBroAsync(this.mHandle);
        return;
    }

    public void pauseAsync() {
        if (0L == this.mHandle) {
            return;
        }
        pauseAsync(this.mHandle);
        return;
    }

    public void resumeAsync() {
        if (0L == this.mHandle) {
            return;
        }
        resumeAsync(this.mHandle);
        return;
    }

    /**
     * This no-argument overload goes to the stopAsync native. The boolean overload below goes to
     * stopAsyncEx.
     */
    public void stopAsync() {
        if (0L == this.mHandle) {
            return;
        }
        stopAsync(this.mHandle);
    }

    public void stopAsync(boolean recode) {
        if (0L == this.mHandle) {
            return;
        }
        stopAsyncEx(recode, this.mHandle);

    }

    /**
     * Pairs with createBroPlayer and playBroAsync, which use the same separate set of native entry
     * points.
     */
    public void stopBroAsync() {
        if (0L == this.mHandle) {
            return;
        }
        stopBroAsync(this.mHandle);
    }

    /**
     * The string is sent as the native pic argument; the native int result is returned, or -1
     * without a handle.
     */
    public int snapPic(String pic) {
        if (0L == this.mHandle) {
            return -1;
        }
        return snapPic(pic, this.mHandle);
    }

    public boolean setCacheMode(int cacheMode) {
        if (0L == this.mHandle) {
            return false;
        }
        return setCacheMode(cacheMode, this.mHandle);
    }

    /**
     * Returns -1 without a handle, so a negative result must be read as "no time available".
     */
    public long getCurTime() {
        if (0L == this.mHandle) {
            return -1;
        }
        return getCurTime(this.mHandle);
    }

    /**
     * Returns 0 without a handle, which cannot be told apart from a native speed of 0.
     */
    public float getPlaySpeed() {
        if (0L == this.mHandle) {
            return 0;
        }
        return getPlaySpeed(this.mHandle);
    }

    public void setPlaySpeed(float fSpeed) {
        if (0L == this.mHandle) {
            return;
        }
        setPlaySpeed(fSpeed, this.mHandle);
    }

    /**
     * Returns the raw native int; it is not mapped to PLAY_STATUS here, and -1 means no handle.
     */
    public int getPlayerStatus() {
        if (0L == this.mHandle) {
            return -1;
        }
        return getPlayerStatus(this.mHandle);
    }

    /**
     * The play control calls from here through stop all return the native int, or -1 when the
     * handle is zero.
     */
    public int play() {
        if (0L == this.mHandle) {
            return -1;
        }
        return play(this.mHandle);

    }

    public int rewake() {
        if (0L == this.mHandle) {
            return -1;
        }
        return rewake(this.mHandle);
    }

    public int pause() {
        if (0L == this.mHandle) {
            return -1;
        }
        return pause(this.mHandle);
    }

    public int resume() {
        if (0L == this.mHandle) {
            return -1;
        }
        return resume(this.mHandle);
    }

    /**
     * The long argument is passed as the native channel argument with no range check in Java.
     */
    public int seek(long nChannel) {
        if (0L == this.mHandle) {
            return -1;
        }
        return seek(nChannel, this.mHandle);
    }

    /**
     * Asynchronous form of seek; it returns nothing, so failures are not reported here.
     */
    public void seekAsync(long nChannel) {
        if (0L == this.mHandle) {
            return;
        }
        seekAsync(nChannel, this.mHandle);
    }

    public int playContinuousFrame() {
        if (0L == this.mHandle) {
            return -1;
        }
        return playContinuousFrame(this.mHandle);
    }

    public int playNextFrame() {
        if (0L == this.mHandle) {
            return -1;
        }
        return playNextFrame(this.mHandle);
    }

    public int stop() {
        if (0L == this.mHandle) {
            return -1;
        }
        return stop(this.mHandle);
    }

    /**
     * The record type is a plain int, not RECORD_TYPE. Any conversion from those constants is done
     * by the caller.
     */
    public int startRecord(String pExecDev, int nRecType, long nBitRate, int nSize) {
        if (0L == this.mHandle) {
            return -1;
        }
        return startRecord(pExecDev, nRecType, nBitRate, nSize, this.mHandle);
    }

    /**
     * Same argument order as startRecord, but it goes to a separate native entry.
     */
    public int startRecordVideoOnly(String pExecDev, int nRecType, long nBitRate, int nSize) {
        if (0L == this.mHandle) {
            return -1;
        }
        return startRecordVideoOnly(pExecDev, nRecType, nBitRate, nSize, this.mHandle);
    }

    public int stopRecord() {
        if (0L == this.mHandle) {
            return -1;
        }
        return stopRecord(this.mHandle);
    }

    /**
     * Returns false without a handle, the same as "not recording".
     */
    public boolean isRecording() {
        if (0L == this.mHandle) {
            return false;
        }
        return isRecording(this.mHandle);
    }

    /**
     * The scale, translate and identity calls forward transform values; Java keeps no copy of the
     * current transform.
     */
    public void scale(float scale) {
        if (0L == this.mHandle) {
            return;
        }
        scale(scale, this.mHandle);
    }

    /**
     * Returns 0 without a handle; a caller reading this as a real scale would get a zero-size
     * factor.
     */
    public float getScale() {
        if (0L == this.mHandle) {
            return 0;
        }
        return getScale(this.mHandle);
    }

    public void translate(float x, float y) {
        if (0L == this.mHandle) {
            return;
        }
        translate(x, y, this.mHandle);
    }

    /**
     * Both translate getters return 0 without a handle, the same as a zero offset.
     */
    public float getTranslateX() {
        if (0L == this.mHandle) {
            return 0;
        }
        return getTranslateX(this.mHandle);
    }

    public float getTranslateY() {
        if (0L == this.mHandle) {
            return 0;
        }
        return getTranslateY(this.mHandle);
    }

    public void setIdentity() {
        if (0L == this.mHandle) {
            return;
        }
        setIdentity(this.mHandle);
    }

    /**
     * dataLen is passed separately from data.length. The caller must keep it within the array,
     * because nothing here checks it.
     */
    public int inputVideoData(byte[] data, int dataLen) {
        if (0L == this.mHandle) {
            return -1;
        }
        return inputVideoData(data, dataLen, this.mHandle);
    }

    public int sendVideoData(byte[] data, int dataLen) {
        if (0L == this.mHandle) {
            return -1;
        }
        return sendVideoData(data, dataLen, this.mHandle);
    }

    /**
     * Returns an empty string without a handle, not null, so callers need no null check for that
     * case.
     */
    public String getHandleKey() {
        if (0L == this.mHandle) {
            return "";
        }
        return getHandleKey(this.mHandle);
    }

    public void setPlaySDKLog(int nLevel) {
        if (0L == this.mHandle) {
            return;
        }
        setPlaySDKLog(nLevel, this.mHandle);
    }

    /**
     * Link and stream type both return -1 without a handle, otherwise the native int.
     */
    public int getLinkType() {
        if (0L == this.mHandle) {
            return -1;
        }
        return getLinkType(this.mHandle);
    }

    public int getStreamType() {
        if (0L == this.mHandle) {
            return -1;
        }
        return getStreamType(this.mHandle);
    }

    public void setStreamType(int type) {
        if (0L == this.mHandle) {
            return;
        }
        setStreamType(type, this.mHandle);
    }

    /**
     * Forwards the proportion as two ints, width then height, and returns the native boolean.
     */
    public boolean setViewProportion(int nWid, int nHeight) {
        if (0L == this.mHandle) {
            return false;
        }
        return setViewProportion(nWid, nHeight, this.mHandle);
    }

    /**
     * Returns null without a handle, so callers must check for null before indexing the width and
     * height.
     */
    public int[] getCurPictureWH() {
        if (0L == this.mHandle) {
            return null;
        }
        return getCurPictureWH(this.mHandle);
    }

    /**
     * The two booleans go positionally into the native enable and immediately parameters, whatever
     * their names say here.
     */
    public boolean switchPlayer(boolean openAudio, boolean doubleChan) {
        if (0L == this.mHandle) {
            return false;
        }
        return switchPlayer(openAudio, doubleChan, this.mHandle);
    }

    /**
     * The int is sent as the native msg parameter.
     */
    public void setStreamCallback(int callback) {
        if (0L == this.mHandle) {
            return;
        }
        setStreamCallback(callback, this.mHandle);
    }

    public void setNetWaitTime(int nTimeout) {
        if (0L == this.mHandle) {
            return;
        }
        setNetWaitTime(nTimeout, this.mHandle);
    }

    /**
     * The four colour channels are passed as separate ints in red, green, blue, alpha order, with
     * no range clamping here.
     */
    public void setCleanScreenColor(int r, int g, int b, int a) {
        if (0L == this.mHandle) {
            return;
        }
        setCleanScreenColor(r, g, b, a, this.mHandle);
    }

    /**
     * Returns 0 without a handle, the same value used in this class to mean "no handle".
     */
    public long getMediaStreamHandler() {
        if (0L == this.mHandle) {
            return 0;
        }
        return getMediaStreamHandler(this.mHandle);
    }

    public void detachMediaStream() {
        if (0L == this.mHandle) {
            return;
        }
        detachMediaStream(this.mHandle);
    }

    /**
     * The first argument is a separate media-stream handle, for example one taken from
     * getMediaStreamHandler on a player. It is passed ahead of this object's own handle.
     */
    public void setMediaStream(long handler, String param) {
        if (0L == this.mHandle) {
            return;
        }
        setMediaStream(handler, param, this.mHandle);
    }

    /**
     * Both file-list calls pass the path string as given and return the native int, or -1 without
     * a handle.
     */
    public int addFileList(String filepath) {
        if (0L == this.mHandle) {
            return -1;
        }
        return addFileList(filepath, this.mHandle);
    }

    public int updateFileList(String filepath) {
        if (0L == this.mHandle) {
            return -1;
        }
        return updateFileList(filepath, this.mHandle);
    }

    public int setEffectMode(int mode) {
        if (0L == this.mHandle) {
            return -1;
        }
        return setEffectMode(mode, this.mHandle);
    }

    /**
     * Starting and stopping audio each return the native int, or -1 without a handle.
     */
    public int playAudio() {
        if (0L == this.mHandle) {
            return -1;
        }
        return playAudio(this.mHandle);
    }

    public int stopAudio() {
        if (0L == this.mHandle) {
            return -1;
        }
        return stopAudio(this.mHandle);
    }

    /**
     * Ordinals run 0 to 4 in the listed order; getPlayerStatus returns a raw int and does not
     * convert to this enum.
     */
    public enum PLAY_STATUS {
        STATUS_PLAYING,
        STATUS_STOPED,
        STATUS_PAUSE,
        STATUS_REQUESING,
        STATUS_FAILED;
    }

    /**
     * Any native int result is dropped, so a caller cannot tell whether the parameters were
     * accepted.
     */
    public void changePlayParams(String param) {
        if (0L == this.mHandle) {
            return;
        }
        changePlayParams(param, this.mHandle);
    }

    /**
     * Ordinals are 0 and 1 in the listed order. startRecord takes an int, so these constants are
     * not used by this class itself.
     */
    public enum RECORD_TYPE {
        RECORDER_TYPE_DAV,
        RECORDER_TYPE_MP4,
    }

    /**
     * Asynchronous form of snapPic with the same -1 fallback.
     */
    public int snapPicAsync(String pic) {
        if (0L == this.mHandle) {
            return -1;
        }
        return snapPicAsync(pic, this.mHandle);
    }

    public int setStreamMediaEnable(int type, boolean enbale, String pic) {
        if (0L == this.mHandle) {
            return -1;
        }
        // A null pic is replaced with an empty string, so native code always gets a non-null
        // string, and null and "" arrive the same way.
        String strPic="";
        if(pic !=null) {
            strPic=pic;
        }

        return setStreamMediaEnable(type, enbale, strPic, this.mHandle);
    }

    /**
     * Returns false without a handle; otherwise the native boolean for the chosen audio type.
     */
    public boolean chooseAudio(int type, boolean isPlayAudio) {
        if (0L == this.mHandle) {
            return false;
        }
        return chooseAudio(type, isPlayAudio, this.mHandle);
    }

    /**
     * Returns -1 without a handle, so a count of zero is a real native answer.
     */
    public int getAudioChannelNum() {
        if (0L == this.mHandle) {
            return -1;
        }
        return getAudioChannelNum(this.mHandle);
    }

    /**
     * 添加到播放句柄组
     *
     * @return 正数表示成功，其他表示失败
     */
    public int addToPlayGroup(long pHandle) {
        // Unlike most int wrappers here, this returns 0 rather than -1 when there is no handle.
        // The doc comment above counts anything not positive as failure, so callers must not test
        // for -1. The argument goes in the first native slot and this object's handle goes in the
        // second.
        if (0L == mHandle) {

            return 0;
        }
        return addToPlayGroup(pHandle, mHandle);
    }

    /**
     * 从播放组中删除
     *
     * @return 正数表示成功，其他表示失败
     */
    public int delFromPlayGroup(long pHandle) {
        // Like addToPlayGroup, it returns 0 rather than -1 without a handle. pHandle is the group
        // handle and mHandle is the player.
        if (0L == mHandle) {
            return 0;
        }
        return delFromPlayGroup(pHandle, mHandle);
    }

    /**
     * 设置播放组的基准播放通道
     *
     * @return 正数表示成功，其他表示失败
     */
    public int setPlayGroupBaseChannel(long pHandle) {
        // Uses the same 0 fallback and argument order as the other group wrappers: group handle
        // first, this player second.
        if (0L == mHandle) {
            return 0;
        }
        return setPlayGroupBaseChannel(pHandle, mHandle);
    }

    /**
     * 设置锐度
     */
    public boolean setSEnhanceMode(int nSEnhanceMode) {
        // Forwards the mode int and returns the native boolean, or false without a handle.
        if (0L == this.mHandle) {
            return false;
        }
        return setSEnhanceMode(nSEnhanceMode, this.mHandle);
    }

    /**
     * 开启鱼眼效果
     */
    public boolean enableFishEye() {
        // Returns false without a handle; disableFishEye below has no result.
        if (0L == this.mHandle) {
            return false;
        }
        return enableFishEye(this.mHandle);
    }

    /**
     * 关闭鱼眼
     */
    public void disableFishEye() {
        if (0L == this.mHandle) {
            return;
        }
        disableFishEye(this.mHandle);
    }

    /**
     * 按下事件（用手势操作鱼眼时，此时接口均需依次调用）
     *
     * @inParam:
     * @nWidth：  手指按下事件点的横坐标位置（依据播放控件坐标系，下同）
     * @nHeigth： 手指按下事件点的纵坐标位置（依据播放控件坐标系，下同）
     *
     * 返回值：
     *  鱼眼模式访问的是否为鱼眼码流，无需再判断视频是否放大及移动
     *
     */
    public boolean startFishEye(float nWidth, float nHeigth) {
        // The coordinates are floats here, while the later drag, move and extend calls take ints.
        if (0L == this.mHandle) {
            return false;
        }
        return startFishEye(nWidth, nHeigth, this.mHandle);
    }

    /**
     * 滑动事件
     *
     * @inParam:
     * @nWidth：  手指滑动事件点的横坐标位置（依据播放控件坐标系，下同）
     * @nHeigth： 手指滑动事件点的纵坐标位置（依据播放控件坐标系，下同）
     */
    public void doingFishEye(float nWidth, float nHeigth) {
        if (0L == this.mHandle) {
            return;
        }
        // No result is returned, so a slide step that native code rejects is not reported.
        doingFishEye(nWidth, nHeigth, this.mHandle);
    }

    /**
     * 抬起事件
     *
     * 返回值：
     * false鱼眼视频通道抬起后出现异常
     * true   鱼眼视频通道抬起成功
     */
    public boolean endFisEye() {
        if (0L == this.mHandle) {
            return false;
        }
        // The native name, endFisEye, is used unchanged for the public method.
        return endFisEye(this.mHandle);
    }

    /**
     * 获取鱼眼相关数据
     * @inParam:
     * ptOpt[0][0]:调用该进接口的播放窗口宽度信息
     * ptOpt[0][1]:调用该进接口的播放窗口高度信息

     * @outParam:
     * ptOpt[0][2]:鱼眼接口调整后，窗口视频大小窗口宽
     * ptOpt[0][3]:鱼眼接口调整后，窗口视频头
     * ptOpt[0][4]:鱼眼接口调整后，窗口视频大小窗口尾
     * ptOpt[0][5]:鱼眼接口调整后，
     * ptOpt[0][6]:鱼眼接口调整后，是否能缩放，无用
     * ptOpt[0][7]:鱼眼接口调整后，是否能漫游，无用
     * ptOpt[0][8]:鱼眼接口调整后，是否能缩放，无用
     * ptOpt[0][9]:鱼眼接口调整后，是否能漫游，无用
     *
     * ptRet[0][0]:鱼眼接口调整后，播放时的屏幕宽头
     * ptRet[0][1]:鱼眼接口调整后，播放时的屏幕高头
     * ptRet[0][2]:鱼眼接口调整后，播放时的屏幕宽尾
     * ptRet[0][3]:鱼眼接口调整后，播放时的屏幕高尾

     * nWebLeft:   鱼眼效果网页左上角在屏的X坐标
     * nWebTop:    鱼眼效果网页左上角在屏的Y坐标
     */
    public boolean fishEyeGetOptInfo(int nHeight,int nWidth,int nWebLeft,int nWebTop,int[][] ptOpt,int[][] ptRet) {
        // Height comes before width in both this signature and the native call, so callers must
        // pass them in that order.
        if (0L == this.mHandle) {
            return false;
        }
        return fishEyeGetOptInfo(nHeight, nWidth, nWebLeft, nWebTop,ptOpt, ptRet, this.mHandle);
    }

    /**
     * 拖动画面
     *
     * @inParam:
     * @x：  手指按下的屏幕X坐标（依据播放控件坐标系，下同）
     * @y：  手指按下的屏幕Y坐标（依据播放控件坐标系，下同）
     * @dx： 手指按下时的补偿偏移量，依据具体鱼眼码流计算，接口内部修正
     *
     * @返回值：
     * false鱼眼视频通道误操作
     * true   鱼眼视频通道拖动操作成功
     */
    public boolean fishEyeDragPic(int x,int y,int dx,int dy,int[][] ptRet) {
        if (0L == this.mHandle) {
            return false;
        }
        // dy is forwarded in the native argument list after dx, and ptRet is a shared array that
        // native code may write into.
        return fishEyeDragPic(x,y,dx,dy,ptRet,this.mHandle);
    }

    /**
     * 诊断手指是否按在感兴趣区域
     * @inParam:
     *
     * @nWidth：  手指按下事件点的横坐标位置（依据播放控件坐标系，下同）
     * @nHeigth： 手指按下事件点的纵坐标位置（依据播放控件坐标系，下同）
     *
     * @fishEyeGetOptInfo获取到的当前播放时的：
     * @ptRet[0][0]:鱼眼接口调整后，播放时的屏幕宽头
     * @ptRet[0][1]:鱼眼接口调整后，播放时的屏幕高头
     * @ptRet[0][2]:鱼眼接口调整后，播放时的屏幕宽尾
     * @ptRet[0][3]:鱼眼接口调整后，播放时的屏幕高尾
     */
    public boolean fishEyeCheckPointPosition(int x,int y,int ptRet) {
        // ptRet here is a single int passed by value, so nothing is written back to the caller,
        // unlike the array overloads.
        if (0L == this.mHandle)
        {
            return false;
        }
        return fishEyeCheckPointPosition(x,y,ptRet, this.mHandle);
    }

    /**
     * 放大缩小
     * @inParam:
     * @nExtend:  窗口放大缩小标记位（负值缩小，正值放大）
     *
     * @outParam
     * @ptRet[0][0]: 鱼眼接口调整后，窗口视频大小窗口宽
     * @ptRet[0][1]：鱼眼接口调整后，窗口视频大小窗口高
     * @ptRet[0][2]：鱼眼接口调整后，窗口视频大小窗口头
     * @ptRet[0][3]：鱼眼接口调整后，窗口视频大小窗口尾

     * @返回值：
     * false鱼眼视频通道操作错误  true 鱼眼视频通道缩放操作成功
     */
    public boolean fishEyeExtend(int x,int y,int nExtend,int[][] ptRet) {
        if (0L == this.mHandle)
        {
            return false;
        }
        // nExtend is forwarded as given; its sign is not checked in Java.
        return fishEyeExtend(x,y,nExtend,ptRet,this.mHandle);
    }

    /**
     * 鱼眼漫游
     * @inParam
     * @dx 手指滑动检测到的有效偏移量
     *
     * @outParam
     * @ptRet[0][2]：鱼眼接口调整后，窗口视频大小窗口头
     * @ptRet[0][3]：鱼眼接口调整后，窗口视频大小窗口尾
     * @返回值：
     * false鱼眼视频通道误操作   true  鱼眼视频通道操作修正成功
     */
    public boolean fishEyeMove(int x,int y,int dx,int[][] ptRet) {
        if (0L == this.mHandle)
        {
            return false;
        }
        // ptRet is passed by reference, so the adjusted values are visible in the caller's array
        // after the call.
        return fishEyeMove(x,y,dx,ptRet,this.mHandle);
    }

    /**
     * 鱼眼旋转
     * @inParam
     * @ptRet[0][2]：屏的宽度
     * @ptRet[0][3]：屏的高度
     *
     * @outParam:
     * @ptRet[0][2]：鱼眼接口调整后，窗口视频大小窗口头
     * @ptRet[0][3]：鱼眼接口调整后，窗口视频大小窗口尾
     *
     * @返回值：
     * false鱼眼视频通道旋转操作误操作
     * true 鱼眼视频通道旋转操作修正成功
     *
     */
    public boolean fishEyeRotate(int x,int y,int[][] ptRet) {
        if (0L == this.mHandle)
        {
            return false;
        }
        // Same in/out use of ptRet as fishEyeMove; Java only checks the handle.
        return fishEyeRotate(x,y,ptRet,this.mHandle);
    }

    /**
     * 设置优化项
     * @inParam
     * nAgentMode: 优化项指令
     * nWndMode：  优化项参数
     */
    public boolean fishEyeSetOptInfo(int nAgentMode, int nWndMode) {
        if (0L == this.mHandle)
        {
            return false;
        }
        // The two ints are forwarded in the same order as the native parameters.
        return fishEyeSetOptInfo(nAgentMode,nWndMode,this.mHandle);
    }

    /**
     * 检测播放句柄有效性
     */
    public boolean isOptHandleOK(String sign) {
        if (0L == this.mHandle)
        {
            return false;
        }
        // The sign string goes into the native devKey parameter.
        return isOptHandleOK(sign,this.mHandle);
    }

    /**
     * 内部函数，仅做交互用
     */
    public boolean getPlayAndLoginHandle(long[] lpPlayHandle, long[] lpLoginHandle) {
        if (0L == this.mHandle)
        {
            return false;
        }
        // The caller supplies both arrays, and native code can write into them because arrays are
        // references.
        return getPlayAndLoginHandle(lpPlayHandle, lpLoginHandle,this.mHandle);
    }

    /**
     * 检测是鱼眼码流
     */
    public boolean isFishEyeStream() {
        if (0L == this.mHandle)
        {
            return false;
        }
        // Returns false without a handle, the same as "not a fisheye stream".
        return isFishEyeStream(this.mHandle);
    }


}
