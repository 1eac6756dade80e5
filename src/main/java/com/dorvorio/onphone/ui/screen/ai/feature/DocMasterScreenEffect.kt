/*
 * Sends a single Start command into the sink, suspending until the channel accepts it.
 */
package com.dorvorio.onphone.ui.screen.ai.feature

import unnamed.DocMasterCommand
import kotlinx.coroutines.channels.SendChannel

internal suspend fun docMasterScreenEffect(
    eventSink: SendChannel<DocMasterCommand>,
) {
    eventSink.send(DocMasterCommand.Start)
}
