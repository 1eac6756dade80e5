/*
 * Queues notification dialogs from the repository's update stream and tracks which one is on
 * screen. All state lives in one immutable NotificationDialogState held in stateHolder. The init
 * collector appends each arriving dialog. onAction and onNavigateToDialog wait a fixed delay and
 * then call updateState to drop the leading dialog. Removals use a compareAndSet retry loop, so a
 * concurrent write makes them recompute from the fresh value instead of overwriting it.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.CallRecordRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import unnamed.NotificationAction
import unnamed.NotificationDialog
import unnamed.NotificationDialogState
import unnamed.NotificationEvent
import unnamed.PendingDialog

class NotificationDialogViewModel(private val repository: CallRecordRepository) : BaseViewModel() {
    internal val stateHolder = MutableStateFlow(
        NotificationDialogState(dialogs = emptyList(), currentDialog = null, pendingDialog = null)
    )
    val uiState: StateFlow<NotificationDialogState> = stateHolder.asStateFlow()

    private val eventChannel = MutableSharedFlow<NotificationEvent>()
    val eventFlow = eventChannel.asSharedFlow()

    /**
     * Emits the current dialog on every state change, so the same dialog or null can repeat when
     * only the list or the pending dialog changed.
     */
    val dialogFlow = uiState.transform { state -> emit(state.currentDialog) }

    init {
        viewModelScope.launch {
            // Observe all notification dialogs.
            repository.updates
                .collect { dialog ->
                    // Append new dialog to the dialogs list (if not already exist)
                    val state = stateHolder.value
                    // Duplicates are found with equals. Example: [A] receiving A stays [A];
                    // receiving B gives [A, B], while current and pending stay A.
                    val dialogs = if (state.dialogs.contains(dialog)) {
                        state.dialogs
                    } else {
                        state.dialogs + dialog
                    }

                    // If we don't have pending dialog, set the one that just gets appended as pending
                    val pendingDialog = state.pendingDialog ?: PendingDialog(dialog)

                    // Finally, show the dialog if we don't have any currently showing dialog.
                    val currentDialog = if (state.currentDialog != null) state.currentDialog else dialogs.firstOrNull()

                    this@NotificationDialogViewModel.stateHolder.value = NotificationDialogState(
                        dialogs = dialogs,
                        currentDialog = currentDialog,
                        pendingDialog = pendingDialog,
                    )
                }
        }
    }

    // Drops the leading dialog and clears the current one.
    internal fun updateState(animated: Boolean) {
        // Example: [A, B, C] becomes [B, C]. With animated false, B becomes pending; with true,
        // pending is null. A one-item or empty list becomes empty.
        do {
            val state = stateHolder.value
            val dialogs = if (state.dialogs.size > 1) state.dialogs.drop(1) else emptyList()
            val nextDialog = dialogs.firstOrNull()
            val pending = if (!animated && nextDialog != null) {
                PendingDialog(nextDialog)
            } else {
                null
            }

            val newState = NotificationDialogState(
                dialogs = dialogs,
                currentDialog = null, // Clear current dialog.
                pendingDialog = pending,
            )
        } while (!stateHolder.compareAndSet(state, newState))
    }

    fun onAction(action: NotificationAction) {
        viewModelScope.launch {
            // The shared flow has no replay or buffer, so the event is lost if nobody collects it.
            // Otherwise emit suspends until every collector takes it, and only then does the
            // ten-second delay start.
            eventChannel.emit(NotificationEvent.Action(action))

            delay(10000)
            updateState(animated = true)
        }
    }

    fun onNavigateToDialog(dialog: NotificationDialog) {
        viewModelScope.launch {
            // Set current dialog.
            do {
                val state = stateHolder.value
            } while (!stateHolder.compareAndSet(
                    state,
                    state.copy(currentDialog = dialog)
                )
            )

            // After five seconds, the leading dialog is removed only if this dialog is still
            // current; if another call made a different dialog current meanwhile, nothing is
            // removed.
            delay(5000)

            // Remove the leading dialog.
            if (this@NotificationDialogViewModel.stateHolder.value.currentDialog == dialog) {
                updateState(animated = true)
            }
        }
    }
}
