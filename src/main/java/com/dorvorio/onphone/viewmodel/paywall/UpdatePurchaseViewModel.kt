package com.dorvorio.onphone.viewmodel.paywall

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.ui.delegate.ProgressDelegate
import com.dorvorio.onphone.ui.dialog.StandardPaywallUiEffect
import com.dorvorio.onphone.viewmodel.BaseViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.PurchaseSuccess
import unnamed.PurchaseUseCase

abstract class UpdatePurchaseViewModel(
    val repository: PurchaseUseCase
) : BaseViewModel() {

    val state = MutableStateFlow(null as Purchase?)

    val purchaseState: StateFlow<Purchase?> = state.asStateFlow()

    /** The progress of the paywall's own work (a restore), as the screen shows it. */
    val baseProgressState = MutableStateFlow(false)

    fun updateBaseProgress(isLoading: Boolean) {
        baseProgressState.value = isLoading
    }

    /** The purchase's outcome, once the server has taken it. */
    val purchaseResult = MutableStateFlow<PurchaseSuccess?>(null)

    val uiEffect: Flow<StandardPaywallUiEffect> =
        purchaseResult.filterNotNull().map { StandardPaywallUiEffect.PURCHASE_SUCCESS }

    val progressDelegate = ProgressDelegate(repository, ::updateBaseProgress)

    val job: StateFlow<Unit> = run {
        val delayed = repository.purchasesFlow.debounce(1000.toDuration(DurationUnit.MILLISECONDS))
        val pollFlow = delayed.onEach { pair ->
            val billingResult = pair.first
            val purchases = pair.second
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases.isNotEmpty()) {
                val purchase = purchases.first()
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    updatePurchase(this, purchase)
                }
            }
        }
        pollFlow.map { }.catch { throwable -> handleException(throwable) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, Unit)
    }

    companion object {
        suspend fun updatePurchase(model: UpdatePurchaseViewModel, purchase: Purchase) {
            // Analytics go out before onUpdatePurchase, so they are sent even if that step
            // throws.
            model.sendPurchaseAnalytics(purchase)
            model.onUpdatePurchase(purchase)
        }
    }

    fun clearState(expected: Any?) {
        // Retries until compareAndSet accepts; the value becomes null only when it equals expected,
        // otherwise the current value is handed back unchanged.
        do {
            val flow = this.state
            val current = flow.value
        } while (!flow.compareAndSet(current, if (current == expected) null else current))
    }

    abstract suspend fun onUpdatePurchase(purchase: Purchase)

    /** After the server has taken [purchase] (or failed to, [isServerError]). */
    open fun onPurchaseResult(purchase: Purchase?, isServerError: Boolean) = Unit

    /** After the store has acknowledged [purchase]. */
    open fun onPurchaseAcknowledged(purchase: Purchase) = Unit

    open fun sendPurchaseAnalytics(purchase: Purchase) {
        val list = listOf(purchase.products.first())
        val billingRepository = repository.billingRepository
        Timber.d("[Payments] Sending purchase analytics: ids=$list, purchase=false, socialNetworks=null")
        billingRepository.sendPurchaseToAnalytic(list)
    }

    fun purchaseSubscription(purchase: Purchase, isRenewal: Boolean, isNew: Boolean) {
        viewModelScope.launch(createExceptionHandler()) {
            loadingState.value = true
            val productId = purchase.products.first()
            val purchaseToken = purchase.purchaseToken
            repository.updatePurchase(productId, purchaseToken, isNew)
            // Runs only after updatePurchase returns; loading is set back to false on completion.
            onPurchaseUpdated(purchase, isRenewal)
        }.invokeOnCompletion { loadingState.value = false }
    }

    open fun onPurchaseUpdated(purchase: Purchase, isRenewal: Boolean) = Unit
}
