/*
 * Reacts to a tapped push notification by passing its title, summary and extras to the shared
 * PushTransfer instance, then closing the activity.
 */
package com.talberel.soa.android.base.alipush

import android.os.Bundle
import android.util.Log
import com.alibaba.sdk.android.push.AndroidPopupActivity
import com.talberel.soa.android.base.PushTransfer

//阿里云推送的辅助弹窗：点击系统通知后交给 PushTransfer 处理，然后关闭
class PopupPushActivity : AndroidPopupActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private val TAG = "PoupPushActivity"

    override fun onSysNoticeOpened(title: String?, summary: String?, map: Map<String, String>?) {
        Log.i(TAG, "onSysNoticeOpened title " + title + " summary = " + summary)
        try {
            // A null extras map is passed on as null; otherwise a mutable copy is passed.
            PushTransfer.instance.onNotificationClick(title,summary,map?.toMutableMap())
        } catch (e : Exception){
            e.printStackTrace()
        }finally {
            // Runs whether or not forwarding throws, so the activity is closed in either case.
            finish()
        }
    }
}
