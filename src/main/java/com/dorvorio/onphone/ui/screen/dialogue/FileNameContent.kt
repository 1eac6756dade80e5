/*
 * Holds an optional string and, inside a Box, draws it as time text aligned to the bottom end, so
 * a null text draws nothing.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Time label drawn over an incoming file message.
 */
internal class FileNameContent(
    val text: String?
) {
    @Composable
    fun BoxScope.Content() {
        text?.let {
            IncomingMessageTimeText(
                time = it,
                modifier = timePaddingNarrow.align(Alignment.BottomEnd)
            )
        }
    }
}
