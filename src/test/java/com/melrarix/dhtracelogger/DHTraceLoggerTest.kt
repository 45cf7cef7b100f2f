/*
 * Robolectric tests for DHTraceLogger, covering level filtering, file rotation by size, cache size
 * and clearing, the export sheet, encrypted local export and upload to a local server. Each test
 * first installs a file adapter through logger(). Listener turns every callback into a string in
 * events, which the tests compare whole. Writes and exports finish later than the calls that start
 * them, so every check waits in waitFor, which keeps idling the main looper. tearDown resets the
 * static logger and its level so one test's setup never leaks into the next.
 */
package com.melrarix.dhtracelogger

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Log
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melrarix.dhtracelogger.bean.ServerInfo
import com.melrarix.dhtracelogger.listener.LogCacheListener
import com.melrarix.dhtracelogger.listener.LogExportListener
import com.melrarix.dhtracelogger.ui.ShareDialogActivity
import com.melrarix.loghub.LogUploadServer
import net.lingala.zip4j.ZipFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class DHTraceLoggerTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Shared by every Listener, since Listener is an inner class. Tests clear it by hand between
     * steps.
     */
    private val events = mutableListOf<String>()

    private inner class Listener : LogExportListener, LogCacheListener {
        override fun showLoading() { events.add("show") }
        override fun hideLoading() { events.add("hide") }
        override fun onGetCacheDone(cacheSize: Long) { events.add("size $cacheSize") }
        override fun logLocalExport(zipFilePath: String, zipPwd: String?) { events.add("local $zipFilePath $zipPwd") }
        override fun logServiceExport(zipUrl: String, zipPwd: String?, errorCode: Int) { events.add("service $zipUrl $zipPwd $errorCode") }
        // A fixed content URI built from the file name. The local export test reads it back from
        // the share intent's EXTRA_STREAM.
        override fun getLocalShareFileUri(file: File): Uri? = Uri.parse("content://logs/" + file.name)
    }

    /**
     * Polls for up to 20 s. Each round runs the callbacks already posted to the main looper, then
     * sleeps 10 ms so background work can advance.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!what()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Defaults of 50 MB over 7 files. Returns the subfolder where the adapter's log files are
     * expected, not the folder passed in.
     */
    private fun logger(folder: File, totalMb: Int = 50, count: Int = 7): File {
        DHTraceLogger.addLogAdapter(
            FileCacheLogAdapter.Builder(app).logFolderPath(folder.path).totalLogSize(totalMb).totalLogCount(count)
                .enableFileLog(true).enableConsoleLog(true).build()
        )
        return File(folder, "DHTraceLogger/TraceLogger")
    }

    /**
     * A missing folder gives an empty list. Sorting by name keeps DHTraceLogs_0 through _9 in
     * index order.
     */
    private fun logFiles(dir: File) = (dir.listFiles() ?: arrayOf()).sortedBy { it.name }

    private fun allText(dir: File) = logFiles(dir).joinToString("") { it.readText() }

    @After
    fun tearDown() {
        DHTraceLogger.unInit()
        DHTraceLogger.setGlobalLogLevel(DHTraceLoggerLevel.DEBUG)
    }

    @Test
    fun logsAtAndAboveTheLevelIntoFilesRotatedBySize() {
        // A 1 MB total over 4 files gives a per-file limit of 1048576 / 4 = 262144 bytes.
        val dir = logger(tmp.newFolder("logs"), totalMb = 1, count = 4)
        DHTraceLogger.setGlobalLogLevel(DHTraceLoggerLevel.INFO)
        DHTraceLogger.debug("net", "hidden debug")
        DHTraceLogger.info("net", "first info")
        DHTraceLogger.info(content = "untagged info")
        DHTraceLogger.warn("net", "a warning")
        DHTraceLogger.error("net", "an error", IllegalStateException("broken"))
        // Writes land in order, so the last message showing up means the earlier ones are already
        // in the files.
        waitFor { allText(dir).contains("an error") }
        val text = allText(dir)
        assertTrue(text.startsWith("OsVersion:Android "))
        assertFalse(text.contains("hidden debug"))
        // Each line is an ISO-style timestamp with milliseconds and a zone offset, then the level
        // and tag in brackets.
        assertTrue(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\.\d{3}[+-]\d{4} \[INFO] \[net] first info""").containsMatchIn(text))
        // A call without a tag is written under the tag DHTraceLogger.
        assertTrue(text.contains("[INFO] [DHTraceLogger] untagged info"))
        assertTrue(text.contains("[WARN] [net] a warning"))
        // The throwable's stack trace starts on the line after the message.
        assertTrue(text.contains("[ERROR] [net] an error\njava.lang.IllegalStateException: broken"))
        // With console logging on, the same message also reaches Logcat at the matching priority.
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("net").first { it.msg.contains("a warning") }.type)

        // 1 MB over 4 files: a new file past 256 KB, the oldest removed once the folder holds 1 MB
        val line = "x".repeat(1000)
        // 600 lines of just over 1 KB each come to roughly 600 KB, which fills two 256 KB files
        // and spills into a third.
        for (i in 0 until 600) DHTraceLogger.info(content = "$i $line")
        waitFor { allText(dir).contains("599 $line") }
        assertEquals(listOf("DHTraceLogs_0.log", "DHTraceLogs_1.log", "DHTraceLogs_2.log"), logFiles(dir).map { it.name })
        // Each full file ends at least at 262144 bytes but overshoots by at most about one line,
        // because the limit is checked between lines.
        logFiles(dir).dropLast(1).forEach { assertTrue(it.length() in 262144..263300) }
        // Every new file is started with the OsVersion header.
        logFiles(dir).forEach { assertTrue(it.readText().startsWith("OsVersion:")) }
        // Another 500 lines take the folder past 1 MB, so the oldest file, holding "first info",
        // has to be removed.
        for (i in 600 until 1100) DHTraceLogger.info(content = "$i $line")
        waitFor { allText(dir).contains("1099 $line") }
        assertFalse(allText(dir).contains("first info"))
        // The total may exceed the 1 MB limit by at most one line.
        assertTrue(logFiles(dir).sumOf { it.length() } < 1048576 + 1100)
    }

    @Test
    fun cacheSizeAndClear() {
        val folder = tmp.newFolder("logs")
        val dir = logger(folder)
        DHTraceLogger.warn(content = "kept for a while")
        waitFor { allText(dir).contains("kept for a while") }
        val listener = Listener()
        DHTraceLogger.getLogCacheSize(listener)
        waitFor { events.size == 3 }
        // The reported size is exactly the sum of the log files' lengths.
        assertEquals(listOf("show", "size ${logFiles(dir).sumOf { it.length() }}", "hide"), events)

        events.clear()
        DHTraceLogger.clear(listener)
        waitFor { events.size == 2 }
        // Clearing removes the whole folder given to logFolderPath, not only the TraceLogger
        // subfolder.
        assertFalse(folder.exists())
        DHTraceLogger.getLogCacheSize(listener)
        waitFor { events.size == 5 }
        // Index 3 is the size event that follows the show event at index 2. A missing folder
        // counts as 0.
        assertEquals("size 0", events[3])

        // after unInit the next logger gets a working thread pool again
        DHTraceLogger.unInit()
        events.clear()
        logger(folder)
        DHTraceLogger.error(content = "again", throwable = null)
        waitFor { allText(dir).contains("again") }
        DHTraceLogger.getLogCacheSize(listener)
        waitFor { events.size == 3 }
        // A non-zero size shows that the write made after re-installing the adapter was stored.
        assertTrue(events[1] != "size 0")
    }

    private fun ShareDialogActivity.click(id: Int) = findViewById<View>(id)!!.performClick()

    /**
     * exportLogFiles starts ShareDialogActivity from the application context, which needs
     * FLAG_ACTIVITY_NEW_TASK. The activity is then built from that same intent.
     */
    private fun openSheet(serverInfo: ServerInfo = ServerInfo()): ShareDialogActivity {
        DHTraceLogger.exportLogFiles(app, Listener(), serverInfo)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ShareDialogActivity::class.java.name, intent.component?.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        return Robolectric.buildActivity(ShareDialogActivity::class.java, intent).setup().get()
    }

    @Test
    fun exportOpensTheSheetAndCancelOrATapOutsideClosesIt() {
        logger(tmp.newFolder("logs"))
        val sheet = openSheet()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.bottomBehavior?.state)
        sheet.click(R.id.cancel_export)
        assertTrue(sheet.isFinishing)
        val other = openSheet()
        other.click(R.id.root)
        assertTrue(other.isFinishing)
        // Closing the sheet by cancel or by an outside tap triggers no listener callback at all.
        assertEquals(listOf<String>(), events)
    }

    @Test
    fun localExportMakesAnEncryptedZipAndOffersToShareIt() {
        val folder = tmp.newFolder("logs")
        val dir = logger(folder)
        DHTraceLogger.info("app", "to be shared")
        waitFor { allText(dir).contains("to be shared") }
        val sheet = openSheet()
        sheet.click(R.id.local_export)
        waitFor { events.size == 3 }
        val zip = File(folder, "LoggerZIP/DHTraceLogger.zip")
        // The password is the last word of the local event, after the zip path.
        val pwd = events[1].substringAfterLast(' ')
        assertEquals(listOf("show", "local ${zip.path} $pwd", "hide"), events)
        assertEquals(6, pwd.length)
        assertTrue(ZipFile(zip).isEncrypted)
        ZipFile(zip, pwd.toCharArray()).extractAll(tmp.root.path + "/out")
        // Inside the zip, the logs sit under a TraceLogger folder.
        assertTrue(File(tmp.root, "out/TraceLogger/DHTraceLogs_0.log").readText().contains("[INFO] [app] to be shared"))
        // The chooser is started from the sheet itself, which then finishes.
        val chooser = shadowOf(sheet).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/zip", share.type)
        assertEquals(Uri.parse("content://logs/DHTraceLogger.zip"), share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertTrue(sheet.isFinishing)
    }

    @Test
    fun serviceExportUploadsTheZipAndTheListenerHearsTheResult() {
        val dir = logger(tmp.newFolder("logs"))
        DHTraceLogger.error("app", "to be uploaded", null)
        waitFor { allText(dir).contains("to be uploaded") }
        // Port 0 lets the server pick a free port, which is read back through server.port.
        val server = LogUploadServer(0, tmp.newFolder("server"))
        val info = ServerInfo().apply { host = "127.0.0.1"; port = server.port }
        openSheet(info).click(R.id.service_export)
        waitFor { events.size == 3 }
        // The service event has the form "service <url> <pwd> <code>". 1000 is the code seen on a
        // successful upload.
        val (url, pwd, code) = events[1].removePrefix("service ").split(' ')
        assertEquals("1000", code)
        assertTrue(url.startsWith("http://127.0.0.1:${server.port}/"))
        val copy = File(tmp.root, "copy.zip").apply { writeBytes(URL(url).readBytes()) }
        ZipFile(copy, pwd.toCharArray()).extractAll(tmp.root.path + "/out")
        assertTrue(File(tmp.root, "out/TraceLogger/DHTraceLogs_0.log").readText().contains("[ERROR] [app] to be uploaded"))

        // the server gone: an empty url and the request's error code
        server.stop()
        events.clear()
        openSheet(info).click(R.id.service_export)
        waitFor { events.size == 3 }
        // The double space marks an empty URL. The password is still six characters from 0-9 and
        // A-Z, and the code is -1.
        assertTrue(Regex("""service  [0-9A-Z]{6} -1""").matches(events[1]))
    }
}
