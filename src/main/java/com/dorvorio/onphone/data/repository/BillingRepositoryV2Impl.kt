/*
 * Wraps one Google Play BillingClient, built and connected in init, and turns its callback-based
 * calls into flows and suspend functions. Query results land in StateFlows, and purchase updates
 * from the client listener are re-emitted on a SharedFlow. Acknowledging or consuming first
 * reports the purchase through sendPurchase, then suspends until a result listener resumes the
 * coroutine. Which one-time products are queried depends on a remote config value mapped to
 * ProductCatalog lists. retryConnection lets a connection listener reconnect after a short wait,
 * but only when the device has internet.
 */
package com.dorvorio.onphone.data.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.analytic.event.PurchaseSuccess
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.utils.billing.ProductCatalog
import com.dorvorio.onphone.utils.billing.ProductDiscount
import com.dorvorio.onphone.utils.extensions.queryProductDetails
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class BillingRepositoryV2Impl(
    private val appContext: Context,
    private val sendPurchase: SendPurchase,
    private val remoteConfigManager: RemoteConfigManager,
    private val analyticTracker: AnalyticTracker,
    private val appPrefs: AppPrefs
) : BillingRepository {

    /**
     * Each state starts as an empty list and is replaced whole by the next query callback; results
     * are never merged.
     */
    private val productDetailsState = MutableStateFlow<List<ProductDetails>>(emptyList())
    override val productDetails: StateFlow<List<ProductDetails>> = productDetailsState.asStateFlow()
    private val subscriptionDetailsState = MutableStateFlow<List<ProductDetails>>(emptyList())
    override val subscriptionDetails: StateFlow<List<ProductDetails>> = subscriptionDetailsState.asStateFlow()
    private val subscriptionPurchasesState = MutableStateFlow<List<Purchase>>(emptyList())
    override val subscriptions: StateFlow<List<Purchase>> = subscriptionPurchasesState.asStateFlow()
    private val inAppPurchasesState = MutableStateFlow<List<Purchase>>(emptyList())
    override val inAppPurchases: StateFlow<List<Purchase>> = inAppPurchasesState.asStateFlow()

    /**
     * With no replay and no extra buffer, emit suspends until every current collector takes the
     * pair, and an event sent while nobody collects is dropped.
     */
    private val purchaseEventsState = MutableSharedFlow<Pair<BillingResult, List<Purchase>>>()
    override val purchaseEvents: SharedFlow<Pair<BillingResult, List<Purchase>>> = purchaseEventsState.asSharedFlow()

    /**
     * SupervisorJob keeps one failed launched coroutine from cancelling the others, such as a
     * pending retry or purchase emission.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val billingClient: BillingClient

    init {
        Timber.d("[Payments] BillingRepositoryV2Impl initialized")
        val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()
        // The client listener is not a suspend function, so each update is launched into scope to
        // call the suspending emit; a null purchase list becomes an empty list.
        billingClient = BillingClient.newBuilder(appContext)
            .setListener { billingResult, purchases ->
                scope.launch {
                    emitPurchaseEvent(billingResult, purchases ?: emptyList())
                }
            }
            .enablePendingPurchases(pendingPurchasesParams)
            .build()
        Timber.d("[Payments] Attempting to connect to Google Play Billing")
        billingClient.startConnection(BillingConnectionListener(this))
    }

    override fun fetchPurchases() {
        Timber.d("[Payments] Fetching purchases")
        val subscriptionParams = QueryPurchasesParams.newBuilder()
            .setProductType("subs")
            .build()
        // The BillingResult is ignored, so the state takes whatever list the callback delivers,
        // whatever its response code.
        billingClient.queryPurchasesAsync(subscriptionParams) { _, purchases ->
            subscriptionPurchasesState.value = purchases
        }
        val inAppParams = QueryPurchasesParams.newBuilder()
            .setProductType("inapp")
            .build()
        billingClient.queryPurchasesAsync(inAppParams) { _, purchases ->
            inAppPurchasesState.value = purchases
        }
    }

    override fun queryProductDetails() {
        Timber.d("[Payments] Fetching product details")
        // getProductItems is always called with true here, so under "high_price" the EU-only
        // products are queried as well; every id is queried as a one-time product.
        val productList = getProductItems(true).map { discount ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(discount.productId)
                .setProductType("inapp")
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        // As with purchases, the response code is not checked before the list replaces the state.
        billingClient.queryProductDetailsAsync(params) { _, productDetailsList ->
            productDetailsState.value = productDetailsList
            logFetchedDetails("product", productDetailsList)
        }
    }

    override suspend fun acknowledge(purchase: Purchase, isEu: Boolean) {
        // first() throws on a purchase with no products, and only the first product id is reported
        // for a purchase holding several.
        val productId = purchase.products.first()
        val purchaseToken = purchase.purchaseToken
        Timber.d("[Payments] Acknowledging purchase: productId=$productId, token=$purchaseToken")
        acknowledgePurchase(productId, purchaseToken, isEu)
    }

    override suspend fun acknowledgePurchase(productId: String, purchaseToken: String, isEu: Boolean) {
        Timber.d("[Payments] Acknowledging purchase: productId=$productId, token=$purchaseToken")
        // The purchase is sent before Play acknowledgment starts, so if execute throws,
        // acknowledgePurchase is never reached.
        sendPurchase.execute(productId, purchaseToken)
        // The caller stays suspended until AcknowledgeResultListener resumes this continuation;
        // resuming it twice would throw.
        suspendCoroutine<Unit> { continuation ->
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            billingClient.acknowledgePurchase(
                acknowledgePurchaseParams,
                AcknowledgeResultListener(productId, isEu, this@BillingRepositoryV2Impl, continuation)
            )
        }
    }

    override fun querySubscriptionDetails() {
        Timber.d("[Payments] Fetching subscription details")
        // Subscription ids are fixed here and, unlike one-time products, do not depend on remote
        // config.
        val subIds = listOf("2002", "2007", "2009", "2001", "2010", "2011")
        val subscriptionList = subIds.map { id ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType("subs")
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(subscriptionList)
            .build()
        billingClient.queryProductDetailsAsync(params) { _, productDetailsList ->
            subscriptionDetailsState.value = productDetailsList
            logFetchedDetails("subscription", productDetailsList)
        }
    }

    /**
     * Only the "high_price" config yields coins: a size of 20 gives highPriceCoinItemsFor20, a
     * size such as 5 gives highPriceCoinItemsDefault, and any other config value gives an empty
     * list.
     */
    override fun getCoinItems(socialNetworkSize: Int): List<ProductDiscount> {
        return if (remoteConfigManager.getCoinProductItems() == "high_price") {
            if (socialNetworkSize == 20) ProductCatalog.highPriceCoinItemsFor20 else ProductCatalog.highPriceCoinItemsDefault
        } else {
            emptyList()
        }
    }

    override fun getBillingClient(): BillingClient {
        Timber.d("[Payments] Returning billing client")
        return billingClient
    }

    override fun getProductItems(isEuUser: Boolean): List<ProductDiscount> {
        val coinProductItems = remoteConfigManager.getCoinProductItems()
        Timber.d("[Payments] Getting products from RemoteConfig: coinProductItems=$coinProductItems")
        // For example, "high_price" with isEuUser true gives the EU-only list followed by the
        // high-price list, "high_price_2" ignores isEuUser, and any other value falls back to the
        // default products.
        return when (coinProductItems) {
            "high_price" -> if (isEuUser) ProductCatalog.euOnlyProducts + ProductCatalog.highPriceProducts else ProductCatalog.highPriceProducts
            "high_price_2" -> ProductCatalog.highPrice2Products
            else -> ProductCatalog.defaultProducts
        }
    }

    /**
     * Consuming, unlike acknowledging, lets the same one-time product be bought again; the same
     * first-product rule and reporting order as acknowledge apply.
     */
    override suspend fun consumePurchase(purchase: Purchase, isEu: Boolean) {
        val productId = purchase.products.first()
        val purchaseToken = purchase.purchaseToken
        Timber.d("[Payments] Consuming purchase: productId=$productId, token=$purchaseToken")
        sendPurchase.execute(productId, purchaseToken)
        // Suspends until ConsumeResultListener resumes the continuation with the consume result.
        suspendCoroutine<Unit> { continuation ->
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            billingClient.consumeAsync(
                consumeParams,
                ConsumeResultListener(productId, isEu, this@BillingRepositoryV2Impl, continuation)
            )
        }
    }

    override fun sendPurchaseAnalytics(
        socialNetworks: String?,
        purchases: List<String>,
        isInApp: Boolean
    ) {
        Timber.d("[Payments] Sending purchase analytics: ids=$purchases, purchase=$isInApp, socialNetworks=$socialNetworks")
        val productType = if (isInApp) "inapp" else "subs"
        // The ids are looked up as in-app or subscription products by isInApp, but an event is
        // logged only for subscriptions; first() throws if the lookup returns no details.
        queryProductDetails(billingClient, purchases, productType) { productDetails: List<ProductDetails> ->
            if (!isInApp) {
                // PurchaseSuccess is a shared object changed in place, so setBrand is skipped when
                // socialNetworks is null and a brand set by an earlier call is not cleared.
                PurchaseSuccess.apply {
                    setProductId(productDetails.first().productId)
                    setBloggerLink(appPrefs.getBloggerLink())
                    socialNetworks?.let { setBrand(it) }
                }.also { analyticTracker.log(it) }
                Timber.d("[Payments] Sent analytics for productId=${productDetails.first().productId}")
            }
        }
    }

    /**
     * Runs inside scope, so a slow collector delays only this launched coroutine, not the billing
     * listener thread.
     */
    private suspend fun emitPurchaseEvent(billingResult: BillingResult, purchases: List<Purchase>) {
        purchaseEventsState.emit(Pair(billingResult, purchases))
    }

    // Waits, then reconnects to Google Play Billing only if the device has internet access
    fun retryConnection() {
        scope.launch {
            Timber.d("[Payments] Retrying connection in $RETRY_DELAY_MILLISECONDS ms")
            delay(RETRY_DELAY_MILLISECONDS)
            val connectivityManager =
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // When there is no active network, activeNetwork is null, getNetworkCapabilities
            // returns null, and isAvailable becomes false.
            val network = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            val isAvailable =
                network != null && network.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            Timber.d("[Payments] Network available: $isAvailable")
            // An offline check ends the attempt; this method schedules no further retry by itself.
            if (isAvailable) {
                Timber.d("[Payments] Network is available, retrying connection")
                Timber.d("[Payments] Attempting to connect to Google Play Billing")
                // A fresh BillingConnectionListener is used for each attempt, the same way init
                // starts the first connection.
                billingClient.startConnection(BillingConnectionListener(this@BillingRepositoryV2Impl))
            } else {
                Timber.w("[Payments] Network is not available, cannot retry connection")
            }
        }
    }

    companion object {
        /**
         * Two seconds between a retry request and the reconnection attempt.
         */
        private const val RETRY_DELAY_MILLISECONDS = 2000L

        /**
         * Logs only the product ids, not prices or offers, for both product and subscription
         * queries.
         */
        private fun logFetchedDetails(type: String, details: List<ProductDetails>) {
            Timber.d("[Payments] Fetched $type details: ${details.map { it.productId }}")
        }
    }
}
