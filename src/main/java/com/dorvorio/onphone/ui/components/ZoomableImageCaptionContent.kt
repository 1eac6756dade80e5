/*
 * Shows a caption through ImageCaption, using the label as the visible text and the image URL as
 * the content description.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ZoomableImageCaptionContent(
    private val imageUrl: String,
    private val modifier: Modifier,
    private val label: String,
) {

    @Composable
    operator fun invoke() {
        ImageCaption(
            modifier = modifier,
            contentDescription = imageUrl,
            text = label,
        )
    }
}
