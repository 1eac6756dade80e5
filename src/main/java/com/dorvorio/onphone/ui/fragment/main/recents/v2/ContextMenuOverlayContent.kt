/*
 * Dims the whole screen except one rectangle and shows a context menu over it. The invoke
 * extension turns the pixel bounds and the parent's max constraints into dp. It then fills the
 * area above, left of, right of and below the rectangle with darkened strips. A tap on any strip,
 * or on the undimmed rectangle, calls onDismiss. The menu is added last by a SubcomposeLayout that
 * ContextMenuMeasure drives with the same bounds, a 15 dp gap in pixels, the item and the
 * callbacks.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

/**
 * Holds what the overlay needs for one item; menuActions and onItemClick are only passed on to
 * ContextMenuMeasure.
 */
internal class ContextMenuOverlayContent(
    private val density: Density,
    private val bounds: Rect,
    private val onDismiss: () -> Unit,
    private val item: RecentItem,
    private val onItemClick: (RecentItem) -> Unit,
    private val menuActions: RecentsScreenHolder,
) {

    companion object {
        /**
         * Scrim at 20% black that takes taps with no ripple, because indication is null; remember
         * keeps one interaction source across recompositions, which is why this modifier has to be
         * composable.
         */
        @Composable
        fun Modifier.darken(onClick: () -> Unit): Modifier {
            return this
                .background(Color.Black.copy(alpha = 0.2f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        onClick()
                    },
                )
        }
    }


    /**
     * Must run inside BoxWithConstraints, whose children all start at the top-left, so the row and
     * bottom strip are moved down with offset. For example, on a 400x800 dp screen with bounds top
     * 100, bottom 172, left 0, right 400: the top strip is 100 dp, the row is 72 dp at y 100, the
     * right strip is 0 wide, and the bottom strip is 628 dp at y 172.
     */
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // The right and bottom strips subtract the rectangle's edges from these sizes so that they
        // reach the screen edges.
        val screenWidth = with(density) { constraints.maxWidth.toDp() }
        val screenHeight = with(density) { constraints.maxHeight.toDp() }

        // bounds is in pixels but sizes and offsets take dp, so each edge goes through the same
        // density.
        val top = with(density) { bounds.top.toDp() }
        val bottom = with(density) { bounds.bottom.toDp() }
        val left = with(density) { bounds.left.toDp() }
        val right = with(density) { bounds.right.toDp() }

        // Top area
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(top)
                .darken(onClick = onDismiss)
        )

        // Middle row
        Row(
            modifier = Modifier
                .height(bottom - top)
                .fillMaxWidth()
                .offset(y = top),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Left area
            Box(
                modifier = Modifier
                    .width(left)
                    .fillMaxHeight()
                    .darken(onClick = onDismiss)
            )
            // Entry area: not darkened, but a tap still dismisses the overlay
            Box(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // matchParentSize matches the weighted slot, which spans from left to screenWidth
                // minus the right strip, so it covers exactly the rectangle's width.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onDismiss() },
                        )
                )
            }
            // Right area
            Box(
                modifier = Modifier
                    .width(screenWidth - right)
                    .fillMaxHeight()
                    .darken(onClick = onDismiss)
            )
        }

        // Bottom area
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(screenHeight - bottom)
                .offset(y = bottom)
                .darken(onClick = onDismiss)
        )

        // The context menu
        val yOffset = 15.dp

        // Placed after the strips, so it is drawn above them and gets taps first where they
        // overlap; the gap is passed in pixels for measuring.
        SubcomposeLayout(
            measurePolicy = ContextMenuMeasure(
                bounds,
                with(density) { yOffset.toPx() },
                density,
                item,
                onDismiss,
                onItemClick,
                menuActions,
            )
        )
    }
}
