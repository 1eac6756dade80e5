package com.dorvorio.onphone.ui.utils

import android.speech.tts.TextToSpeech

/**
 * Speaks a chunk of text.
 * - If TTS is not ready, the text is stored in pendingText.
 */
fun TtsManager.speak(text: String, utteranceId: String) {
    if (isReady) {
        // QUEUE_FLUSH drops any queued or playing speech, so each chunk replaces the previous one.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
        pendingText = null
        pendingUtteranceId = null
    } else {
        // Only keep the latest chunk
        pendingText = text
        pendingUtteranceId = utteranceId
    }
}
