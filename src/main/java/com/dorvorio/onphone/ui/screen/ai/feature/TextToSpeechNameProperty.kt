/*
 * Holds a property reference to VoiceOption.name, usable as a getter function.
 */
package com.dorvorio.onphone.ui.screen.ai.feature

import unnamed.VoiceOption

internal object TextToSpeechNameProperty {
    val nameProperty = VoiceOption::name
}
