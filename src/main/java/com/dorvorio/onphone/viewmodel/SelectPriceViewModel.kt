/*
 * Drives a screen where the user picks a tariff and buys a phone number, paying either with
 * account credits or with a store subscription. On creation it turns each tariff into a list item
 * and mirrors two identity streams: credits into a LiveData, and the subscription-active flag into
 * the loading LiveData. purchaseConfirmed and purchaseSubscription each call the buy use case,
 * clear saved auth info when the bought number matches it, and then emit DocumentsPending or
 * PurchaseCompleted. A BadRequestException is turned into a reselect, an error shown through
 * handleException, or a fresh purchase request. The state is Loading while a job runs and returns
 * to Idle when the job ends; one-shot results go through events, which has no replay, so events
 * emitted while nothing collects are dropped.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.model.PurchaseType
import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.error.BuyNumberError
import com.dorvorio.onphone.domain.model.isAny
import com.dorvorio.onphone.domain.model.isNoOne
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.ui.list.item.SubscriptionPriceItem
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.isNumberUnavailable
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SelectPriceViewModel(
    private val tariffs: List<Tariffs>,
    private val number: String,
    private val numberType: NumberType,
    private val provider: String,
    private val buyNumber: BuyNumber,
    private val regulationParams: RegulationParams?,
    private val getSubscriptionalNumber: GetSubscriptionalNumber,
    private val sendPurchase: SendPurchase,
    private val analyticTracker: AnalyticTracker,
    private val getIdentity: GetIdentity,
    private val appRepository: AppRepository
) : BaseViewModel() {
    /**
     * Filled once in init with one item per tariff, in the same order as the tariffs.
     */
    private val mutablePlans = MutableLiveData<List<SubscriptionPriceItem>>()
    val plans: LiveData<List<SubscriptionPriceItem>> = mutablePlans

    /**
     * Only Idle and Loading are ever set; it is exposed to the UI as LiveData.
     */
    private val mutableState = MutableStateFlow<ViewState>(ViewState.Idle)
    val state: LiveData<ViewState> = mutableState.asLiveData()

    private val mutableEvents = MutableSharedFlow<ViewEvent>()
    val events: SharedFlow<ViewEvent> = mutableEvents.asSharedFlow()

    /**
     * Holds the subscription-active flag that init collects from getIdentity; no purchase method
     * writes it.
     */
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading = mutableLoading

    /**
     * Starts at 0, so a plan click before the first identity arrives compares the price against
     * zero credits.
     */
    @JvmField
    internal val mutableCredits = MutableLiveData<Int>(0)
    val credits: LiveData<Int> = mutableCredits
    /**
     * Nulls are dropped, so a missing identity never overwrites the last known credit count.
     */
    val creditsFlow: Flow<Int> = getIdentity.execute(true)
        .filterNotNull()
        .map { it.credits }

    init {

        // A null identity counts as not subscribed, so the flag falls back to false.
        getIdentity.execute(true).map { it?.isSubscriptionActive ?: false }
            .collectIn(viewModelScope) {
                mutableLoading.value = it
            }


        // The block never suspends, so Loading is set and then replaced by Idle from the
        // completion handler almost at once.
        viewModelScope.launch(createExceptionHandler()) {
            mutableState.value = ViewState.Loading

            val list = tariffs.map {
                SubscriptionPriceItem(
                    it.days, it.price, {
                        // Credits are read when the item is clicked, not when the list is built.
                        // Example: price 50 with 30 credits emits TopUpBalance; with exactly 50
                        // credits it emits DaysSelected, because only a price strictly above the
                        // credits asks for a top-up.
                        val userCredits = credits.value ?: 0
                        // emit suspends, so the click lambda launches a coroutine to send the
                        // event.
                        viewModelScope.launch {
                            mutableEvents.emit(
                                if (it.price > userCredits) {
                                    ViewEvent.TopUpBalance
                                } else {
                                    ViewEvent.DaysSelected(it.days)
                                }
                            )
                        }
                    },
                    analyticTracker::log
                )
            }

            mutablePlans.value = list

        }.invokeOnCompletion {
            mutableState.value = ViewState.Idle
        }

        creditsFlow.collectIn(viewModelScope) {
            mutableCredits.value = it
        }
    }

    /**
     * Buys the number for amount; silentError stops an unavailable-number error from reaching
     * handleException, so the user is offered a coin purchase instead.
     */
    fun purchaseConfirmed(
        amount: Int,
        regulations: Regulations,
        allowCoins: Boolean,
        blockCoins: Boolean,
        silentError: Boolean
    ) {
        viewModelScope.launch(createExceptionHandler()) {
            mutableState.value = ViewState.Loading
            try {
                // Coin path: no network call is made; the UI is only asked to start a coin
                // purchase for the same amount.
                if (regulations.isAny() && allowCoins && !blockCoins) {
                    mutableEvents.emit(ViewEvent.PurchaseRequested(amount, PurchaseType.Coin))
                    mutableState.value = ViewState.Idle
                } else {
                    // INDIVIDUAL when no regulation applies or the individual one does, otherwise
                    // BUSINESS; the value is only sent when regulationParams is non-null.
                    val endUserType =
                        if (regulations.isNoOne()) EndUserType.INDIVIDUAL else if (regulations.individualRegulated) EndUserType.INDIVIDUAL else EndUserType.BUSINESS

                    // The result decides the branch below: false, with a known provider other than
                    // TELNYX, means documents are still pending.
                    val pendingDocuments =
                        buyNumber.execute(
                            number,
                            numberType,
                            amount,
                            provider,
                            regulationParams?.copy(endUserType = endUserType.typeName)
                        )


                    val dashboard = appRepository.getAuthInfo()

                    // Plus signs are stripped from both numbers so formatting does not block the
                    // match.
                    val dashboardNumber = dashboard?.number?.replace("+", "")
                    val purchased = number.replace("+", "")

                    // This is a substring test: a saved number "1555" matches a purchased
                    // "15551234". With no saved number the text "null" is searched for instead.
                    if (purchased.contains(dashboardNumber.toString())) {
                        appRepository.saveAuthInfo(null)
                    }

                    // Case-insensitive, so "telnyx" and "TELNYX" both count as known providers.
                    val providerExists = Provider.entries.any {
                        provider.equals(
                            it.providerName,
                            ignoreCase = true
                        )
                    }

                    // DocumentsPending needs all three conditions; a TELNYX purchase or an unknown
                    // provider always goes on to PurchaseCompleted.
                    if (!pendingDocuments && !provider.equals(
                            Provider.TELNYX.providerName,
                            ignoreCase = true
                        ) && providerExists
                    ) {
                        mutableEvents.emit(ViewEvent.DocumentsPending)
                    } else {
                        // Collection is handed to viewModelScope, so the completion event may
                        // arrive after this job has already set Idle.
                        getIdentity.execute().collectIn(viewModelScope) {
                            // A missing identity or a null email both count as an empty email.
                            val emailEmpty =
                                if (it?.email != null) it.email.isEmpty() else true
                            mutableEvents.emit(
                                ViewEvent.PurchaseCompleted(
                                    isEmailEmpty = emailEmpty
                                )
                            )
                        }
                    }
                }
            } catch (e: BadRequestException) {
                // Any other exception type skips this mapping and goes to the handler passed to
                // launch.
                val error = e.errorBody
                // These four error codes mean the number or its regulation data must be chosen
                // again.
                if (error is BuyNumberError && error.number in listOf(
                        "error.number_invalid",
                        "error.addressId_required",
                        "error.endUserId_required",
                        "error.documentsIds_required"
                    )
                ) {
                    mutableEvents.emit(ViewEvent.ReselectNumber)
                } else if (error is BuyNumberError && error.isNumberUnavailable() && !silentError) {
                    handleException(e)
                } else {
                    // Every remaining bad request falls back to asking for a coin purchase of the
                    // same amount.
                    mutableEvents.emit(
                        ViewEvent.PurchaseRequested(
                            amount,
                            PurchaseType.Coin
                        )
                    )
                }
            }
        }.invokeOnCompletion {
            mutableState.value = ViewState.Idle
        }
    }

    /**
     * Reports a store purchase and then claims the subscription number; when allowReselect is set,
     * a number error leads back to number selection.
     */
    fun purchaseSubscription(purchase: Purchase, allowReselect: Boolean) {
        viewModelScope.launch(createExceptionHandler()) {
            mutableState.value = ViewState.Loading
            // first() throws on an empty product list, and the exception-handler passed to launch
            // handles it.
            val product = purchase.products.first()
            // This call sits outside the try, so its BadRequestException skips the error mapping
            // below.
            sendPurchase.execute(product, purchase.purchaseToken)

            delay(500)
            try {
                // Unlike purchaseConfirmed, the end-user type is passed exactly as stored in
                // regulationParams and is not recomputed.
                val pendingDocuments =
                    getSubscriptionalNumber.execute(
                        number,
                        numberType,
                        provider,
                        regulationParams?.addressId,
                        regulationParams?.endUserId,
                        regulationParams?.documentsIds,
                        regulationParams?.endUserType
                    )

                val dashboard = appRepository.getAuthInfo()

                val dashboardNumber = dashboard?.number?.replace("+", "")
                val purchased = number.replace("+", "")

                if (purchased.contains(dashboardNumber.toString())) {
                    appRepository.saveAuthInfo(null)
                }

                val providerExists = Provider.entries.any {
                    provider.equals(
                        it.providerName,
                        ignoreCase = true
                    )
                }

                if (!pendingDocuments && !provider.equals(
                        Provider.TELNYX.providerName,
                        ignoreCase = true
                    ) && providerExists
                ) {
                    mutableEvents.emit(ViewEvent.DocumentsPending)
                } else {
                    getIdentity.execute().collectIn(viewModelScope) {
                        val emailEmpty =
                            if (it?.email != null) it.email.isEmpty() else true
                        mutableEvents.emit(
                            ViewEvent.PurchaseCompleted(
                                isEmailEmpty = emailEmpty,
                                isSubscription = true
                            )
                        )
                    }
                }
            } catch (e: BadRequestException) {
                val error = e.errorBody
                // Branches are tested in order: an unavailable number without reselect goes to
                // handleException; any BuyNumberError with reselect goes to ReselectNumber.
                if (error is BuyNumberError && error.isNumberUnavailable() && !allowReselect) {
                    handleException(e)
                } else if (error is BuyNumberError && allowReselect) {
                    mutableEvents.emit(ViewEvent.ReselectNumber)
                } else if (error is BuyNumberError && error.isNumberUnavailable() && !allowReselect) {
                    handleException(e)
                } else {
                    // All other errors ask for the subscription purchase again; -1 is the amount
                    // that goes with PurchaseType.Subscription.
                    mutableEvents.emit(
                        ViewEvent.PurchaseRequested(
                            -1,
                            PurchaseType.Subscription
                        )
                    )
                }
            }

        }.invokeOnCompletion {
            mutableState.value = ViewState.Idle
        }
    }

    /**
     * Lets the UI ask for a top-up directly, without checking price against credits.
     */
    fun topUpBalance() {
        viewModelScope.launch {
            mutableEvents.emit(ViewEvent.TopUpBalance)
        }
    }

    sealed class ViewState {
        object Idle : ViewState() {
            override fun toString(): String = "Idle"
        }

        object Loading : ViewState() {
            override fun toString(): String = "Loading"
        }
    }

    /**
     * DaysSelected and PurchaseRequested are plain classes compared by identity, while
     * PurchaseCompleted is a data class compared by its fields.
     */
    sealed class ViewEvent {
        class DaysSelected(val days: Int) : ViewEvent()
        class PurchaseRequested(val amount: Int, val purchaseType: PurchaseType) : ViewEvent()
        /**
         * isSubscription stays false except when purchaseSubscription emits this event.
         */
        data class PurchaseCompleted(
            val isSubscription: Boolean = false,
            val isEmailEmpty: Boolean
        ) : ViewEvent()

        object ReselectNumber : ViewEvent() {
            override fun toString(): String = "ToReSelectNumber"
        }

        object DocumentsPending : ViewEvent() {
            override fun toString(): String = "DocumentsPending"
        }

        object TopUpBalance : ViewEvent() {
            override fun toString(): String = "ToTopUpBalance"
        }
    }
}
