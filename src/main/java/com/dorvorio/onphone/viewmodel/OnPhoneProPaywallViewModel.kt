/*
 * Drives the pro paywall: purchase opens the store's billing sheet, and sendPurchase handles the
 * returned purchase. sendPurchase shows Loading while it acknowledges the purchase through the
 * billing repository and then refreshes the identity from the API. It turns that launched work
 * into a Boolean for the suspended caller: true after both steps succeed, false when the private
 * exception handler catches a failure. The state goes back to Idle once the work ends.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.domain.usecase.GetIdentity
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.dorvorio.onphone.utils.extensions.launchBillingFlow
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OnPhoneProPaywallViewModel(
    private val billingRepository: BillingRepository,
    private val getIdentity: GetIdentity,
) : BaseViewModel() {

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
    }

    private val mutableState = MutableStateFlow<UiState>(UiState.Idle)
    val state = mutableState.asStateFlow()

    /**
     * Opens the store's purchase sheet for [productDetails]; without a store nothing opens.
     */
    fun purchase(productDetails: ProductDetails, activity: FragmentActivity) {
        billingRepository.billingClient?.launchBillingFlow(activity, productDetails)
    }

    /**
     * Suspends the caller until the inner coroutine or the exception handler resumes the
     * continuation.
     */
    suspend fun sendPurchase(purchase: Purchase): Boolean =
        suspendCoroutine { continuation ->

            val exceptionHandler = PurchaseExceptionHandler(this, continuation)
            // Passing the handler in the launch context sends failures from either step to it,
            // instead of letting them escape as uncaught.
            viewModelScope.launch(exceptionHandler) {
                mutableState.value = UiState.Loading
                billingRepository.acknowledgePurchase(
                    purchase,
                    sendToAnalytic = true
                )
                getIdentity.onlyFromApi()
                continuation.resume(true)
            }.invokeOnCompletion {
                mutableState.value = UiState.Idle
            }
        }

    /**
     * Hands the failure to the view model's own handleException and completes the pending
     * sendPurchase with false.
     */
    private class PurchaseExceptionHandler(
        private val model: OnPhoneProPaywallViewModel,
        private val continuation: Continuation<Boolean>
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.handleException(exception)
            model.mutableState.value = UiState.Idle
            continuation.resume(false)
        }
    }

}
