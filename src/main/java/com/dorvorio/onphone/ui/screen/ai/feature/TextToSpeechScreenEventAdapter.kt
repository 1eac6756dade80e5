/*
 * Adapts the view model into a plain event callback that forwards each TextToSpeechEvent unchanged
 * to onUiEvent.
 */
package com.dorvorio.onphone.ui.screen.ai.feature

import com.dorvorio.onphone.viewmodel.ai.feature.TextToSpeechViewModel
import com.dorvorio.onphone.viewmodel.ai.feature.TextToSpeechEvent

internal fun textToSpeechScreenEventAdapter(
    viewModel: TextToSpeechViewModel,
): (TextToSpeechEvent) -> Unit {
    return { event -> viewModel.onUiEvent(event) }
}
