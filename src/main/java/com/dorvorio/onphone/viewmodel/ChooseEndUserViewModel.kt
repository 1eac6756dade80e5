/*
 * For a chosen end-user type, loads all regulatory bundles and end users, keeps the bundles that
 * fit that type and the number being bought, and emits whether any remain as a UiEvent.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.response.RegulatoryBundlesResponse
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.domain.usecase.GetEndUsers
import com.dorvorio.onphone.domain.usecase.GetRegulationBundles
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ChooseEndUserViewModel(
    private val buyNumberArguments: BuyNumberArguments,
    private val regulationBundles: GetRegulationBundles,
    private val endUsers: GetEndUsers
) : BaseViewModel() {
    /**
     * With no replay or buffer, emit waits for active collectors, and an event sent while none are
     * collecting is lost, so the screen must collect before any click.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = mutableEvents.asSharedFlow()

    fun onEndUserClicked(userType: EndUserType) {
        viewModelScope.launch(createExceptionHandler()) {
            // If either load throws, the handler gets the exception and no event is emitted.
            val allBundles = regulationBundles()
            val allEndUsers = endUsers()
            // Keep bundles whose end user has the chosen type and that match the requested number type and country
            val filteredBundles = allBundles.filter {
                // A null end-user list or an unknown endUserId leaves eu null, so the type check
                // fails and the bundle is dropped.
                val eu = allEndUsers?.find { endUser -> endUser.id == it.endUserId }
                // Number type ignores case, so "Mobile" matches "mobile", while country codes must
                // be exactly equal.
                userType == eu?.type && it.numberType.lowercase() == buyNumberArguments.numberType.value.lowercase() && it.countryCode == buyNumberArguments.countryCode
            }

            if (filteredBundles.isNotEmpty()) {
                mutableEvents.emit(UiEvent.BundlesAvailable(filteredBundles, userType))
            } else {
                mutableEvents.emit(UiEvent.NoBundlesAvailable(userType))
            }
        }
    }

    sealed class UiEvent {
        class BundlesAvailable(val bundles: List<RegulatoryBundlesResponse>, val userType: EndUserType) : UiEvent()
        class NoBundlesAvailable(val userType: EndUserType) : UiEvent()
    }
}
