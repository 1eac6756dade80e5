/*
 * Equality and hash follow only the wrapped function, so any two wrappers around the same function
 * compare equal.
 */
package com.dorvorio.onphone.ui.fragment.auth

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData observer
class LiveDataFunctionObserver(
    private val function: (t: Any?) -> Unit,
    private val kind: Int
) : Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that also exposes a function delegate, such as a SAM-converted Kotlin
        // lambda, matches when it wraps the same function.
        if (other is Observer<*> && other is FunctionAdapter)
            return function == other.getFunctionDelegate()
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
