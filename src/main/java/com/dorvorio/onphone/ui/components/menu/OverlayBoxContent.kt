/*
 * Dims the screen around the anchor rect in four bands (above, left, right, below) and leaves the
 * anchor itself uncovered. A tap on any band, or on the anchor, calls onDismiss. Anchor pixels and
 * the box's maximum size are turned into dp so the bands can be sized with layout modifiers. After
 * the bands, a SubcomposeLayout driven by MenuSubcomposeLambda draws the menu above them.
 */
package com.dorvorio.onphone.ui.components.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Draws the darkened frame around the popup anchor and listens for dismiss taps.
 */
class OverlayBoxContent(
    private val density: Density,
    private val content: @Composable ColumnScope.() -> Unit,
    private val anchorBounds: Rect,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        val maxWidthPx = boxWithConstraintsScope.constraints.maxWidth.toFloat()
        val maxHeightPx = boxWithConstraintsScope.constraints.maxHeight.toFloat()
        // Anchor bounds are in pixels, but height, width and offset take Dp; for example, 500px at
        // density 2.5 becomes 200dp.
        val top = with(density) { anchorBounds.top.toDp() }
        val bottom = with(density) { anchorBounds.bottom.toDp() }
        val left = with(density) { anchorBounds.left.toDp() }
        val right = with(density) { anchorBounds.right.toDp() }
        val screenWidth = with(density) { maxWidthPx.toDp() }
        val screenHeight = with(density) { maxHeightPx.toDp() }

        // Area above the anchor
        Box(Modifier.fillMaxWidth().height(top).darken(onDismiss))
        // Anchor row: darkened left and right sides, transparent anchor area
        Row(Modifier.height(bottom - top).fillMaxWidth().offset(y = top)) {
            Box(Modifier.width(left).fillMaxHeight().darken(onDismiss))
            // The weighted middle takes the width left over after both sides, which is right −
            // left. Example: screen 360dp, left 40, right 200 gives sides of 40 and 160 and a
            // middle of 160.
            Box(Modifier.weight(1f).fillMaxHeight()) {
                val interactionSource = remember { MutableInteractionSource() }
                val dismissAction = remember(onDismiss) { { onDismiss() } }
                // This target is invisible and has no ripple, so a tap on the anchor area also
                // dismisses without visible feedback.
                Box(
                    Modifier.matchParentSize().clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = dismissAction
                    )
                )
            }
            Box(Modifier.width(screenWidth - right).fillMaxHeight().darken(onDismiss))
        }
        // Area below the anchor
        Box(Modifier.fillMaxWidth().height(screenHeight - bottom).offset(y = bottom).darken(onDismiss))

        // The gap is in pixels and is part of the remember key, so a density change rebuilds the
        // measure policy.
        val gap = with(density) { 15.dp.toPx() }
        // The same policy instance is reused across recompositions until the content, anchor, gap
        // or density changes.
        val measurePolicy = remember(content, anchorBounds, gap, density) {
            MenuSubcomposeLambda(anchorBounds, gap, density, content)
        }
        // It comes after the bands, so the menu draws on top of them and takes taps first.
        SubcomposeLayout(measurePolicy = measurePolicy)
    }

    /**
     * Paints 20% black and adds a ripple-free click. Each call site remembers its own interaction
     * source.
     */
    @Composable
    private fun Modifier.darken(
        onClick: () -> Unit
    ): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        // The wrapper is rebuilt only when onClick changes.
        val clickAction = remember(onClick) { DarkenClickAction(onClick) }
        return background(Color.Black.copy(alpha = 0.2f))
            .clickable(interactionSource = interactionSource, indication = null, onClick = clickAction)
    }
}
