/*
 * Base application that passes its lifecycle callbacks to every module loaded by SoaContainer and
 * sets up push delivery. attachBaseContext fills the module map before onCreate runs, so the
 * onCreate, memory and terminate hooks all reach the same set of modules. onCreate then creates
 * the notification channel, starts the push service, lets subclasses register their push channels
 * and subscribes itself to PushTransfer. After that, incoming push messages reach each module's
 * onSystemNotice.
 */
package com.talberel.soa.android.base

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.util.Log
import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory

abstract class SoaApplication : Application(), PushTransfer.PushObserver {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs before onCreate, so moduleMap is already filled when the loop below forwards
        // onCreate to the modules.
        SoaContainer.init(this)
    }

    private fun createNotificationChannel() {
        // 拿到NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // 设置渠道属性
            val importance = NotificationManager.IMPORTANCE_HIGH
            val name: CharSequence = "新消息推送"
            val description = ""
            // Creating a channel whose id already exists updates that channel rather than adding a
            // second one, so repeated launches are harmless.
            val mChannel = NotificationChannel("1", name, importance)
            mChannel.description = description
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            mChannel.enableVibration(true)
            mChannel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            // 注册给NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    override fun onCreate() {
        super.onCreate()
        SoaContainer.moduleMap.forEach {
            it.value.onCreate()
        }


        // Any exception in push setup is logged and swallowed. If it happens before the last step,
        // the modules keep running but this application is never registered as the push observer.
        try {
            createNotificationChannel()
            PushServiceFactory.init(applicationContext)
            val pushService = PushServiceFactory.getCloudPushService()
            registerPushChannel(pushService)
            PushTransfer.instance.addPushObserver(this)

        } catch (e: Exception) {
            Log.e("SoaApplication", "push service init failed" + e.message);
        }

    }

    /**
     * Empty hook for subclasses, called after the push service is initialized and before this
     * application subscribes to PushTransfer.
     */
    open fun registerPushChannel(aliPushService: CloudPushService) {
    }

    override fun onLowMemory() {
        super.onLowMemory()
        SoaContainer.moduleMap.forEach {
            it.value.onLowMemory()
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        SoaContainer.moduleMap.forEach {
            it.value.onTrimMemory(level)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        SoaContainer.moduleMap.forEach {
            it.value.onTerminate()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Sends each push message to every loaded module, in HashMap iteration order.
     */
    override fun onMessageReceive(method: String, content: String) {
        SoaContainer.moduleMap.forEach {
            it.value.onSystemNotice(method, content)
        }
    }
}
