/*
 * Unpacks the positional array from a combine of seven flows and casts each slot to the type it
 * holds. It then merges those values with fields of the view-local ViewState into one
 * DialogueUiState, which is emitted downstream. The producer fixes the slot order, so any added or
 * reordered flow needs matching index changes here. The attachment is the only value that is
 * adjusted rather than copied.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.ui.model.Attachment
import com.dorvorio.onphone.ui.model.AudioRecordingStatus
import com.dorvorio.onphone.ui.utils.AudioInputState
import com.dorvorio.onphone.utils.extensions.formatText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

/**
 * Builds a [DialogueViewModelV2.DialogueUiState] from the seven
 * combined flow [values] and emits it to [collector].
 */
internal suspend fun DialogueViewModelV2.combineUiState(
    collector: FlowCollector<DialogueViewModelV2.DialogueUiState>,
    values: Array<Any?>
) {
    @Suppress("UNCHECKED_CAST")
    val viewState = values[0] as DialogueViewModelV2.ViewState

    // Generic arguments are erased at runtime, so this cast checks only the PagingData class, not
    // the item type.
    @Suppress("UNCHECKED_CAST")
    val messages = values[1] as PagingData<MessageListItem>

    val attachmentRaw = values[2] as Attachment

    val audioInput = values[3] as AudioInputState

    // Only this slot is cast as nullable, so a null contact is stored as it is, and
    // emitShowContact then emits nothing.
    @Suppress("UNCHECKED_CAST")
    val contact = values[4] as ContactModel?

    @Suppress("UNCHECKED_CAST")
    val recycledItemPagingData = values[5] as PagingData<RecycledListItem>

    // The display name comes from the thread address, not from any combined slot.
    val displayName = address.formatText()
    // A finished recording that the audio input is playing back takes
    // its playing state and elapsed time.
    val attachment: Attachment = if (
        attachmentRaw.status == AudioRecordingStatus.DONE &&
        audioInput.sourceTag == "audioInput"
    ) {
        // Example: with status DONE, isPlaying true and elapsedMs 4200, this gives PLAYING with
        // durationMs 4200. When paused, the status stays DONE but the duration still follows
        // elapsedMs.
        val derivedStatus = if (audioInput.isPlaying) {
            AudioRecordingStatus.PLAYING
        } else {
            AudioRecordingStatus.DONE
        }
        attachmentRaw.copy(
            status = derivedStatus,
            durationMs = audioInput.elapsedMs
        )
    } else {
        attachmentRaw
    }

    val newState = DialogueViewModelV2.DialogueUiState(
        displayName = displayName,
        contact = contact,
        messages = messages,
        recycledMessages = recycledItemPagingData,
        editingMessage = viewState.mediaFile,
        attachment = attachment,
        audioInput = audioInput,
        pendingMedia = viewState.pendingMedia,
        playback = viewState.playback,
        audioPlayback = viewState.audioPlayback,
        dialogs = viewState.dialogs,
        scheduledMessages = values[6] as ImmutableList<ScheduledListItem>,
        translate = viewState.translate
    )
    collector.emit(newState)
}
