/*
 * Drives a paywall screen that offers one store product and handles its purchase and restore.
 * uiState combines the use case's product list with baseProgressState, so any change to either
 * re-emits the state. The offer is built only when the product is found, and the last flag is true
 * exactly then. Purchase updates run on the IO dispatcher and then record a success. Restore
 * errors, and update errors other than cancellation, are rethrown as network exceptions.
 */
package com.dorvorio.onphone.viewmodel.paywall

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.NetworkException
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.ui.delegate.ProgressDelegate
import com.dorvorio.onphone.viewmodel.ai.launchSafely
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import unnamed.PaywallUiState
import unnamed.PurchaseSuccess
import unnamed.PurchaseUseCase
import unnamed.toOffer

class StandardPaywallViewModel(
    private val purchaseUseCase: PurchaseUseCase
) : UpdatePurchaseViewModel(
    purchaseUseCase
) {

    // Only the product with id "2002" is offered on this paywall.
    val uiState: StateFlow<PaywallUiState> = combine(
        purchaseUseCase.productList.map { products -> products.find { it.productId == "2002" } },
        baseProgressState
    ) { product, _ ->
        PaywallUiState(product?.let { toOffer(it, false) }, product, product != null)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PaywallUiState(null, null, false))

    private val restorePurchaseDelegate = ProgressDelegate(purchaseUseCase, ::updateBaseProgress)

    override fun onPurchaseResult(purchase: Purchase?, isServerError: Boolean) {
        // compareAndSet writes only while no result is stored, so the first result wins and later
        // calls change nothing; both arguments are ignored.
        purchaseResult.compareAndSet(null, PurchaseSuccess)
    }

    /**
     * Acknowledgement triggers nothing on this screen.
     */
    override fun onPurchaseAcknowledged(purchase: Purchase) = Unit

    override suspend fun onUpdatePurchase(purchase: Purchase) {
        try {
            withContext(Dispatchers.IO) { purchaseUseCase.updatePurchase(purchase) }
            // Reached only when updatePurchase returns without throwing.
            onPurchaseResult(purchase, false)
        } catch (e: CancellationException) {
            // Cancellation passes through unchanged so the coroutine still cancels rather than
            // surfacing as a network error.
            throw e
        } catch (e: Throwable) {
            // Errors other than NetworkException are reported as unknown network errors.
            throw e as? NetworkException ?: UnknownNetworkErrorException()
        }
    }

    fun onRestorePurchase() {
        launchSafely {
            try {
                // Any exception leaving this block reaches launchSafely already mapped to a
                // NetworkException, except cancellation.
                restorePurchaseDelegate.restorePurchase()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw e as? NetworkException ?: UnknownNetworkErrorException()
            }
        }
    }
}
