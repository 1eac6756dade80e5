/*
 * Places a message's text and its time in one custom layout. The message composable gets a
 * callback that stores the text's layout result and its last line's right edge and baseline in
 * remembered state. The measure policy is built over those same state objects, so each measure
 * pass reads what the latest text layout wrote. Dp sizes become whole pixels when the policy is
 * built.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp

/**
 * A message's text with its time after the last line when it fits (see [MessageTimeLayoutPolicy]);
 * [message] gets the callback that reports the text's layout.
 */
@Composable
fun MessageWithTimeLayout(
    message: @Composable (onTextLayout: (TextLayoutResult) -> Unit) -> Unit,
    time: @Composable () -> Unit,
    modifier: Modifier,
    baselineOffset: Dp,
    wrapHeightExtra: Dp,
    timeGap: Dp,
    emptyLineExtra: Dp,
) {
    // Remembered once, so the callback and the policy built from these holders keep writing and
    // reading the same objects across recompositions.
    val textLayoutState = remember { mutableStateOf<TextLayoutResult?>(null) }
    val lastLineRight = remember { mutableFloatStateOf(0f) }
    val lastLineBaseline = remember { mutableFloatStateOf(0f) }
    val onTextLayout = remember { TextLayoutCallback(lastLineRight, lastLineBaseline, textLayoutState) }
    val density = LocalDensity.current
    // Keyed on density and every Dp input, so a density change rounds the pixels again, while the
    // state holders passed in stay the same objects.
    val policy = remember(density, baselineOffset, wrapHeightExtra, timeGap, emptyLineExtra) {
        with(density) {
            MessageTimeLayoutPolicy(
                baselineOffset.roundToPx(),
                wrapHeightExtra.roundToPx(),
                timeGap.roundToPx(),
                textLayoutState,
                lastLineRight,
                lastLineBaseline,
                emptyLineExtra.roundToPx(),
            )
        }
    }
    Layout(
        content = {
            Column { message(onTextLayout) }
            Row { time() }
        },
        modifier = modifier,
        measurePolicy = policy,
    )
}
