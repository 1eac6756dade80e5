/*
 * Sends one message through the model's sms service and picks media-only, text-with-media or
 * text-only by which inputs are present, taking any scheduled date from the UI state. On success
 * it resets the compose state, refreshes the conversation, clears the text, bumps the stored
 * message count and may emit an invite event, in that order. Server errors that decode to a
 * SendSmsError become dialog events, while cancellation and other exceptions are rethrown.
 */
package com.dorvorio.onphone.viewmodel

import android.net.Uri
import kotlin.coroutines.cancellation.CancellationException
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.domain.model.error.SendSmsError
import com.dorvorio.onphone.viewmodel.DialogueViewModel.DialogueEvent
import com.dorvorio.onphone.viewmodel.DialogueViewModel.SendToFutureState

internal class SendSmsWithMediaJob(
    private val uri: Uri?,
    private val mediaType: MediaFileType?,
    private val text: String?,
    private val model: DialogueViewModel
) {
    suspend fun run() {
        try {
            // Copying the properties into locals lets the null checks smart-cast them.
            val text = text
            val uri = uri
            val mediaType = mediaType
            // Media needs both uri and type. With neither media nor text, nothing is sent, but the
            // success steps below still run.
            if (uri != null && mediaType != null) {
                val date = model.uiStateFlow.value.sendToFutureState.date
                if (text == null) {
                    model.sms.media(
                        model.withNumber, model.numberId, uri, mediaType, date
                    )
                } else {
                    // textWithMedia takes numberId before withNumber, while media and text take
                    // withNumber first.
                    model.sms.textWithMedia(
                        model.numberId,
                        model.withNumber,
                        text,
                        uri,
                        mediaType,
                        date
                    )
                }
                // Logged only for media sends, and only after the send returned without throwing.
                model.logContentSent(mediaType)
            } else if (text != null) {
                val date = model.uiStateFlow.value.sendToFutureState.date
                model.sms.text(text, model.withNumber, model.numberId, date)
            }
            model.resetUiState()
            model.setSendToFutureState(SendToFutureState.Nothing)
            model.updateMessages.execute(model.numberId, model.withNumber)
            model.messageText.value = ""
            // The count is updated before shouldShowInvite runs.
            model.appPrefs.messageCount = model.appPrefs.messageCount + 1
            if (model.shouldShowInvite()) {
                model.dialogueEvents.emit(DialogueEvent.ShowInvite)
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            // Only a BadRequestException carrying a SendSmsError leads to a dialog. Any other
            // exception is passed on to the coroutine's exception handler. Several flags can be
            // true at once, so several events may be emitted in this order.
            val sendError: SendSmsError? = (ex as? BadRequestException)?.errorBody as? SendSmsError
            val isFileTooLarge = sendError?.file == "error.file_too_large"
            val isMessageTooLong = sendError?.message == "error.message_too_long"
            val isCannotSendSms =
                sendError?.message == "error.cannot_send_sms" || sendError?.to == "error.to_unreachable"
            val isNotEnoughCredits = sendError?.user == "error.not_enough_credits"
            if (isFileTooLarge) {
                model.dialogueEvents.emit(DialogueEvent.FileTooBigErrorDialog)
            }
            if (isMessageTooLong) {
                model.dialogueEvents.emit(DialogueEvent.MessageTooLongErrorDialog)
            }
            if (isCannotSendSms) {
                model.dialogueEvents.emit(DialogueEvent.CannotSendSmsDialog)
            }
            if (isNotEnoughCredits) {
                model.dialogueEvents.emit(DialogueEvent.TopUp)
            }
            // A recognised SendSmsError that matches no flag ends quietly; only a missing error
            // body is rethrown.
            if (sendError == null) throw ex
        }
    }
}
