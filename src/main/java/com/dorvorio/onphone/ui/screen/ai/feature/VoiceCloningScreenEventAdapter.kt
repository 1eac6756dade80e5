/*
 * Adapts the view model into a plain callback that forwards each VoiceCloningEvent unchanged to
 * onUiEvent.
 */
package com.dorvorio.onphone.ui.screen.ai.feature

import com.dorvorio.onphone.viewmodel.ai.feature.VoiceCloningViewModel
import unnamed.VoiceCloningEvent

internal fun voiceCloningScreenEventAdapter(
    viewModel: VoiceCloningViewModel,
): (VoiceCloningEvent) -> Unit {
    return { event -> viewModel.onUiEvent(event) }
}
