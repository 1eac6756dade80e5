/*
 * Forwards each picked attachment Uri to the event callback as an AttachmentPicked event.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import android.net.Uri
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

class AttachmentHandler(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        onEvent(DialogueViewModelV2.UiEvent2.AttachmentPicked(uri))
    }
}
