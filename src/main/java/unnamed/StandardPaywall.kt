package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.app.Application
import androidx.navigation.NavArgs
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.ui.screen.paywall.model.StandardPaywallType
import com.dorvorio.onphone.utils.extensions.createSubsQueryParams
import com.dorvorio.onphone.utils.extensions.getOfferToken
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine

/** The standard paywall's arguments, as Safe Args writes them: the paywall's type (MAIN unless given). */
data class StandardPaywallFragmentArgs(
    val paywallType: StandardPaywallType = StandardPaywallType.MAIN
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StandardPaywallFragmentArgs {
            bundle.classLoader = StandardPaywallFragmentArgs::class.java.classLoader
            val paywallType = if (bundle.containsKey("paywallType")) {
                @Suppress("DEPRECATION")
                bundle.get("paywallType") as StandardPaywallType?
                    ?: throw IllegalArgumentException("Argument \"paywallType\" is marked as non-null but was passed a null value.")
            } else {
                StandardPaywallType.MAIN
            }
            return StandardPaywallFragmentArgs(paywallType)
        }
    }
}

/** Where a paywall was shown from, as its analytics name it. */
sealed interface PaywallSource {
    val screenName: String
}

data object MainPaywallSource : PaywallSource { override val screenName = "paywall_main" }
data object CallForwardingPaywallSource : PaywallSource { override val screenName = "paywall_call_forwarding" }
data object CallRecordingPaywallSource : PaywallSource { override val screenName = "paywall_call_recording" }
data object AdsPaywallSource : PaywallSource { override val screenName = "paywall_ads" }
data object CheckInPaywallSource : PaywallSource { override val screenName = "paywall_check_in" }
data object AiPaywallSource : PaywallSource { override val screenName = "paywall_ai" }

data class AnalyticsParams(val screenName: String)

/** The paywall's offer: the product's price as the store formats it. */
data class PaywallOffer(val productId: String, val price: String?)

fun toOffer(product: ProductDetails, isOneTimeOffer: Boolean) =
    PaywallOffer(product.productId, product.getOfferToken(isOneTimeOffer))

data class PaywallUiState(val offer: PaywallOffer?, val product: ProductDetails?, val hasProduct: Boolean)

/** A purchase that the server has taken. */
data object PurchaseSuccess

/**
 * The subscription purchase of the paywalls over the Play Billing client: the store's subscription
 * products, its purchase updates, the server's record of a purchase and the restore of owned ones.
 * Without a store (as here) no product is offered and no purchase arrives.
 */
class PurchaseUseCase(
    private val app: Application,
    val billingRepository: BillingRepository,
    private val sendPurchase: SendPurchase,
) {
    val productList: Flow<List<ProductDetails>> = billingRepository.subsDetails

    val purchasesFlow: Flow<Pair<BillingResult, List<Purchase>>> = billingRepository.mutablePurchaseResults

    /** The server records the purchase (and grants what it buys); the store's copy is then acknowledged. */
    suspend fun updatePurchase(purchase: Purchase) {
        updatePurchase(purchase.products.first(), purchase.purchaseToken, !purchase.isAcknowledged)
    }

    suspend fun updatePurchase(productId: String, purchaseToken: String, isNew: Boolean) {
        sendPurchase.execute(productId, purchaseToken)
        if (isNew) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
            billingRepository.billingClient?.acknowledgePurchase(params) { billingRepository.logAcknowledgeResult(it) }
        }
    }

    /** The owned subscriptions the store reports, each sent to the server again; how many there were. */
    suspend fun restorePurchases(): Int {
        val client = billingRepository.billingClient ?: return 0
        val owned = suspendCancellableCoroutine { continuation ->
            client.queryPurchasesAsync(createSubsQueryParams()) { result, purchases ->
                continuation.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases else emptyList())
            }
        }.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        owned.forEach { updatePurchase(it) }
        return owned.size
    }

    /** The purchases of [productType] (one-time unless given) that the store reports owned. */
    suspend fun queryPurchases(productType: String = BillingClient.ProductType.INAPP): PurchasesResult {
        val client = billingRepository.billingClient
            ?: return PurchasesResult.Error(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        return suspendCancellableCoroutine { continuation ->
            client.queryPurchasesAsync(params) { result, purchases ->
                continuation.resume(
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) PurchasesResult.Success(purchases)
                    else PurchasesResult.Error(result.responseCode)
                )
            }
        }
    }

    /** The store's page of the user's subscriptions. */
    fun showSubscriptionDetails() {
        app.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
