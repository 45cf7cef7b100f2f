/*
 * Base of the cache and export listeners: callbacks that show and hide progress.
 */
package com.melrarix.dhtracelogger.listener

interface LoadingListener {
    fun showLoading()

    fun hideLoading()
}
