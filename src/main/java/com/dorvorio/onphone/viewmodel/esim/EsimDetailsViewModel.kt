/*
 * Backs an eSim details screen. On creation it marks the eSim home tab, looks up the plan with the
 * given id among the repository's plans and publishes one derived UiState. Until then the state is
 * a placeholder (empty country code, NOT_ACTIVE, zero data, no countries), which stays if no plan
 * matches. Click handlers emit one-shot UiEvents for the screen to act on.
 */
package com.dorvorio.onphone.viewmodel.esim

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.analytic.event.InstructionsEsimPressed
import com.dorvorio.onphone.domain.model.HomeTab
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus
import com.dorvorio.onphone.domain.model.esim.status
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.utils.extensions.findCoveringRegionCode
import com.dorvorio.onphone.utils.extensions.sortCountryCodes
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class EsimDetailsViewModel(
    val esimId: Int,
    private val repository: EsimRepository,
    private val analyticTracker: AnalyticTracker,
    tabHolder: HomeTabHolder,
) : BaseViewModel() {

    sealed class UiEvent {
        data object AddData : UiEvent()
        data object InstallInstructions : UiEvent()
        data object SupportChat : UiEvent()
    }

    /**
     * Default settings give no replay and no buffer, so only collectors subscribed at emit time
     * get an event, and an event emitted with none is dropped.
     */
    private val events = MutableSharedFlow<UiEvent>()
    val eventFlow: SharedFlow<UiEvent> = events.asSharedFlow()

    private val uiState = MutableStateFlow(
        UiState(
            countryCode = "",
            status = EsimPlanStatus.NOT_ACTIVE,
            remainingData = 0,
            countries = emptyList(),
            esimName = null
        )
    )
    val uiStateFlow: SharedFlow<UiState> = uiState.asSharedFlow()

    init {
        tabHolder.homeTab = HomeTab.Esim
        // The lookup reads repository.plans once, at construction; later changes to the plans do
        // not update this screen.
        val esim = repository.plans.find { esim -> esim.id == esimId }
        viewModelScope.launch {
            esim ?: return@launch

            // The handler from BaseViewModel receives any failure while deriving the state, in
            // which case the placeholder remains.
            viewModelScope.launch(createExceptionHandler()) {
                val regionCode = esim.countries.findCoveringRegionCode(repository::filterByCountryCodes)
                val status = esim.status()
                val remainingData = esim.remainingData.toInt()
                val countries =
                    esim.countries
                        .let(repository::filterByCountryCodes)
                        .sortCountryCodes()
                val esimName = esim.name
                uiState.emit(UiState(regionCode, status, remainingData, countries, esimName))
            }
        }
    }

    fun onAddMoreDataClicked() {
        viewModelScope.launch {
            events.emit(UiEvent.AddData)
        }
    }

    fun onInstallInstructionsClicked() {
        viewModelScope.launch {
            analyticTracker.log(InstructionsEsimPressed)
            // For id 42 the query becomes "42"; it is set before the event is emitted, so it is
            // already in place when the screen reacts.
            repository.searchQuery = esimId.toString()
            events.emit(UiEvent.InstallInstructions)
        }
    }

    fun onSupportClicked() {
        viewModelScope.launch {
            events.emit(UiEvent.SupportChat)
        }
    }


    /**
     * countryCode holds the result of findCoveringRegionCode, not a single country's code.
     */
    data class UiState(
        val countryCode: String,
        val status: EsimPlanStatus,
        val remainingData: Int,
        val countries: List<String>,
        val esimName: String?
    )
}
