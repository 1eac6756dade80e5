/*
 * Maps three speech-generation kinds to string codes; fromCode returns null for an unknown or null
 * code.
 */
package com.dorvorio.onphone.domain.model.ai

enum class GeneratedSpeechType(val code: String) {
    TEXT_TO_SPEECH("text-to-speech"),
    SOUND_EFFECT("sound-effect"),
    SPEECH_TO_SPEECH("speech-to-speech");

    companion object {
        fun fromCode(code: String?): GeneratedSpeechType? {
            return entries.find { it.code == code }
        }
    }
}
