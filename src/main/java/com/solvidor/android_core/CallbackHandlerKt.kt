@file:JvmName("CallbackHandlerKt")

package com.solvidor.android_core

/**
 * The returned function unsubscribes l; if l was added twice, each call removes only one entry.
 */
@InternalSolvidorAPI
fun <T> addListener(listeners: MutableList<T>, l: T): () -> Unit {
    listeners.add(l)
    return {
        listeners.remove(l)
    }
}
