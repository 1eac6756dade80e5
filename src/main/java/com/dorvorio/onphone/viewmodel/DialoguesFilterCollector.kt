/*
 * Forwards only the filter of each upstream user input state to a collector of dialogues filters.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.dialogue.DialoguesFilter
import kotlinx.coroutines.flow.FlowCollector

class DialoguesFilterCollector<T>(
    private val collector: FlowCollector<DialoguesFilter?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value of any other type, or null, throws here instead of being skipped.
        val userInputState = value as DialoguesViewModelV2.UserInputState
        collector.emit(value = userInputState.filter)
    }
}
