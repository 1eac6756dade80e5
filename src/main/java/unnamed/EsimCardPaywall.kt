package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.ui.delegate.ProgressDelegate
import com.dorvorio.onphone.viewmodel.EsimCardPaywallViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

/** The eSIM action that waits for the eSIM purchase ("2012") to go through. */
sealed interface PendingEsimAction

data class ActivateExistingEsim(val esimId: Int) : PendingEsimAction

/** A data plan of [packageId] (its amount) for an eSIM that has none. */
data class PurchaseEsimDataPlan(val esimId: Int, val packageId: Int, val countries: List<String>) : PendingEsimAction

data class PurchaseNewEsim(val name: String, val countries: List<String>) : PendingEsimAction

/** What became of a bought eSIM purchase. */
sealed interface EsimPurchaseResult

data object CompletedResult : EsimPurchaseResult
data object RegisteredResult : EsimPurchaseResult
data object IgnoredResult : EsimPurchaseResult
data object NewEsimPurchasedResult : EsimPurchaseResult
data class NoDataPlanResult(val esimId: Int, val countryCode: String) : EsimPurchaseResult
data class NotEnoughSlotsResult(val countries: List<String>) : EsimPurchaseResult

data object PurchaseRegisteredEvent
data object PurchaseCompletedEvent
data object NewEsimPurchasedEvent
data class NoDataPlanEvent(val esimId: Int, val countryCode: String)
data class NotEnoughSlotsEvent(val countries: List<String>)

/** A 400 answer's body with the error code and its message apart. */
class ApiErrorDetails(
    @SerializedName("error")
    @Expose
    val error: String?,
    @SerializedName("message")
    @Expose
    val message: String?,
)

/** A 400 answer's body of the eSIM calls. */
class EsimApiError(
    @SerializedName("error")
    @Expose
    val error: String?,
    @SerializedName("message")
    @Expose
    val message: String?,
)

/** The store's answer to a query of owned purchases. */
sealed interface PurchasesResult {
    data class Success(val data: List<Purchase>) : PurchasesResult

    /** The store's response code, or SERVICE_DISCONNECTED without a client. */
    data class Error(val responseCode: Int) : PurchasesResult
}

sealed interface RestorePurchaseState
data object RestorePurchaseIdle : RestorePurchaseState
data object RestorePurchaseLoading : RestorePurchaseState

/**
 * A restore that shows progress throughout: the owned one-time purchases ([inApp]) and subscriptions ([subs])
 * go to [onOwned] first, and the usual restore follows only when it answers true.
 */
suspend fun ProgressDelegate.withRestoreProgress(
    inApp: Boolean,
    subs: Boolean,
    onOwned: suspend (List<Purchase>) -> Boolean,
) {
    onProgress(true)
    try {
        val owned = listOfNotNull(
            BillingClient.ProductType.INAPP.takeIf { inApp },
            BillingClient.ProductType.SUBS.takeIf { subs },
        ).flatMap { (purchaseUseCase.queryPurchases(it) as? PurchasesResult.Success)?.data.orEmpty() }
        if (onOwned(owned)) purchaseUseCase.restorePurchases()
    } finally {
        onProgress(false)
    }
}

/** A failed eSIM purchase send: the error is shown, the restore state reset and the caller gets IgnoredResult. */
class SendPurchaseExceptionHandler(
    private val model: EsimCardPaywallViewModel,
    private val continuation: Continuation<EsimPurchaseResult>,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.handleException(exception)
        model.restorePurchaseState.value = RestorePurchaseIdle
        continuation.resume(IgnoredResult)
    }
}

/** The app's remote switches. */
interface AppSettings

class AppSettingsImpl(private val configManager: RemoteConfigManager) : AppSettings {
    /** Whether eSIMs are sold by subscription; false when unset or unreadable. */
    fun isSubscriptionEnabled(): Boolean = try {
        configManager.remoteConfig.getBoolean("esim_subscription_enabled")
    } catch (ex: Exception) {
        Timber.e(ex, "[Remote Config] Config params esim_subscription_enabled error: ${ex.message}")
        false
    }
}
