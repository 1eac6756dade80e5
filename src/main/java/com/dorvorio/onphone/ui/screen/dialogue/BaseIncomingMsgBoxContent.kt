/*
 * Draws one incoming message row inside a BoxWithConstraintsScope. The row holds either a
 * selection checkbox or a spacer of fixed width, followed by a bubble column that clips to
 * bubbleShape, is filled with the incoming bubble colour and hosts caller-supplied content. All
 * inputs are fixed when the object is built, and invoke reads them at composition time.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.ExtendedTheme
import com.dorvorio.onphone.ui.screen.dialogue.components.messageCheckbox

/**
 * onCheckedChange reaches only the checkbox, so it is never called while showCheckbox is false.
 */
internal class BaseIncomingMsgBoxContent(
    private val showCheckbox: Boolean,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val spacerWidth: Dp,
    private val content: @Composable ColumnScope.() -> Unit
) {
    /**
     * This needs both the instance and a BoxWithConstraintsScope receiver, because it reads
     * maxWidth and calls align, and both come from that scope.
     */
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // The bubble is capped at 68% of the box's maxWidth. For example, a 360.dp box gives a
        // 244.8.dp cap, so long text wraps instead of stretching the bubble across the row.
        val bubbleMaxWidth = maxWidth * 0.68f
        // AbsoluteAlignment and Arrangement.Absolute.Left pin the row to the physical left even in
        // right-to-left layouts, unlike Start-based alignment.
        Row(
            modifier = Modifier.align(AbsoluteAlignment.CenterLeft),
            horizontalArrangement = Arrangement.Absolute.Left,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Mostrar checkbox o, en su lugar, un espacio del ancho indicado
            if (showCheckbox) {
                messageCheckbox(
                    checked = checked,
                    onCheckedChange = onCheckedChange
                )
            } else {
                Spacer(Modifier.width(spacerWidth))
            }
            // Burbuja del mensaje
            Column(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 6.dp)
                    .widthIn(max = bubbleMaxWidth)
                    .clip(bubbleShape)
                    .background(ExtendedTheme.colorScheme.incomingBubble),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // content runs in the Column's scope, so it lays out inside the clipped, coloured
                // bubble. Padding is applied before clip and background, so the 6.dp vertical
                // padding stays outside the bubble as space between rows.
                content()
            }
        }
    }
}
