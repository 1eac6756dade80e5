package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier

/**
 * The image at [text] (its url) filling [modifier], zoomed from 1x to 4x and panned by two-finger
 * gestures within its box.
 */
@Composable
fun ImageCaption(
    text: String,
    modifier: Modifier = Modifier,
    contentDescription: String?,
) {
    val offsetX = remember(text) { mutableFloatStateOf(0f) }
    val offsetY = remember(text) { mutableFloatStateOf(0f) }
    val scale = remember(text) { mutableFloatStateOf(1f) }
    val content = remember(text, contentDescription) {
        ZoomableImageBoxContent(text, contentDescription.orEmpty(), offsetX, offsetY, scale)
    }
    BoxWithConstraints(modifier = modifier) {
        with(content) { invoke() }
    }
}
