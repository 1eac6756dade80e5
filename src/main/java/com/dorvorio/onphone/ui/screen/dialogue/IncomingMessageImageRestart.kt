/*
 * Stores the arguments of IncomingMessageImage, so a composable invoke with no parameters redraws
 * it with the same url, caption, altText and callbacks.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.Composable

private class IncomingMessageImageRestart(
    private val url: String,
    private val caption: String,
    private val altText: String,
    private val onImageClick: (String) -> Unit,
    private val onClick: () -> Unit
) {
    @Composable operator fun invoke() = IncomingMessageImage(url, caption, altText, onImageClick, onClick)
}
