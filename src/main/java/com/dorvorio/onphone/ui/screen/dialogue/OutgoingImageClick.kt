/*
 * Binds an image URL to a click handler, making it a no-argument callback.
 */
package com.dorvorio.onphone.ui.screen.dialogue

private class OutgoingImageClick(
    private val onClick: (String) -> Unit,
    private val imageUrl: String,
) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke(imageUrl)
    }
}
