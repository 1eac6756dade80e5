/*
 * Stores the right edge and baseline of the last text line, then the whole layout result, in
 * Compose state that MessageTimeLayoutPolicy reads while measuring.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class TextLayoutCallback(
    private val lineRightState: MutableFloatState,
    private val lineBaselineState: MutableFloatState,
    private val textLayoutState: MutableState<TextLayoutResult?>,
) : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        // With zero lines, the previous line values are kept, but the result is still stored.
        if (result.lineCount > 0) {
            val lastLineIndex = result.lineCount - 1
            lineRightState.floatValue = result.getLineRight(lastLineIndex)
            lineBaselineState.floatValue = result.getLineBaseline(lastLineIndex)
        }
        textLayoutState.value = result
    }
}
