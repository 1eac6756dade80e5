/*
 * Wraps a function as a LiveData Observer. onChanged passes each value to that function, and
 * equality follows the wrapped function, matching hashCode.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every value to [function].
 */
class FunctionObserver(val function: (Any?) -> Unit) : Observer<Any?>,
  FunctionAdapter {
  override val functionDelegate: Function<*>
    get() = function

  override fun equals(other: Any?): Boolean =
    other is Observer<*> &&
        other is FunctionAdapter &&
        this.functionDelegate == other.functionDelegate

  override fun hashCode(): Int = function.hashCode()

  override fun onChanged(t: Any?) {
    function(t)
  }
}
