// Stand-in for the vendor renderer SDK's play window (native decoder and renderer, not served).
// It owns a SurfaceView in the given parent. A play request reports to the listener, on the main
// thread, as the renderer does: play began, then the play time, at once and then every second at
// the play speed, from the request's start time (a JSON camera's begin time) or now, until it is
// stopped or reaches the request's end time (then play finished). A request it cannot read is
// reported as a failed result (type 99). Snapshot writes a JPEG and record a file at the path
// given. Digital zoom and pan keep the scale and offset; play groups pause, seek, speed and step
// their windows together. Each window names its main and bro player by a context of its own.
package com.lorreno.opensdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class LCOpenSDK_PlayWindow {
    private static final Map<Long, List<LCOpenSDK_PlayWindow>> groups = new HashMap<>();
    private static long nextGroup = 1;
    private static final AtomicLong contexts = new AtomicLong();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private SurfaceView surfaceView;
    private LCOpenSDK_EventListener listener;
    private int index;
    private int width;
    private int height;
    private boolean played;
    private boolean paused;
    private long time;
    private long endTime;
    private float speed = 1;
    private float scale = 1;
    private float translateX;
    private float translateY;
    private String request;
    private FileOutputStream record;
    private boolean audio;
    private boolean fishEye;
    private long groupHandle = -1;
    private final String customContext = "player-" + contexts.incrementAndGet();

    public void initPlayWindow(Context context, ViewGroup parent, int index) {
        this.index = index;
        surfaceView = new SurfaceView(context);
        parent.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getWindowView() { return surfaceView; }
    public void uninitPlayWindow() { stopPlay(); }
    public void setIndex(int index) { this.index = index; }
    public int getIndex() { return index; }
    public void setWindowListener(LCOpenSDK_EventListener listener) { this.listener = listener; }
    public void setWindowSize(int width, int height) { this.width = width; this.height = height; }
    public String getCustomContext() { return customContext; }
    public String getCustomBroContext() { return customContext + "-bro"; }

    // ---- play requests
    public int playWithJsonString(String json) {
        long start = System.currentTimeMillis() / 1000;
        long end = 0;
        try {
            JSONObject camera = new JSONObject(json);
            if (!camera.has("className")) {
                throw new IllegalArgumentException("no className");
            }
            long from = firstTime(camera, "needBeginTime", "beginTime", "startTime");
            start = from > 0 ? from : start;
            end = firstTime(camera, "needEndTime", "endTime");
        } catch (Exception e) {
            stopPlay();
            post(() -> listener.onPlayerResult(index, "-1", 99));
            return -1;
        }
        return begin(json, start, end);
    }

    public void playBrotherWithJsonString(int index, String json) { }
    public void stopBrotherPlay() { }
    public boolean switcherPlayer(boolean type, boolean delay) { return played; }

    public int playRtspReal(String token, String deviceId, String key, int channel, int bateMode) {
        return begin(deviceId + "/" + channel, System.currentTimeMillis() / 1000, 0);
    }

    public int playCloud(String token, String deviceId, String channel, String key, String recordId,
                         int type, int offset, int timeout) {
        return begin(recordId, offset, 0);
    }

    public int playRtspPlayback(String token, String deviceId, int channel, String key, String recordId,
                                long beginMs, long endMs, int offset) {
        return begin(recordId, beginMs / 1000 + offset, endMs / 1000);
    }

    public int playRtspPlaybackByUtcTime(String token, String deviceId, String key, int channel, long begin, long end) {
        return begin(deviceId + "/" + channel, begin, end);
    }

    public int stopPlay() { return stopPlay(false); }

    public int stopPlay(boolean keepFrame) {
        handler.removeCallbacks(tick);
        played = false;
        paused = false;
        audio = false;
        request = null;
        stopRecord();
        return 0;
    }

    public int stopRtspReal() { return stopPlay(); }
    public int stopCloud() { return stopPlay(); }
    public int stopRtspPlayback() { return stopPlay(); }
    public int rewake() { return 0; }
    public boolean isStreamPlayed() { return played; }
    public int getPlayerStatus() { return played ? (paused ? 2 : 1) : 0; }

    public int pause() { paused = true; return 0; }
    public void pauseAsync() { pause(); }
    public int resume() { paused = false; return 0; }
    public void resumeAsync() { resume(); }
    public int seek(long seconds) { time = seconds; return 0; }
    public void seekAsync(long seconds) { seek(seconds); }
    public void setPlaySpeed(float speed) { this.speed = speed; }
    public float getPlaySpeed() { return speed; }
    public void playNextFrame() { if (played) { paused = true; time++; report(); } }
    public void playContinuousFrame() { resume(); }
    public int addFileList(String json) { return 0; }
    public int updateFileList(String json) { return 0; }
    public void changePlayParams(String json) { }

    // ---- snapshot and record
    public int snapShot(String path) {
        if (!played) {
            return -1;
        }
        Bitmap frame = Bitmap.createBitmap(width > 0 ? width : 320, height > 0 ? height : 180, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(path)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 80, out) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    public void snapShotAsync(String path) {
        handler.post(() -> snapShot(path));
    }

    public int startRecord(String path, int fileType, long maxSize, int dataType) {
        if (!played || record != null) {
            return -1;
        }
        try {
            record = new FileOutputStream(path);
            record.write((request + "\n").getBytes("UTF-8"));
            return 0;
        } catch (IOException e) {
            record = null;
            return -1;
        }
    }

    public int stopRecord() {
        if (record == null) {
            return -1;
        }
        try {
            record.close();
        } catch (IOException ignored) {
        }
        record = null;
        return 0;
    }

    public boolean isRecording() { return record != null; }

    // ---- audio
    public int playAudio() { audio = played; return played ? 0 : -1; }
    public int stopAudio() { audio = false; return 0; }
    public boolean chooseAudio(int channel, boolean releaseOthers) { return audio; }
    public int getAudioChannelNum() { return played ? 1 : 0; }

    // ---- digital zoom and pan
    public void doEZoomBegin() { }
    public void doEZooming(float ratio) { doScale(scale * ratio); }
    public void doEZoomEnd() { }
    public void doScale(float scale) { this.scale = Math.max(1, scale); doTranslate(translateX, translateY); }
    public float getScale() { return scale; }
    public boolean doTranslateBegin() { return scale > 1; }
    public void doTranslating(float dx, float dy) { doTranslate(translateX + dx, translateY + dy); }
    public boolean doTranslateEnd() { return true; }

    public void doTranslate(float x, float y) {
        float limit = scale - 1;
        translateX = Math.max(-limit, Math.min(limit, x));
        translateY = Math.max(-limit, Math.min(limit, y));
    }

    public float getTranslateX() { return translateX; }
    public float getTranslateY() { return translateY; }
    public void setIdentity() { scale = 1; translateX = 0; translateY = 0; }

    // ---- fish-eye
    public void setKey(String key) { }
    public boolean enableFishEye() { fishEye = true; return true; }
    public void disableFishEye() { fishEye = false; }
    public boolean isFishEyeStream() { return fishEye; }
    public boolean fishEyeSetOptInfo(int installMode, int correctMode) { return fishEye; }
    public boolean fishEyeGetOptInfo(int fishRects, int correctRects, int clickRects, int clickRectsOnly, int[][] rects, int[][] rectsOnly) { return fishEye; }
    public boolean fishEyeCheckPointPosition(int x, int y, int rect) { return fishEye; }
    public boolean fishEyeDragPic(int x, int y, int width, int height, int[][] memory) { return fishEye; }
    public boolean fishEyeMove(int x, int y, int state, int[][] rects) { return fishEye; }
    public boolean fishEyeExtend(int x, int y, int mode, int[][] rects) { return fishEye; }
    public boolean fishEyeRotate(int x, int y, int[][] rects) { return fishEye; }
    public boolean startFishEye(float x, float y) { return fishEye; }
    public void doingFishEye(float x, float y) { }
    public boolean endFisEye() { return fishEye; }

    // ---- settings
    public void setDecodeEngine(int engine) { }
    public void setSEnhanceMode(int mode) { }
    public long setRealPlayPolicy(int type, int arg1, int arg2) { return 0; }
    public void setPlaySDKLog(int level) { }
    public void getPlayAndLoginHandle(long[] playerHandle, long[] loginHandle) { }
    public boolean isOptHandleOK(String handle) { return played; }
    public boolean setViewProportion(int part1, int part2) { return true; }
    public void setEffectMode(int mode) { }
    public void setPlayMethod(int startTime, int slowTime, int fastTime, int failedTime) { }
    public int getCurrentStreamMode() { return 1; }
    public int setOSDInfo(LCOpenSDK_ConvertOsdInfo info) { return 0; }
    public int renderPrivateData(int mode) { return 0; }
    public void setIvsEnable(int type, int value) { }
    public boolean setCacheMode(int mode) { return true; }

    // ---- play groups
    public static synchronized long openPlayGroup() {
        groups.put(nextGroup, new ArrayList<>());
        return nextGroup++;
    }

    public static synchronized int closePlayGroup(long handle) { return groups.remove(handle) != null ? 0 : -1; }

    public static int pausePlayGroup(long handle, boolean pause) {
        for (LCOpenSDK_PlayWindow window : members(handle)) {
            window.paused = pause;
        }
        return 0;
    }

    public static int seekPlayGroup(long handle, long seconds) {
        for (LCOpenSDK_PlayWindow window : members(handle)) {
            window.seek(seconds);
        }
        return 0;
    }

    public static int setPlayGroupSpeed(long handle, float speed) {
        for (LCOpenSDK_PlayWindow window : members(handle)) {
            window.speed = speed;
        }
        return 0;
    }

    public static float getPlayGroupSpeed(long handle) {
        List<LCOpenSDK_PlayWindow> windows = members(handle);
        return windows.isEmpty() ? 1 : windows.get(0).speed;
    }

    public static int stepPlayGroup(long handle) {
        for (LCOpenSDK_PlayWindow window : members(handle)) {
            window.playNextFrame();
        }
        return 0;
    }

    public static int setPlayGroupCacheMode(long handle, int mode) { return groups.containsKey(handle) ? 0 : -1; }
    public long getPlayGroupHandle() { return groupHandle; }
    public void setPlayGroupHandle(long handle) { groupHandle = handle; }

    public synchronized int addToPlayGroup() {
        List<LCOpenSDK_PlayWindow> windows = groups.get(groupHandle);
        if (windows == null) {
            return -1;
        }
        windows.add(this);
        return 0;
    }

    public synchronized int delFromPlayGroup() {
        List<LCOpenSDK_PlayWindow> windows = groups.get(groupHandle);
        return windows != null && windows.remove(this) ? 0 : -1;
    }

    private static synchronized List<LCOpenSDK_PlayWindow> members(long handle) {
        List<LCOpenSDK_PlayWindow> windows = groups.get(handle);
        return windows == null ? new ArrayList<>() : new ArrayList<>(windows);
    }

    // ---- the stream
    private int begin(String request, long start, long end) {
        stopPlay();
        this.request = request;
        time = start;
        endTime = end;
        played = true;
        post(() -> listener.onPlayBegan(index));
        report();
        handler.postDelayed(tick, 1000);
        return 0;
    }

    private void tick() {
        if (!paused) {
            time += Math.max(1, Math.round(speed));
            if (endTime > 0 && time >= endTime) {
                played = false;
                post(() -> listener.onPlayFinished(index));
                return;
            }
            report();
        }
        handler.postDelayed(tick, 1000);
    }

    private void report() {
        long now = time;
        post(() -> listener.onPlayerTime(index, now));
    }

    private void post(Runnable call) {
        handler.post(() -> {
            if (listener != null) {
                call.run();
            }
        });
    }

    /** The first positive time under one of the keys, in that order; 0 when there is none. */
    private static long firstTime(JSONObject camera, String... keys) {
        for (String key : keys) {
            long value = findLong(camera, key, 0);
            if (value > 0) {
                return value;
            }
        }
        return 0;
    }

    /** The first number under that key anywhere in the JSON, else the default. */
    private static long findLong(Object node, String key, long def) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            if (object.opt(key) instanceof Number) {
                return object.optLong(key);
            }
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                long found = findLong(object.opt(keys.next()), key, Long.MIN_VALUE);
                if (found != Long.MIN_VALUE) {
                    return found;
                }
            }
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                long found = findLong(((JSONArray) node).opt(i), key, Long.MIN_VALUE);
                if (found != Long.MIN_VALUE) {
                    return found;
                }
            }
        }
        return def;
    }
}
