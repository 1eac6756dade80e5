/*
 * Backs a settings screen with three outputs: a credits counter read from the identity flow, a
 * UiState that merges subscription, ad-consent and connection signals, and a stream of one-shot
 * UiEvent values that the screen collects to navigate or open dialogs. Most click handlers only
 * emit an event, and onCallRecorderClick first logs an analytics event. sendPurchase wraps the
 * purchase acknowledgement in a suspending Boolean result and raises the loading flag while it
 * runs. updateCheckInStatus reads the check-in parameters and stores the reward the user would
 * get. Coroutines on the main and Default dispatchers both write uiState, so every change goes
 * through update.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.ads.AdsManager
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.CallRecordSettingsClicked
import com.dorvorio.onphone.domain.model.AdState
import com.dorvorio.onphone.domain.model.SubscriptionState
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.observeIn
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min

class SettingsVersionTwoViewModel(
    identityFlow: IdentityFlow,
    private val context: Application,
    private val checkInRepository: CheckInRepository,
    private val getIdentity: GetIdentity,
    private val analyticTracker: AnalyticTracker,
    internal val billingRepositoryImpl: BillingRepository,
    private val privacySettingsManager: AdsManager,
    private val updateIdentity: UpdateIdentity,
) : BaseViewModel() {

    /**
     * This flow has no replay or buffer, so an event emitted while nothing collects is dropped and
     * not delivered later.
     */
    private val events = MutableSharedFlow<UiEvent>()
    val eventFlow = events.asSharedFlow()

    /**
     * Holds the latest credits value from the identity flow and reads 0 until the first value
     * arrives.
     */
    private val stepCount = MutableStateFlow(0)
    val stepCountLiveData = stepCount.asLiveData()

    /**
     * update applies each change as an atomic copy of the current state, so writers that change
     * different fields at the same time do not overwrite each other.
     */
    internal val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiStateFlow = uiState.asStateFlow()

    val isLoaded = MutableLiveData<Boolean>()

    /**
     * Has no replay, which is why the combine below starts it with onStart, and
     * onConnectionEnabled emits false into it.
     */
    internal val connectionEvents = MutableSharedFlow<Boolean>()

    /**
     * Launched on viewModelScope because emit suspends while a collector is still handling an
     * earlier value.
     */
    override fun onConnectionEnabled() {
        viewModelScope.launch {
            connectionEvents.emit(false)
        }
    }

    init {
        // catch handles only errors raised upstream of it, and after an error the credits
        // collection ends, so stepCount keeps its last value.
        identityFlow.get()
            .map { it.credits }
            .catch { exception -> handleException(exception) }
            .collectIn(viewModelScope) { stepCount.emit(it) }

        isLoaded.value = true

        viewModelScope.launch(commonPool()) {

            // combine emits nothing until all three sources have produced a value, then runs again
            // whenever any of them changes. An active subscription hides ads and builds a new
            // AdState with isRequested set to true, copying only the consent information and form
            // error. Error or Pending shows ads and stores the consent state unchanged.
            combine(
                billingRepositoryImpl.getSubscriptions(),
                privacySettingsManager.consentState,
                connectionEvents.onStart { emit(true) }
            ) { subscriptionState, consentState, showConnectionToast ->
                when (subscriptionState) {
                    is SubscriptionState.Active -> {
                        this@SettingsVersionTwoViewModel.uiState.update {
                            it.copy(
                                showAds = false,
                                adState = AdState(
                                    isRequested = true,
                                    consentInformation = consentState.consentInformation,
                                    formError = consentState.formError
                                )
                            )
                        }
                    }
                    is SubscriptionState.Error, SubscriptionState.Pending -> {
                        this@SettingsVersionTwoViewModel.uiState.update {
                            it.copy(
                                showAds = true,
                                adState = consentState
                            )
                        }
                    }
                }
            }.observeIn(viewModelScope)

            viewModelScope.launch {
                while (isActive) {
                    delay(120_000L)
                }
            }
        }
    }

    /**
     * All background work in this class runs on the Default dispatcher through this helper.
     */
    private fun commonPool() = Dispatchers.Default

    /**
     * Only starts the identity refresh and does not wait for it; any new credit value reaches the
     * screen only through the identity flow collected in init.
     */
    fun updateBalance() {
        viewModelScope.launch(commonPool()) {
            updateIdentity.execute()
        }
    }

    /**
     * Each object is a single signal with no payload, and the screen decides which navigation or
     * dialog it maps to.
     */
    sealed class UiEvent {
        data object ToExpenses : UiEvent()
        data object ToCallRecorder : UiEvent()
        data object ToPhoneRecordingsLaws : UiEvent()
        data object ToTopUpBalance : UiEvent()
        data object ToWelcomeVerificationDestination : UiEvent()
        data object ShowManageConsents : UiEvent()

        data object OnCloseNativeAdsCLick : UiEvent()

        data object ToBlockedNumbers : UiEvent()

        data object ToPrivacyInfo : UiEvent()

        data object ToSupport : UiEvent()

        data object ToDeviceDataAndStorage : UiEvent()

        data object ToInternationalPricing : UiEvent()

        data object ToPromoCodes : UiEvent()

        data object ToCheckIn : UiEvent()

        data object ToProfile : UiEvent()

        data object ToTelegramChannel : UiEvent()

        data object ToMyPhoneNumbers : UiEvent()

        data object OnStartUpClick : UiEvent()

        data object OnEsimClick : UiEvent()

        data object ToPaywall : UiEvent()
    }

    /**
     * Controls whether the settings actions sheet is shown; the other UiState fields stay as they
     * are.
     */
    fun onChangeActionsSheetState(needToShow: Boolean) {
        viewModelScope.launch(commonPool()) {
            uiState.update { it.copy(showSheetSettings = needToShow) }
        }
    }

    fun onEsimNumbersClick() {
        viewModelScope.launch {
            events.emit(
                UiEvent.OnEsimClick
            )
        }
    }

    fun onStartUpClick() {
        viewModelScope.launch {
            events.emit(
                UiEvent.OnStartUpClick
            )
        }
    }

    fun onMyPhoneNumbersClick() {
        viewModelScope.launch {
            events.emit(UiEvent.ToMyPhoneNumbers)
        }
    }

    fun onTelegramChannelClick() {
        viewModelScope.launch {
            events.emit(UiEvent.ToTelegramChannel)
        }
    }

    fun onProfileClick() {
        viewModelScope.launch {
            events.emit(UiEvent.ToProfile)
        }
    }

    fun onPromoCodesClick() {
        viewModelScope.launch {
            events.emit(UiEvent.ToPromoCodes)
        }
    }

    fun onInternationalPricingClick() {
        viewModelScope.launch {
            events.emit(UiEvent.ToInternationalPricing)
        }
    }

    fun onDeviceDataAndStorageClick() {
        viewModelScope.launch {
            events.emit(UiEvent.ToDeviceDataAndStorage)
        }
    }

    fun onSupportClick() {
        viewModelScope.launch {
            events.emit(UiEvent.ToSupport)
        }
    }

    fun onCheckInClick(){
        viewModelScope.launch {
            events.emit(UiEvent.ToCheckIn)
        }
    }

    fun onPhoneRecordingLaws() {
        viewModelScope.launch {
            events.emit(
                UiEvent.ToPhoneRecordingsLaws
            )
        }
    }

    fun onPrivacyInfoClick() {
        viewModelScope.launch {
            events.emit(
                UiEvent.ToPrivacyInfo
            )
        }
    }

    fun topUpBalance() {
        viewModelScope.launch {
            events.emit(
                UiEvent.ToTopUpBalance
            )
        }
    }

    fun onManageConsentsClick() {
        viewModelScope.launch {
            events.emit(
                UiEvent.ShowManageConsents
            )
        }
    }

    fun onBlockNumbersClick() {
        viewModelScope.launch {
            events.emit(UiEvent.ToBlockedNumbers)
        }
    }

    fun onExpensesClick() {
        viewModelScope.launch {
            events.emit(
                UiEvent.ToExpenses
            )
        }
    }

    fun onCloseNativeAdsClick() {
        viewModelScope.launch(commonPool()) {
            events.emit(
                UiEvent.OnCloseNativeAdsCLick
            )
        }
    }

    /**
     * The analytics event, tagged with the Settings place, is logged before the navigation event
     * and is sent even if no screen is collecting events.
     */
    fun onCallRecorderClick() {
        viewModelScope.launch(commonPool()) {
            analyticTracker.log(
                CallRecordSettingsClicked().apply {
                    place = Place.Settings
                }
            )
            events.emit(
                UiEvent.ToCallRecorder
            )
        }
    }

    /**
     * Returns true when the acknowledgement finishes and false when it throws. In that case the
     * exception handler reports the error and resumes the caller instead.
     */
    suspend fun sendPurchase(purchase: Purchase) = suspendCoroutine<Boolean> { continuation ->
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            handleException(exception)
            continuation.resume(false)
        }
        viewModelScope.launch(exceptionHandler) {
            // Loading goes on before the repository call and is cleared in invokeOnCompletion,
            // which runs after success and after failure.
            uiState.update { it.copy(loading = true) }
            billingRepositoryImpl.acknowledgePurchase(purchase, sendToAnalytic = true)
            continuation.resume(true)
        }.invokeOnCompletion {
            uiState.update { it.copy(loading = false) }
        }
    }

    fun updateCheckInStatus() {
        viewModelScope.launch(commonPool()) {
            val checkIn = checkInRepository.getCheckInParams()
            // A streak of 0 or 1 counts as day 0, so the reward starts from minRewardAmount. For
            // example, a streak of 4 gives day 3.
            val streakDay = if (checkIn.streakLength > 0) checkIn.streakLength - 1 else 0
            val minReward = checkIn.minRewardAmount
            val maxReward = checkIn.maxRewardAmount
            val stepAmount = checkIn.dailyStepAmount
            uiState.update {
                it.copy(
                    isCheckInShow = true,
                    isCheckInAvailable = !checkIn.isCheckedToday,
                    checkInReward = min(stepAmount * streakDay + minReward, maxReward)
                )
            }
        }
    }

    /**
     * The defaults show ads until a subscription state arrives, and hide the check-in block until
     * updateCheckInStatus has run.
     */
    data class UiState(
        val showSheetSettings: Boolean = false,
        val loading: Boolean = false,
        val showAds: Boolean = true,
        val adState: AdState = AdState(),
        val isCheckInShow: Boolean = false,
        val isCheckInAvailable: Boolean = true,
        val checkInReward: Int = 0
    )
}
