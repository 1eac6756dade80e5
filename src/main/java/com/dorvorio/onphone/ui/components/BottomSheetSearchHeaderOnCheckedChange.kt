/*
 * Wraps a checked-state callback as a named function object that forwards each value unchanged.
 */
package com.dorvorio.onphone.ui.components

class BottomSheetSearchHeaderOnCheckedChange(
    private val onCheckedChange: (Boolean) -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        onCheckedChange(checked)
    }
}
