/*
 * Measures a message's text column and an optional time row, placing the time beside the last text
 * line when it fits and below it otherwise. The last line's right edge and baseline come from
 * float states that TextLayoutCallback fills when the text is laid out. Until textLayoutState
 * holds a result, the column's own width and height are used instead. The width is clamped to the
 * incoming constraints, and the time row is pinned to the bottom corner on the end side in either
 * layout direction.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.max

class MessageTimeLayoutPolicy(
    private val baselineOffset: Int,
    private val wrapHeightExtra: Int,
    private val timeGap: Int,
    private val textLayoutState: MutableState<TextLayoutResult?>,
    private val lastLineRightState: MutableFloatState,
    private val lastLineBaselineState: MutableFloatState,
    private val emptyLineExtra: Int,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Only the minimums are dropped, so children may be narrower than the parent's minimum
        // while the max width still limits them. The first child must exist; the second is
        // optional.
        val unboundedConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val messageColumnPlaceable = measurables[0].measure(unboundedConstraints)

        val timeRowPlaceable = measurables.getOrNull(1)?.measure(unboundedConstraints)

        val maxAvailableWidth = constraints.maxWidth
        val minOverallWidth = constraints.minWidth

        val messageColumnBaseWidth = messageColumnPlaceable.width
        val timeRowPreTextWidth = timeRowPlaceable?.width ?: 0
        val timeRowWidthWithSpacing =
            if (timeRowPreTextWidth > 0) timeRowPreTextWidth + timeGap else timeRowPreTextWidth

        val topPartHeight = messageColumnPlaceable.height.let { if (it < 0) 0 else it }
        val bottomPartHeight = timeRowPlaceable?.height ?: 0

        var resolvedLastLineRightPos = messageColumnBaseWidth
        var resolvedLastLineBaselinePos = topPartHeight
        val textLayoutValue = textLayoutState.value

        if (textLayoutValue != null) {
            resolvedLastLineRightPos = lastLineRightState.floatValue.toInt()
            resolvedLastLineBaselinePos = lastLineBaselineState.floatValue.toInt()
        }

        // Example: the last line ends at 120 and the time row is 40 wide with a gap of 8, so the
        // time would end at 168. A 200-wide column keeps width 200; a 150-wide column grows to
        // 168.
        val calculatedLayoutRightPosWithConstraint = resolvedLastLineRightPos + timeRowWidthWithSpacing

        var calculatedChildOverlapRightPos = max(
            messageColumnBaseWidth, calculatedLayoutRightPosWithConstraint
        )

        // Height when the time row hangs below the last baseline, reduced by baselineOffset so the
        // time lines up with that baseline. The taller of this and the column wins.
        val resolvedLayoutHeightWithConstraint =
            resolvedLastLineBaselinePos + bottomPartHeight - baselineOffset

        var calculatedChildOverlapHeight =
            max(topPartHeight, resolvedLayoutHeightWithConstraint)

        // Without a time row, emptyLineExtra pads the bottom.
        if (bottomPartHeight == 0) {
            calculatedChildOverlapHeight += emptyLineExtra
        }

        var finalWidth = calculatedChildOverlapRightPos
        var finalHeight = calculatedChildOverlapHeight

        // When text plus time exceed the max width, wrapHeightExtra adds room for the time under
        // the last line.
        if (calculatedChildOverlapRightPos > maxAvailableWidth) {
            finalHeight += wrapHeightExtra
        }

        finalWidth = finalWidth.coerceIn(
            minimumValue = minOverallWidth, maximumValue = maxAvailableWidth
        )

        return layout(finalWidth, finalHeight) {
            val layoutDirection = layoutDirection

            val messageColumnPlacePosX: Int
            val messageColumnPlacePosY: Int
            val timeRowPlacePosX: Int
            val timeRowPlacePosY: Int

            if (layoutDirection == LayoutDirection.Ltr) {
                messageColumnPlacePosX = 0
                messageColumnPlacePosY = 0

                // Right-aligned at the bottom. In RTL the column is right-aligned and the time
                // sits at the bottom left.
                timeRowPlacePosX =
                    finalWidth - timeRowPreTextWidth
                timeRowPlacePosY = finalHeight - bottomPartHeight

            } else {
                messageColumnPlacePosX = finalWidth - messageColumnBaseWidth
                messageColumnPlacePosY = 0

                timeRowPlacePosX = 0
                timeRowPlacePosY = finalHeight - bottomPartHeight
            }

            messageColumnPlaceable.place(messageColumnPlacePosX, messageColumnPlacePosY)
            timeRowPlaceable?.place(timeRowPlacePosX, timeRowPlacePosY)
        }
    }
}
