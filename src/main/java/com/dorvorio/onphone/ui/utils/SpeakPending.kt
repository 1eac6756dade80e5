package com.dorvorio.onphone.ui.utils

/**
 * Speaks the given text; launched once TTS initialization completes.
 */
suspend fun TtsManager.speakPending(text: String, utteranceId: String) {
    // Goes through speak, so if the engine is still not ready the text is stored as pending again.
    speak(text, utteranceId)
}
