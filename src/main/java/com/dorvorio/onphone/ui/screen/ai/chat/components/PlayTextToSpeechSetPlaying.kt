/*
 * Marks playback as started only for non-null text; null leaves the flag unchanged.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import androidx.compose.runtime.MutableState

private suspend fun PlayTextToSpeechSetPlaying(
    text: String?,
    isPlaying: MutableState<Boolean>,
) {
    if (text != null) isPlaying.value = true
}
