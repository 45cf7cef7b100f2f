package com.melrarix.dhtracelogger

import com.melrarix.dhtracelogger.listener.LoadingListener
import com.melrarix.dhtracelogger.listener.LogCacheListener

/**
 * Tag handling is two-step: t() records a tag for the current thread, and the next d/i/w/e call
 * consumes it.
 */
interface IInnerLogger {
    /**
     * 添加输出日志的适配器
     *
     * @param adapter [ILogAdapter]
     */
    fun addAdapter(adapter: ILogAdapter)

    /**
     * 根据标识符获取相应的适配器
     *
     * @param flag 某个分类下的日志标识
     */
    fun getAdapterByFlag(flag: String): ILogAdapter?

    /**
     * 清空所有的适配器
     */
    fun clearAdapters()

    /**
     * 清除缓存日志
     */
    fun clearLogCache(loadingListener: LoadingListener)

    /**
     * 获取缓存日志大小
     */
    fun getLogCacheSize(logCacheListener: LogCacheListener)

    /**
     * 传入日志TAG
     *
     * @param tag 日志Tag
     */
    fun t(tag: String): IInnerLogger

    /**
     * Debug
     *
     * @param message
     */
    fun d(message: String)

    /**
     * Info
     *
     * @param message
     */
    fun i(message: String)

    /**
     * warn
     *
     * @param message
     */
    fun w(message: String)

    /**
     * error
     *
     * @param message
     */
    fun e(message: String, throwable: Throwable?)

    /**
     * log
     *
     * @param level
     * @param tag
     * @param message
     * @param throwable
     */
    fun log(
        level: DHTraceLoggerLevel, tag: String?, message: String?,
        throwable: Throwable?
    )

    /**
     * 结束
     */
    fun unInit()
}
