/*
 * Adapts a Boolean close callback to a no-argument one that always passes true.
 */
package com.dorvorio.onphone.ui.components

class BottomSheetSearchHeaderOnClose(
    private val onClose: (Boolean) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onClose(true)
    }
}
