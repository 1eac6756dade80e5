/*
 * Wraps one Google Play BillingClient: it connects, then loads owned purchases and product details
 * for subscriptions and one-time coin products into state flows that callers observe. Every store
 * call goes through doIfConnected, which runs the call at once when the connection flag is set, or
 * else opens a new connection and runs it only after setup succeeds. Play's purchase results come
 * in through handlePurchaseUpdate and are re-emitted on a shared flow, and updates() passes on
 * only the successful, non-empty ones. Acknowledge and consume first report the product and token
 * through sendPurchase, wait half a second, and then ask Play to finish the purchase. Callbacks
 * move onto GlobalScope coroutines that carry LoggingExceptionHandler, so suspend emits can run
 * there and uncaught exceptions are logged.
 */
package com.dorvorio.onphone.data.repository

import android.app.Application
import android.widget.Toast
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.analytic.event.PurchaseSuccess
import com.dorvorio.onphone.domain.model.SubscriptionState
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.utils.billing.BillingProductLists
import com.dorvorio.onphone.utils.billing.CoinProduct
import com.dorvorio.onphone.utils.extensions.BillingSetupCallbacks
import com.dorvorio.onphone.utils.extensions.launchIO
import com.dorvorio.onphone.utils.extensions.getProductDetailsAsync
import com.dorvorio.onphone.utils.extensions.getPurchasesAsync
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.qonversion.android.sdk.Qonversion
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * State is the current client, the connection flag and the flows below; each connection attempt
 * replaces billingClient with a new client.
 */
class BillingRepository(
    val app: Application,
    val sendPurchase: SendPurchase,
    val remoteConfig: RemoteConfigManager,
    val analyticTracker: AnalyticTracker,
    val appPrefs: AppPrefs
) {

    /**
     * Null until the first connection attempt; calls made through ?. before then do nothing.
     */
    var billingClient: BillingClient? = null
        private set

    /**
     * Each fetch replaces the whole list; it stays empty until the first details callback arrives.
     */
    private val mutableInAppDetails = MutableStateFlow<List<ProductDetails>>(emptyList())
    private val mutableSubsDetails = MutableStateFlow<List<ProductDetails>>(emptyList())

    /**
     * Owned purchases exactly as the last query returned them, replaced as a whole and never
     * merged.
     */
    private val mutableSubsPurchases = MutableStateFlow<List<Purchase>>(emptyList())
    private val mutableInAppPurchases = MutableStateFlow<List<Purchase>>(emptyList())

    val inAppDetails: StateFlow<List<ProductDetails>> = mutableInAppDetails.asStateFlow()
    val subsDetails: StateFlow<List<ProductDetails>> = mutableSubsDetails.asStateFlow()

    val subsPurchases: StateFlow<List<Purchase>> = mutableSubsPurchases.asStateFlow()
    val inAppPurchases: StateFlow<List<Purchase>> = mutableInAppPurchases.asStateFlow()

    /**
     * Has no replay and no buffer, so emit waits for every current subscriber, and a result
     * emitted while nobody collects is dropped.
     */
    val mutablePurchaseResults: MutableSharedFlow<Pair<BillingResult, List<Purchase>>> = MutableSharedFlow()

    /** The purchases of each successful result that holds any. */
    fun updates(): Flow<List<Purchase>> = mutablePurchaseResults
        .filter { it.first.responseCode == BillingClient.BillingResponseCode.OK && it.second.isNotEmpty() }
        .map { it.second }

    /**
     * Set true only on setup success and false on setup failure or disconnect; doIfConnected reads
     * it to decide whether to reconnect.
     */
    private val isConnected = AtomicBoolean(false)

    /**
     * The availability callback does nothing here; the setup-success handler still starts the
     * three fetches.
     */
    fun init() {
        GlobalScope.launchIO(LoggingExceptionHandler(CoroutineExceptionHandler.Key)) {
            connectToGooglePlay(app) { }
        }
    }

    /**
     * Fire-and-forget: returns at once, so the caller cannot wait for the block; it lets Play's
     * non-suspending callbacks reach suspend emits.
     */
    private fun global(block: suspend () -> Unit) {
        GlobalScope.launch(LoggingExceptionHandler(CoroutineExceptionHandler.Key)) { block() }
    }

    /**
     * Emits Play's answer to a purchase to [mutablePurchaseResults]; a null purchase list from
     * Play is emitted as an empty list.
     */
    internal fun handlePurchaseUpdate(result: BillingResult, purchases: List<Purchase>?) {
        // Each result gets its own coroutine, so two results arriving close together are not
        // guaranteed to be emitted in arrival order.
        global { mutablePurchaseResults.emit(Pair(result, purchases ?: emptyList())) }
    }

    /**
     * Builds a fresh client with pending purchases enabled and BillingPurchaseListener(this) as
     * its purchase listener, then starts setup; onProductAvailable gets true on success or false
     * on failure.
     */
    private fun connectToGooglePlay(application: Application, onProductAvailable: suspend (Boolean) -> Unit) {
        Timber.d("[Payments] connect")
        val listener = BillingPurchaseListener(this)
        val client = BillingClient.newBuilder(application)
            .setListener(listener)
            .enablePendingPurchases()
            .build()
        // Stored before setup completes, so isConnected, not a non-null billingClient, tells
        // whether store calls can work.
        billingClient = client

        client.startConnection(
            BillingSetupCallbacks(
                onSetupSuccess = {
                    isConnected.set(true)
                    global { onProductAvailable(true) }
                    Timber.d("[Payments] connected")
                    GlobalScope.launch(LoggingExceptionHandler(CoroutineExceptionHandler.Key)) {
                        // Run one after another; each goes through doIfConnected, which now sees
                        // the flag set and runs the fetch directly.
                        fetchPurchases()
                        fetchProductDetails()
                        fetchSubscriptionDetails()
                    }
                },
                onSetupFailure = {
                    isConnected.set(false)
                    global { onProductAvailable(false) }
                    Timber.e("[Payments] connection failed code: ${it.responseCode}, message: ${it.debugMessage}")
                    global {
                        // A Toast must be shown on the main thread, and coroutines started by
                        // global do not run there.
                        withContext(Dispatchers.Main) {
                            Toast.makeText(application, it.debugMessage, Toast.LENGTH_SHORT).show()
                        }
                    }
                },
                onDisconnected = {
                    isConnected.set(false)
                }
            )
        )
    }

    /**
     * When not connected, action runs later inside the new connection's availability callback and
     * only on success, so the caller returns first; after a failed setup the action is dropped.
     */
    private suspend fun doIfConnected(action: suspend () -> Unit) {
        if (isConnected.get()) action()
        else connectToGooglePlay(app) { isAvailable -> if (isAvailable) action() }
    }

    /** Active while the store holds a bought subscription, else pending. */
    fun getSubscriptions(): Flow<SubscriptionState> = subsPurchases.map { purchases ->
        if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) SubscriptionState.Active
        else SubscriptionState.Pending
    }

    /**
     * Both queries start back to back, and each result lands in its own flow independently of the
     * other.
     */
    suspend fun fetchPurchases() {
        doIfConnected {
            billingClient?.getPurchasesAsync(BillingClient.ProductType.SUBS) { purchases ->
                Timber.d("[Payments] get subscriptions: ${purchases.map { it.products }}")
                global { mutableSubsPurchases.emit(purchases) }
            }

            billingClient?.getPurchasesAsync(BillingClient.ProductType.INAPP) { purchases ->
                Timber.d("[Payments] get inapps: ${purchases.map { it.products }}")
                global { mutableInAppPurchases.emit(purchases) }
            }
        }
    }

    suspend fun acknowledgePurchase(purchase: Purchase, sendToAnalytic: Boolean) {
        doIfConnected {
            // Expects at least one product; only the first product id is reported and logged.
            val productId = purchase.products.first()
            Timber.d("[Payments] acknowledge purchase id:$productId")
            val token = purchase.purchaseToken
            sendPurchase.execute(productId, token)
            // Reporting through sendPurchase always finishes before the half-second pause and the
            // acknowledge request.
            delay(500)
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build()
            // An already acknowledged purchase skips Play's call, but the analytics step below
            // still runs.
            if (!purchase.isAcknowledged) {
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) {
                    logAcknowledgeResult(it)
                }
            }
            if (sendToAnalytic) {
                sendPurchaseToAnalytic(listOf(purchase.products.first()))
            }
        }
    }

    /**
     * Works from a raw id and token, so it cannot check acknowledgement state and always sends the
     * request; it logs no analytics.
     */
    suspend fun acknowledgePurchase(id: String, token: String) {
        doIfConnected {
            Timber.d("[Payments] acknowledge id:$id")
            sendPurchase.execute(id, token)
            delay(500)
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build()
            billingClient?.acknowledgePurchase(acknowledgePurchaseParams) {
                logAcknowledgeResult(it)
            }
        }
    }

    /**
     * Consumes rather than acknowledges, so the item can be bought again; Play's answer goes to a
     * PurchaseUpdateListener built with this repository.
     */
    suspend fun consumePurchase(purchase: Purchase, sendToAnalytic: Boolean) {
        doIfConnected {
            val productId = purchase.products.first()
            Timber.d("[Payments] consume purchase id:$productId")
            val token = purchase.purchaseToken
            sendPurchase.execute(productId, token)
            delay(500)
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(token)
                .build()

            billingClient?.consumeAsync(consumeParams, PurchaseUpdateListener(this))
            if (sendToAnalytic) {
                sendPurchaseToAnalytic(listOf(purchase.products.first()), isInApp = true)
            }
        }
    }

    /**
     * Called with Play's answer to an acknowledge request. On OK it asks Qonversion to sync
     * purchases. Otherwise it logs a RuntimeException holding the code and message, so the failure
     * is recorded as an error with a stack trace.
     */
    fun logAcknowledgeResult(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            Timber.d("[Payments] success acknowledge")
            Qonversion.shared.syncPurchases()
        } else {
            Timber.e(RuntimeException("[Payments] failed acknowledge code: ${result.responseCode}, message: ${result.debugMessage}"))
        }
    }

    suspend fun fetchSubscriptionDetails() {
        doIfConnected {
            // A fixed list of subscription ids, queried as SUBS; the coin price tier does not
            // affect it.
            billingClient?.getProductDetailsAsync(
                listOf(
                    "2002",
                    "2007",
                    "2009",
                    "2001"
                ),
                BillingClient.ProductType.SUBS
            ) { details ->
                global { mutableSubsDetails.emit(details) }
                logFetchedDetails(details, "subscription")
            }
        }
    }

    suspend fun fetchProductDetails() {
        doIfConnected {
            // Read once, so the queried ids follow the remote configuration at this moment.
            val products = productList

            billingClient?.getProductDetailsAsync(
                products.map { it.productId },
                BillingClient.ProductType.INAPP
            ) { details ->
                global { mutableInAppDetails.emit(details) }
                logFetchedDetails(details, "inapp")
            }
        }
    }

    private fun logFetchedDetails(list: List<ProductDetails>, type: String) {
        Timber.d("[Payments] fetch $type details:${list.map { it.productId }}")
    }

    /**
     * Follows the remote configuration at call time, so two calls can return different lists.
     */
    fun getCoinProducts(): List<CoinProduct> = productList

    /** Coin products sold at a promo code's [discount] percent: this build's product lists hold none. */
    fun getDiscountProducts(discount: Int): List<CoinProduct> = emptyList()

    // Picks the coin product set for the price tier from remote configuration
    private val productList: List<CoinProduct>
        get() {
            // "high_price" gives secondaryProducts, "high_price_2" gives tertiaryProducts, and any
            // other value, unknown or empty, gives primaryProducts; the setting may be read twice.
            return if (remoteConfig.getCoinProductItems() == "high_price") {
                BillingProductLists.secondaryProducts
            } else if (remoteConfig.getCoinProductItems() == "high_price_2") {
                BillingProductLists.tertiaryProducts
            } else {
                BillingProductLists.primaryProducts
            }
        }

    /**
     * Returns at once because the work runs in a global coroutine. Details are queried as INAPP or
     * SUBS according to isInApp, and a PurchaseSuccess event is logged only for subscriptions.
     */
    fun sendPurchaseToAnalytic(
        skus: List<String>,
        isInApp: Boolean = false,
        brand: String? = null,
    ) = global {
        doIfConnected {
            billingClient?.let {
                it.getProductDetailsAsync(
                    skus,
                    if (isInApp) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
                ) { details ->
                    if (!isInApp) {
                        analyticTracker.log(PurchaseSuccess.apply {
                            // Uses the first detail returned, so Play must return at least one;
                            // brand is set only when it is non-null.
                            productId = details.first().productId
                            bloggerLink = appPrefs.isBloggerLink
                            brand?.let { it ->
                                this.brand = it
                            }
                        })
                    }
                }
            }
        }
    }

}
