/*
 * Wraps a click callback in a named function object that forwards each invocation.
 */
package com.dorvorio.onphone.ui.components

class CheckInCardButtonOnClick(
    private val onClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
