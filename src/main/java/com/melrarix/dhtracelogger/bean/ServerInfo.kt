/*
 * Holds a trace server's host, port and app key; HTTPS stays off until setHttps(true) is called.
 */
package com.melrarix.dhtracelogger.bean

class ServerInfo {

    var host: String = "trace-server.example"

    var port: Int = 443

    var appKey: String = "YOUR_APP_KEY"

    private var isUseHttps: Boolean = false

    fun isHttps(): Boolean {
        return isUseHttps
    }

    fun setHttps(isHttps: Boolean) {
        this.isUseHttps = isHttps
    }
}
