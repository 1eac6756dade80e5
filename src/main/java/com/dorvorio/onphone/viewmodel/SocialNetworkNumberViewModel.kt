/*
 * Prepares a screen for a chosen phone number and its social networks, then starts buying that
 * number when the user confirms. getNumberForSocialNetwork formats the number into uiState and
 * publishes a reordered network list through networks. getThisNumber reads the user's profile and
 * either buys through the subscription or emits a ToGetNumber event. A subscription purchase can
 * end in PurchaseCompleted, in a GetRegulatedNumber event when regulation is required, or in the
 * base class's error handling. Work runs on the IO dispatcher, and loadingState from BaseViewModel
 * is raised and cleared around the work.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.error.BuyNumberError
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.ProviderParams
import com.dorvorio.onphone.domain.model.response.SocialNetwork
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.ui.list.item.NetworkItem
import com.dorvorio.onphone.utils.extensions.formatPhoneNumber
import com.dorvorio.onphone.utils.extensions.isRegulationRequired
import com.dorvorio.onphone.utils.extensions.normalizePhoneNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Collections

class SocialNetworkNumberViewModel(
    private val socialNetworks: List<SocialNetwork>,
    private val selectedCountryCode: String,
    private val selectedNumber: NumberResponse,
    private val getIdentity: GetIdentity,
    private val getSubscriptionalNumber: GetSubscriptionalNumber,
    private val appRepository: AppRepository,
) : BaseViewModel() {

    /**
     * Screen state: phoneNumber holds the formatted number and scrollToPosition is the offset that
     * getNumberForSocialNetwork works out.
     */
    data class UiState(
        val phoneNumber: String = "",
        val countryCode: String = "",
        val scrollToPosition: Int = 0
    )

    /**
     * One-shot signals for the screen, sent through events rather than kept in uiState.
     */
    sealed class Event {
        data class ToGetNumber(
            val needAddressRegulation: Boolean,
            val isVip: Boolean,
            val countryCode: String,
            val phoneNumber: String,
            val numberType: NumberType,
            val providerParams: ProviderParams?,
            val regulations: Regulations,
            val provider: String,
            val isRegulated: Boolean,
            val isBundleRequired: Boolean,
            val tariffs: List<Tariffs>
        ) : Event()

        data class GetRegulatedNumber(
            val countryCode: String,
            val number: String,
            val numberType: NumberType,
            val regulations: Regulations,
            val addressRequirements: AddressRequirements?,
            val provider: String,
            val isRegulated: Boolean,
            val isBundleRequired : Boolean,
            val tariffs: List<Tariffs>
        ) : Event()

        data class PurchaseCompleted(val isSubscription: Boolean = false, val isEmailEmpty : Boolean) : Event()

        data object Close : Event()
    }

    private val _networks: MutableLiveData<List<NetworkItem>> = MutableLiveData()
    /**
     * Exposes the backing MutableLiveData itself; values are set with postValue because the
     * producer runs on the IO dispatcher.
     */
    val networks: MutableLiveData<List<NetworkItem>> = _networks

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors receive the event, and an
     * event emitted while nothing collects is not kept.
     */
    private val _events = MutableSharedFlow<Event>()
    val events = _events.asSharedFlow()

    /**
     * Pairs the IO dispatcher with the handler that createExceptionHandler returns, so uncaught
     * failures in coroutines launched with this context go to that handler.
     */
    private fun ioContext() = Dispatchers.IO + createExceptionHandler()

    fun getNumberForSocialNetwork() {
        viewModelScope.launch(context = ioContext()) {
            loadingState.value = true
            val currentState = _uiState.value
            _uiState.value = currentState.copy(
                phoneNumber = formatPhoneNumber(selectedNumber.number.toString().normalizePhoneNumber(), selectedCountryCode),
                countryCode = selectedCountryCode
            )
            // Move the middle network to the front and scroll towards it
            var scrollToPosition = 0
            val orderedNetworks = socialNetworks.toMutableList()
            // Only lists of three or more are reordered. For size 5, index 2 swaps with index 0;
            // for size 7, index 3 does. The swap changes a copy, so the list passed in keeps its
            // original order.
            if (orderedNetworks.size > 2) {
                scrollToPosition = orderedNetworks.size / 2
                Collections.swap(orderedNetworks, scrollToPosition, 0)
            }
            val items = orderedNetworks.map { NetworkItem(it.id) }
            _networks.postValue(items)
            val state = _uiState.value
            // The stored offset is the middle index minus two: 0 for five networks, 1 for seven,
            // and -2 when two or fewer networks leave the index at 0.
            _uiState.value = state.copy(scrollToPosition = scrollToPosition -2)
        }.invokeOnCompletion {
            loadingState.value = false
        }
    }

    fun loadData() = getNumberForSocialNetwork()

    fun onConfirmNumberClick() = getThisNumber()

    fun onCancelClick() {
        viewModelScope.launch { _events.emit(Event.Close) }
    }

    /** Leaves without the number, as cancel does. */
    fun onSkipClick(confirmed: Boolean) = onCancelClick()

    fun getThisNumber() {
        viewModelScope.launch(context = ioContext()) {
            // Takes only the first value emitted by the identity flow.
            val profile = getIdentity.execute(false).first()
            // All four checks must pass to buy through the subscription; a null profile or any
            // false flag leads to the ToGetNumber event.
            if (profile != null && profile.isSubscriptionActive && profile.canPurchaseSubscriptionNumber && selectedNumber.canBeUsedAsSubscriptional) {
                buyNumberBySubscription()
            } else {
                val regulations = Regulations(selectedNumber.isSellableToIndividuals, selectedNumber.isSellableToBusinesses)
                // True only when providerParams is present and its flag is true; a missing
                // providerParams or a null flag gives false.
                val isBundleRequired = selectedNumber.providerParams?.isBundleRequired != null && selectedNumber.providerParams.isBundleRequired
                _events.emit(
                    Event.ToGetNumber(
                        needAddressRegulation = false,
                        isVip = !selectedNumber.canBeUsedAsSubscriptional,
                        countryCode = selectedCountryCode,
                        phoneNumber = selectedNumber.number.toString(),
                        numberType = selectedNumber.numberType,
                        providerParams = selectedNumber.providerParams,
                        regulations = regulations,
                        provider = selectedNumber.provider,
                        isRegulated = false,
                        isBundleRequired = isBundleRequired,
                        tariffs = selectedNumber.tariffs
                    )
                )
            }
        }
    }

    /**
     * Only BadRequestException is caught here; other failures, including one from onlyFromApi, end
     * the coroutine and reach the handler from ioContext.
     */
    private suspend fun buyNumberBySubscription(){
        var isPurchased = false
        loadingState.value = true
        // The identity is fetched before the purchase, and its email decides isEmailEmpty once the
        // purchase succeeds.
        val identity = getIdentity.onlyFromApi()
        try {
            isPurchased = getSubscriptionalNumber.execute(
                number = selectedNumber.number.toString()
                    .normalizePhoneNumber(),
                numberType = selectedNumber.numberType,
                provider = selectedNumber.provider
            )
        } catch (e: BadRequestException) {
            // Loading is cleared before any event is emitted, so the next screen does not open
            // with the indicator still shown.
            loadingState.value = false
            val authInfo =  appRepository.getAuthInfo()
            Timber.d("getNumberClick error: $e, body: ${e.errorBody}")
            // Saved auth info takes priority when it exists; the next branch repeats the same
            // regulation check and builds the event from the selected number when there is no
            // saved info.
            if (e.errorBody is BuyNumberError && e.errorBody.isRegulationRequired() && authInfo != null) {
                _events.emit(Event.GetRegulatedNumber(
                    authInfo.countryCode,
                    authInfo.number,
                    authInfo.numberType,
                    authInfo.regulations,
                    authInfo.addressRequirements,
                    authInfo.provider,
                    authInfo.isRegulated,
                    authInfo.isBundleRequired,
                    authInfo.tariffs))
            } else if (e.errorBody is BuyNumberError && e.errorBody.isRegulationRequired()){
                val regulations = Regulations(selectedNumber.isSellableToIndividuals, selectedNumber.isSellableToBusinesses)
                val isBundleRequired = selectedNumber.providerParams?.isBundleRequired != null && selectedNumber.providerParams.isBundleRequired
                // May be null, which GetRegulatedNumber accepts as addressRequirements.
                val addressRequirement = selectedNumber.providerParams?.addressRequirements
                _events.emit(
                    Event.GetRegulatedNumber(
                        selectedCountryCode,
                        selectedNumber.number.toString(),
                        selectedNumber.numberType,
                        regulations,
                        addressRequirement,
                        selectedNumber.provider,
                        selectedNumber.isRegulated,
                        isBundleRequired,
                        selectedNumber.tariffs
                    )
                )
            } else {
                // Bad requests that are not regulation errors go to the base class's error
                // handling.
                handleException(e)
            }
        }
        // After a caught exception isPurchased is still false, so no PurchaseCompleted is sent.
        loadingState.value = false
        if (isPurchased) {
            // Saves null as the auth info once the purchase has succeeded.
            appRepository.saveAuthInfo(null)
            // Marks the purchase as made through the subscription and reports whether the identity
            // fetched earlier had no email.
            _events.emit(Event.PurchaseCompleted(true, identity.email.isNullOrEmpty()))
        }
    }
}
