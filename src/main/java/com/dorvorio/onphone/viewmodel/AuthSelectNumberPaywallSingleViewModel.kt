/*
 * Handles the single-number paywall after a Play Billing subscription purchase: it reports the
 * purchase, asks for the chosen number under that subscription, and tells the screen the outcome.
 * Progress goes out through uiState, which viewState mirrors as LiveData, and one-off outcomes go
 * through eventFlow. subscriptionActive follows the identity stream collected from init.
 * purchaseSubscription sets Loading first, and its completion handler puts back Idle however the
 * coroutine ends.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.PurchaseType
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.error.BuyNumberError
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.isNumberUnavailable
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AuthSelectNumberPaywallSingleViewModel(
    countryCode: String,
    val number: String,
    val numberType: NumberType,
    val provider: String,
    getPrices: GetPrices,
    buyNumber: BuyNumber,
    val regulationParams: RegulationParams?,
    private val getSubscriptionalNumberUseCase: GetSubscriptionalNumber,
    private val sendPurchaseUseCase: SendPurchase,
    val analyticTracker: AnalyticTracker,
    getIdentity: GetIdentity,
    private val appRepository: AppRepository,
) : BaseViewModel() {

    sealed class ViewState {
        data object Idle : ViewState()
        data object Loading : ViewState()
    }

    sealed class ViewEvent {
        data class PurchaseCompleted(val isSubscription: Boolean = false) : ViewEvent()
        class PurchaseFailed(code: Int, purchaseType: PurchaseType) : ViewEvent()
        data object ToReSelectNumber : ViewEvent()
        data object DocumentsPending: ViewEvent()
    }

    val uiState = MutableStateFlow<ViewState>(ViewState.Idle)

    val viewState = uiState.asLiveData()

    /**
     * No replay or buffer is set, so an event emitted while nothing collects is lost, and emit
     * waits for active collectors to take it.
     */
    private val _eventFlow = MutableSharedFlow<ViewEvent>()
    val eventFlow: SharedFlow<ViewEvent> = _eventFlow.asSharedFlow()

    val subscriptionActive: MutableLiveData<Boolean> = MutableLiveData()


    init {
        // A null identity counts as an inactive subscription.
        getIdentity.execute(true).map {
            it?.isSubscriptionActive ?: false
        }.collectIn(viewModelScope) {
            subscriptionActive.value = it
        }
    }


    fun purchaseSubscription(purchase: Purchase, isEsimNumberSelector: Boolean) {
        viewModelScope.launch(createExceptionHandler()) {
            uiState.value = ViewState.Loading
            // Only the first SKU is reported, and an empty SKU list throws here. This call sits
            // outside the try below, so a BadRequestException from it skips the mapping in the
            // catch and goes to the launch's exception handler.
            sendPurchaseUseCase.execute(purchase.skus.first(), purchase.purchaseToken)
            delay(500)
            try {
                // When regulationParams is null, all four regulation arguments are passed as null.
                val ok = getSubscriptionalNumberUseCase.execute(
                    number,
                    numberType,
                    provider,
                    regulationParams?.addressId,
                    regulationParams?.endUserId,
                    regulationParams?.documentsIds,
                    regulationParams?.endUserType
                )

                val ephemeralNumber = appRepository.getAuthInfo()
                val number = number.replace(
                    "+",
                    ""
                )
                // With no stored auth info this becomes the text "null". Plus signs are stripped
                // on both sides, so "+15551234567" and "15551234567" match and the stored info is
                // cleared.
                val numberInEphemral = ephemeralNumber?.number?.replace(
                    "+",
                    ""
                ).toString()

                // Drop the stored auth info once its number has been purchased
                if (number.contains(numberInEphemral)) {
                    appRepository.saveAuthInfo(null)

                }

                val isProvidersNum =
                    Provider.entries.any { it.providerName.equals(provider, ignoreCase = true) }



                // DocumentsPending needs all three conditions: the request returned false, the
                // provider is not TELNYX, and it names a known Provider. For example, false with
                // an unknown provider name still reports PurchaseCompleted.
                if (!ok && !provider.equals(
                        Provider.TELNYX.providerName,
                        ignoreCase = true
                    ) && isProvidersNum
                ) {
                    _eventFlow.emit(ViewEvent.DocumentsPending)
                } else {
                    _eventFlow.emit(
                        ViewEvent.PurchaseCompleted(
                            isSubscription = true
                        )
                    )
                }

            } catch (e: BadRequestException) {
                val body = e.errorBody as? BuyNumberError

                // The first matching branch wins. An unavailable number outside the eSIM selector
                // goes to handleException. Any parsed error body in the eSIM selector asks for a
                // new number. A missing body, a body of another type, or an available number
                // outside the selector reports PurchaseFailed with code -1.
                when {
                    body != null && body.isNumberUnavailable() && !isEsimNumberSelector -> {
                        handleException(e)
                    }

                    body != null && isEsimNumberSelector -> {
                        _eventFlow.emit(
                            AuthSelectNumberPaywallSingleViewModel.ViewEvent.ToReSelectNumber
                        )
                    }

                    body != null && body.isNumberUnavailable() && !isEsimNumberSelector -> {
                        handleException(e)
                    }

                    else -> {
                        _eventFlow.emit(
                            AuthSelectNumberPaywallSingleViewModel.ViewEvent.PurchaseFailed(
                                -1,
                                PurchaseType.Subscription
                            )
                        )
                    }
                }
            }

        }.invokeOnCompletion {
            // This also runs after failure or cancellation, so the screen never stays in Loading.
            uiState.value = ViewState.Idle
        }
    }
}
