/*
 * Sends one Start command into the voice-cloning sink, suspending until the channel accepts it.
 */
package com.dorvorio.onphone.ui.screen.ai.feature

import kotlinx.coroutines.channels.SendChannel
import unnamed.VoiceCloningCommand

internal suspend fun voiceCloningScreenEffect(
    eventSink: SendChannel<VoiceCloningCommand>,
) {
    eventSink.send(VoiceCloningCommand.Start)
}
