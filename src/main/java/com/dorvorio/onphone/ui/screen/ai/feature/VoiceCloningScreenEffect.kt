package com.dorvorio.onphone.ui.screen.ai.feature

import unnamed.EventSink
import unnamed.VoiceCloningCommand

internal suspend fun voiceCloningScreenEffect(
    eventSink: EventSink<VoiceCloningCommand>,
) {
    // Each call sends one Start command, so running it again sends another.
    eventSink.send(VoiceCloningCommand.Start)
}
