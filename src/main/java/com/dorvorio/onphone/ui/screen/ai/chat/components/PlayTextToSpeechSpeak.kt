/*
 * Speaks the text with the named voice when both are present; if either is null, it stops speech
 * instead.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import com.dorvorio.onphone.ui.utils.TextToSpeechController

private suspend fun PlayTextToSpeechSpeak(
    text: String?,
    voiceName: String?,
    speechService: TextToSpeechController,
) {
    if (text != null && voiceName != null) {
        speechService.speak(voiceName, text)
    } else {
        speechService.stop()
    }
}
