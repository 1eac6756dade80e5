/*
 * Holds the arguments for one thumbnail and passes them unchanged to MediaThumbnail when invoked,
 * so a thumbnail can be built once and composed later from a plain object.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

internal class VideoThumbnailContent(
    private val boxScope: BoxScope,
    private val key: Comparable<Any?>,
    private val modifier: Modifier,
    private val alpha: Float,
    private val contentModifier: Modifier,
    private val contentScale: ContentScale,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        MediaThumbnail(
            boxScope = boxScope,
            key = key,
            modifier = modifier,
            alpha = alpha,
            contentModifier = contentModifier,
            contentScale = contentScale,
            onClick = onClick,
            onLongClick = onLongClick,
        )
    }
}
