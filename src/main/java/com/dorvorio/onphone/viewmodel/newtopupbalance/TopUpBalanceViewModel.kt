/*
 * Drives a coin top-up screen by merging in-app product details, discount products for the largest
 * promo code, the user's balance and subscription status into one UiState flow, and by turning UI
 * events into one-shot Actions. The balance comes from identity credits when the user is
 * authorized, and otherwise from locally stored onboarding coins, which are re-read whenever
 * coinsUpdated fires. A product click stores its coin count in selectedCoins before billing
 * starts. A completed purchase then credits that count locally, consumes the purchase and emits
 * Dismiss. refreshData runs on init and on reconnection.
 */
package com.dorvorio.onphone.viewmodel.newtopupbalance

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.BottomBannerClicked
import com.dorvorio.onphone.domain.analytic.event.GetButtonClicked
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.usecase.GetPromoCodes
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.ui.list.item.ProductItem
import com.dorvorio.onphone.utils.billing.PriceInfo
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.formatPrice
import com.dorvorio.onphone.utils.flow.SharingPolicy
import com.dorvorio.onphone.viewmodel.BaseViewModel
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class TopUpBalanceViewModel(
    val identityFlow: IdentityFlow,
    val appPrefs: AppPrefs,
    val billingRepositoryImpl: BillingRepository,
    val credentialsRepository: IReadCredentialsRepository,
    val analyticTracker: AnalyticTracker,
    val getPromoCodes: GetPromoCodes,
) : BaseViewModel() {

    /**
     * Coin count of the last clicked product, read when a purchase arrives. Every purchase is
     * credited with whatever was clicked last, or 0 if nothing was clicked.
     */
    private val selectedCoins = MutableStateFlow(0)
    /**
     * A buffer of one lets the non-suspending tryEmit hand over a signal while the collector is
     * still busy.
     */
    private val coinsUpdated = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * onStart reads the prefs on first collection, and mapLatest re-reads appPrefs.onboardingCoins
     * after each coinsUpdated signal.
     */
    private val onboardingCoinsFlow = coinsUpdated.onStart { emit(Unit) }
        .mapLatest { appPrefs.onboardingCoins }
    private val balanceRefresh = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val balanceFlow = balanceRefresh
        .onStart { emit(Unit) }
        .transformLatest {
            val balanceSource = if (credentialsRepository.isUserAuthorized()) identityFlow.get().map { it.credits }
            else onboardingCoinsFlow
            emitAll(balanceSource)
        }
    /**
     * Authorization is checked only once, at construction. For an unauthorized user, subscribe
     * stays unavailable for the life of this instance.
     */
    private val subscribeAvailable = if (credentialsRepository.isUserAuthorized()) {
        identityFlow.get().map {
            !it.isSubscriptionActive
        }
            .distinctUntilChanged()
    } else {
        flowOf(false)
    }

    private val promoCode = getPromoCodes.getLargest()
    /**
     * Each coin product, sorted by DiscountComparator, takes its regular price from the in-app
     * details with the same productId, and products without a one-time offer are skipped. If a
     * discount product has the same coin count, its onboarding-formatted price is added and its
     * productId replaces the regular one. Example: the promo's discount yields a discount product
     * for 100 coins, so the 100-coin item gets that product's id and its discounted price.
     */
    private val productsWithDiscountsFlow = combine(
        billingRepositoryImpl.inAppDetails,
        promoCode
    ) { products, promo ->
        val productDiscounts = if (promo == null) null else {
            billingRepositoryImpl.getDiscountProducts(promo.discount)
        } ?: emptyList()

        val items = persistentListOf<ProductItem>().builder()
        val coinsProducts = billingRepositoryImpl.getCoinProducts().sortedWith(DiscountComparator())
        coinsProducts.forEach { product ->
            val discountProduct = products.find { it.productId == product.productId }
            val priceInfo = discountProduct?.oneTimePurchaseOfferDetails?.let {
                PriceInfo(
                    it.formattedPrice,
                    it.priceAmountMicros,
                    it.priceCurrencyCode
                )
            }
            val discount = productDiscounts?.firstOrNull { it.coins == product.coins }
            val discountProductDetails = products.find { it.productId == discount?.productId }

            val discountPriceInfo = discountProductDetails?.formatPrice(isOnboardingPrice = true)
            if (priceInfo != null) {
                // priceInfo is non-null only when discountProduct was found, so the fallback
                // always supplies an id for the !! below.
                val productId = discountProductDetails?.productId ?: discountProduct?.productId

                items.add(
                    ProductItem(
                        productId = productId!!,
                        priceInfo = priceInfo,
                        coinsCount = product.coins,
                        discountPriceInfo = discountPriceInfo,
                        place = Place.CoinsTopUp
                    )
                )
            }
        }
        // The promo is passed on only when it produced discount products, so no discount is shown
        // that matches no item.
        Pair(
            if (productDiscounts.isNullOrEmpty()) null else promo,
            items.build()
        )
    }

    /**
     * True while a purchase is being credited and consumed. It is exposed as the loading flag.
     */
    private val purchasing = MutableStateFlow(false)


    val actions = MutableSharedFlow<Action>()
    val actionsFlow = actions.asSharedFlow()

    /**
     * combine waits for all four sources, so the state stays Loading until each of them has
     * emitted once.
     */
    val uiState: StateFlow<UiState> = combine(
        productsWithDiscountsFlow,
        balanceFlow,
        purchasing,
        subscribeAvailable,
    ) { (promo, items), balance, loading, subscribeAvailable ->
        UiState.Data(
            loading = loading,
            products = items,
            balance = balance,
            discount = promo?.discount,
            subscribeAvailable = subscribeAvailable,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingPolicy.foregroundVmScoped,
        initialValue = UiState.Loading
    )

    init {
        refreshData()

        // Only the purchase list, the second element of each emitted pair, is used.
        billingRepositoryImpl.mutablePurchaseResults.map { it.second }
            .collectIn(viewModelScope) { collectUpdatePurchases(it) }
    }

    override fun onConnectionEnabled() {
        // On reconnection, the data is refetched and the balance source is re-chosen by current
        // authorization.
        refreshData()
        balanceRefresh.tryEmit(Unit)
    }

    fun onEvent(event: Event) {
        when (event) {
            is Event.ProductClick -> {
                val item = event.item

                GetButtonClicked().apply {
                    place = item.place
                    productId = item.priceInfo.formattedPrice
                }.run(analyticTracker::log)

                // This must be set before LaunchBilling is emitted, because collectUpdatePurchases
                // reads it to decide how many coins to credit.
                selectedCoins.value = item.coinsCount
                // Billing launches only for a product present in the current in-app details. An
                // unmatched id produces no action.
                billingRepositoryImpl.inAppDetails.value.forEach { product ->
                    if (product.productId == item.productId) {
                        viewModelScope.launch {
                            actions.emit(Action.LaunchBilling(product))
                        }
                    }
                }
            }

            Event.SubscribeClick -> {
                analyticTracker.log(BottomBannerClicked)

                viewModelScope.launch {
                    actions.emit(Action.Subscribe)
                }
            }
        }
    }

    fun refreshData() {
        // The two fetches run in separate coroutines with their own exception handlers, so a
        // failure in one does not stop the other. Promo codes are fetched only for authorized
        // users.
        viewModelScope.launch(createExceptionHandler()) {
            billingRepositoryImpl.fetchProductDetails()
        }

        viewModelScope.launch(createExceptionHandler()) {
            val isUserAuthenticated = credentialsRepository.isUserAuthorized()
            if (isUserAuthenticated) {
                getPromoCodes.update()
            }
        }
    }

    /**
     * Purchases are handled one at a time. suspendCoroutine waits until the launched job finishes,
     * normally or through the exception handler, so purchasing is reset before Dismiss is emitted
     * for that purchase. Example: 50 stored coins and 100 selected coins are saved as 150, and
     * successCoinCount grows by one.
     */
    private suspend fun collectUpdatePurchases(purchases: List<Purchase>) {
        purchases.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val selectedCoinsValue = selectedCoins.value
                suspendCoroutine { continuation ->
                    viewModelScope.launch(createExceptionHandler()) {
                        purchasing.value = true
                        val coins = appPrefs.onboardingCoins
                        appPrefs.setOnboardingCoins(coins + selectedCoinsValue)

                        // This makes onboardingCoinsFlow re-read the new total, so an unauthorized
                        // user's balance updates on screen.
                        coinsUpdated.tryEmit(Unit)

                        billingRepositoryImpl.consumePurchase(purchase, sendToAnalytic = true)

                        val coinsToDiscount = appPrefs.successCoinCount
                        appPrefs.setSuccessCoinCount(coinsToDiscount + 1)

                    }.invokeOnCompletion {
                        purchasing.value = false
                        continuation.resume(Unit)
                    }
                }
                actions.emit(Action.Dismiss)
            }
        }
    }

    /**
     * Data defaults describe an empty, non-loading screen, while Loading is the initial value
     * before every source has emitted.
     */
    sealed interface UiState {
        data class Data(
            val loading: Boolean = false,
            val products: ImmutableList<ProductItem> = persistentListOf(),
            val balance: Int? = null,
            val discount: Int? = null,
            val subscribeAvailable: Boolean = false,

        ) : UiState

        data object Loading : UiState
    }

    /**
     * One-shot commands for the screen, delivered through actions without replay.
     */
    sealed interface Action {
        data class LaunchBilling(
            val product: ProductDetails
        ) : Action

        data object Subscribe : Action

        data object Dismiss : Action
    }

    /**
     * User inputs that onEvent maps to analytics, state changes and Actions.
     */
    sealed interface Event {
        data class ProductClick(
            val item: ProductItem
        ) : Event


        data object SubscribeClick : Event
    }
}
