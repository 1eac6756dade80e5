/*
 * Binds one image url to onImageClick as a callback with no arguments.
 */
package com.dorvorio.onphone.ui.screen.dialogue

private class IncomingMessageImageClick(
    private val onImageClick: (String) -> Unit,
    private val url: String
) : () -> Unit {
    override fun invoke() = onImageClick(url)
}
