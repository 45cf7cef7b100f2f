/*
 * Callbacks receiving an HTTP response as text or an integer error code.
 */
package com.melrarix.dhtracelogger.listener

import org.json.JSONException

interface HttpRequestListener {

    @Throws(JSONException::class)
    fun onResponse(response: String)

    fun onError(errorCode: Int)
}
