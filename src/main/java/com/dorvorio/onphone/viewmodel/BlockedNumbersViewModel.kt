/*
 * Refreshes the identity once on creation and publishes a flag when the connection becomes
 * enabled, routing errors from both through the base handler.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import kotlinx.coroutines.launch

class BlockedNumbersViewModel(
    private val updateIdentity: UpdateIdentity
): BaseViewModel() {

    private val connectionEnabled = MutableLiveData<Boolean>()
    /**
     * This is the same object, not a read-only view.
     */
    val connectionEnabledData = connectionEnabled

    init {
        viewModelScope.launch(createExceptionHandler()) {
            updateIdentity.execute()
        }
    }

    override fun onConnectionEnabled() {
        viewModelScope.launch(createExceptionHandler()) {
            // Only true is ever set here; nothing resets it.
            connectionEnabled.value = true
        }
    }
}
