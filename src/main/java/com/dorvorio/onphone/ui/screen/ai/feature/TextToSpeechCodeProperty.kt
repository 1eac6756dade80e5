/*
 * Holds a property reference to VoiceOption.code, usable as a getter function.
 */
package com.dorvorio.onphone.ui.screen.ai.feature

import unnamed.VoiceOption

internal object TextToSpeechCodeProperty {
    val codeProperty = VoiceOption::code
}
