package com.dorvorio.onphone.ui.screen.ai.chat.components

import unnamed.dl8

private suspend fun PlayTextToSpeechSetPlaying(
    text: String?,
    isPlaying: dl8,
) {
    // A null text leaves isPlaying untouched; this never sets it to false.
    if (text != null) isPlaying.setValue(true)
}
