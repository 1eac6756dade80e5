package com.dorvorio.onphone.ui.screen.ai.feature

import unnamed.DocMasterCommand
import unnamed.EventSink

internal suspend fun docMasterScreenEffect(
    eventSink: EventSink<DocMasterCommand>,
) {
    // Each call sends one Start command, so running it again sends another.
    eventSink.send(DocMasterCommand.Start)
}
