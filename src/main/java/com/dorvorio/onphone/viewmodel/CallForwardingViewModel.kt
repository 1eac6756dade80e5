/*
 * Backs a call forwarding settings screen, keeping an on/off flag and a forwarding number that are
 * seeded once from the stored user number and can then be changed from outside. Every change to
 * that pair reruns a subscription check: with forwarding on, an active subscription reveals the
 * number field and enables saving only for a valid number, while no subscription sends a paywall
 * event. Saving sends the pair to the server and reports success, a paywall for the
 * subscription-only error, or nothing for other failures. One-shot navigation goes through a
 * shared flow, and persistent screen state through LiveData.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.network.exceptions.ForbiddenException
import com.dorvorio.onphone.domain.model.error.CallForwardingError
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.ToggleCallForwarding
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.utils.extensions.collectIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CallForwardingViewModel(
    currentLocale: String,
    private val numberId: String,
    private val flowUserNumber: FlowUserNumber,
    private val phoneNumberHelper: PhoneNumberHelper,
    private val toggleCallForwarding: ToggleCallForwarding,
    private val getIdentity: GetIdentity,
) : BaseViewModel() {
    private val _uiState: MutableLiveData<UiState> = MutableLiveData(UiState())
    /**
     * Exposed as the mutable object itself, so it is writable from outside as well.
     */
    val uiState = _uiState

    private val _events = MutableSharedFlow<ViewEvent>()
    val eventsFlow = _events.asSharedFlow()

    /**
     * Public and mutable, so writes from outside feed the combine in init just like the seeding
     * does.
     */
    val forwardingEnabled = MutableLiveData(false)
    val forwardingNumber = MutableLiveData<String?>()

    /**
     * Holds the running subscription check so that each new flag and number pair cancels the
     * previous one first.
     */
    private var identityJob: Job? = null

    init {
        viewModelScope.launch(createExceptionHandler()) {
            // Takes only the first non-null record, so seeding happens once. An empty saved number
            // counts as missing: region "US" gives "+1", while a region with code 0 gives a bare
            // "+".
            val userNumber = flowUserNumber.invoke(numberId)
                .filterNotNull()
                .first()

            forwardingEnabled.value = userNumber.isForwardingEnabled

            // Without a saved number, prefill the calling code of the current region
            forwardingNumber.value = userNumber.forwardingNumber?.takeIf { it.isNotEmpty() }
                ?: phoneNumberHelper.phoneNumberUtil.getCountryCodeForRegion(currentLocale).takeIf { it != 0 }
                    ?.let { "+$it" } ?: "+"
        }

        // Combine emits only once both LiveData hold a value, and forwardingNumber starts empty,
        // so nothing runs before the seeding above.
        forwardingEnabled.asFlow()
            .combine(forwardingNumber.asFlow()) { enabled, number ->
                Pair(enabled, number)
            }
            .collectIn(viewModelScope) { (enabled, number) ->
                identityJob?.cancel()
                if (enabled!!) {
                    identityJob = viewModelScope.launch(createExceptionHandler()) {
                        try {
                            // Refreshes identity from the API so that the cache-only read below
                            // sees current data; a failure here goes straight to the catch.
                            getIdentity.onlyFromApi()
                            getIdentity.execute(onlyFromCache = true)
                                .map { it?.isSubscriptionActive ?: false }
                                .collectIn(this) {
                                    // A missing identity maps to false and is treated as no
                                    // subscription.
                                    if (it) {
                                        _uiState.value = UiState(
                                            isVisibleForwardingNumber = true,
                                            isSaveButtonEnabled = phoneNumberHelper.isValidNumber(number.orEmpty())
                                        )
                                    } else {
                                        val userNumberDetails = flowUserNumber.invoke(numberId)
                                            .filterNotNull()
                                            .first()
                                        _events.emit(
                                            ViewEvent.ToSelectNumberPaywall(
                                                userNumberDetails.number, userNumberDetails.numberType,
                                                userNumberDetails.countryCode, userNumberDetails.provider,
                                            )
                                        )
                                    }
                                }
                        } catch (e: Exception) {
                            // Resetting the flag to false reruns the combine, which hides the
                            // number field. Other exceptions end the job with no state change.
                            if (e is ForbiddenException) {
                                _events.emit(ViewEvent.ToForbiddenDialog)
                                forwardingEnabled.value = false
                            }
                        }
                    }
                } else {
                    // Save stays enabled while forwarding is off, so turning forwarding off can be
                    // saved without a number.
                    _uiState.value = UiState(isVisibleForwardingNumber = false, isSaveButtonEnabled = true)
                }

            }
    }

    fun onSaveClick() {
        viewModelScope.launch(createExceptionHandler()) {
            // invokeOnCompletion clears progress however the job ends, including the early return
            // below.
            baseProgress.value = true
            try {
                toggleCallForwarding.invoke(
                    numberId,
                    forwardingEnabled.value ?: false,
                    forwardingNumber.value.orEmpty()
                )
                _events.emit(ViewEvent.Done)
            } catch (e: BadRequestException) {
                // A bad request whose body is not a CallForwardingError ends with no event.
                val body = e.errorBody as? CallForwardingError ?: return@launch
                // Only this exact error string leads to the paywall; any other value ends quietly.
                if (body.isForwardingEnabled == "error.calls_forwarding_is_available_only_with_subscription") {
                    val userNumberDetails = flowUserNumber.invoke(numberId)
                        .filterNotNull()
                        .first()
                    _events.emit(
                        ViewEvent.ToSelectNumberPaywall(
                            userNumberDetails.number, userNumberDetails.numberType,
                            userNumberDetails.countryCode, userNumberDetails.provider,
                        )
                    )
                }
            }
        }.invokeOnCompletion { baseProgress.value = false }
    }

    /**
     * Defaults hide the number field and disable save until the combine produces its first state.
     */
    data class UiState(
        val isVisibleForwardingNumber: Boolean = false,
        val isSaveButtonEnabled: Boolean = false
    )

    /**
     * Sent through a shared flow with no replay, so an event emitted while nothing collects is
     * lost.
     */
    sealed class ViewEvent {
        data class ToSelectNumberPaywall(
            val number: String,
            val numberType: NumberType,
            val countryCode: String,
            val provider: String,
        ) : ViewEvent()

        data object ToForbiddenDialog : ViewEvent()
        data object Done : ViewEvent()
    }
}
