/*
 * Routes push payloads to one registered observer. JSON message text and notification-click extras
 * are both reduced to a method name plus the value under "extend", and that pair is passed to
 * onMessageReceive.
 */
package com.talberel.soa.android.base

import android.content.Context
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject
import kotlin.LazyThreadSafetyMode

class PushTransfer {
    companion object {
        /**
         * Created on first access; the synchronized lazy mode makes concurrent first callers share
         * one instance.
         */
        val instance: PushTransfer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PushTransfer()
        }
    }

    interface PushObserver {
        fun onMessageReceive(method: String, content: String)
    }
    var mPushObserver: PushObserver? = null


    fun addPushObserver(observer: PushObserver) {
        // Replaces any earlier observer, so only the last one registered receives messages.
        mPushObserver = observer
    }

    fun transformMessage(context: Context?, content: String?) {
        // Null or empty content delivers nothing, and so does text that fails to parse, because
        // jsonObj stays null.
        if (TextUtils.isEmpty(content)) return
        var jsonObj: JSONObject? = null
        try {
            jsonObj = JSONObject(content)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // A missing "method" key skips delivery, while a missing "extend" becomes an empty string
        // through optString.
        if (jsonObj?.opt("method") != null) {
            val method = jsonObj.optString("method")
            val docId = jsonObj.optString("extend")
            mPushObserver?.onMessageReceive(method, docId)
        }

    }

    fun onNotificationClick(title: String?, summary: String?, map: MutableMap<String, String>?) {
        if (map.isNullOrEmpty()) return
        val method = map["method"]
        val docId = map["extend"]
        if (mPushObserver != null) {
            mPushObserver!!.onMessageReceive(method!!, docId!!)
        }
    }
}
