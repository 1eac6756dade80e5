/*
 * Maps each SendMessageException error type to a UI reaction. Balance, association and unknown
 * errors become one-shot events on the event flow, while a missing file is recorded in the view
 * model's UI state.
 */
package com.dorvorio.onphone.viewmodel.delegate

import com.dorvorio.onphone.domain.exception.SendMessageException
import com.dorvorio.onphone.viewmodel.NewMessageViewModel
import unnamed.EventFlow
import unnamed.FileNotFoundNotice
import unnamed.InsufficientBalanceEvent
import unnamed.NoNumberAssociationEvent
import unnamed.UnknownErrorEvent
import unnamed.toImmutableList
import unnamed.updatedWith

internal suspend fun handleErrorCode(
    error: SendMessageException,
    viewModel: NewMessageViewModel,
    eventFlow: EventFlow<Any>,
) {
    when (error.errorType) {
        SendMessageException.ErrorType.InsufficientBalance -> {
            eventFlow.emit(InsufficientBalanceEvent)
        }

        SendMessageException.ErrorType.NumNoAssociation -> {
            eventFlow.emit(NoNumberAssociationEvent)
        }

        SendMessageException.ErrorType.FileSendDoesNotExist -> {
            // 以比较并交换的方式更新界面状态，直到成功
            val state = viewModel.uiState
            // Retries with a fresh snapshot whenever another writer changed the state between the
            // read and compareAndSet, so no concurrent update is lost.
            while (true) {
                val current = state.value
                // Only the file URI list changes, with FileNotFoundNotice applied; the rest of the
                // state is kept.
                val updated = current.copy(
                    newFileUriList = current.newFileUriList
                        .updatedWith(FileNotFoundNotice)
                        .toImmutableList()
                )
                if (state.compareAndSet(current, updated)) break
            }
        }

        SendMessageException.ErrorType.Unknown -> {
            eventFlow.emit(UnknownErrorEvent)
        }
    }
}
