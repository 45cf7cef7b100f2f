package com.dalberia.rammus

import io.flutter.plugin.common.MethodChannel

/**
 * Holds the push channel of the Dart side once RammusPlugin has opened it.
 */
object RammusPushHandler {
    /**
     * Null until an engine attaches, and again after it detaches.
     */
    var methodChannel: MethodChannel? = null
}
