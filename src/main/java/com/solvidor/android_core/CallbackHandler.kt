/*
 * Contract for delivering one call to every listener in a list, on a thread the implementation
 * chooses.
 */
package com.solvidor.android_core

interface CallbackHandler {
    fun <T> execute(listeners: List<T>, fn: (T) -> Unit)
}
