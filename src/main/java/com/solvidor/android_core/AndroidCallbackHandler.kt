/*
 * Runs the given function on each listener in list order, as one task posted to the Android main
 * thread's looper.
 */
package com.solvidor.android_core

import android.os.Handler
import android.os.Looper

@InternalSolvidorAPI
class AndroidCallbackHandler : CallbackHandler {

    override fun <T> execute(listeners: List<T>, fn: T.() -> Unit) {
        Handler(Looper.getMainLooper()).post {
            listeners.forEach { fn(it) }
        }
    }
}
