/*
 * Main-screen view model that turns outside inputs into events on shared flows the UI collects.
 * During init it sends the Firebase messaging token through TokenManager, pairs each identity
 * value with the one before it, and forwards call connection state, handing both streams to
 * collectors built with this instance. handleIntent maps intent actions, deep-link data and extras
 * to NavigationEvent emissions, and other methods report foreground/background state, register
 * user numbers with ProviderAuthManager and pick which active call screen to reopen. The
 * MutableSharedFlows here have no replay or buffer, so an emit made while nothing collects is
 * dropped.
 */
package com.dorvorio.onphone.viewmodel

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.managers.TokenManager
import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.data.managers.call.CallStateFlow
import com.dorvorio.onphone.data.managers.call.ProviderAuthManager
import com.dorvorio.onphone.data.network.exceptions.UnauthorizedException
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.analytic.NotificationOpenedType
import com.dorvorio.onphone.domain.analytic.event.NotificationOpened
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.ObserveUserNumbers
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import com.dorvorio.onphone.utils.extensions.collectIn
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import timber.log.Timber

class MainViewModel(
    private val observeUserNumbers: ObserveUserNumbers,
    private val audioCallStatusProvider: CallActiveChecker,
    private val getUserNumbers: GetUserNumbers,
    identityFlow: IdentityFlow,
    private val appRepository: AppRepository,
    private val tokenManager: TokenManager,
    private val analyticTracker: AnalyticTracker,
    callStateFlow: CallStateFlow,
    private val providerAuthManager: ProviderAuthManager,
    private val devLogs: DevLogs,
    private val gson: Gson,
    private val getIdentity: GetIdentity,
) : BaseViewModel() {

    /**
     * Mutable and internal, while the UI gets only the read-only view on the next line.
     */
    internal val unitEvents = MutableSharedFlow<Unit>()

    val unitEventsFlow = unitEvents.asSharedFlow()

    /**
     * Emitted only by handleIntent for the "onphone.subscription-discount" action.
     */
    private val subscriptionDiscountEvents = MutableSharedFlow<Unit>()
    val subscriptionDiscountEventsFlow = subscriptionDiscountEvents.asSharedFlow()
    @JvmField
    internal val navigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationEventsFlow = navigationEvents.asSharedFlow()

    init {
        // The token arrives asynchronously, and the listener runs only when fetching it succeeds.
        // Sending it is then launched in viewModelScope, so it stops when the view model is
        // cleared.
        FirebaseMessaging.getInstance()
            .token
            .addOnSuccessListener { token ->
                viewModelScope.launch(createExceptionHandler()) {
                    try {
                        tokenManager.updateUserWithToken(token)
                    } catch (e: UnauthorizedException) {
                        // If updating the user with this token is rejected as unauthorized, the
                        // token is kept as not yet sent, for TokenManager to retry. Any other
                        // failure is only logged.
                        appRepository.notUpdatedTokenId = token
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }

        // The scan keeps the last two identities as a (previous, current) pair. For values A, B, C
        // it yields [], [A], [A, B], [B, C]. The size check drops the first two, so pairs start
        // only from the second identity.
        identityFlow.get()
            .filterNotNull()
            .scan(emptyList<IdentityResponse>()) { prevList, newList ->
                val currentList = mutableListOf<IdentityResponse>()
                prevList.lastOrNull()?.let { currentList.add(it) }
                currentList.add(newList)
                currentList
            }
            .mapNotNull {
                if (it.size == 2) {
                    it[0] to it[1]
                } else {
                    null
                }
            }
            .catch { handleException(it) }
            .collectIn(viewModelScope, SubscriptionStateCollector(this))

        // Collects a read-only view of the call connection state for as long as viewModelScope is
        // active.
        callStateFlow.connectionState.asSharedFlow()
            .collectIn(viewModelScope, ConnectionStateCollector<Any>(this))
    }

    /**
     * Reads the JSON in the "payloads" extra as a NumberPurchaseRequest. Gson returns null for a
     * null string, so missing extras or a missing key emit nothing. Malformed JSON throws, and
     * handleIntent's catch logs it.
     */
    private suspend fun emitNewNumberDialog(bundle: Bundle?) {
        val purchaseNumberRequest = gson.fromJson(bundle?.getString("payloads"), NumberPurchaseRequest::class.java)
        purchaseNumberRequest?.let { request ->
            navigationEvents.emit(NavigationEvent.NavigateToSelectNewNumberDialog(request.number))
        }
    }

    /**
     * All destinations the UI can be told to open through navigationEventsFlow.
     */
    sealed class NavigationEvent {
        data class NavigateToSelectNewNumberDialog(
            val number: String,
        ) : NavigationEvent()

        data class NavigateToDialogue(
            val numberId: String,
            val mateNumber: String,
        ) : NavigationEvent()

        data object NavigateToCheckIn : NavigationEvent()
        data object NavigateEsimPromo : NavigationEvent()
        data object OpenActiveAudioCall : NavigationEvent()
        data object OpenActiveVideoCall : NavigationEvent()
        data class NavigateToVideoCall(val token: String) : NavigationEvent()
        data class NavigateToAudioCall(val params: AudioCallFragmentParams) : NavigationEvent()
        data object NavigateToAudioCallInProgress : NavigationEvent()
        data object NavigateToSupport : NavigationEvent()
        data class CallState(val connected: Boolean, val time: Int) : NavigationEvent()
        data object NavigateToVideoCallsPromo : NavigationEvent()
        data object NavigateToGoals : NavigationEvent()
    }

    /**
     * Passes null to the completion when onlyFromApi returns null.
     */
    fun fetchIdentity(completion: (Int?) -> Unit) {
        viewModelScope.launch(createExceptionHandler()) {
            // The completion runs only if the API call succeeds. A failure goes to the coroutine's
            // exception handler instead.
            completion(getIdentity.onlyFromApi()?.id)
        }
    }

    /**
     * Logs the intent to dev logs, then handles it in two passes. The first matches the action.
     * The second matches the "type" extra. Branches that end in return@launch skip the second
     * pass.
     */
    fun handleIntent(intent: Intent) {
        devLogs.addLog("Intent action: ${intent.action}, data: ${intent.dataString}, extras: ${intent.extras}",
            "[Notification]")
        viewModelScope.launch(createExceptionHandler()) {
            // Short pause before the intent is handled
            delay(100)
            try {
                when (intent.action) {
                    Intent.ACTION_VIEW -> {
                        when (intent.data?.pathSegments?.firstOrNull()) {
                            "v" -> {
                                intent.data?.pathSegments?.lastOrNull()?.let {
                                    navigationEvents.emit(NavigationEvent.NavigateToVideoCall(it))
                                }
                                return@launch
                            }

                            else -> {
                                // Compares the whole data string exactly, so an added query,
                                // fragment or trailing slash matches no branch and nothing
                                // happens.
                                when (intent.dataString) {
                                    "onphone://introduce-video-calls" -> {
                                        // NotificationOpened is a single object, so its type has
                                        // to be set before it is logged.
                                        NotificationOpened.notificationType = NotificationOpenedType.IntroVideoCalls
                                        analyticTracker.log(NotificationOpened)
                                        navigationEvents.emit(NavigationEvent.NavigateToVideoCallsPromo)
                                    }

                                    "onphone://suggest-esim/1" -> {
                                        navigationEvents.emit(NavigationEvent.NavigateEsimPromo)
                                    }

                                    "onphone://number-goal-selection" -> {
                                        navigationEvents.emit(NavigationEvent.NavigateToGoals)
                                    }
                                }
                            }
                        }
                    }

                    "onphone.subscription-discount" -> {
                        subscriptionDiscountEvents.emit(Unit)
                    }

                    "onphone.ad-check-in-reminder" -> {
                        navigationEvents.emit(NavigationEvent.NavigateToCheckIn)
                    }

                    "onphone.regulatory-documents-validation-failed" -> {
                        // Returns at once because the second pass would otherwise open the same
                        // dialog again when the extras also carry this type.
                        emitNewNumberDialog(intent.extras)
                        return@launch
                    }

                    "onphone.incoming-message" -> {
                        // The "payloads" extra is parsed as a MessageResponse. Its usedNumberId
                        // and mate number choose the dialogue to open.
                        val purchaseNumberRequest =
                            gson.fromJson(intent.extras?.getString("payloads"), MessageResponse::class.java)
                        navigationEvents.emit(NavigationEvent.NavigateToDialogue(purchaseNumberRequest.usedNumberId,
                            purchaseNumberRequest.getMateNumber()))
                    }

                    "onphone.open-audio-call" -> {
                        navigationEvents.emit(NavigationEvent.NavigateToAudioCallInProgress)
                    }

                    "onphone.accept-audio-call" -> {
                        // On API 33 and later the typed overload is used. Older versions use the
                        // untyped call, and the safe cast turns a value of another type into null.
                        val params =
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                                intent.getParcelableExtra("audio_call_params",
                                    AudioCallFragmentParams::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                intent.getParcelableExtra<Parcelable>("audio_call_params") as? AudioCallFragmentParams
                            }
                        // A missing or wrong-type extra is only recorded in dev logs, and no
                        // navigation happens.
                        if (params != null) {
                            navigationEvents.emit(NavigationEvent.NavigateToAudioCall(params))
                        } else {
                            devLogs.addLog("AudioCallFragmentParams is null")
                        }
                    }

                    "onphone.incoming-support-chat-message" -> {
                        navigationEvents.emit(NavigationEvent.NavigateToSupport)
                    }
                }

                // Runs after any action branch that does not return, including intents whose
                // action matched nothing, so a push carrying this "type" extra still opens the
                // number dialog.
                when (intent.extras?.getString("type")) {
                    "regulatory-documents-validation-failed" -> {
                        emitNewNumberDialog(intent.extras)
                    }
                }
            } catch (ex: CancellationException) {
                Timber.e(ex)
            } catch (ex: Throwable) {
                Timber.e(ex)
            }
        }
    }

    /**
     * Launched so that callers do not have to suspend. The emit waits for appStateFlow's
     * collectors, depending on how that flow is configured.
     */
    fun onForeground() {
        viewModelScope.launch {
            appRepository.appStateFlow.emit(AppRepository.AppState.FOREGROUND)
        }
    }

    fun onBackground() {
        viewModelScope.launch {
            appRepository.appStateFlow.emit(AppRepository.AppState.BACKGROUND)
        }
    }

    /**
     * Each call launches a separate collection. Failures in the numbers flow go to
     * handleException.
     */
    fun startObserving() {
        viewModelScope.launch(createExceptionHandler()) {
            observeUserNumbers
                .execute()
                .catch { handleException(it) }
                .debounce(800)
                .collectLatest { userNumbers ->
                    providerAuthManager.register(userNumbers)
                }
        }
    }

    /**
     * Opens the audio call screen when CallActiveChecker reports an active call. In every other
     * case it opens the video call screen.
     */
    fun onCallInProgressClicked() {
        viewModelScope.launch(createExceptionHandler()) {
            navigationEvents.emit(
                if (audioCallStatusProvider.isCallActive()) {
                    NavigationEvent.OpenActiveAudioCall
                } else {
                    NavigationEvent.OpenActiveVideoCall
                }
            )
        }
    }
}
