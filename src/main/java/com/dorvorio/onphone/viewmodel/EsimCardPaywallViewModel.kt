/*
 * Handles eSIM paywall purchases from a new buy, an already-owned response or a restore, picking
 * the purchase whose first product is "2012". When subscriptions are disabled it saves the
 * purchase with the pending eSIM action for later registration. When they are enabled it runs the
 * repository's pending action (activate, buy a data plan, buy a new eSIM) and maps the outcome to
 * an EsimPurchaseResult. The pending action on esimRepository is the state shared by every step,
 * and each path clears it once it is used or fails with a handled error. Results are either
 * returned from sendPurchase or emitted as one-shot events on eventFlow, while
 * restorePurchaseState reports loading.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.CallRecordRepository
import com.dorvorio.onphone.data.repository.EsimPlanRepository
import com.dorvorio.onphone.domain.model.AuthEsimInfo
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.usecase.GetSubscriptionStatusUseCase
import com.dorvorio.onphone.ui.delegate.ProgressDelegate
import com.dorvorio.onphone.utils.extensions.findCoveringRegionCode
import com.dorvorio.onphone.utils.extensions.sortCountryCodes
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import unnamed.ActivateExistingEsim
import unnamed.ApiError
import unnamed.ApiErrorDetails
import unnamed.AppSettings
import unnamed.AppSettingsImpl
import unnamed.CompletedResult
import unnamed.EsimApiError
import unnamed.EsimPurchaseResult
import unnamed.IgnoredResult
import unnamed.NewEsimPurchasedEvent
import unnamed.NewEsimPurchasedResult
import unnamed.NoDataPlanEvent
import unnamed.NoDataPlanResult
import unnamed.NotEnoughSlotsEvent
import unnamed.NotEnoughSlotsResult
import unnamed.PurchaseCompletedEvent
import unnamed.PurchaseEsimDataPlan
import unnamed.PurchaseNewEsim
import unnamed.PurchaseRegisteredEvent
import unnamed.PurchaseUseCase
import unnamed.PurchasesResult
import unnamed.RegisteredResult
import unnamed.RestorePurchaseIdle
import unnamed.RestorePurchaseLoading
import unnamed.RestorePurchaseState
import unnamed.SendPurchaseExceptionHandler
import unnamed.withRestoreProgress

/**
 * onPurchaseAlreadyOwned and onRestorePurchase report only through eventFlow, while sendPurchase
 * suspends and returns its result to the caller; billingRepository is used only to store pending
 * eSIM info and its pending flag.
 */
class EsimCardPaywallViewModel(
    internal val billing: PurchaseUseCase,
    internal val subscriptionUseCase: GetSubscriptionStatusUseCase,
    private val esimRepository: EsimPlanRepository,
    private val billingRepository: CallRecordRepository,
    private val settings: AppSettings
) : BaseViewModel() {

    /**
     * The delegate receives updateLoading, so the progress it reports during onRestorePurchase
     * lands in restorePurchaseState.
     */
    private val loadingDelegate = ProgressDelegate(billing, ::updateLoading)

    /**
     * sendPurchase sets Loading directly and resets it to Idle when its job completes; the
     * delegate changes it through updateLoading.
     */
    val restorePurchaseState = MutableStateFlow<RestorePurchaseState>(RestorePurchaseIdle)
    val restorePurchaseStateFlow = restorePurchaseState.asStateFlow()

    /**
     * Created with no replay and no extra buffer, so emit suspends until every collector takes the
     * event, and an event emitted with no collector is lost.
     */
    private val events = MutableSharedFlow<Any>()
    val eventFlow = events.asSharedFlow()

    private fun updateLoading(isLoading: Boolean) {
        restorePurchaseState.value = if (isLoading) RestorePurchaseLoading else RestorePurchaseIdle
    }

    /**
     * A successful repository call clears the pending action and returns CompletedResult. A
     * BadRequestException becomes NotEnoughSlotsResult when the body reports too few eSIM slots,
     * or NoDataPlanResult when an activation fails for lack of a data plan. Any other bad request,
     * and any other exception, reaches the caller.
     */
    private suspend fun completePendingSubscriptionEsimPurchaseIfNeeded(purchase: Purchase): EsimPurchaseResult {
        // Only the eSIM product ("2012") carries a pending eSIM action
        if (purchase.products.firstOrNull() != "2012") return CompletedResult

        // With no stored action there is nothing left to finish, so the purchase counts as
        // completed.
        val pendingAction = esimRepository.pendingAction ?: return CompletedResult

        return try {
            when (pendingAction) {
                is ActivateExistingEsim -> esimRepository.activateEsim(pendingAction.esimId)
                is PurchaseEsimDataPlan -> esimRepository.purchaseDataPlan(
                    pendingAction.esimId,
                    pendingAction.packageId,
                    pendingAction.countries
                )
                is PurchaseNewEsim -> esimRepository.purchaseNewEsim(null, pendingAction.name, pendingAction.countries)
            }
            // Cleared only after the call returns, so an exception that is rethrown leaves the
            // action stored.
            esimRepository.pendingAction = null
            CompletedResult
        } catch (e: BadRequestException) {
            val err = e.errorBody
            // The slot error can arrive in three body types: ApiError and ApiErrorDetails are
            // checked on both error and message, EsimApiError only on error.
            val isNotEnoughSlots = when (err) {
                is ApiError -> err.error == "error.not_enough_esim_slots" || err.message == "error.not_enough_esim_slots"
                is ApiErrorDetails -> err.error == "error.not_enough_esim_slots" || err.message == "error.not_enough_esim_slots"
                is EsimApiError -> err.error == "error.not_enough_esim_slots"
                else -> false
            }
            // Matched on the exact message text, so any other wording is not treated as a missing
            // data plan and the exception is rethrown.
            val isNoDataPlan = pendingAction is ActivateExistingEsim && (err as? EsimApiError)?.message ==
                    "The eSIM has no data plan. You need to purchase a new data plan in order to activate this eSIM"

            if (isNotEnoughSlots) {
                // For activation the countries come from the cached eSIM list, and an id missing
                // from that list gives an empty list.
                val plans = when (pendingAction) {
                    is ActivateExistingEsim -> esimRepository.esims.firstOrNull { it.id == pendingAction.esimId }?.countries ?: emptyList()
                    is PurchaseEsimDataPlan -> pendingAction.countries
                    is PurchaseNewEsim -> pendingAction.countries
                }
                esimRepository.pendingAction = null
                NotEnoughSlotsResult(plans)
            } else if (isNoDataPlan) {
                val esimType = pendingAction as ActivateExistingEsim
                val esimId = esimType.esimId
                // Stored on the repository before the pending action is cleared, alongside the id
                // returned in the result.
                esimRepository.esimIdWithoutDataPlan = esimId
                esimRepository.pendingAction = null
                val esim = esimRepository.esims.firstOrNull { it.id == esimId }
                // The eSIM's countries are filtered to available ones and sorted, and a covering
                // region code is preferred. If none is found, the first sorted country is used. An
                // empty string results when no country remains or the eSIM is not cached.
                val countryCode = esim?.let {
                    val countryCodeList = esimRepository.filterAvailableCountries(it.countries).sortCountryCodes()
                    countryCodeList.findCoveringRegionCode(esimRepository::filterAvailableCountries)
                        .ifEmpty { countryCodeList.firstOrNull() ?: "" }
                }
                NoDataPlanResult(esimId, countryCode ?: "")
            } else {
                // Rethrown unchanged, so the pending action stays set and the launching
                // coroutine's exception handler receives it.
                throw e
            }
        }
    }

    /**
     * Uses the same country lookup as the slot error branch, read from whatever action is
     * currently stored; with no action the list is empty.
     */
    private fun getPlansForState(): List<String> {
        return when (val pendingAction = esimRepository.pendingAction) {
            is ActivateExistingEsim -> esimRepository.esims.firstOrNull { it.id == pendingAction.esimId }?.countries ?: emptyList()
            is PurchaseEsimDataPlan -> pendingAction.countries
            is PurchaseNewEsim -> pendingAction.countries
            else -> emptyList()
        }
    }

    /**
     * Used when subscriptions are disabled. Instead of calling the eSIM API, it builds an
     * AuthEsimInfo from the pending action and the purchase token, then saves it and flags a
     * pending eSIM purchase. Other products, or a missing pending action, change nothing.
     */
    private fun registerPurchase(purchase: Purchase) {
        if (purchase.products.firstOrNull() == "2012") {
            val pendingAction = esimRepository.pendingAction ?: return
            val authInfo = when (pendingAction) {
                is PurchaseNewEsim -> {
                    // Both leading numeric fields are 0 here; only the data plan case fills the
                    // first one, from packageId.
                    AuthEsimInfo(
                        0,
                        0,
                        pendingAction.countries,
                        pendingAction.name,
                        AuthInfo.Purchase(purchase.purchaseToken, purchase.products.first()),
                        AuthEsimInfo.PendingAction.PURCHASE_NEW_ESIM
                    )
                }

                is ActivateExistingEsim -> {
                    // If the eSIM is no longer cached, the method returns without saving anything
                    // and the pending action is kept.
                    val esim = esimRepository.esims.firstOrNull { it.id == pendingAction.esimId } ?: return
                    AuthEsimInfo(
                        0,
                        0,
                        esim.countries,
                        esim.name,
                        AuthInfo.Purchase(purchase.purchaseToken, purchase.products.first()),
                        AuthEsimInfo.PendingAction.ACTIVATE_EXISTING_ESIM,
                        pendingAction.esimId
                    )
                }

                is PurchaseEsimDataPlan -> {
                    // Unlike activation, a missing eSIM does not abort the save; the name falls
                    // back to an empty string.
                    val esim = esimRepository.esims.firstOrNull { it.id == pendingAction.esimId }
                    AuthEsimInfo(
                        pendingAction.packageId,
                        0,
                        pendingAction.countries,
                        esim?.name ?: "",
                        AuthInfo.Purchase(purchase.purchaseToken, purchase.products.first()),
                        AuthEsimInfo.PendingAction.PURCHASE_EXISTING_ESIM_DATA_PLAN,
                        pendingAction.esimId
                    )
                }
            }
            // Saving, flagging and clearing run only once an AuthEsimInfo was built, so every
            // early return skips all three.
            billingRepository.savePendingEsimInfo(authInfo)
            billingRepository.markEsimPurchasePending(true)
            esimRepository.pendingAction = null
        }
    }

    // A completed new-eSIM purchase without an active subscription gets its own result
    private fun combineResult(
        completeResult: EsimPurchaseResult,
        hadNewESimPecPending: Boolean,
        isSubName: Boolean
    ) = if (completeResult == CompletedResult && hadNewESimPecPending && isSubName) {
        // Example: CompletedResult, with a PurchaseNewEsim pending before the call and a null or
        // empty subscriptionId, gives NewEsimPurchasedResult. A failure result, or a non-empty id,
        // is returned unchanged.
        NewEsimPurchasedResult
    } else {
        completeResult
    }

    /**
     * Without subscriptions it registers an owned eSIM purchase if one is found, otherwise resets
     * all pending eSIM state, and emits PurchaseRegisteredEvent either way. With subscriptions it
     * finishes the pending action for the owned subscription. If no such subscription is found, it
     * emits NotEnoughSlotsEvent with the countries of the stored action.
     */
    fun onPurchaseAlreadyOwned() {
        viewModelScope.launch(createExceptionHandler()) {
            if (!(settings as AppSettingsImpl).isSubscriptionEnabled()) {
                (when (val res = billing.queryPurchases()) {
                    is PurchasesResult.Success -> res.data.firstOrNull {
                        it.products.firstOrNull() == "2012"
                    }

                    else -> null
                })?.let {
                    registerPurchase(it)
                } ?: run {
                    // No eSIM purchase is owned, so the stored action, the saved info and the
                    // pending flag are reset together.
                    esimRepository.pendingAction = null
                    billingRepository.savePendingEsimInfo(null)
                    billingRepository.markEsimPurchasePending(false)
                }
                events.emit(PurchaseRegisteredEvent)
            } else {
                // Passes SUBS explicitly, unlike the query in the branch above.
                billing.queryPurchases(BillingClient.ProductType.SUBS).let {
                    if (it is PurchasesResult.Success) it.data.firstOrNull { owned ->
                        owned.products.firstOrNull() == "2012"
                    } else null
                }?.let { purchase ->
                    val subStatus = subscriptionUseCase.execute()
                    // Read before completePendingSubscriptionEsimPurchaseIfNeeded runs, because
                    // that call clears the pending action on success.
                    val hadNewESimPecPending = esimRepository.pendingAction is PurchaseNewEsim
                    when (
                        val result = combineResult(
                            completePendingSubscriptionEsimPurchaseIfNeeded(purchase),
                            hadNewESimPecPending,
                            subStatus.subscriptionId?.isEmpty() ?: true
                        )
                    ) {
                        RegisteredResult -> events.emit(PurchaseRegisteredEvent)
                        IgnoredResult -> Unit
                        CompletedResult -> events.emit(PurchaseCompletedEvent)
                        is NoDataPlanResult -> events.emit(NoDataPlanEvent(result.esimId, result.countryCode))
                        is NotEnoughSlotsResult -> events.emit(NotEnoughSlotsEvent(result.countries))
                        NewEsimPurchasedResult -> events.emit(NewEsimPurchasedEvent)
                    }
                } ?: events.emit(NotEnoughSlotsEvent(getPlansForState()))
            }
        }
    }

    /**
     * The subscription flag is passed to the delegate both inverted and as is. The lambda returns
     * false once it has emitted an event, and true when no eSIM purchase is among the restored
     * ones or the result needs no event.
     */
    fun onRestorePurchase() {
        viewModelScope.launch(createExceptionHandler()) {
            val isSubscription = (settings as AppSettingsImpl).isSubscriptionEnabled()
            loadingDelegate.withRestoreProgress(!isSubscription, isSubscription) { purchases ->
                purchases.firstOrNull { it.products.firstOrNull() == "2012" }
                    ?.let { purchase ->
                        if (!isSubscription) {
                            registerPurchase(purchase)
                            // Without subscriptions the purchase is only stored, so this event is
                            // emitted even when registerPurchase returned early.
                            events.emit(PurchaseRegisteredEvent)
                            false
                        } else {
                            val subStatus = subscriptionUseCase.execute()
                            // Captured before the completion call for the same reason as in
                            // onPurchaseAlreadyOwned.
                            val hadNewESimPecPending = esimRepository.pendingAction is PurchaseNewEsim
                            // CompletedResult and any other result not listed fall to the else
                            // branch, emit nothing and yield true.
                            when (
                                val result = combineResult(
                                    completePendingSubscriptionEsimPurchaseIfNeeded(purchase),
                                    hadNewESimPecPending,
                                    subStatus.subscriptionId?.isEmpty() ?: true
                                )
                            ) {
                                NewEsimPurchasedResult -> {
                                    events.emit(NewEsimPurchasedEvent)
                                    false
                                }

                                is NoDataPlanResult -> {
                                    events.emit(NoDataPlanEvent(result.esimId, result.countryCode))
                                    false
                                }

                                is NotEnoughSlotsResult -> {
                                    events.emit(NotEnoughSlotsEvent(result.countries))
                                    false
                                }

                                else -> true
                            }
                        }
                    } ?: true
            }
        }
    }

    /**
     * suspendCoroutine suspends until the launched job resumes the continuation with a result;
     * SendPurchaseExceptionHandler is given the same continuation for failures. The
     * invokeOnCompletion hook resets loading whether the job succeeds or fails.
     */
    suspend fun sendPurchase(purchase: Purchase): EsimPurchaseResult = suspendCoroutine { continuation ->
        viewModelScope.launch(SendPurchaseExceptionHandler(this, continuation)) {
            restorePurchaseState.value = RestorePurchaseLoading
            if (!(settings as AppSettingsImpl).isSubscriptionEnabled()) {
                registerPurchase(purchase)
                // Without subscriptions the purchase is only stored locally, so the result is
                // always RegisteredResult.
                continuation.resume(RegisteredResult)
            } else {
                // The purchase is passed to billing and the subscription status is fetched before
                // the pending action runs, so the status reflects the state after the update.
                billing.updatePurchase(purchase)
                val subStatus = subscriptionUseCase.execute()
                val hadNewESimPecPending = esimRepository.pendingAction is PurchaseNewEsim
                continuation.resume(
                    combineResult(
                        completePendingSubscriptionEsimPurchaseIfNeeded(purchase),
                        hadNewESimPecPending,
                        subStatus.subscriptionId?.isEmpty() ?: true
                    )
                )
            }
        }.invokeOnCompletion { updateLoading(false) }
    }
}
