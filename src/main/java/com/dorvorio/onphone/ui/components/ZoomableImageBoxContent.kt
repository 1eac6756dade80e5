/*
 * Shows an image that fills its box and can be pinched to zoom and dragged to pan. Scale and
 * offsets are MutableFloatState objects owned by the caller, so other code, such as a zoom toggle,
 * can change them and the image follows.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class ZoomableImageBoxContent(
    private val imageUrl: String,
    private val contentDescription: String,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState,
    private val scale: MutableFloatState,
) {

    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        val density = LocalDensity.current
        // The box's size in pixels sets how far a zoomed image may be panned.
        val widthPx  = with(density) { maxWidth.toPx() }
        val heightPx = with(density) { maxHeight.toPx() }
        val modifier = Modifier
                .offset { IntOffset(offsetX.floatValue.roundToInt(), offsetY.floatValue.roundToInt()) }
                .graphicsLayer(scaleX = scale.floatValue, scaleY = scale.floatValue)
                .pointerInput(widthPx, heightPx) {
                    detectTransformGestures { _, pan, zoom, _ ->
                        scale.floatValue = (scale.floatValue * zoom).coerceIn(1f, 4f)
                        if (scale.floatValue > 1f) {
                            val dx = pan.x * scale.floatValue
                            val dy = pan.y * scale.floatValue
                            // A scaled image overhangs each side by half its extra size; at scale
                            // 2 and width 1000 it overhangs by 500, so the offset stays within
                            // -500..500 and no empty edge shows.
                            val maxDx = (scale.floatValue - 1f) * widthPx / 2f
                            val maxDy = (scale.floatValue - 1f) * heightPx / 2f
                            offsetX.floatValue = (offsetX.floatValue + dx).coerceIn(-maxDx, maxDx)
                            offsetY.floatValue = (offsetY.floatValue + dy).coerceIn(-maxDy, maxDy)
                        } else {
                            // Back at 1x, the image is re-centred.
                            offsetX.floatValue = 0f
                            offsetY.floatValue = 0f
                        }
                    }
                }
                .fillMaxSize()
        AsyncImageContent(
                imageUrl = imageUrl,
                contentDescription = contentDescription,
                modifier = modifier,
                contentScale = ContentScale.Fit,
                onState = null,
        )
    }
}
