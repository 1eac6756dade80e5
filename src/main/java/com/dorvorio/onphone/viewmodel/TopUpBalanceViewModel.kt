/*
 * Backs a balance top-up screen by exposing the product list, the credit balance, the purchase
 * progress and whether a subscription is active. Credits come from the identity flow for
 * authorized users and from a local flow seeded from prefs for everyone else. Both init and
 * onConnectionEnabled fetch product details and start collecting credits into creditsView.
 * sendPurchase stores bought coins, consumes the purchase and suspends its caller until that work
 * finishes.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.ui.list.item.ProductPriceItem
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.launchMain
import com.android.billingclient.api.Purchase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TopUpBalanceViewModel(
    private val identityFlow: IdentityFlow,
    private val appPrefs: AppPrefs,
    private val billingRepository: BillingRepository,
    private val credentialsRepository: IReadCredentialsRepository,
) : BaseViewModel() {

    private val _productsState = MutableLiveData<List<ProductPriceItem>>()
    val productsView: LiveData<List<ProductPriceItem>> = _productsState

    /**
     * Read from prefs once at construction; after that only sendPurchase updates it, so
     * unauthorized users see a purchase reflected at once.
     */
    private val credits = MutableStateFlow(appPrefs.onboardingCoins)

    /**
     * Kept so onConnectionEnabled can cancel the old collector first; otherwise two collectors
     * could both write to _creditsState.
     */
    private var creditsJob: Job? = null

    private val _creditsState = MutableLiveData<Int>()
    val creditsView: LiveData<Int> = _creditsState

    private val _purchaseState = MutableStateFlow<PurchaseState>(PurchaseState.IdleState)
    val purchaseStateFlow = _purchaseState.asStateFlow()

    val subscriptionActive = identityFlow.get().map { identity ->
        identity.isSubscriptionActive
    }.asLiveData()

    init {
        viewModelScope.launch(createExceptionHandler()) {
            billingRepository.fetchProductDetails()
        }

        // Authorization is checked only here and in onConnectionEnabled, so a login change is
        // picked up on the next reconnect.
        val creditsFlow = if (credentialsRepository.isUserAuthorized()) {
            identityFlow.get().map { identity ->
                identity.credits
            }
        } else {
            credits
        }

        creditsJob = creditsFlow.collectIn(viewModelScope) {
            _creditsState.value = it
        }
    }

    override fun onConnectionEnabled() {
        viewModelScope.launch(createExceptionHandler()) {
            billingRepository.fetchProductDetails()
        }

        val credits = if (credentialsRepository.isUserAuthorized()) {
            identityFlow.get().map { identity ->
                identity.credits
            }
        } else {
            credits
        }

        // Cancel before relaunching so exactly one collection feeds creditsView.
        creditsJob?.cancel()
        creditsJob = credits.collectIn(viewModelScope) {
            _creditsState.value = it
        }
    }

    fun productsAreReady(products: ArrayList<ProductPriceItem>) {
        viewModelScope.launchMain {
            _productsState.value = products
        }
    }

    // Suspends until the purchase has been credited and consumed, successfully or not.
    suspend fun sendPurchase(billingPurchase: Purchase, coins: Int) {
        // Bridges a job launched in viewModelScope to this suspend call; the continuation resumes
        // in invokeOnCompletion, so the caller continues on success, on failure and on
        // cancellation alike.
        suspendCoroutine { continuation ->
            viewModelScope.launch(createExceptionHandler()) {

                _purchaseState.value = PurchaseState.LoadingState

                // Adds to the stored total, e.g. 10 stored plus 50 bought gives 60.
                appPrefs.setOnboardingCoins(appPrefs.onboardingCoins + coins)

                credits.value = appPrefs.onboardingCoins

                // If this throws, the success counter below is not incremented, although the coins
                // above are already saved.
                billingRepository.consumePurchase(purchase = billingPurchase, sendToAnalytic = true)

                appPrefs.setSuccessCoinCount(appPrefs.successCoinCount + 1)

            }.invokeOnCompletion {

                // Runs on every completion, so the state never stays Loading after the job ends.
                _purchaseState.value = PurchaseState.IdleState
                continuation.resume(Unit)

            }
        }
    }

    /**
     * Each object fixes equals, hashCode and toString, so StateFlow treats repeated assignments of
     * the same state as equal and does not re-emit.
     */
    sealed class PurchaseState {

        object IdleState : PurchaseState() {
            override fun toString(): String {
                return "Idle"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is IdleState) return false
                return true
            }

            override fun hashCode(): Int {
                return -1516367710
            }
        }

        object LoadingState : PurchaseState() {
            override fun toString(): String {
                return "Loading"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LoadingState) return false
                return true
            }

            override fun hashCode(): Int {
                return -972048978
            }
        }

    }

}
