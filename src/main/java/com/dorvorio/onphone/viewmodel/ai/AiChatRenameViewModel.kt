/*
 * Backs a rename screen for either a chat or a speech. At creation it reads the target id from
 * saved state, picks the matching repository flow and combines it with a saving flag into uiState.
 * A dismiss request only emits a dismiss event. A save request renames the currently loaded target
 * through its repository, then emits the dismiss event. The saving flag stays true while the
 * rename runs.
 */
package com.dorvorio.onphone.viewmodel.ai

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AiRepositories
import unnamed.RenameDismiss
import unnamed.RenameDismissRequested
import unnamed.RenameSaveRequested
import unnamed.RenameSavingState
import unnamed.RenameTarget
import unnamed.RenameUiEvent
import unnamed.RenameUiState
import unnamed.defaultSharingStarted

class AiChatRenameViewModel(
    private val repositories: AiRepositories,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<RenameDismiss>()
    val events: SharedFlow<RenameDismiss> = _events.asSharedFlow()

    private val _savingState = MutableStateFlow(RenameSavingState(false))

    val uiState: StateFlow<RenameUiState>

    init {
        // The ids arrive as strings. A missing or non-numeric value, such as "abc", becomes null.
        val chatLocalId = savedStateHandle.get<String>("chatLocalId")?.toLongOrNull()
        val speechIdParam = savedStateHandle.get<String>("speechId")?.toLongOrNull()

        // A chat id takes precedence over a speech id; with neither there is no target.
        val targetFlow: Flow<RenameTarget?> = when {
            chatLocalId != null ->
                repositories.chat.observeChatRef(chatLocalId)
            speechIdParam != null ->
                repositories.speech.observeSpeechRef(speechIdParam)
            else -> flowOf(null)
        }

        // Until the target flow emits, the state has a null target and is not saving.
        uiState = combine(_savingState, targetFlow) { saving, target -> RenameUiState(target, saving) }
            .stateIn(viewModelScope, defaultSharingStarted, RenameUiState(null, RenameSavingState(false)))
    }

    fun onUiEvent(event: RenameUiEvent) {
        when (event) {
            RenameDismissRequested -> viewModelScope.launch {
                _events.emit(RenameDismiss)
            }

            is RenameSaveRequested -> {
                val newName = event.newName
                // This reads a snapshot. If the target has not loaded yet, the save request is
                // ignored silently.
                val current = uiState.value.target
                if (current != null) {
                    // The flag is raised before launching, so the UI sees it at once.
                    _savingState.update { it.copy(isSaving = true) }
                    launchSafely {
                        try {
                            when (current) {
                                is RenameTarget.Chat -> repositories.chat.rename(current, newName)
                                is RenameTarget.Speech -> repositories.speech.rename(current, newName)
                            }
                            // This is reached only when the rename returns. If the rename throws,
                            // no dismissal is emitted.
                            _events.emit(RenameDismiss)
                        } finally {
                            // The flag is cleared whether the rename succeeded or threw.
                            _savingState.update { it.copy(isSaving = false) }
                        }
                    }
                }
            }
        }
    }
}
