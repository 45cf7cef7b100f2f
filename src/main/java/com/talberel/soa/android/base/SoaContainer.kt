/*
 * Holds the modules found through ServiceLoader and routes paths through ARouter, falling back to
 * the modules when ARouter finds no target. init must run before routeOf, because mRouter is
 * lateinit and reading it earlier throws.
 */
package com.talberel.soa.android.base

import android.app.Application
import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import java.util.ServiceLoader

object SoaContainer {
    val moduleMap: HashMap<String, ApplicationOwner> = HashMap()
    private lateinit var mRouter: ARouter

    fun init(context: Application) {
        // Clearing first makes a repeated init rebuild the map instead of merging into it.
        moduleMap.clear()
        val loader =
            ServiceLoader.load(ApplicationOwner::class.java, this::class.java.classLoader)

        // Keys are simple class names, so two implementations with the same simple name leave only
        // the last one loaded.
        loader.toList().forEach { i ->
            moduleMap[i::class.java.simpleName] = i
        }
        ARouter.init(context)
        mRouter = ARouter.getInstance()
    }

    fun routeOf(context: Context, path: String) {
        mRouter.build(path).navigation(context, object : NavigationCallback {
            override fun onFound(postcard: Postcard?) {}

            override fun onLost(postcard: Postcard?) {
                Log.e("SoaContainer", "routeOf lost $postcard.....try to call other module")
                // Modules are asked in map iteration order, and the first that returns true ends
                // the search. If none returns true, the path stays unhandled apart from the log
                // line.
                for (entry in moduleMap) {
                    if (entry.value.routerOther(context, path)) {
                        Log.e("SoaContainer", "lost $postcard found in ${entry.key}")
                        break
                    }
                }
            }

            override fun onArrival(postcard: Postcard?) {}
            override fun onInterrupt(postcard: Postcard?) {}

        })
    }
}
