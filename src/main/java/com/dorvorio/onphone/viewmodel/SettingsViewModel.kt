/*
 * Backs the settings screen. It exposes the user's credit balance as LiveData and turns taps on
 * settings items into one-shot navigation events. Credits come from the identity flow, which is
 * collected in viewModelScope for the view model's lifetime, with errors passed to
 * handleException. Each click handler launches a coroutine that emits one ViewEvent onto a shared
 * flow, which the screen collects to navigate.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.CallRecordSettingsClicked
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.utils.extensions.collectIn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SettingsViewModel(
    identityFlow: IdentityFlow,
    private val analyticTracker: AnalyticTracker
) : BaseViewModel() {

    /**
     * With no replay or buffer, emit suspends until every current collector has taken the event,
     * and an event emitted while nothing collects is dropped rather than kept for later.
     */
    private val events = MutableSharedFlow<ViewEvent>()
    val eventsFlow = events.asSharedFlow()

    /**
     * Starts at 0, so the screen shows zero credits until the first identity arrives.
     */
    private val credits = MutableStateFlow<Int>(0)
    val creditsLiveData = credits.asLiveData()

    init {
        // catch only sees errors from get() and map; after one, the flow completes and credits
        // keeps its last value with no further updates.
        identityFlow.get()
            .map { identity -> identity.credits }
            .catch { error -> handleException(error) }
            .collectIn(viewModelScope, credits)
    }

    sealed class ViewEvent {
        data object ToTelegramChannel : ViewEvent()
        data object ToSupport : ViewEvent()
        data object ToExpenses : ViewEvent()
        data object ToPrivacyInfo : ViewEvent()
        data object ToInternationalPricing : ViewEvent()
        data object ToTopUpBalance : ViewEvent()
        data object ToDeviceDataAndStorage: ViewEvent()

        data object ToWelcomeVerificationDestination : ViewEvent()
        data object ToCallRecorder : ViewEvent()
        data object ToBlockedNumbers : ViewEvent()
        data object ToPhoneRecordingsLaws : ViewEvent()
        data object ToPaywall : ViewEvent()
    }

    fun onTelegramChannelClick() {
        viewModelScope.launch {
            events.emit(ViewEvent.ToTelegramChannel)
        }
    }

    fun onSupportClick() {
        viewModelScope.launch {
            events.emit(ViewEvent.ToSupport)
        }
    }

    fun onExpensesClick() {
        viewModelScope.launch {
            events.emit(ViewEvent.ToExpenses)
        }
    }

    fun onPrivacyInfoClick() {
        viewModelScope.launch {
            events.emit(ViewEvent.ToPrivacyInfo)
        }
    }

    fun onInternationalPricingClick() {
        viewModelScope.launch {
            events.emit(ViewEvent.ToInternationalPricing)
        }
    }

    fun topUpBalance() {
        viewModelScope.launch {
            events.emit(ViewEvent.ToTopUpBalance)
        }
    }

    fun onDeviceDataAndStorageClick() {
        viewModelScope.launch {
            events.emit(ViewEvent.ToDeviceDataAndStorage)
        }
    }

    fun onCallRecorderClick() {
        // The analytics log runs before the emit, so if logging throws, the error goes to the
        // handler and no navigation event is sent.
        viewModelScope.launch(createExceptionHandler()) {
            analyticTracker.log(CallRecordSettingsClicked().apply {
                place = Place.Settings
            })
            events.emit(ViewEvent.ToCallRecorder)
        }
    }

    fun onBlockNumbersClick() {
        viewModelScope.launch {
            events.emit(ViewEvent.ToBlockedNumbers)
        }
    }

    fun onPhoneRecordingLaws() {
        viewModelScope.launch {
            events.emit(ViewEvent.ToPhoneRecordingsLaws)
        }
    }
}
