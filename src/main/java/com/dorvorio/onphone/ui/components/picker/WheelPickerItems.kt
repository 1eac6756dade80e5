/*
 * Builds the wheel's lazy list entries. Each of the itemCount indices is keyed by itself, sized to
 * a slice of the picker, and faded and tilted on the X axis according to its pixel distance from
 * the first visible item. Position and viewport size are read through derived states over the
 * shared LazyListState, so the fade and tilt follow scrolling.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.DpSize
import kotlin.math.absoluteValue

internal class WheelPickerItems(
    private val itemCount: Int,
    private val listState: LazyListState,
    private val visibleCount: Int,
    private val itemSize: DpSize,
    private val content: @Composable LazyItemScope.(Int) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Using the index itself as the key gives unique, stable keys for 0 until itemCount.
        scope.items(itemCount, key = { it }) { index ->
            val layoutInfo = remember { derivedStateOf(LayoutInfoProvider(listState)) }
            val centerIndex = remember { derivedStateOf(CenterIndexProvider(listState)) }
            val centerIndexOffset =
                remember { derivedStateOf(CenterIndexOffsetProvider(listState)) }

            // One row in pixels is the viewport height split by visibleCount, for example 500 px /
            // 5 = 100.
            val height = layoutInfo.value.viewportSize.height.toFloat() / visibleCount
            val intHeight = height.toInt()
            // Calculate item rotateX and alpha based on its position
            val rotateStep = -20

            // This is the item's pixel distance from the top of the first visible item. With 100
            // px rows, first index 3 and a 30 px offset, item 5 gives (5 - 3) * 100 - 30 = 170.
            val rOffset = (index - centerIndex.value) * intHeight - centerIndexOffset.value

            // Items within one row fade linearly from 1.2 at zero distance to 0.2 at a full row,
            // so 30 px of 100 gives 0.9. Anything farther gets 0.2.
            val alpha = if (rOffset.absoluteValue in 0 .. intHeight) {
                1.2f - (rOffset.absoluteValue.toFloat() / height)
            } else 0.2f

            // The tilt is -20 degrees per row of distance, so 170 px gives -34 degrees. When both
            // height and rOffset are 0, the division is NaN, which is mapped to no rotation.
            val angle = (rOffset.toFloat() / height) * rotateStep
            val rotateX = if (angle.isNaN()) 0f else angle

            // The box height uses itemSize in Dp, separate from the pixel row height used for the
            // fade and tilt.
            Box(
                modifier = Modifier
                    .height(itemSize.height / visibleCount)
                    .width(itemSize.width)
                    .alpha(alpha)
                    .graphicsLayer { this.rotationX = rotateX },
                contentAlignment = Alignment.Center
            ) { content.invoke(this@items, index) }
        }
    }
}
