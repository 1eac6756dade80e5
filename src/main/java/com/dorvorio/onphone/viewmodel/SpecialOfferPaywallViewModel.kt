/*
 * Acknowledges a billing purchase through a suspending call and publishes a Processing or Idle
 * state while the work runs. sendPurchase bridges a coroutine launched in viewModelScope back to
 * its caller with suspendCoroutine. On success the caller resumes with true. Any exception thrown
 * inside the launched coroutine goes to PurchaseExceptionHandler, which sets the state back to
 * Idle and resumes the caller with false.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.BillingRepository
import com.android.billingclient.api.Purchase
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SpecialOfferPaywallViewModel(private val billingRepository: BillingRepository) : BaseViewModel() {

    // UI states
    sealed class PaywallState {
        object Idle : PaywallState()
        object Processing : PaywallState()
    }

    private val mutableState = MutableStateFlow<PaywallState>(PaywallState.Idle)
    val state = mutableState.asStateFlow()

    suspend fun sendPurchase(purchase: Purchase): Boolean {
        return suspendCoroutine { cont ->
            val exceptionHandler = PurchaseExceptionHandler(cont)

            viewModelScope.launch(exceptionHandler) {
                mutableState.value = PaywallState.Processing

                billingRepository.acknowledgePurchase(purchase, true)
                // Reached only if acknowledgePurchase returns without throwing, so true means the
                // acknowledgement finished.
                cont.resume(true)
            }.invokeOnCompletion {
                mutableState.value = PaywallState.Idle
            }
        }
    }

    inner class PurchaseExceptionHandler(private val cont: Continuation<Boolean>) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, tr: Throwable) {
            handleException(tr)
            mutableState.value = PaywallState.Idle
            cont.resume(false)
        }

    }
}
