/*
 * Sends one Start command into the text-to-speech sink, suspending until the channel accepts it.
 */
package com.dorvorio.onphone.ui.screen.ai.feature

import kotlinx.coroutines.channels.SendChannel
import unnamed.TextToSpeechCommand

internal suspend fun textToSpeechScreenEffect(
    eventSink: SendChannel<TextToSpeechCommand>,
) {
    eventSink.send(TextToSpeechCommand.Start)
}
