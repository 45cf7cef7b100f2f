/*
 * Gives the app one process-wide logging entry point that forwards every call to a single
 * InnerLogger, which passes each record to the registered adapters. Its fields are shared state:
 * FileCacheLogAdapter filters against globalLoggerLevel, and exportLogFiles fills serverInfo and
 * logExportListener before opening the share screen.
 */
package com.melrarix.dhtracelogger

import android.content.Context
import android.content.Intent
import com.melrarix.dhtracelogger.bean.ServerInfo
import com.melrarix.dhtracelogger.listener.LoadingListener
import com.melrarix.dhtracelogger.listener.LogCacheListener
import com.melrarix.dhtracelogger.listener.LogExportListener
import com.melrarix.dhtracelogger.ui.ShareDialogActivity
import com.melrarix.dhtracelogger.utils.ThreadUtils

/**
 * 日志工具类
 */
object DHTraceLogger {
    private val logger: IInnerLogger = InnerLogger()

    var globalLoggerLevel: DHTraceLoggerLevel = DHTraceLoggerLevel.DEBUG

    /**
     * 日志导出监听回调
     */
    var logExportListener: LogExportListener? = null

    /**
     * 日志服务器信息
     */
    var serverInfo: ServerInfo? = null

    fun addLogAdapter(adapter: ILogAdapter) {
        logger.addAdapter(adapter)
    }

    /**
     * The default equals FileCacheLogAdapter.Builder.DEFAULT_FILE_CACHE_FLAG, so omitting it finds
     * an adapter built without a custom flag; null means no adapter matched.
     */
    fun getAdapterByFlag(flag: String = "default_file_cache_flag"): ILogAdapter? {
        return logger.getAdapterByFlag(flag)
    }

    private fun clearLogAdapters() {
        logger.clearAdapters()
    }

    /**
     * 设置全局过滤日志的级别
     */
    fun setGlobalLogLevel(level: DHTraceLoggerLevel) {
        globalLoggerLevel = level
    }

    /**
     * 将日志打包压缩分享
     *
     * @param context                            [Context]
     * @param listener                           [LogExportListener]
     * @param serverInfo              [ServerInfo]
     */
    fun exportLogFiles(context: Context, listener: LogExportListener, serverInfo: ServerInfo) {
        this.serverInfo = serverInfo
        logExportListener = listener
        val intent = Intent(context, ShareDialogActivity::class.java)
        // Starting an activity from a non-Activity context throws without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * InnerLogger.t skips an empty tag, so debug(content = "x") reaches adapters with a null tag
     * and FileCacheLogAdapter uses its own default tag.
     */
    fun debug(tag: String = "", content: String) {
        logger.t(tag).d(content)
    }

    fun info(tag: String = "", content: String) {
        logger.t(tag).i(content)
    }

    fun warn(tag: String = "", content: String) {
        logger.t(tag).w(content)
    }

    fun error(tag: String = "", content: String, throwable: Throwable?) {
        logger.t(tag).e(content, throwable)
    }

    fun clear(loadingListener: LoadingListener) {
        logger.clearLogCache(loadingListener)
    }

    fun getLogCacheSize(logCacheListener: LogCacheListener) {
        logger.getLogCacheSize(logCacheListener)
    }

    /**
     * 结束日志记录，释放适配器和线程池
     */
    fun unInit() {
        // Runs before clearAdapters because InnerLogger.unInit walks the adapter list to stop each
        // file adapter's thread; on an emptied list it would stop nothing.
        logger.unInit()
        clearLogAdapters()
        logExportListener = null
        serverInfo = null
        ThreadUtils.shutDown()
    }
}
