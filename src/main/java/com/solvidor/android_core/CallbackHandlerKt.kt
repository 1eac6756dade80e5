/*
 * Adds a listener to a mutable list and returns a function that removes that same listener again.
 */
@file:JvmName("CallbackHandlerKt")

package com.solvidor.android_core

@InternalSolvidorAPI
fun <T> MutableList<T>.addListener(l: T): () -> Unit {
    add(l)
    return {
        remove(l)
    }
}
