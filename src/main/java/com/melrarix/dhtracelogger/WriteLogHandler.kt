/*
 * Appends log text posted to this handler's looper to rolling numbered files in one folder, one
 * message at a time on the looper's thread. handleMessage reads each message's string. getLogFile
 * then picks the target file: it deletes one file when the folder reaches the total size, and it
 * starts the next numbered file, headed with the device info, once the newest file reaches its
 * share. write then appends the text.
 */
package com.melrarix.dhtracelogger

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.melrarix.dhtracelogger.utils.DHTraceLogUtils
import java.io.File
import java.io.FileWriter
import java.io.IOException

internal class WriteLogHandler(looper: Looper, logFolder: String, totalLogSize: Int, logFileCount: Int, loggerHardwareInfo: String) :
    Handler(looper) {

    /**
     * 全部日志的文件夹路径.
     */
    private var logFolder: String = DHTraceLogUtils.getInnerLogFolderPath(logFolder)

    /**
     * 总日志大小.
     */
    private var totalLogSize: Int = 50 * 1024 * 1024

    /**
     * 单个日志文本的大小上限.
     */
    private var singleLogSize: Float = 50 * 1024 * 1024f

    /**
     * 日志文件个数.
     */
    private var logFileCount: Int = 7

    /**
     * 记录到日志文档中的硬件信息.
     */
    private var loggerDeviceInfo: String = ""

    /**
     * 刚写入的一日志文件索引.
     */
    private var lastLogFileIndex: Int = 0

    init {
        this.totalLogSize = totalLogSize
        this.logFileCount = logFileCount
        // Each file gets an even share of the total: 52428800 bytes over 7 files gives about
        // 7489829 bytes per file.
        this.singleLogSize = (this.totalLogSize * 1f) / logFileCount
        this.loggerDeviceInfo = loggerHardwareInfo
    }

    override fun handleMessage(msg: Message) {
        // Every message must carry a String in obj; any other value makes this cast throw.
        val logContent = msg.obj as String
        val file = getLogFile(logFolder, "DHTraceLogs")
        // Null means the folder path resolved empty, so the message is dropped.
        if (file == null) return
        write(file, logContent)
    }

    private fun write(logFile: File, str: String) {
        var fileWriter: FileWriter? = null
        try {
            fileWriter = FileWriter(logFile, true)
            writeLog(fileWriter, str)
            fileWriter.flush()
            fileWriter.close()
        } catch (e: IOException) {
            // Failures are swallowed: the opened writer is flushed and closed again and the text
            // is lost.
            if (fileWriter != null) {
                try {
                    fileWriter.flush()
                    fileWriter.close()
                } catch (e1: IOException) {
                }
            }
        }
    }

    private fun writeLog(fileWriter: FileWriter?, logContent: String) {
        // Empty text is skipped, but opening the FileWriter in append mode has already created the
        // file.
        if (fileWriter != null && !TextUtils.isEmpty(logContent)) {
            fileWriter.append(logContent)
        }
    }

    private fun getLogFile(folderName: String, fileName: String): File? {
        if (TextUtils.isEmpty(folderName) || TextUtils.isEmpty(fileName)) return null
        val dirFile = File(folderName)
        val folderSize = DHTraceLogUtils.getFolderSize(dirFile)
        // Only one file is deleted per message, so an oversized folder shrinks over later writes.
        if (folderSize >= totalLogSize) {
            removeOldLogFile(dirFile)
        }
        if (!dirFile.exists()) dirFile.mkdirs()

        // Find the newest existing log file and the first unused index after it
        var index = 0
        var lastFile: File? = null
        // Every file named <fileName>_<n>.log is checked, so the highest index is found even when
        // lower indexes are missing.
        for (file in dirFile.listFiles() ?: emptyArray<File>()) {
            // For DHTraceLogs_0.log and DHTraceLogs_3.log, in either listing order, lastFile
            // becomes _3 and index 4; a name like DHTraceLogs_x.log yields null and is ignored.
            val fileIndex = file.name.removePrefix("${fileName}_").removeSuffix(".log").toIntOrNull()
            if (file.isFile && file.name.startsWith("${fileName}_") && file.name.endsWith(".log") &&
                fileIndex != null && fileIndex >= index) {
                lastFile = file
                index = fileIndex + 1
            }
        }
        val currentFile = File(dirFile, String.format("%s_%s.log", fileName, index))
        // An empty folder starts at DHTraceLogs_0.log, written first with the device info.
        if (lastFile == null) {
            write(currentFile, loggerDeviceInfo)
            return currentFile
        }

        // The size check runs before the append, so a file can pass singleLogSize by one message
        // before the next index takes over.
        return if (lastFile.length() < singleLogSize) {
            lastFile
        } else {
            write(currentFile, loggerDeviceInfo)
            currentFile
        }
    }

    private fun removeOldLogFile(dirFile: File) {
        // Deletes whichever file getAllFileSortByTime lists first.
        val fileList = DHTraceLogUtils.getAllFileSortByTime(dirFile)!!
        val oldFile = fileList[0]
        if (oldFile.isFile && oldFile.exists()) oldFile.delete()
    }

    private fun getLogFileIndex(dirFile: File) {
        val fileArray = dirFile.listFiles()!!
        for (file in fileArray) {
            if (file.isFile) {
                val fileName = file.name
                val splitFileName = fileName.split("_")
                if (splitFileName.size == 2 && splitFileName[1].contains(".log")) {
                    val index = splitFileName[1][0].toString().toInt()
                    if (index > lastLogFileIndex) {
                        lastLogFileIndex = index
                    }
                }
            }
        }
    }
}
