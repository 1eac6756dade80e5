package com.dorvorio.onphone.viewmodel.esim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.domain.usecase.RenameEsimName
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * The rename screen of one eSIM: the name input (two-way bound as nameLiveData), the save button's
 * state and the save itself, which renames the plan on the server.
 */
class RenameEsimViewModel(
    phone: String,
    private val planId: Int,
    private val renameEsimName: RenameEsimName,
    tabHolder: HomeTabHolder,
) : BaseViewModel() {

    /** The name the screen opened with; saving is offered only for a different, non-empty name. */
    val initialEsimName: String = phone

    val nameLiveData = MutableLiveData(phone)

    val _uiState = MutableLiveData(UiState(isNameValid = false))
    val saveEnabled: LiveData<UiState> = _uiState

    val selectedTab: HomeTabHolder = tabHolder

    /** Each typed name decides whether saving is offered, by the rule ChangeObserver's case 2 holds. */
    private val nameObserver = Observer<String> { name ->
        _uiState.value = UiState(isNameValid = name.isNotEmpty() && name != initialEsimName)
    }.also { nameLiveData.observeForever(it) }

    override fun onCleared() {
        nameLiveData.removeObserver(nameObserver)
        super.onCleared()
    }

    private val events = MutableSharedFlow<RenameEsimEvent>()
    val eventFlow: SharedFlow<RenameEsimEvent> = events.asSharedFlow()

    fun save() {
        val name = nameLiveData.value.orEmpty()
        viewModelScope.launch(createExceptionHandler()) {
            renameEsimName(planId, name)
            events.emit(RenameEsimEvent.RenameSuccessEvent)
        }
    }

    data class UiState(val isNameValid: Boolean) {
        val isEnabled: Boolean get() = isNameValid
    }

    sealed class RenameEsimEvent {
        data object RenameSuccessEvent : RenameEsimEvent()
    }
}
