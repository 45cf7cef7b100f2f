/*
 * Formats each log record as one timestamped line and sends it to Logcat, to a background file
 * writer, or both, depending on two switches. The Builder starts a HandlerThread and puts a
 * WriteLogHandler on its looper, so log only posts messages and the writing happens on that
 * thread. unInit stops the thread and removes the zip folder under the log folder.
 */
package com.melrarix.dhtracelogger

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import com.melrarix.dhtracelogger.utils.DHTraceLogUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日志适配器
 */
class FileCacheLogAdapter(builder: Builder) : ILogAdapter {
    private var tag: String = "DHTraceLogger"
    private val NEW_LINE = System.getProperty("line.separator")
    private val SEPARATOR = " "
    private var dateFormat: SimpleDateFormat?
    private var logHandler: Handler?

    private var ht: HandlerThread? = null
    override var flag = Builder.DEFAULT_FILE_CACHE_FLAG
        private set
    private var enableConsoleLog: Boolean = false
    private var enableFileLog: Boolean = false
    var logFolderPath: String = ""
        private set

    init {
        tag = builder.tag
        dateFormat = builder.dateFormat
        logHandler = builder.logHandler
        ht = builder.ht
        flag = builder.flag
        enableConsoleLog = builder.enableConsoleLog
        enableFileLog = builder.enableFileLog
        logFolderPath = builder.logFolderPath
    }

    /**
     * The tag is ignored; a record passes when its level value is at least that of
     * DHTraceLogger.globalLoggerLevel, which is read on each call so a change applies at once.
     */
    override fun enableLog(
        level: DHTraceLoggerLevel,
        tag: String?
    ): Boolean {
        // 不能被全局level级别更低的log level过滤掉
        return level.level() >= DHTraceLogger.globalLoggerLevel.level()
    }

    override fun log(
        level: DHTraceLoggerLevel,
        tag: String?,
        message: String
    ) {
        // 开启文件日志和控制台日志时才执行
        if (!enableConsoleLog && !enableFileLog) {
            return
        }

        // A null tag falls back to the builder tag, "DHTraceLogger" unless Builder.tag set
        // another.
        var tag1 = tag

        if (null == tag1) {
            tag1 = this.tag
        }
        val date = Date()
        val builder = StringBuilder()
        // dateFormat is only filled in by Builder.build; calls through InnerLogger.log are
        // synchronized there, so this shared SimpleDateFormat is not used by two threads at once
        // on that path.
        builder.append(dateFormat!!.format(date))
        builder.append(SEPARATOR)
        builder.append("[")
        builder.append(level.name)
        builder.append("]")
        builder.append(SEPARATOR)
        builder.append("[")
        builder.append(tag1)
        builder.append("]")
        builder.append(SEPARATOR)
        builder.append(message)
        // A finished line reads like "<time> [WARN] [Net] timeout" followed by the platform line
        // separator.
        builder.append(NEW_LINE)

        if (enableConsoleLog) {
            // level.level() doubles as the Logcat priority.
            Log.println(level.level(), tag1, builder.toString())
        }

        if (enableFileLog && null != logHandler) {
            var msg: Message? = null
            if (logHandler != null) {
                // The message's what field carries the level value and obj carries the formatted
                // line for WriteLogHandler on the HandlerThread.
                msg = logHandler!!.obtainMessage(level.level(), builder.toString())
            }
            logHandler!!.sendMessage(msg!!)
        }
    }

    /**
     * Only toggles posting; the writer thread keeps running when file logging is turned off.
     */
    override fun enableFileLogger(enableFile: Boolean) {
        enableFileLog = enableFile
    }

    /**
     * 结束
     */
    fun unInit() {
        // quitSafely lets messages already due be handled before the looper stops; later
        // sendMessage calls return false and those lines are dropped.
        ht?.quitSafely()
        // 删除zip文件夹下的所有文件
        val zipFolder = DHTraceLogUtils.getInnerLogZipFolderPath(logFolderPath)
        DHTraceLogUtils.deleteDirectory(zipFolder)
    }

    class Builder(private val context: Context) {
        var tag = TAG

        // 存在sd卡上日志文件夹名称
        var logFolderPath = ""

        // 缓存日志的总大小
        var totalLogSize = 50 * 1024 * 1024

        // 缓存日志的日志文件个数:默认7个文件
        var totalLogCount = 7

        // 某一类日志标示
        var flag = DEFAULT_FILE_CACHE_FLAG
        var dateFormat: SimpleDateFormat? = null
        var logHandler: Handler? = null
        var ht: HandlerThread? = null
        var enableConsoleLog: Boolean = false
        var enableFileLog: Boolean = false

        fun tag(tag: String?): Builder {
            if (null != tag) {
                this.tag = tag
            }
            return this
        }

        fun logFolderPath(folder: String): Builder {
            this.logFolderPath = folder
            return this
        }

        fun totalLogSize(total: Int): Builder {
            // The argument is in megabytes: 10 becomes 10485760 bytes, and Int arithmetic
            // overflows from 2048 upward.
            this.totalLogSize = total * 1024 * 1024
            return this
        }

        fun totalLogCount(count: Int): Builder {
            this.totalLogCount = count
            return this
        }

        fun flag(flag: String): Builder {
            this.flag = flag
            return this
        }

        fun enableConsoleLog(enableConsoleLog: Boolean): Builder {
            this.enableConsoleLog = enableConsoleLog
            return this
        }

        fun enableFileLog(enableFileLog: Boolean): Builder {
            this.enableFileLog = enableFileLog
            return this
        }

        fun build(): FileCacheLogAdapter {
            if (dateFormat == null) {
                val locale = Locale.getDefault()
                dateFormat = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                    locale
                )
            }
            // 日志前缀的设备信息
            val logInfo = DHTraceLogUtils.getLogFileDeviceInfoHeader(context)
            // Each build starts a new thread named after the folder, so every adapter owns its own
            // writer thread; getLooper below waits until that thread has prepared its looper.
            ht = HandlerThread("DHTraceLogger.$logFolderPath")
            ht!!.start()
            val looper: Looper = ht!!.looper
            logHandler = WriteLogHandler(
                looper,
                logFolderPath,
                totalLogSize,
                totalLogCount,
                logInfo
            )
            // The constructor copies these fields, so build must run first to supply the handler,
            // thread and date format.
            return FileCacheLogAdapter(this)
        }

        companion object {
            const val DEFAULT_FILE_CACHE_FLAG = "default_file_cache_flag"
            private const val TAG = "DHTraceLogger"
        }
    }
}
