/*
 * Hands out one shared single-thread executor, made on first use and made again after shutDown;
 * both methods lock on the object, so the check-and-create step can't race.
 */
package com.melrarix.dhtracelogger.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 日志库的工作线程池; after shutDown() the next use makes a new one.
 */
object ThreadUtils {
    private var service: ExecutorService? = null

    val executorService: ExecutorService
        @JvmName("executorService") get() = getExecutorService()

    @Synchronized
    fun getExecutorService(): ExecutorService {
        val current = service
        // A service that was shut down rejects new tasks, so it is replaced rather than returned.
        if (current != null && !current.isShutdown) {
            return current
        }
        return Executors.newSingleThreadExecutor().also { service = it }
    }

    @Synchronized
    fun shutDown() {
        service?.shutdown()
        service = null
    }
}
