/*
 * Turns a picked attachment URI into an AttachmentPicked event for the view model, always flagged
 * as coming from the scheduled-messages screen.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import android.net.Uri
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

internal class AttachmentPickedHandler(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        onEvent(
            DialogueViewModelV2.UiEvent2.AttachmentPicked(
                uri = uri,
                isScheduled = true,
            ),
        )
    }
}
