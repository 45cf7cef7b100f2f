/*
 * Holds the registered adapters and routes each record to every adapter that accepts it, attaching
 * a stack trace when an exception is given. Tags travel through a ThreadLocal: t stores a tag for
 * the calling thread and the next d, i, w or e call reads and removes it, so a tag applies to one
 * call only. Cache clearing and size queries run on ThreadUtils.executorService and touch only
 * FileCacheLogAdapter folders.
 */
package com.melrarix.dhtracelogger

import android.text.TextUtils
import com.melrarix.dhtracelogger.listener.LoadingListener
import com.melrarix.dhtracelogger.listener.LogCacheListener
import com.melrarix.dhtracelogger.utils.DHTraceLogUtils
import com.melrarix.dhtracelogger.utils.ThreadUtils
import java.io.File
import java.util.ArrayList

/**
 * 内部日志实现
 */
class InnerLogger : IInnerLogger {
    /**
     * 日志适配器
     */
    private val logAdapters: ArrayList<ILogAdapter> = ArrayList()

    /**
     * 存放日志Tag
     */
    private val localTag = ThreadLocal<String>()

    @Synchronized
    override fun addAdapter(adapter: ILogAdapter) {
        logAdapters.add(adapter)
    }

    @Synchronized
    override fun getAdapterByFlag(flag: String): ILogAdapter? {
        // Returns the first adapter whose flag matches, so with duplicate flags the earlier-added
        // one wins.
        for (adapter in logAdapters) {
            if (adapter.flag == flag) {
                return adapter
            }
        }
        return null
    }

    @Synchronized
    override fun clearAdapters() {
        logAdapters.clear()
    }

    override fun clearLogCache(loadingListener: LoadingListener) {
        // The listener's showLoading and hideLoading are called on the executor thread, not the
        // caller's.
        ThreadUtils.executorService.execute {
            loadingListener.showLoading()
            for (adapter in logAdapters) {
                if (adapter is FileCacheLogAdapter) {
                    DHTraceLogUtils.deleteDirectory(adapter.logFolderPath)
                }
            }
            loadingListener.hideLoading()
        }
    }

    override fun getLogCacheSize(logCacheListener: LogCacheListener) {
        ThreadUtils.executorService.execute {
            logCacheListener.showLoading()
            var cacheSize: Long = 0
            for (adapter in logAdapters) {
                if (adapter is FileCacheLogAdapter) {
                    val logFolder = File(adapter.logFolderPath)
                    // Sums every file adapter's folder size in bytes; folders of 3 MB and 2 MB
                    // report 5242880.
                    cacheSize += DHTraceLogUtils.getFolderSize(logFolder)
                }
            }
            logCacheListener.onGetCacheDone(cacheSize)
            logCacheListener.hideLoading()
        }
    }

    @Synchronized
    override fun unInit() {
        // Adapters that are not FileCacheLogAdapter are left alone, and the list itself is kept;
        // DHTraceLogger clears it afterwards.
        for (adapter in logAdapters) {
            if (adapter is FileCacheLogAdapter) {
                adapter.unInit()
            }
        }
    }

    override fun t(tag: String): IInnerLogger {
        // An empty tag stores nothing, so the next call normally gets a null tag.
        if (!TextUtils.isEmpty(tag)) {
            localTag.set(tag)
        }
        return this
    }

    override fun d(message: String) {
        log(DHTraceLoggerLevel.DEBUG, tag, message, null)
    }

    override fun i(message: String) {
        log(DHTraceLoggerLevel.INFO, tag, message, null)
    }

    override fun w(message: String) {
        log(DHTraceLoggerLevel.WARN, tag, message, null)
    }

    override fun e(message: String, throwable: Throwable?) {
        log(DHTraceLoggerLevel.ERROR, tag, message, throwable)
    }

    @Synchronized
    override fun log(
        level: DHTraceLoggerLevel, tag: String?, message: String?,
        throwable: Throwable?
    ) {
        var message = message
        if (throwable != null) {
            // With both present the result is "message\n<stack trace>"; a null message with an
            // exception becomes the trace alone, while a null message without one reaches no
            // adapter.
            message = if (message != null) {
                message + "\n" + DHTraceLogUtils.getStackTraceString(throwable)
            } else {
                DHTraceLogUtils.getStackTraceString(throwable)
            }
        }

        for (adapter in logAdapters) {
            if (adapter.enableLog(level, tag)) {
                if (message != null) {
                    adapter.log(level, tag, message)
                }
            }
        }
    }

    private val tag: String?
        get() {
            val tag = localTag.get()
            if (tag != null) {
                // Removing after reading keeps a tag from leaking into a later call on the same
                // thread, including pooled threads.
                localTag.remove()
                return tag
            }
            return null
        }
}
