package com.dorvorio.onphone.ui.screen.ai.feature

import unnamed.EventSink
import unnamed.TextToSpeechCommand

internal suspend fun textToSpeechScreenEffect(
    eventSink: EventSink<TextToSpeechCommand>,
) {
    // Each call sends one Start command, so running it again sends another.
    eventSink.send(TextToSpeechCommand.Start)
}
