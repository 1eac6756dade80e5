/*
 * Wraps a Kotlin lambda as a LiveData Observer. Equality and hash code follow the wrapped
 * function, so two wrappers around the same lambda count as one observer.
 */
package com.dorvorio.onphone.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) = function(value)
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * This matches any Observer that is also a FunctionAdapter and has an equal delegate, not only
     * another FunctionObserver.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()
}
