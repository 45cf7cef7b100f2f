/*
 * Sends POST requests over HttpURLConnection, reports the result to an HttpRequestListener, and
 * computes MD5 values used for signing. A caller sets up a Builder obtained from with().
 * Builder.post then joins the scheme, host, port and path and passes them to the shared instance.
 * httpPost writes the raw request string. In multipart mode it then adds a "sign" text part and a
 * file part for each file, followed by the closing boundary. The random value sent in the
 * x-mccs-sign header also salts each file's sign value, so the header and the parts belong to one
 * call.
 */
package com.melrarix.dhtracelogger.utils

import android.content.Context
import com.melrarix.dhtracelogger.listener.HttpRequestListener
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

class HttpUtil {

    //连接超时设置为45秒钟
    private val TIMEOUT = 45000
    /**
     * Passed to onError when an exception is thrown instead of a non-200 status arriving; being
     * negative, it cannot clash with an HTTP status code.
     */
    private val HTTP_COMMON_ERR = -1
    /**
     * Fixed value that getSignStr puts both into the hashed sign input and into the plain
     * platform= field.
     */
    private val MCCS_REVIEW_PLATFORM = "2"
    /**
     * CRLF separator that the multipart format needs between boundary, header and body lines.
     */
    private val LINE_END = "\r\n"

    class Builder(private var context: Context?) {
        private var appKey: String = ""
        private var host: String = ""
        private var port:Int = 0
        private var isUseHttps:Boolean = true
        /**
         * lateinit, so setListener must be called before post, or reading it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var listener:HttpRequestListener

        fun setAppKey(appKey: String): Builder {
            this.appKey = appKey
            return this
        }

        fun setHost(host: String): Builder {
            this.host = host
            return this
        }

        fun setPort(port: Int): Builder {
            this.port = port
            return this
        }

        fun isUseHttps(isUseHttps:Boolean):Builder{
            this.isUseHttps = isUseHttps
            return this
        }

        fun setListener(listener: HttpRequestListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * 根据post方式给服务器传入请求数据
         *
         * @param requestParams
         *            包含请求字符串
         * @param url
         *            对应的服务器路径
         */
        fun post(
            requestParams: String,
            url: String,
            boundaryFlag: String = "",
            fileKey: String = "uploadFile",
            fileList: List<String>? = null,
            isFormatDataType: Boolean = true
        ) {
            // The URL is the scheme, then host, then ":" and the port, then url unchanged; nothing
            // is inserted before url, so it must begin with "/".
            val stringBuilder = StringBuilder()
            if (isUseHttps) {
                stringBuilder.append("https://")
            } else {
                stringBuilder.append("http://")
            }
            stringBuilder.append(this.host).append(":${this.port}").append(url)

            // The request runs on the calling thread, so post returns only after the listener has
            // been called.
            getInstance.httpPost(
                stringBuilder.toString(),
                requestParams,
                appKey,
                fileKey,
                fileList,
                isFormatDataType,
                boundaryFlag,
                listener
            )
        }
    }

    /**
     * 根据post方式给服务器传入请求数据
     *
     * @param requestUrl
     *            对应的服务器地址
     * @param requestParams
     *            包含请求字符串
     */
    private fun httpPost(
        requestUrl: String,
        requestParams: String,
        appKey: String,
        fileKey: String = "uploadFile",
        fileList: List<String>? = null,
        isFormatDataType: Boolean,
        boundaryFlag: String,
        listener: HttpRequestListener
    ) {
        // Kept nullable and declared outside try so finally can disconnect even when a later step
        // throws.
        var conn: HttpURLConnection? = null
        try {
            val url = URL(requestUrl)
            conn = url.openConnection() as HttpURLConnection
            // A new UUID for each request; it is sent as a header and also salts every file's sign
            // part.
            val mccsSign = UUID.randomUUID().toString()
            conn.apply {
                requestMethod = "POST"
                connectTimeout = TIMEOUT
                readTimeout = TIMEOUT
                doInput = true
                doOutput = true
                setRequestProperty("Connection", "Keep-Alive")
                setRequestProperty("Charset", "UTF-8")
                if (isFormatDataType) {
                    // The boundary named here must equal the one written between the parts below,
                    // so both come from boundaryFlag.
                    setRequestProperty(
                        "Content-Type",
                        "multipart/form-data; boundary=$boundaryFlag"
                    )
                } else {
                    setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                }
                setRequestProperty("Accept", "application/json")
                setRequestProperty("x-mccs-sign", mccsSign)
            }
            val outputStream =
                DataOutputStream(conn.getOutputStream())
            // Written first, as UTF-8 and with nothing before it, so in multipart mode the caller
            // must format it as valid leading parts.
            outputStream.write(requestParams.toByteArray())
            if (isFormatDataType){
                if (!fileList.isNullOrEmpty()) {
                    // Both helpers return the stream they were given, so os stays the same stream
                    // and each part lands on outputStream in order.
                    var os = outputStream
                    // Each file yields a sign part (MD5 of the UUID, "&" and the file's MD5)
                    // followed by its file part, so the server gets them in pairs.
                    fileList?.forEach { filePath ->
                        val strFormData =
                            appendStrFormData(
                                boundaryFlag,
                                "sign",
                                getSignStrContent(
                                    mccsSign,
                                    filePath
                                ),
                                os
                            )
                        os = appendFileFormData(
                            boundaryFlag,
                            fileKey,
                            filePath,
                            strFormData
                        )
                    }
                }
                // The closing delimiter is written even when fileList is empty, and no CRLF
                // follows it.
                val foot = "--$boundaryFlag--"
                outputStream.write(foot.toByteArray())
            }
            outputStream.flush()
            outputStream.close()

            // Reading responseCode completes the send and blocks until the status line arrives or
            // the read timeout expires.
            val responseCode = conn.responseCode
            // Only exactly 200 counts as success; any other status, including other 2xx codes, is
            // passed to onError.
            if (responseCode == 200) {
                val inputStream = conn.inputStream
                val br = BufferedReader(InputStreamReader(inputStream))
                val output = StringBuilder()
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    output.append(line)
                }
                listener.onResponse(output.toString())
            } else {
                listener.onError(responseCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onError(HTTP_COMMON_ERR)
        } finally {
            conn?.disconnect()
        }
    }

    /**
     * 签名
     */
    fun getSignStr(timestamp: String): String {
        // Mixing in a random UUID makes the nonce differ on every call, even for the same
        // timestamp.
        val nonce = getMd5Str("$timestamp" + UUID.randomUUID().toString())
        // sign = MD5(MD5(timestamp) & nonce & platform & timestamp), with "&" between the four
        // parts.
        val sign = getMd5Str(
            getMd5Str(timestamp) + "&" + nonce + "&" + MCCS_REVIEW_PLATFORM + "&" + timestamp
        )
        val builder = StringBuilder()
        // Produces nonce=<32 hex>,platform=<value>,sign=<32 hex>, comma-separated with no spaces.
        builder.append("nonce=").append(nonce).append(",")
            .append("platform=").append(MCCS_REVIEW_PLATFORM).append(",")
            .append("sign=").append(sign)
        return builder.toString()
    }

    /**
     *
     * @return MD5加密后的字符串
     */
    fun getMd5Str(content: String): String {
        try {
            val algorithm = MessageDigest.getInstance("MD5")
            algorithm.update(content.toByteArray(Charsets.UTF_8))
            val digest = algorithm.digest()
            val sb = StringBuffer("")
            for (i in digest.indices) {
                // Bytes are signed; adding 256 turns -1 into 255, so toHexString gives "ff"
                // instead of "ffffffff".
                var b = digest[i].toInt()
                if (b < 0) {
                    b += 256
                }
                // Pads single-digit values, e.g. 10 becomes "0a", so the result is always 32
                // lowercase hex characters.
                if (b < 16) {
                    sb.append("0")
                }
                sb.append(Integer.toHexString(b))
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Reached only when no MD5 implementation is available.
        return ""
    }

    /**
     * Reads the file in 1024-byte chunks, so memory use does not depend on file size; I/O errors
     * are not caught and pass to the caller.
     */
    @Throws(IOException::class)
    fun getMd5Str(file: File): String {
        try {
            val algorithm = MessageDigest.getInstance("MD5")
            val inputStream = file.inputStream()
            var len:Int = -1
            var b = ByteArray(1024)
            while (inputStream.read(b).also {
                    len = it
                }!=-1) {
                // Uses len, not the whole buffer, because the last read may fill it only partly.
                algorithm.update(b,0,len)
            }
            inputStream.close()
            val digest = algorithm.digest()
            val sb = StringBuffer("")
            for (i in digest.indices) {
                var b = digest[i].toInt()
                if (b < 0) {
                    b += 256
                }
                if (b < 16) {
                    sb.append("0")
                }
                sb.append(Integer.toHexString(b))
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Writes "--boundary" CRLF, a Content-Disposition with the field name and file name, a blank
     * line, the raw bytes and CRLF; exceptions are printed and the stream is returned so httpPost
     * carries on.
     */
    fun appendFileFormData(
        boundaryFlag: String,
        key: String,
        filePath: String,
        outputStream: DataOutputStream
    ): DataOutputStream{
        try {
            val file = File(filePath)
            val fileName = file.getName()
            outputStream.write(("--" + boundaryFlag + LINE_END).toByteArray())
            outputStream.write((String.format(
                "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"",
                key,
                fileName
            ) + LINE_END + LINE_END).toByteArray())
            val fis = file.inputStream()
            val bytes = ByteArray(1024)
            var len = fis.read(bytes)
            while (len != -1) {
                outputStream.write(bytes, 0, len)
                len = fis.read(bytes)
            }
            fis.close()
            outputStream.write(LINE_END.toByteArray())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return outputStream
    }

    /**
     * Same layout as a file part, but without a filename and with the string as the body.
     */
    private fun appendStrFormData(
        boundaryFlag: String,
        key: String,
        strContent: String,
        outputStream: DataOutputStream
    ): DataOutputStream{
        try {
            outputStream.write(("--" + boundaryFlag + LINE_END).toByteArray())
            outputStream.write((String.format(
                "Content-Disposition: form-data; name=\"%s\"",
                key
            ) + LINE_END + LINE_END).toByteArray())
            outputStream.write(strContent.toByteArray())
            outputStream.write(LINE_END.toByteArray())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return outputStream
    }

    @Throws(IOException::class)
    private fun getSignStrContent(mccsSign: String, filePath: String): String {
        return getMd5Str("$mccsSign&" + getMd5Str(File(filePath)))
    }

    companion object {
        /**
         * One shared instance, created on first use under a lock; it holds only constant vals, so
         * concurrent posts share no request state.
         */
        val getInstance: HttpUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpUtil()
        }

        @JvmStatic
        fun with(context: Context?): Builder{
            return Builder(context)
        }
    }
}
