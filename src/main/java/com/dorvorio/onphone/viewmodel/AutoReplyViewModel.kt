/*
 * Drives a screen that lists auto-reply texts for one phone number, for either calls or messages
 * depending on autoReplyType. getAutoReplyItems reads the number's first non-null record, sets the
 * switch and the number and type LiveData, then builds the list through updateAutoReplyItems. Each
 * item marks the text currently selected for the active type and carries two callbacks: edit emits
 * an event, and select stores the choice and rebuilds the list. The switch state is collected from
 * init, drives uiState, and clears the stored selection when turned off.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.SetAutoReply
import com.dorvorio.onphone.ui.list.item.AutoReplyItem
import com.dorvorio.onphone.utils.extensions.collectIn
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AutoReplyViewModel(
    private val numberId: String,
    private val number: String,
    private val autoReplyType: AutoReplyType,
    private val flowUserNumber: FlowUserNumber,
    private val setAutoReply: SetAutoReply
) : BaseViewModel() {

    private val mutableAutoReplyItems = MutableLiveData<List<BindableItem<*>>>()
    val autoReplyItems: LiveData<List<BindableItem<*>>> = mutableAutoReplyItems

    private val mutableUiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = mutableUiState

    private val mutableNumberLive = MutableLiveData<String>()
    val numberLive: LiveData<String> = mutableNumberLive

    private val mutableAutoReplyTypeLive = MutableLiveData<AutoReplyType>()
    val autoReplyTypeLive: LiveData<AutoReplyType> = mutableAutoReplyTypeLive

    private val mutableEvents = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = mutableEvents.asSharedFlow()

    private suspend fun updateAutoReplyItems() {
        // Suspends until the number's flow yields a non-null record and takes only that one value,
        // so later changes do not rebuild the list by themselves.
        val userNumber = flowUserNumber(numberId).filterNotNull().first()
        // Rebuilds the whole list on each call; an item counts as selected when its id equals the
        // text id stored for the active type, calls or messages.
        mutableAutoReplyItems.value = setAutoReply.getAutoReplyTexts().map { response ->
            AutoReplyItem(response.id,
                response.name,
                response.text,
                if (autoReplyType == AutoReplyType.CALL) {
                    userNumber.callsAutoReplyTextId == response.id
                } else {
                    userNumber.messagesAutoReplyTextId == response.id
                },
                { id, name, text ->
                    viewModelScope.launch(createExceptionHandler()) {
                        // The shared flow has no replay or buffer, so emit waits for current
                        // collectors and the event is dropped if none is collecting.
                        mutableEvents.emit(Event.EditAutoReply(numberId, name, text, id, autoReplyType))
                    }
                },
                {
                    viewModelScope.launch(createExceptionHandler()) {
                        if (autoReplyType == AutoReplyType.CALL) {
                            // it is the text id handed back by the item's select callback.
                            setAutoReply.selectAutoReplyCall(numberId, it)
                        } else {
                            setAutoReply.selectAutoReplyMessage(numberId, it)
                        }
                        // Rebuilding moves the selected mark to the newly stored text.
                        updateAutoReplyItems()
                    }
                }
            )
        }
    }

    fun deleteUserAutoReply(autoReplyId: String) {
        viewModelScope.launch(createExceptionHandler()) {
            // Progress stays on across the delete and the list reload.
            baseProgress.value = true
            setAutoReply.deleteAutoReplyTexts(autoReplyId)
            updateAutoReplyItems()
        }.invokeOnCompletion {
            // The completion handler runs whether the job finishes, fails or is cancelled, so the
            // progress flag is always cleared.
            baseProgress.value = false
        }
    }

    fun getAutoReplyItems() {
        viewModelScope.launch(createExceptionHandler()) {
            val userNumber = flowUserNumber(numberId).filterNotNull().first()
            val isVisible = if (autoReplyType == AutoReplyType.CALL) {
                userNumber.callsAutoReplyTextId != null
            } else {
                userNumber.messagesAutoReplyTextId != null
            }
            // Writing the switch here also fires the collector in init, which updates uiState.
            hasAutoReply.value = isVisible
            mutableNumberLive.value = number
            mutableAutoReplyTypeLive.value = autoReplyType
            updateAutoReplyItems()
        }
    }

    /**
     * Two-way bound to the auto-reply switch (AutoReplySwitchBindingImpl).
     * Must stay above the init block: property initializers and init run in source order, so the
     * collector below would otherwise read an uninitialized field.
     */
    val hasAutoReply = MutableLiveData(false)

    init {
        // Turning auto reply off removes the selection stored for this number
        hasAutoReply.asFlow().collectIn(viewModelScope) { isVisible ->
            if (isVisible) {
                mutableUiState.value = UiState(isVisibleAutoReplyCallsSettings = true)
            } else {
                mutableUiState.value = UiState(isVisibleAutoReplyCallsSettings = false)
                // The switch's initial false value is collected before any list exists, so the
                // value here is null and nothing is deleted; a delete happens only once items have
                // loaded and the switch is turned off.
                if (mutableAutoReplyItems.value?.isNotEmpty() == true) {
                    setAutoReply.deleteUserAutoReply(numberId, autoReplyType)
                }
            }
        }
    }

    sealed class Event {
        class NavigateToCreate(numberId: String, val autoReplyType: AutoReplyType) : Event()
        class EditAutoReply(
            numberId: String,
            val name: String,
            val text: String,
            val textId: Int,
            val autoReplyType: AutoReplyType
        ) : Event()
    }

    /**
     * Controls whether the auto-reply settings section is shown and mirrors the switch value.
     */
    data class UiState(val isVisibleAutoReplyCallsSettings: Boolean = false)

    fun onCreateNewButtonSelected() {
        viewModelScope.launch(createExceptionHandler()) {
            // The number id and active type go with the event so the create screen targets the
            // same number and reply kind.
            mutableEvents.emit(Event.NavigateToCreate(numberId, autoReplyType))
        }
    }
}
