package com.melrarix.dhtracelogger.listener

/**
 * Reports the cached log size in bytes; Long so sizes past 2 GiB fit.
 */
interface LogCacheListener : LoadingListener {
    /**
     * @param cacheSize 缓存日志大小, 单位byte
     */
    fun onGetCacheDone(cacheSize: Long)
}
