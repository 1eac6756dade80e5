package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.map
import com.dorvorio.onphone.domain.exception.SendMessageErrorCode
import com.dorvorio.onphone.domain.exception.SendMessageException
import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.ui.list.item.MessageListItem
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class DialogueViewModelV2 : ViewModel() {

    init {
        // Waits for the first emission of the message flow.
        viewModelScope.launch {
            messageFlow.first()
        }
        runInBackground {
            removeMessagesBadgeCount.execute(userNumber, accountId)
        }
    }

    val messagesPagingData = pagingFlow.map { pagingData ->
        pagingData.map { message -> toMessageItem(message) }
    }

    private fun checkSendSmsReviewCounter() {
        viewModelScope.launch {
            // Without a number the coroutine ends before the badge update and the increment, so
            // that send is never counted.
            val number = userNumberFlow.first()?.number ?: return@launch
            badgeRepository.updateBadge(number, accountId, true)
            val count = reviewCounter.increment()
            Timber.a("[Review Counter] sendSmsReviewCounter: $count")
            // Asks for a review on the second sent message and on every hundredth one.
            if (count == 2 || count % 100 == 0) {
                uiEvents.emit(UiEvent.ReviewCounterEvent)
            }
        }
    }

    private fun handleErrorCode(exception: SendMessageException) {
        viewModelScope.launch {
            // Codes not listed here are dropped without any UI feedback.
            when (exception.code) {
                SendMessageErrorCode.FILE_TOO_LARGE -> uiEvents.emit(UiEvent.FileTooLarge)
                SendMessageErrorCode.MESSAGE_TOO_LONG -> uiEvents.emit(UiEvent.MessageTooLong)
                SendMessageErrorCode.CANNOT_SEND_SMS -> {
                    val dialog = Dialog.CannotSendSms
                    // This code goes into ui state instead of a one-shot event, so the dialog
                    // stays until it is removed from state. Appending keeps any dialogs already
                    // queued.
                    uiState.update { state ->
                        state.copy(dialogs = (state.dialogs + dialog).toImmutableList())
                    }
                }
                SendMessageErrorCode.NOT_ENOUGH_MONEY -> uiEvents.emit(UiEvent.NotEnoughMoney)
                else -> Unit
            }
        }
    }

    /**
     * invokeOnCompletion runs after success, failure and cancellation alike. Any non-null cause,
     * cancellation included, ends in DeleteState.Error; only a normal finish gives Done(false).
     */
    fun deleteMessages(messages: List<MessageListItem.MessageItem>) {
        viewModelScope.launch {
            updateDeleteState(false, DeleteState.InProgress)
            deleteSelectedMessages(messages)
        }.invokeOnCompletion { error ->
            updateDeleteState(false, if (error != null) DeleteState.Error else DeleteState.Done(false))
        }
    }

    fun markMessageAsRead() {
        viewModelScope.launch {
            runInBackground {
                getDialogues.readMessage(userNumber, accountId)
            }
        }
    }

    fun deleteMessage(message: ScheduledMessageModel) {
        viewModelScope.launch {
            scheduledSms.delete(message.id)
        }
    }
}
