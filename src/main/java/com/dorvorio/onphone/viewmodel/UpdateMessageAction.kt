/*
 * Saves edited text for a scheduled message: it marks playback idle on the view model, then stores
 * a copy of the message carrying the new text.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.ScheduledMessageModel

class UpdateMessageAction(
    private val viewModel: DialogueViewModelV2,
    val message: ScheduledMessageModel,
    val text: String
) {
    suspend operator fun invoke() {
        viewModel.setPlayback(true, DialogueViewModelV2.Playback.IdleState)
        viewModel.scheduledMessages.update(message.copy(message = text))
    }
}
