package com.melrarix.dhtracelogger.listener

import android.net.Uri
import java.io.File

/**
 * Extends LoadingListener, so whoever exports also drives the busy indicator, besides these result
 * callbacks.
 */
interface LogExportListener : LoadingListener {
    /**
     * 本地导出完成: zip路径和解压密码
     */
    fun logLocalExport(zipFilePath: String, zipPwd: String?)

    /**
     * 上传服务器完成: 服务器返回的地址(失败时为空)、解压密码和错误码
     */
    fun logServiceExport(zipUrl: String, zipPwd: String?, errorCode: Int)

    /**
     * 分享zip所用的Uri (e.g. from a FileProvider); null falls back to a file: Uri below
     * Android 7 and shows no share chooser from Android 7 on
     */
    fun getLocalShareFileUri(file: File): Uri?
}
