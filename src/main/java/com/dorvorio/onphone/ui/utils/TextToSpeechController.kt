package com.dorvorio.onphone.ui.utils

import kotlinx.coroutines.flow.Flow
import unnamed.TtsEvent

/**
 * Reads a chat answer aloud in a chosen voice and tells when each utterance ends.
 */
interface TextToSpeechController {
    val events: Flow<TtsEvent>
    fun speak(voiceName: String, text: String)
    fun stop(): Int
}
