package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.dialogue.DialoguesFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each user input state of the upstream flow to its dialogues filter.
class DialoguesFilterFlow(
    private val upstream: Flow<DialoguesViewModelV2.UserInputState>
) : Flow<DialoguesFilter?> {
    /**
     * Each collect call starts a fresh collection of upstream; nothing is shared or cached between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<DialoguesFilter?>) {
        upstream.collect(DialoguesFilterCollector(collector))
    }
}
