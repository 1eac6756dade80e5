/*
 * Loads the user's number purchase requests when the screen opens and reacts to its two buttons
 * with navigation events. At creation it clears the show-failed-request preference, loads the
 * requests on an IO coroutine, keeps them in memory and saves them to the repository. The
 * back-to-verification handler looks a cached request up by number, marks it failed and asks for
 * the personal-data screen. The select-new-number handler flags the repository config and asks for
 * country selection.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.usecase.GetUserNumbersPurchaseRequests
import com.dorvorio.onphone.domain.usecase.SetFailedNumberPurchaseRequest
import com.dorvorio.onphone.utils.extensions.launchIO
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class NumberWithoutVerificationViewModel(
    private val purchaseRequests: GetUserNumbersPurchaseRequests,
    private val setFailedNumberPurchaseRequest: SetFailedNumberPurchaseRequest,
    private val numbersRepository: NumbersRepository,
    private val appPrefs: AppPrefs,
) : BaseViewModel() {

    sealed interface UiEvent {
        data class ToPurchaseRequestFailedPersonalData(val request: NumberPurchaseRequest) : UiEvent
        data object ToSelectCountry : UiEvent
    }

    /**
     * Stays null until the init load finishes, so a back-to-verification tap before then finds
     * nothing and does nothing.
     */
    private var requests: List<NumberPurchaseRequest>? = null

    /**
     * Has no replay, so an event reaches only collectors subscribed when it is emitted.
     */
    private val eventsMutable = MutableSharedFlow<UiEvent>()
    val events = eventsMutable.asSharedFlow()

    init {
        viewModelScope.launchIO(createExceptionHandler()) {
            appPrefs.shouldShowFailedRequest = false
            val loaded = purchaseRequests()
            requests = loaded
            numbersRepository.saveNumberRequests(loaded)
        }
    }

    fun onBackToVerificationButton(number: String) {
        viewModelScope.launch(createExceptionHandler()) {
            // With duplicate numbers the first match is used; an unknown number leaves the screen
            // as it is.
            val request = requests?.firstOrNull { it.number == number }
            if (request != null) {
                setFailedNumberPurchaseRequest(request)
                eventsMutable.emit(UiEvent.ToPurchaseRequestFailedPersonalData(request))
            }
        }
    }

    fun onSelectNewNumberButton() {
        // Uses copy so the config's other fields are kept, and sets the flag before the event is
        // emitted.
        numbersRepository.numberOnceConfig =
            numbersRepository.numberOnceConfig.copy(goToSelectCountryRequested = true)
        viewModelScope.launch { eventsMutable.emit(UiEvent.ToSelectCountry) }
    }
}
