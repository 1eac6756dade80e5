/*
 * Wraps an optional callback as a function that does nothing when it is null.
 */
package com.dorvorio.onphone.ads

internal class ConsentResultCallback(private val callback: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
    }
}
