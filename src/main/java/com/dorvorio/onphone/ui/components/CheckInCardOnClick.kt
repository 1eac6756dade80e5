/*
 * Wraps a click callback in a named function object that passes on each call.
 */
package com.dorvorio.onphone.ui.components

class CheckInCardOnClick(
    private val onClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
