/*
 * Wraps a picked media file in a MediaPicked event flagged as scheduled and passes it to the view
 * model's event callback, forwarding a null file unchanged.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import com.dorvorio.onphone.domain.model.MediaFile
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

internal class MediaPickedHandler(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
) : (MediaFile?) -> Unit {
    override fun invoke(file: MediaFile?) {
        onEvent(
            DialogueViewModelV2.UiEvent2.MediaPicked(
                file = file,
                isScheduled = true,
            ),
        )
    }
}
