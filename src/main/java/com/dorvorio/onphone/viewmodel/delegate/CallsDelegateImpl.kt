/*
 * Turns call requests from the UI into one-shot CallEvent values on a shared flow. Before
 * emitting, it checks feature flags, number validity, the selected user number, the subscription,
 * permissions and whether the account's credits cover the call price. Each public entry point
 * launches its own coroutine in viewModelScope with exceptionHandler, so an exception not mapped
 * to an event, such as SubscriptionExpiredException, is logged and no event is emitted.
 * joinVideoCall and startVideoCall report progress through the caller's isLoading callback. The
 * audio and video paths share isEnoughMoneyForCall, and the video path may first call
 * toggleCallRec to match the number's recording setting to the request.
 */
package com.dorvorio.onphone.viewmodel.delegate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.network.exceptions.SubscriptionExpiredException
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.Permission
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.MakeCallClicked
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetOutgoingPrice
import com.dorvorio.onphone.domain.usecase.GetSelectedNumberCanVoice
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken
import com.dorvorio.onphone.domain.usecase.IsVideoCallsEnabled
import com.dorvorio.onphone.domain.usecase.StartVideoCall
import com.dorvorio.onphone.domain.usecase.ToggleCallRec
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.utils.extensions.launchIO
import com.google.mlkit.vision.barcode.internal.AppHelpers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import timber.log.Timber

class CallsDelegateImpl(
    private val appPrefs: AppPrefs,
    private val getUserNumbers: GetUserNumbers,
    private val startVideoCall: StartVideoCall,
    private val permissionRepository: PermissionRepository,
    private val flowSelectedNumbers: FlowSelectedNumbers,
    private val getOutgoingPrice: GetOutgoingPrice,
    private val getIdentity: GetIdentity,
    private val phoneNumberHelper: PhoneNumberHelper,
    private val toggleCallRec: ToggleCallRec,
    private val getSelectedNumberCanVoice: GetSelectedNumberCanVoice,
    private val getVideoCallToken: GetVideoCallToken,
    private val analyticTracker: AnalyticTracker,
    private val isVideoCallsEnabled: IsVideoCallsEnabled
) : ViewModel(),
    CallsEventSource {

    /**
     * The flow has no replay and no buffer, so emit suspends until current collectors take the
     * event, and an event emitted while nothing collects is lost.
     */
    private val events = MutableSharedFlow<CallEvent>()
    override fun getCallEvents(): SharedFlow<CallEvent> = events.asSharedFlow()

    /**
     * Attached to every launch below; because it is built with the handler's Key, it acts as the
     * coroutine's exception handler. As a var, it can be replaced before calls are started.
     */
    var exceptionHandler: CoroutineExceptionHandler = CoroutineErrorLogger(CoroutineExceptionHandler)

    /**
     * Fetches a video-call token for a link hash and emits JoinVideoCall, or CallLinkExpired when
     * the request fails with BadRequestException; other failures go to exceptionHandler.
     */
    fun joinVideoCall(hash: String, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch(exceptionHandler) {
            if (!isVideoCallsEnabled()) {
                events.emit(CallEvent.VideoCallUnavailable)
            } else {
                isLoading(true)
                try {
                    val event = try {
                        val token = getVideoCallToken(hash)
                        CallEvent.JoinVideoCall(token)
                    } catch (e: BadRequestException) {
                        CallEvent.CallLinkExpired
                    }
                    events.emit(event)
                } finally {
                    isLoading(false)
                }
            }
        }
    }

    /**
     * Logs the click to analytics before any check, so invalid numbers are still counted, then
     * emits at most one outcome event.
     */
    fun startAudioCall(place: Place, callNumber: String) {
        viewModelScope.launchIO(exceptionHandler) {
            val regionCode = phoneNumberHelper.getRegionCode(callNumber)
            val makeCallClicked = MakeCallClicked().apply {
                this.place = place
                // Country is set only when a region code could be resolved.
                regionCode?.let { country = it }
            }
            analyticTracker.log(makeCallClicked)

            if (!phoneNumberHelper.isValidNumber(callNumber)) {
                events.emit(CallEvent.InvalidPhoneNumber)
                return@launchIO
            }

            val selectedNumber = flowSelectedNumbers.execute().first()
            val from = selectedNumber?.number.orEmpty()
            val isNumberExpired = (selectedNumber?.isExpired == true)
            // A null answer counts as able to call, so only an explicit false blocks the call.
            val isNumberCanVoice = getSelectedNumberCanVoice.execute() ?: true

            // Branch order matters: a missing number wins over voice capability, which wins over
            // expiry. For example, an expired number that cannot voice yields NotAvailableCall.
            when {
                selectedNumber == null -> events.emit(CallEvent.BuyNumber)
                !isNumberCanVoice -> {
                    events.emit(CallEvent.NotAvailableCall)
                }
                isNumberExpired -> events.emit(CallEvent.ExpiredNumber(from))
                else -> {
                    val permission = Permission.MICROPHONE
                    val permissionStatus = permissionRepository.checkStatus(permission)
                    // The permission is requested only when the current status is not granted,
                    // because || short-circuits.
                    val isPermissionGranted = AppHelpers.isGranted(permissionStatus)
                            || permissionRepository.request(listOf(permission))

                    if (!isPermissionGranted) {
                        events.emit(CallEvent.PermissionDenied)
                        return@launchIO
                    }

                    val number = selectedNumber.number
                    val token = selectedNumber.token.orEmpty()
                    val provider = selectedNumber.provider
                    val isEnoughMoneyForCall = withContext(Dispatchers.IO) {
                        isEnoughMoneyForCall(callNumber, provider, from)
                    }
                    if (isEnoughMoneyForCall) {
                        // Increments the stored counter before the call starts: a stored 4 becomes
                        // 5, and a missing key counts as 0, so the first call stores 1.
                        val callCount = appPrefs.prefs.getInt(PREF_CALL_COUNT, 0) + 1
                        appPrefs.callCount = callCount
                        events.emit(CallEvent.StartAudioCall(number, callNumber, token, provider))
                    } else {
                        events.emit(CallEvent.TopUpBalance)
                    }
                }
            }
        }
    }

    /**
     * Unlike startAudioCall, this path checks the subscription and syncs call recording before the
     * balance check, and asks for camera and microphone together.
     */
    fun startVideoCall(
        isRecEnabled: Boolean,
        withNumber: String,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launchIO(exceptionHandler) {
            if (!isVideoCallsEnabled()) {
                events.emit(CallEvent.VideoCallUnavailable)
                return@launchIO
            }

            // An absent preference means the device is treated as supporting video.
            if (!appPrefs.prefs.getBoolean(PREF_VIDEO_CALLS_SUPPORTED, true)) {
                events.emit(CallEvent.NotSupportingVideoCall)
                return@launchIO
            }

            if (!phoneNumberHelper.isValidNumber(withNumber)) {
                events.emit(CallEvent.InvalidPhoneNumber)
                return@launchIO
            }
            val selectedNumber = flowSelectedNumbers.execute().first()
            val isNumberExpired = (selectedNumber?.isExpired == true)
            val from = selectedNumber?.number.orEmpty()
            // Throwing here ends the coroutine without any event, and the handler only logs it. A
            // null identity skips this check.
            getIdentity.execute(true).first()?.also { identity ->
                if (!identity.isSubscriptionActive) {
                    throw SubscriptionExpiredException()
                }
            }

            when {
                selectedNumber == null -> events.emit(CallEvent.BuyNumber)
                isNumberExpired -> events.emit(CallEvent.ExpiredNumber(from))
                else -> {
                    // Loading starts only once a usable number is known; the early returns above
                    // never set it.
                    isLoading(true)
                    val isRecEnabledOnSelectedNumber = selectedNumber.isRecordingEnabled
                    // True exactly when the requested and current recording flags differ. For
                    // example, requested true with current false triggers one toggle.
                    if (isRecEnabled && !isRecEnabledOnSelectedNumber
                        || !isRecEnabled && isRecEnabledOnSelectedNumber
                    ) {
                        // Resolves to the member toggleCallRec below, which may emit ExpiredNumber
                        // or throw SubscriptionExpiredException and so end this flow.
                        toggleCallRec(selectedNumber)
                    }

                    val provider = selectedNumber.provider
                    val isEnoughMoney = withContext(Dispatchers.IO) {
                        isEnoughMoneyForCall(withNumber, provider, from)
                    }

                    if (isEnoughMoney) {
                        val camera = Permission.CAMERA
                        val cameraStatus = permissionRepository.checkStatus(camera)
                        val micro = Permission.MICROPHONE
                        val microStatus = permissionRepository.checkStatus(micro)
                        // Both permissions must already be granted; otherwise both are requested
                        // together and that result decides.
                        val isPermissionGranted =
                                AppHelpers.isGranted(cameraStatus) && AppHelpers.isGranted(microStatus) ||
                                permissionRepository.request(listOf(camera, micro))

                        when {
                            isPermissionGranted -> {
                                val token = startVideoCall(
                                    selectedNumber.id,
                                    withNumber,
                                    isRecEnabled
                                )
                                events.emit(CallEvent.StartVideoCall(token))
                            }
                            else -> {
                                events.emit(CallEvent.PermissionDenied)
                            }
                        }
                    } else {
                        events.emit(CallEvent.TopUpBalance)
                    }
                }
            }
        }
            .invokeOnCompletion {
                // Runs on success, early return, exception or cancellation, so isLoading(false)
                // can arrive without a prior isLoading(true).
                isLoading(false)
            }
    }

    /**
     * Flips the recording flag of the given number, but only with an active subscription confirmed
     * by the API. The expiry check uses the currently selected number, which may differ from the
     * one passed in.
     */
    suspend fun toggleCallRec(selectedNumber: UserNumberResponse) {
        val number = flowSelectedNumbers.execute().first()
        val isExpiredNumber = (number?.isExpired == true)

        val identity = getIdentity.onlyFromApi()
        if (identity.isSubscriptionActive) {
            when {
                number != null && isExpiredNumber -> events.emit(CallEvent.ExpiredNumber(number.number))
                else -> toggleCallRec.execute(
                    selectedNumber.id,
                    !selectedNumber.isRecordingEnabled
                )
            }
        } else {
            // With no subscription and recording still on, the user's numbers are refreshed from
            // the API before the exception is thrown.
            if (selectedNumber.isRecordingEnabled) {
                getUserNumbers.onlyFromApi()
            }
            throw SubscriptionExpiredException()
        }
    }


    /**
     * Returns whether the API credit balance is strictly above the call price. The price stays -1
     * when the number is invalid, the provider is empty or the price lookup throws, so 0 credits
     * still passes; a price of 5 with 5 credits fails. A failing identity request is not caught
     * here.
     */
    private suspend fun isEnoughMoneyForCall(
        callNumber: String,
        provider: String,
        from: String
    ): Boolean {
        var callPrice = -1
        try {
            if (phoneNumberHelper.isValidNumber(callNumber) && provider.isNotEmpty()) {
                callPrice = getOutgoingPrice(from, callNumber, provider).toInt()
            }
        } catch (e: Throwable) {
            Timber.e(e)
        }
        val identity = getIdentity.onlyFromApi()
        return callPrice < identity.credits
    }

    /**
     * One-shot outcomes for the UI: the data objects carry no payload, and the data classes carry
     * what the screen needs to open a call.
     */
    sealed class CallEvent {
        data class JoinVideoCall(val token: String) : CallEvent()
        data class StartVideoCall(val token: String) : CallEvent()
        data class StartAudioCall(
            val from: String,
            val to: String,
            val token: String,
            val provider: String
        ) : CallEvent()

        data class ExpiredNumber(val number: String) : CallEvent()
        data object PermissionDenied : CallEvent()
        data object NotSupportingVideoCall : CallEvent()
        data object InvalidPhoneNumber : CallEvent()
        data object CallLinkExpired : CallEvent()
        data object VideoCallUnavailable : CallEvent()
        data object NotAvailableCall : CallEvent()
        data object TopUpBalance : CallEvent()
        data object BuyNumber : CallEvent()
    }

    /**
     * Raw preference keys, read directly through appPrefs.prefs.
     */
    companion object {
        const val PREF_CALL_COUNT = "call_count"
        const val PREF_VIDEO_CALLS_SUPPORTED = "video_calls_supported"
    }
}
