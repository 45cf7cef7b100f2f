/*
 * Defines a pluggable log output that decides per level and tag whether to write, writes messages,
 * and can switch file output.
 */
package com.melrarix.dhtracelogger

/**
 * 日志输出适配器
 */
interface ILogAdapter {
    /**
     * 某一类日志标识
     */
    val flag: String

    /**
     * 该级别、该Tag的日志是否输出
     */
    fun enableLog(level: DHTraceLoggerLevel, tag: String?): Boolean

    fun log(level: DHTraceLoggerLevel, tag: String?, message: String)

    /**
     * 开关文件日志
     */
    fun enableFileLogger(enableFile: Boolean)
}
