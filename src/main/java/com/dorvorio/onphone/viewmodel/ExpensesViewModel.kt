/*
 * Exposes a paged, cached list of credit transactions and a flag that turns true once the base
 * view model reports that the connection is enabled. On creation it also launches an identity
 * update in the background. Errors from the paging flow go to handleException, and failures of the
 * launched coroutines go to the handler from createExceptionHandler.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dorvorio.onphone.domain.model.response.CreditTransaction
import com.dorvorio.onphone.domain.usecase.GetCreditsHistory
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class ExpensesViewModel(
    getCreditsHistory: GetCreditsHistory,
    private val updateIdentity: UpdateIdentity
) : BaseViewModel() {

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so collectors that resubscribe, for
     * example after a configuration change, reuse the same paging data instead of starting a new
     * load.
     */
    val creditsHistory: Flow<PagingData<CreditTransaction>> = getCreditsHistory()
        .catch { handleException(it) }
        .cachedIn(viewModelScope)

    init {
        viewModelScope.launch(createExceptionHandler()) {
            updateIdentity.execute()
        }
    }

    private val connectionEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val connectionEnabledData: LiveData<Boolean> = connectionEnabled
    override fun onConnectionEnabled() {
        viewModelScope.launch(createExceptionHandler()) {
            connectionEnabled.value = true
        }
    }

}
