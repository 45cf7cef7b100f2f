/*
 * Helpers for a trace logger that build log folder paths, a device and app header text, file
 * sizes, time-ordered file lists, recursive deletes and a short random code. Each path helper
 * joins the caller's base path with the mutable folder-name fields when it is called, so a later
 * change to those fields changes every path built afterwards. The header builder reads OS,
 * hardware, storage and memory values through private helpers and adds screen and package details
 * only when a Context is given. The delete helpers call each other: deleteFolder picks deleteFile
 * or deleteDirectory, and deleteDirectory recurses through itself and deleteFile.
 */
package com.melrarix.dhtracelogger.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Environment
import android.os.StatFs

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.PrintWriter
import java.io.StringWriter
import java.math.BigDecimal
import java.util.Collections

object DHTraceLogUtils {
    private val SPLICHAR = "\n"

    //cache default totalSize 50M
    const val DEFAULT_TOTAL_MAX_BYTES = 10 * 5 * 1024 * 1024
    //cache default totalCount 7
    const val DEFAULT_TOTAL_FILE_COUNT = 7

    //default file cache path root path
    var ROOT_LOG_FILE_FOLDER = "DHTraceLogger"

    //default file cache inner path
    var INNER_LOG_FILE_FOLDER = "TraceLogger"

    //default file cache third part log path
    var THIRD_LOG_FILE_FOLDER = "ThirdLogger"

    var INNER_LOG_ZIP_FOLDER = "LoggerZIP"
    var ZIP_LOCAL_MSG_CODE = 100
    var ZIP_SERVICE_MSG_CODE = 101
    var LOG_EXPORT_SUCCESS = 1000

    const val DEFAULT_FILE_CACHE_FLAG = "default_file_cache_flag"

    /**
     * For base "/sdcard/app" with the default names this gives
     * "/sdcard/app/DHTraceLogger/TraceLogger".
     */
    fun getInnerLogFolderPath(loggerPath: String): String {
        return loggerPath + File.separator + ROOT_LOG_FILE_FOLDER + File.separator + INNER_LOG_FILE_FOLDER
    }

    fun getAllLogFolderPath(loggerPath: String): String {
        return loggerPath + File.separator + ROOT_LOG_FILE_FOLDER
    }

    /**
     * The zip folder sits directly under the base path, beside ROOT_LOG_FILE_FOLDER rather than
     * inside it.
     */
    fun getInnerLogZipFolderPath(loggerPath: String): String {
        return loggerPath + File.separator + INNER_LOG_ZIP_FOLDER
    }

    fun getThirdLogFolderPath(loggerPath: String): String {
        return loggerPath + File.separator + ROOT_LOG_FILE_FOLDER + File.separator + THIRD_LOG_FILE_FOLDER
    }

    /**
     * A null throwable gives an empty string; otherwise the full printed stack trace is captured
     * through a PrintWriter on a StringWriter.
     */
    fun getStackTraceString(t: Throwable?): String {
        if (t == null) {
            return ""
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    /**
     * Each entry is a "Key:value" line ended by a newline; with a null context the screen, package
     * and app version lines are left out, and the other lines keep their order.
     */
    fun getLogFileDeviceInfoHeader(context: Context?): String {
        val sBuilder = StringBuilder()
        sBuilder.append("OsVersion:").append("Android " + android.os.Build.VERSION.RELEASE).append(SPLICHAR)
        sBuilder.append("OSModel:").append(android.os.Build.MODEL).append(SPLICHAR)
        sBuilder.append("CPU:").append(getCPUABI()).append(SPLICHAR)
        sBuilder.append("Memory:").append(getTotalMemory()).append("G").append(SPLICHAR)
        sBuilder.append("DiskSpace:").append(getStorageSize()).append("G").append(SPLICHAR)
        if (context != null) {
            sBuilder.append("ScreenPix:").append(getScreenSize(context)).append(SPLICHAR)
            sBuilder.append("AppIdentifier:").append(context.packageName).append(SPLICHAR)
            sBuilder.append("AppVersion:").append(getAppVersion(context)).append(SPLICHAR)
        }
        sBuilder.append("LogVersion:").append("1.0.1-5").append(SPLICHAR)

        return sBuilder.toString()
    }

    /**
     * On Lollipop and later the first supported ABI, the device's preferred one, is reported.
     */
    private fun getCPUABI(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Build.SUPPORTED_ABIS[0]
        } else {
            Build.CPU_ABI
        }
    }

    /**
     * The first line of /proc/meminfo is the MemTotal line in kB, so splitting on whitespace puts
     * the number at index 1; for "MemTotal: 3809304 kB", 3809304 / 1000 / 1000 gives 3 after
     * integer division. Any read or parse error is printed and 0 is returned.
     */
    private fun getTotalMemory(): Long {
        try {
            // mem info file
            val str1 = "/proc/meminfo"
            val fr = FileReader(str1)
            val localBufferedReader = BufferedReader(fr, 8192)
            // split string at set of pattern
            val strs = localBufferedReader.readLine().split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            //mem total, value/1000/1000 unit GB
            val total = Integer.valueOf(strs[1]) / 1000 / 1000.toLong()
            localBufferedReader.close()
            return total
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    //unit G
    private fun getStorageSize(): Long {
        // Size comes from StatFs on the external storage root; totalBytes is divided by 1000 three
        // times, so 127,999,000,000 bytes gives 127 with the fraction dropped.
        val path = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong
        val availableBlocks = stat.availableBlocksLong
        val freeBlocks = stat.freeBlocksLong

        val flashSize = stat.totalBytes / 1000 / 1000 / 1000
        val leftSize = stat.availableBytes / 1000 / 1000 / 1000
        return flashSize
    }


    private fun getScreenSize(context: Context): String {
        val mDisplayMetrics = context.resources.displayMetrics
        //PixelSize
        val mWidthPixels = mDisplayMetrics.widthPixels
        val mHeightPixels = mDisplayMetrics.heightPixels
        // Diagonal in inches from each side's pixels divided by its dpi; 1080 px at 400 xdpi is
        // 2.7 and 2340 px at 400 ydpi is 5.85, so sqrt(7.29 + 34.2225) is about 6.44.
        val mSqrt = Math.sqrt((mWidthPixels.toFloat() / mDisplayMetrics.xdpi * (mWidthPixels.toFloat() / mDisplayMetrics.xdpi) + mHeightPixels.toFloat() / mDisplayMetrics.ydpi * (mHeightPixels.toFloat() / mDisplayMetrics.ydpi)).toDouble())
        // The diagonal is rounded to one decimal place, so the example above gives "6.4inch,
        // 1080X2340".
        return formatDouble(mSqrt, 1).toString() + "inch, " + mWidthPixels.toString() + "X" + mHeightPixels
    }

    private fun formatDouble(d: Double, newScale: Int): Double {
        // BigDecimal rounding with HALF_UP rounds a half-way digit away from zero, so a value
        // exactly at x.x5 moves up.
        return BigDecimal(d).setScale(newScale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * If the package lookup throws, the error is printed and an empty string is returned instead
     * of "name, versionCode:n".
     */
    private fun getAppVersion(context: Context): String {
        var pkgInfo: PackageInfo? = null
        try {
            pkgInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (pkgInfo == null) {
            return ""
        }

        return pkgInfo.versionName + ", versionCode:" + pkgInfo.versionCode
    }

    /**
     * get assign file size unit byte
     * @param file
     * @return
     */
    fun getFileSize(file: File): Long {
        if (file.exists() && file.isFile) {
            return file.length()
        }
        return 0
    }

    /**
     * get assign folder size unit byte
     * @param file
     * @return
     */
    fun getFolderSize(file: File): Long {
        // A missing path counts as size 0.
        if (!file.exists()) {
            return 0
        }
        var size: Long = 0
        // Subfolders are summed recursively; if any step throws, the error is printed and the
        // total gathered so far is returned.
        try {
            val fileArr = file.listFiles()
            for (i in fileArr.indices) {
                if (fileArr[i].isDirectory) {
                    size += getFolderSize(fileArr[i])
                } else {
                    size += fileArr[i].length()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()

        }
        return size
    }

    // get all file inner folder, sort by asc diff
    fun getAllFileSortByTime(file: File): List<File> {
        val fileList = mutableListOf<File>()
        // listFiles is null when the path is not a readable directory, and then an empty list is
        // returned.
        val fileArray = file.listFiles()
        fileArray?.let {
            for (f in fileArray)
                fileList.add(f)
            fileSortByTime(fileList)
        }

        return fileList
    }

    //sort list by file modify time
    private fun fileSortByTime(fileList: MutableList<File>) {
        // Files are sorted oldest first by lastModified; the comparator maps the Long difference
        // to -1, 0 or 1 so it never narrows the Long to an Int.
        Collections.sort(fileList) { f1, f2 ->
            val diff = f1.lastModified() - f2.lastModified()
            if (diff > 0) 1 else if (diff == 0L) 0 else -1
        }
    }

    /**
     * delete assign file
     * @param filePath
     * @return
     */
    fun deleteFile(filePath: String?): Boolean {
        // Only an existing regular file is deleted; a directory or missing path returns false
        // without touching anything.
        val file = File(filePath)
        if (file.isFile && file.exists()) {
            return file.delete()
        }
        return false
    }

    /**
     * delete assign directory
     * @param filePath
     * @return
     */
    fun deleteDirectory(filePath: String): Boolean {
        // The loop stops at the first entry that fails to delete and returns false, so entries
        // handled before it stay deleted; the directory itself is removed only after all of its
        // contents are gone.
        var filePath = filePath
        var flag = false
        //making sure file separator at the end of filePath
        if (!filePath.endsWith(File.separator)) {
            filePath += File.separator
        }
        val dirFile = File(filePath)
        if (!dirFile.exists() || !dirFile.isDirectory) {
            return false
        }
        flag = true
        val files = dirFile.listFiles()
        //deleted all file inner folder
        for (i in files.indices) {
            //deleted files
            if (files[i].isFile) {
                flag = deleteFile(files[i].absolutePath)
                if (!flag)
                    break
            } else {
                flag = deleteDirectory(files[i].absolutePath)
                if (!flag)
                    break
            }
        }

        if (!flag) return false

        return dirFile.delete()
    }


    /**
     * delete assign file or folder
     * @param filePath
     * @return
     */
    fun deleteFolder(filePath: String?): Boolean {
        // Dispatches by type: a regular file goes to deleteFile, anything else that exists goes to
        // the recursive deleteDirectory.
        val file = File(filePath)
        if (!file.exists()) {
            return false
        } else {
            if (file.isFile) {
                return deleteFile(filePath)
            } else {
                return deleteDirectory(filePath!!)
            }
        }
    }

    fun getRandomCode(): String {
        val str = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()
        var result = ""
        // six distinct characters; a duplicate pick is retried
        var i = 0
        while (i < 6) {
            // Math.random is below 1, so the index falls in 0..35 across the 36 digits and capital
            // letters.
            val rn = (Math.random() * str.size).toInt()
            if (result.contains(str[rn].toString()))
                i--
            else
                result += str[rn]
            i++
        }
        return result
    }
}
