/*
 * A (String) -> Unit callback that ignores its argument and does nothing.
 */
package com.dorvorio.onphone.utils.extensions

internal object EmptyQueryChangeHandler : (String) -> Unit {
    override fun invoke(string: String) = Unit
}
