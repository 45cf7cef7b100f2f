package com.melrarix.dhtracelogger

import android.util.Log

/**
 * 日志级别; level() is the android.util.Log priority.
 */
enum class DHTraceLoggerLevel(private val priority: Int) {
    /**
     * Listed from least to most severe, matching the rising Log priority values.
     */
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR);

    fun level(): Int {
        return priority
    }
}
