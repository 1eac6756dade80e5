/*
 * Stateless function object that returns the name of a given voice character.
 */
package com.dorvorio.onphone.ui.screen.ai.feature.components

import unnamed.VoiceCharacter

internal object VoiceCharacterNameProperty : Function1<VoiceCharacter, String> {

    override fun invoke(voiceCharacter: VoiceCharacter) = voiceCharacter.name
}
