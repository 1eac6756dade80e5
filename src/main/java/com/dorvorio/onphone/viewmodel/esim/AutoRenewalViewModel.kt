/*
 * Changes auto-renewal for the eSIM given by esimId by calling the UpdateAutoRenewal use case in
 * the view model scope, under the base class's exception handler. A chosen size is also kept in a
 * state flow, which filteredUiState exposes only once a size has been set.
 */
package com.dorvorio.onphone.viewmodel.esim

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.domain.model.HomeTab
import com.dorvorio.onphone.domain.usecase.UpdateAutoRenewal
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class AutoRenewalViewModel(
    private val esimId: Int,
    private val updateAutoRenewal: UpdateAutoRenewal,
    val tabHolder: HomeTabHolder
) : BaseViewModel() {

    private val uiStateFlow = MutableStateFlow(UiState())
    /**
     * The initial UiState has size 0, so collectors get nothing until setAutoRenewalSize has
     * succeeded once.
     */
    val filteredUiState: Flow<UiState> =
        uiStateFlow.filter { it.autoRenewalSize != 0 }

    override fun onConnectionEnabled() {
        tabHolder.homeTab = HomeTab.Esim
    }

    fun setAutoRenewalEnabled(isEnabled: Boolean) {
        viewModelScope.launch(createExceptionHandler()) {
            // Null goes in the size slot, so only the enabled flag is supplied.
            updateAutoRenewal(esimId, isEnabled, null)
        }
    }

    fun setAutoRenewalSize(size: Int) {
        viewModelScope.launch(createExceptionHandler()) {
            // The size is multiplied by 1000000, so 5 becomes 5000000, except 500, which is sent
            // as 499999999 instead of 500000000.
            updateAutoRenewal(esimId, null, if (size == 500) 499999999 else size * 1000000)
            // Emitted only after the update returns; if the use case throws, the coroutine ends in
            // the handler and the old size stays.
            uiStateFlow.emit(UiState(size))
        }
    }

    data class UiState(
        val autoRenewalSize: Int = 0
    )
}
