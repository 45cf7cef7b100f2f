/*
 * Shows a bottom-sheet dialog that either zips the logger's log folder and shares it from the
 * device, or zips it and uploads it to a server. Each export method gets the log folder from the
 * current adapter and zips all logs with a random password on a background executor. It then posts
 * a LogZipInfo to a main-looper Handler. The Handler passes the result to
 * DHTraceLogger.logExportListener and hides the loading indicator; for a local export it also
 * opens a share chooser. Each of the four registered clicks hides the sheet and finishes the
 * activity, and onDestroy drops any pending handler messages.
 */
package com.melrarix.dhtracelogger.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.melrarix.dhtracelogger.DHTraceLogger
import com.melrarix.dhtracelogger.FileCacheLogAdapter
import com.melrarix.dhtracelogger.R
import com.melrarix.dhtracelogger.bean.LogZipInfo
import com.melrarix.dhtracelogger.listener.HttpRequestListener
import com.melrarix.dhtracelogger.utils.DHTraceLogUtils
import com.melrarix.dhtracelogger.utils.HttpUtil
import com.melrarix.dhtracelogger.utils.ThreadUtils
import com.melrarix.dhtracelogger.utils.ZipUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.json.JSONObject
import java.io.File
import java.util.UUID

class ShareDialogActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Created from bottomPop in onCreate; set to EXPANDED on every global layout pass and to
     * HIDDEN in hideBottom.
     */
    var bottomBehavior: BottomSheetBehavior<View>? = null
    var bottomPop: LinearLayout? = null
    var cancelTxt: AppCompatTextView? = null
    var localExport: AppCompatTextView? = null
    var serviceExport: AppCompatTextView? = null

    @SuppressLint("HandlerLeak")
    @Suppress("DEPRECATION")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (DHTraceLogUtils.ZIP_LOCAL_MSG_CODE == msg.what) {
                val info = msg.obj as LogZipInfo
                DHTraceLogger.logExportListener?.logLocalExport(info.zipFilePath, info.zipPwd)
                //隐藏loading
                DHTraceLogger.logExportListener?.hideLoading()
                // If the zip file is missing, no chooser is shown, but the activity is still
                // finished below.
                val shareFile = File(info.zipFilePath)
                if (shareFile.exists()) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    // A listener-supplied Uri is preferred; the file: Uri is used only below
                    // Android 7 when there is no listener or it returns null, else no chooser is shown.
                    val zipUri = DHTraceLogger.logExportListener?.getLocalShareFileUri(shareFile)
                        ?: if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) Uri.fromFile(shareFile) else null
                    shareIntent.putExtra(Intent.EXTRA_STREAM, zipUri)
                    // From Android 7 on, the receiving app can read a content Uri only with this
                    // grant.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    shareIntent.type = "application/zip"
                    // Assigning flags replaces every flag set so far, including the read grant
                    // added above, so the grant is added again on the next line.
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // A null Uri means there is nothing to attach, so the chooser is skipped.
                    if (zipUri != null) {
                        startActivity(Intent.createChooser(shareIntent, ""))
                    }
                }
                // Runs whether or not sharing started, so a local export always closes the dialog
                // once its result arrives.
                finish()
            } else if (DHTraceLogUtils.ZIP_SERVICE_MSG_CODE == msg.what) {
                val info = msg.obj as LogZipInfo
                // For uploads, zipFilePath holds the URL returned by the server, or an empty
                // string on failure, and errorCode carries the HTTP error; this branch does not
                // call finish.
                DHTraceLogger.logExportListener?.logServiceExport(info.zipFilePath, info.zipPwd, info.errorCode)
                //隐藏loading
                DHTraceLogger.logExportListener?.hideLoading()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_dialog)
        bottomPop = findViewById(R.id.design_bottom_pop)
        // Must run after setContentView, because bottomPop has to be found in the inflated layout
        // first.
        bottomBehavior = BottomSheetBehavior.from(bottomPop!!)
        //活动根布局
        val decorView = findViewById<View>(R.id.root)
        val win = window
        // A half-transparent black window background dims the screen behind the sheet.
        win.decorView.setBackgroundColor(0x7F000000)
        //监听View大小发生改变的监听器
        val viewTreeObserver = decorView?.viewTreeObserver
        decorView?.let {
            // The listener is never removed, so each layout pass expands the sheet again.
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    bottomBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            })
        }
        //给活动根布局设置点击事件(本质上是直接关闭活动)
        decorView?.setOnClickListener(this)
        cancelTxt = findViewById(R.id.cancel_export)
        localExport = findViewById(R.id.local_export)
        serviceExport = findViewById(R.id.service_export)
        cancelTxt?.setOnClickListener(this)
        localExport?.setOnClickListener(this)
        serviceExport?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A tap on the dimmed root area acts the same as cancel.
        if (R.id.cancel_export == v?.id || R.id.root == v?.id) {
            hideBottom()
        } else if (R.id.local_export == v?.id) {
            // The export only schedules its background work, so hideBottom can finish the activity
            // straight away; the result comes back later through the handler.
            localExportFile()
            hideBottom()
        } else if (R.id.service_export == v?.id) {
            serviceExportFile()
            hideBottom()
        }
    }

    /**
     * 隐藏底部布局
     */
    private fun hideBottom() {
        // The sheet is hidden first, and then the activity is closed.
        bottomBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        finish()
    }

    /**
     * 本地导出
     */
    private fun localExportFile() {
        // Stays empty unless the adapter is a FileCacheLogAdapter; in that case the method returns
        // before loading is shown.
        var logFolderPath: String = ""
        val logAdapter = DHTraceLogger.getAdapterByFlag()
        if (logAdapter is FileCacheLogAdapter) {
            logFolderPath = logAdapter.logFolderPath
        }
        if (TextUtils.isEmpty(logFolderPath)) {
            return
        }
        val allLogFolderPath = DHTraceLogUtils.getAllLogFolderPath(logFolderPath)
        val innerLogZipFolderPath = DHTraceLogUtils.getInnerLogZipFolderPath(logFolderPath)
        val randomCode = DHTraceLogUtils.getRandomCode()
        val saveFolder = File(innerLogZipFolderPath)
        if (!saveFolder.exists()) {
            saveFolder.mkdirs()
        }
        // The zip always has the same fixed name inside the inner zip folder.
        val zipFilePath = innerLogZipFolderPath + File.separatorChar + "DHTraceLogger.zip"
        // Paired with hideLoading in the handler once the ZIP_LOCAL_MSG_CODE message arrives.
        DHTraceLogger.logExportListener?.showLoading()
        ThreadUtils.getExecutorService().execute {
            ZipUtils.zipDirFile(allLogFolderPath, zipFilePath, randomCode)
            val info = LogZipInfo(zipFilePath, randomCode)
            // obtainMessage reuses a pooled Message that already targets this handler.
            val message = handler.obtainMessage()
            message.what = DHTraceLogUtils.ZIP_LOCAL_MSG_CODE
            message.obj = info
            handler.sendMessage(message)
        }
    }

    /**
     * 上传到服务器
     */
    private fun serviceExportFile() {
        // Same folder and zip setup as localExportFile; the two differ only in what happens after
        // zipping.
        var logFolderPath: String = ""
        val logAdapter = DHTraceLogger.getAdapterByFlag()
        if (logAdapter is FileCacheLogAdapter) {
            logFolderPath = logAdapter.logFolderPath
        }
        if (TextUtils.isEmpty(logFolderPath)) {
            return
        }
        val allLogFolderPath = DHTraceLogUtils.getAllLogFolderPath(logFolderPath)
        val innerLogZipFolderPath = DHTraceLogUtils.getInnerLogZipFolderPath(logFolderPath)
        val randomCode = DHTraceLogUtils.getRandomCode()
        val saveFolder = File(innerLogZipFolderPath)
        if (!saveFolder.exists()) {
            saveFolder.mkdirs()
        }
        val zipFilePath = innerLogZipFolderPath + File.separatorChar + "DHTraceLogger.zip"
        // Filled inside the task, after zipping, with the one zip path that post sends.
        val files = ArrayList<String>()
        val sb = StringBuilder()
        // A random boundary for each upload keeps the multipart separator from matching the file
        // bytes.
        val boundaryFlag = "Boundary-${UUID.randomUUID()}"
        DHTraceLogger.logExportListener?.showLoading()
        ThreadUtils.getExecutorService().execute {
            ZipUtils.zipDirFile(allLogFolderPath, zipFilePath, randomCode)
            files.add(zipFilePath)
            // serverInfo and each of its fields must be non-null, because every value is forced
            // with !! and a null throws on the executor thread.
            HttpUtil.with(applicationContext)
                .isUseHttps(DHTraceLogger.serverInfo?.isHttps()!!)
                .setHost(DHTraceLogger.serverInfo?.host!!)
                .setPort(DHTraceLogger.serverInfo?.port!!)
                .setAppKey(DHTraceLogger.serverInfo?.appKey!!)
                .setListener(object : HttpRequestListener {
                    override fun onResponse(response: String) {
                        //解析返回的JSON字符串
                        val jsonObject = JSONObject(response)
                        // JSONObject throws on a body that is not valid JSON; otherwise zipUrl
                        // stays empty unless success is true, e.g. {"success":true,"data":"u"}
                        // gives "u".
                        var zipUrl = ""
                        if(jsonObject.optBoolean("success")){
                            zipUrl = jsonObject.optString("data")
                        }
                        val info = LogZipInfo(zipUrl, randomCode)
                        val message = handler.obtainMessage()
                        message.what = DHTraceLogUtils.ZIP_SERVICE_MSG_CODE
                        message.obj = info
                        handler.sendMessage(message)
                    }

                    override fun onError(errorCode: Int) {
                        // An error yields an empty path plus the code, and the handler sends both
                        // to logServiceExport.
                        val info = LogZipInfo("", randomCode, errorCode)
                        val message = handler.obtainMessage()
                        message.what = DHTraceLogUtils.ZIP_SERVICE_MSG_CODE
                        message.obj = info
                        handler.sendMessage(message)
                    }
                })
                .post(sb.toString(), "/stat/loghub/loghub/appUploadFile", boundaryFlag, "uploadFile", files)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending message, so no result is handled after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null)
    }
}
