/*
 * Keeps one cover image per stream on disk. putScreenshot pulls an identifier out of the playInfo
 * text, hashes it with MD5 and asks the play window to write a snapshot to <dir>/<md5>.jpg.
 * getScreenshotBitmap later rebuilds the same path on a ThreadPool task, decodes the file and
 * hands the Bitmap to the callback. Both calls return at once until setScreenshotEnable(true) has
 * been called, and both read mDirPath, so a custom directory must be set before the first save.
 * Decoded bitmaps also go into a small LRU cache keyed by the same hash, which is emptied when
 * screenshots are disabled.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.lorreno.opensdk.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.utils.MD5Utils;
import com.talberel.add_device_plugin.base.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 截图管理类
 * 使用时需要设置设置截图是否可用和截图路径
 *
 */
public class ScreenshotManager {

    /**
     * mIsEnable gates both putScreenshot and getScreenshotBitmap; isAsync only chooses which
     * snapshot call putScreenshot makes.
     */
    private boolean mIsEnable = false, isAsync;
    /**
     * Empty means the app's internal files directory plus /snapshot/, as resolved in
     * getFilePathByName.
     */
    private String mDirPath = "";
    /**
     * The size 5 counts entries, since sizeOf is not overridden, so at most five bitmaps are held
     * and the least recently used one is dropped when a sixth is put.
     */
    private final LruCache<String, Bitmap> mBitmapCache = new LruCache<>(5);
    /**
     * Matches a "uniqueCode":"..." pair; the lazy non-whitespace group stops at the first closing
     * quote.
     */
    private final Pattern mIdPattern = Pattern.compile("\"uniqueCode\":\"(\\S+?)\"");

    private ScreenshotManager() {
    }

    public void setScreenshotEnable(boolean enable) {
        DHPlayerLog.debug("[ScreenshotManager] setScreenshotEnable enable = " + enable);
        mIsEnable = enable;
        if (!enable) {
            // Turning screenshots off also drops the cached bitmaps so they can be reclaimed.
            mBitmapCache.evictAll();
        }
    }

    public void setSnapshotAsync(boolean isAsync) {
        this.isAsync = isAsync;
    }

    public void setScreenshotDirPath(String dirPath) {
        mDirPath = dirPath;
    }

    public static ScreenshotManager getInstance() {
        return Instance.instance;
    }

    public void getScreenshotBitmap(Context context, final String playInfo, final IScreenshotCallback listener) {
        if (!mIsEnable) {
            return;
        }
        // Decoding runs on the pool, so the callback is invoked from that worker, not the caller's
        // thread; nothing is called back when the code is missing, the file can't be decoded or an
        // exception is thrown.
        ThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    DHPlayerLog.debug("[ScreenshotManager] getScreenshotBitmap playInfo:" + playInfo);
                    // Same key derivation as putScreenshot, so the file read here is the one that
                    // call wrote for the same playInfo.
                    String uniqueCode = getUniqueCode(playInfo);
                    if (!TextUtils.isEmpty(uniqueCode)) {
                        DHPlayerLog.debug("[ScreenshotManager] getScreenshotBitmap uniqueCode:" + uniqueCode);
                        String md5 = MD5Utils.getMD5(uniqueCode);
                        String filePath = getFilePathByName(context, md5).getAbsolutePath();
                        DHPlayerLog.debug("[ScreenshotManager] getScreenshotBitmap filePath:" + filePath);
                        if (!TextUtils.isEmpty(filePath)) {
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                            if (bitmap != null) {
                                DHPlayerLog.debug("[ScreenshotManager] getScreenshotBitmap getBitmap success, uniqueCode = " + uniqueCode);
                                listener.onGetBitmap(bitmap);
                                // The bitmap is cached only after the listener has already
                                // received it.
                                mBitmapCache.put(md5, bitmap);
                            } else {
                                DHPlayerLog.debug("[ScreenshotManager] getScreenshotBitmap getBitmap fail, bitmap is null");
                            }
                        }
                    } else {
                        DHPlayerLog.error("[ScreenshotManager] getScreenshotBitmap error: uniqueCode is null");
                    }
                } catch (Exception e) {
                    DHPlayerLog.error("[ScreenshotManager] getScreenshotBitmap error:", e);
                    e.printStackTrace();
                }
            }
        });
    }

    public void putScreenshot(String playInfo, LCOpenSDK_PlayWindow openSDKPlayWindow) {
        if (!mIsEnable) {
            return;
        }
        try {
            DHPlayerLog.debug("[ScreenshotManager] putScreenshot playInfo:" + playInfo);
            Context context = openSDKPlayWindow.getWindowView().getContext();
            String uniqueCode = getUniqueCode(playInfo);
            DHPlayerLog.debug("[ScreenshotManager] putScreenshot uniqueCode:" + uniqueCode);
            if (!TextUtils.isEmpty(uniqueCode)) {
                try {
                    String filePath = ScreenshotManager.this.getFilePathByName(context, MD5Utils.getMD5(uniqueCode)).getAbsolutePath();
                    // Either call targets the same hashed path that getScreenshotBitmap reads
                    // back.
                    if (isAsync) {
                        openSDKPlayWindow.snapShotAsync(filePath);
                    } else {
                        openSDKPlayWindow.snapShot(filePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DHPlayerLog.error("[ScreenshotManager] putScreenshot uniqueCode is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves <dir>/<name>.jpg and creates the directory on demand; the result of mkdirs is not
     * checked.
     */
    private File getFilePathByName(Context context, String name) {
        File path;
        if (TextUtils.isEmpty(mDirPath)) {
            path = new File(context.getFilesDir(), "/snapshot/");
        } else {
            path = new File(mDirPath);
        }
        if (!path.exists()) {
            path.mkdirs();
        }
        return new File(path, name + ".jpg");
    }

    /**
     * Collects every match and returns the second if there are two or more, otherwise the first;
     * e.g. with matches A and B, B is used. group() returns the whole match, key and quotes
     * included, so that full text is what gets hashed. Returns null when nothing matches; a null
     * playInfo throws instead, which the callers' catch blocks absorb.
     */
    private String getUniqueCode(String playInfo) {
        Matcher matcher = mIdPattern.matcher(playInfo);
        List<String> uniqueCodeList = new ArrayList<>();
        while (matcher.find()) {
            String temp = matcher.group();
            uniqueCodeList.add(temp);
        }
        if (uniqueCodeList.size() > 1) {
            return uniqueCodeList.get(1);
        } else if (uniqueCodeList.size() > 0) {
            return uniqueCodeList.get(0);
        } else {
            DHPlayerLog.error("[ScreenshotManager] getUniqueCode error:" + playInfo);
            return null;
        }
    }

    /**
     * Decodes at a quarter of the width and height (inSampleSize 4, so 1/16 of the pixels) and
     * returns null instead of propagating an OutOfMemoryError.
     */
    private Bitmap compress(String bitmapPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 4;
        try {
            return BitmapFactory.decodeFile(bitmapPath, opts);
        } catch (OutOfMemoryError error) {
            DHPlayerLog.error("[ScreenshotManager] The bitmap has out of memory：" + error.getMessage());
            return null;
        }
    }

    /**
     * Holder class: the class loader creates the single instance on the first getInstance call,
     * without explicit locking.
     */
    private static class Instance {
        public static final ScreenshotManager instance = new ScreenshotManager();
    }

    public interface IScreenshotCallback {
        void onGetBitmap(Bitmap bitmap);
    }
}
