/*
 * Stateless function object that returns a voice character's id as a Long.
 */
package com.dorvorio.onphone.ui.screen.ai.feature.components

import unnamed.VoiceCharacter

internal object VoiceCharacterIdProperty : Function1<VoiceCharacter, Long> {
    override fun invoke(voiceCharacter: VoiceCharacter) = voiceCharacter.id
}
