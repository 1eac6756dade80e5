/*
 * Draws an outgoing-style time label in the bottom-end corner of the enclosing box, using the wide
 * end padding; a null text draws nothing.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

private class AudioTimeOverlay(val text: String?): @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) = text?.run { OutgoingMessageTimeText(
        time = this,
        modifier = scope.run { timePaddingWide.align(Alignment.BottomEnd) },
    ) } ?: Unit
}
