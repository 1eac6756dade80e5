/*
 * Backs an auto-reply edit screen: keyword and reply text live in MutableLiveData, a mediator
 * recomputes save availability whenever either changes, and onSaveClick sends a create or update
 * request through SetAutoReply by mode, then emits Saved.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.AutoReplyMode
import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.domain.model.request.AutoReplyTextRequest
import com.dorvorio.onphone.domain.usecase.SetAutoReply
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AutoReplyEditViewModel(
    private val replyId: String?,
    autoReplyType: AutoReplyType,
    val mode: AutoReplyMode,
    keyword: String?,
    replyText: String?,
    private val setAutoReplyUseCase: SetAutoReply
) : BaseViewModel() {

    sealed class UiEvent {
        object Saved : UiEvent()
    }

    /**
     * With no replay, Saved reaches only collectors subscribed when it is emitted.
     */
    private val eventFlow = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = eventFlow.asSharedFlow()

    val modeLiveData = MutableLiveData<AutoReplyMode>()

    val keyword = MutableLiveData(keyword ?: "")
    val replyText = MutableLiveData(replyText ?: "")

    // Save is enabled only while both the keyword and the reply text are non-empty
    private val enabledSave = MediatorLiveData<Boolean>().apply {
        addSource(this@AutoReplyEditViewModel.keyword) { value = isFormValid() }
        addSource(this@AutoReplyEditViewModel.replyText) { value = isFormValid() }
    }

    val saveEnabled: LiveData<Boolean> = enabledSave

    private fun isFormValid() = !(keyword.value.isNullOrEmpty()) && (!(replyText.value.isNullOrEmpty()))

    init {
        modeLiveData.value = mode
    }

    fun onSaveClick() {
        viewModelScope.launch(createExceptionHandler()) {

            val keyword = keyword.value ?: return@launch
            // Blank checks reject whitespace-only input such as "  ", which isFormValid accepts,
            // so an enabled click can silently do nothing.
            if (keyword.isBlank()) return@launch

            val replyText = replyText.value ?: return@launch
            if (replyText.isBlank()) return@launch

            // Turned off before the request to block repeat clicks; the next edit of either field
            // recomputes it.
            enabledSave.value = false
            if (mode == AutoReplyMode.CREATE) {
                val autoReplyTextRequest = AutoReplyTextRequest(keyword, replyText)
                setAutoReplyUseCase.createUserAutoReplyTexts(autoReplyTextRequest)
            } else {

                // A null replyId skips the update yet still emits Saved; a non-numeric id makes
                // toInt throw, ending the coroutine before Saved.
                replyId?.let { id ->
                    val autoReplyTextRequest = AutoReplyTextRequest(keyword, replyText)
                    setAutoReplyUseCase.updateAutoReplyTexts(
                        id.toInt(),
                        autoReplyTextRequest
                    )
                }
            }
            eventFlow.emit(UiEvent.Saved)
        }
    }
}
