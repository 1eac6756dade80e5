/*
 * Wraps a text change callback so each new string is forwarded unchanged.
 */
package com.dorvorio.onphone.ui.components

class BottomSheetSearchHeaderOnValueChange(
    private val onValueChange: (String) -> Unit,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        onValueChange(value)
    }
}
