/*
 * Applies each event from the send-message stream to the view model's shared chatState and chatId
 * flows. The two failure events stop loading by setting ChatIdle. ErrorChanged may cancel the job
 * of the given scope so that no further events arrive. Every change goes through
 * MutableStateFlow.update, which reads and writes the state atomically.
 */
package com.dorvorio.onphone.viewmodel.ai

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import unnamed.ChatIdReceived
import unnamed.ChatIdle
import unnamed.ErrorChanged
import unnamed.GoProRequired
import unnamed.LoadingItem
import unnamed.LoadingItemAdded
import unnamed.RemoteFailure
import unnamed.SendFailure
import unnamed.SendMessageEvent
import kotlinx.collections.immutable.toImmutableList

internal class OnSendMessageEventCollector(
	private val viewModel: AiChatViewModel,
	private val scope: CoroutineScope,
) {

	suspend fun collect(event: SendMessageEvent) {
		// GoProRequired only raises the dialog when an error is already held; with a null error
		// the copy yields null and nothing is shown.
		when (event) {
			is GoProRequired -> viewModel.chatState.update { s ->
				s.copy(error = s.error?.copy(isGoProDialogShow = true))
			}

			is RemoteFailure -> {
				// Failures with a known code get their own message, the rest go to the common handler.
				val prompt = AiChatViewModel.RemoteMessage.all.firstOrNull { it.code.equals(other = event.code, ignoreCase = true) }
				// Matching ignores case, so an event code "abc" matches a RemoteMessage whose code
				// is "ABC".
				if (prompt != null) {
					// The message runs in its own coroutine on viewModelScope, so cancelling the
					// stream's scope does not cancel it, and it may finish after the update below.
					viewModel.viewModelScope.launch {
						AiChatViewModelOnSendMessageMessage(viewModel, prompt).run()
					}
				} else {
					AiChatViewModel.handleError(viewModel, event.cause)
				}
				// This runs in both branches, so the error is cleared and loading stops whether or
				// not the code was known.
				viewModel.chatState.update { it.copy(error = null, status = ChatIdle) }
			}

			is SendFailure -> {
				// Loading stops before handleError is called, so the status is already ChatIdle
				// when the error is handled.
				viewModel.chatState.update { it.copy(error = null, status = ChatIdle) }
				AiChatViewModel.handleError(viewModel, event.cause)
			}

			is LoadingItemAdded -> viewModel.chatState.update { state ->
				val errors = state.selectedImageUri
				// The LoadingItem placeholder is appended after the existing entries, and status
				// switches to the view model's loadingStatus.
				state.copy(
					error = null,
					selectedImageUri = (errors + LoadingItem).toImmutableList(),
					status = viewModel.loadingStatus,
				)
			}

			is ChatIdReceived -> viewModel.chatId.update {
				// The received chatId replaces any earlier value.
				event.chatId
			}

			is ErrorChanged -> viewModel.chatState.update { state ->
				val currentError = state.error
				val incomingError = event.error
				// Checks the error already held first, then the incoming one.
				if (currentError != null && currentError.isFatal()) {
					// Stop collecting the stream and leave the state unchanged.
					scope.coroutineContext.job.cancel(null)
					state
				} else if (incomingError != null && incomingError.isFatal()) {
					// Keep the fatal error, stop loading and stop collecting the stream.
					scope.coroutineContext.job.cancel(null)
					state.copy(
						error = incomingError,
						status = ChatIdle,
					)
				} else {
					// A null or non-fatal incoming error replaces the current one, so a null event
					// clears the error while loading continues.
					state.copy(
						error = event.error,
						status = viewModel.loadingStatus,
					)
				}
			}
		}
	}

}
