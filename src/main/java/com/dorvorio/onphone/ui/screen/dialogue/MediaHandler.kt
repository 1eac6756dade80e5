/*
 * Forwards a picked MediaFile to the callback as a MediaPicked event, passing a null file through
 * unchanged.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.domain.model.MediaFile
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

class MediaHandler(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit
) : (MediaFile?) -> Unit {
    override fun invoke(file: MediaFile?) {
        onEvent(DialogueViewModelV2.UiEvent2.MediaPicked(file))
    }
}
