/*
 * Wraps the recognize view model as a function value that passes each recognize UI event unchanged
 * to its onEvent.
 */
package com.dorvorio.onphone.ui.screen.ai.recognize

import com.dorvorio.onphone.viewmodel.ai.RecognizeViewModel
import unnamed.RecognizeUiEvent

@Suppress("UnusedPrivateMember")
internal class RecognizeUiEventHandler(
    private val viewModel: RecognizeViewModel,
) : (@JvmSuppressWildcards RecognizeUiEvent) -> Unit {

    override fun invoke(event: RecognizeUiEvent) {
        viewModel.onEvent(event)
    }
}
