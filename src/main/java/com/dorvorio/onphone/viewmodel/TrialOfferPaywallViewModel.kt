/*
 * Drives a trial-offer purchase: sendPurchase suspends its caller until a job launched in
 * viewModelScope acknowledges the purchase, while state moves from Idle to Purchasing and back. An
 * exception handler attached to that job turns a failure into a false result, so the caller is
 * resumed on either outcome.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.BillingRepository
import com.android.billingclient.api.Purchase
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TrialOfferPaywallViewModel(
    private val billingRepositoryImpl: BillingRepository
) :  BaseViewModel() {

    sealed class PaywallState {
        object Idle : PaywallState()
        object Purchasing : PaywallState()
    }

    private val mutableState = MutableStateFlow<PaywallState>(PaywallState.Idle)
    val state = mutableState.asStateFlow()

    /**
     * Passes the error to the view model's handleException, resets state and resumes the waiting
     * caller with false.
     */
    private class PurchaseExceptionHandler(
        private val model: TrialOfferPaywallViewModel,
        private val continuation: Continuation<Boolean>,
    ) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.handleException(exception)
            model.mutableState.value = PaywallState.Idle
            continuation.resume(false)
        }
    }

    /**
     * Returns true only after the purchase is sent and acknowledged, and false if it throws.
     */
    suspend fun sendPurchase(purchase: Purchase): Boolean = suspendCoroutine { continuation ->
        viewModelScope.launch(PurchaseExceptionHandler(this, continuation)) {
                mutableState.value = PaywallState.Purchasing
                // If this throws, the resume below is skipped and PurchaseExceptionHandler resumes
                // the caller with false instead.
                billingRepositoryImpl.acknowledgePurchase(purchase, sendToAnalytic = true)
                continuation.resume(true)
        }.invokeOnCompletion {
            // Runs after success or failure, so state ends Idle either way.
            mutableState.value = PaywallState.Idle
        }
    }
}
