/*
 * Turns one-off events from the auto-reply edit view model into navigation: once a save is
 * reported, the edit screen pops itself off the back stack.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel
import kotlinx.coroutines.flow.FlowCollector

class AutoReplyEditStateCollector(
    private val fragment: AutoReplyEditFragment
) : FlowCollector<AutoReplyEditViewModel.UiEvent> {
    override suspend fun emit(value: AutoReplyEditViewModel.UiEvent) {
        when(value) {
            AutoReplyEditViewModel.UiEvent.Saved -> {
                fragment.popBackStack()
            }
        }
    }
}
