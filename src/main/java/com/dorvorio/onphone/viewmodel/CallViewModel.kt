/*
 * Connects the call screen to a bound call service. On creation it binds the service and registers
 * a callback that turns service events into UI state (connecting, or connected with a duration)
 * and into one-shot FinishCall events. The incoming, outgoing and existing-call handlers each
 * first ask whether call audio is already active, then resolve a display title, start or attach to
 * the call through the manager, and publish the title in the shared UiState flow. On teardown it
 * unregisters the callback, unbinds if bound and cancels the manager job's children.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.database.model.PhoneNumbers
import com.dorvorio.onphone.data.managers.call.AudioCallStatusProvider
import com.dorvorio.onphone.data.managers.call.CallEventCallback
import com.dorvorio.onphone.data.managers.call.CallServiceManager
import com.dorvorio.onphone.data.managers.call.IncomingCall
import com.dorvorio.onphone.data.managers.call.OutgoingCall
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase
import com.dorvorio.onphone.service.ServiceEvent
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class CallViewModel(
    private val getContactNameFromNumber: GetContactFromNumber,
    private val callServiceManager: CallServiceManager,
    private val audioCallStatusProvider: AudioCallStatusProvider,
    private val getSdkTokenUseCase: GetSdkTokenUseCase,
) : BaseViewModel() {

    private var isCallActive = false
    private val callLiveData = MutableLiveData<Any>()
    private val uiState = MutableStateFlow(UiState())
    val uiStateFlow = uiState.asStateFlow()

    private val events = MutableSharedFlow<CallEvent>()
    val eventsLiveData = events.asLiveData()

    /**
     * onEvent is not a suspend function, so emitting to the shared flow needs a launched
     * coroutine. With no replay or buffer, an emission made while no observer is collecting is
     * dropped.
     */
    private val eventCallBack = object : CallEventCallback {
        override fun onEvent(event: ServiceEvent) {
            when {
                // Started, answered and ringing are grouped together: each marks the call active,
                // silences the ringtone and asks the screen to finish.
                event == ServiceEvent.CallStarted ||
                        event == ServiceEvent.CallAnswered ||
                        event == ServiceEvent.CallRinging -> {
                    isCallActive = true
                    callServiceManager.stopRingtone()
                    viewModelScope.launch { events.emit(CallEvent.FinishCall) }
                }

                event == ServiceEvent.CallConnecting -> uiState.value =
                    uiState.value.copy(callState = CallState.Connecting)

                event is ServiceEvent.CallConnected -> uiState.value =
                    uiState.value.copy(callState = CallState.Connected(event.duration))

                event == ServiceEvent.CallEnded -> isCallActive = false
            }
        }
    }

    init {
        Timber.d("[Call] wrapper init")
        callServiceManager.bind()
        callServiceManager.callbacks += eventCallBack
    }

    /**
     * Uses the contact's full name when a contact is found; otherwise it uses the formatted
     * number, with a "+" added if the formatted text does not already start with one.
     */
    private suspend fun getTitle(phone: String) = getContactNameFromNumber(phone)?.fullName
        ?: PhoneNumbers.format(phone, null).run {
            if (!startsWith("+", true)) "+$this" else this
        }

    fun handleExistingCall() {
        viewModelScope.launch(dispatcher()) {
            // Active audio means a call is already running, so the screen follows that call's
            // title updates; without audio there is nothing to show and the screen is closed.
            if (audioCallStatusProvider.checkAudioActive()) {
                callServiceManager.setTitleListener { uiState.value = uiState.value.copy(title = it) }
            } else {
                events.emit(CallEvent.FinishCall)
            }
        }
    }

    fun handleIncomingCall(call: IncomingCall) {
        viewModelScope.launch(dispatcher()) {
            // Returns early when audio is already active, so an ongoing call is not replaced by a
            // second one.
            if (audioCallStatusProvider.checkAudioActive()) return@launch
            val title = getTitle(call.number)
            callServiceManager.startIncomingCall(title, call)
            uiState.value = uiState.value.copy(title = title)
        }
    }

    fun handleOutgoingCall(call: OutgoingCall) {
        viewModelScope.launch(dispatcher()) {
            if (audioCallStatusProvider.checkAudioActive()) return@launch
            val title = getTitle(call.number)

            when (call) {
                // Calls without a token are passed through unchanged. For token calls, the call is
                // rebuilt with the first token from the use case's flow. Any failure, including
                // first() on a flow that ends empty, emits FinishCall.
                !is OutgoingCall.WithToken -> callServiceManager.startOutgoingCall(title, call)
                else -> {
                    try {
                        val token = getSdkTokenUseCase.execute(Provider.TWILIO.providerName).first()
                        callServiceManager.startOutgoingCall(
                            title,
                            OutgoingCall.WithToken(call.callId, call.number, token)
                        )
                    } catch (e: Exception) {
                        events.emit(CallEvent.FinishCall)
                    }
                }
            }
            // This runs after both branches, including after a failed token fetch.
            uiState.value = uiState.value.copy(title = title)
        }
    }

    fun sendDtmfTone(tone: Char) = callServiceManager.sendDtmf(tone)

    override fun onCleared() {
        // Uses an identity comparison, so only this exact callback instance is removed.
        callServiceManager.callbacks = callServiceManager.callbacks.filter { it !== eventCallBack }
        Timber.d("[Call] wrapper dispose")
        // Unbinds only when bound, because Android's unbindService throws for a connection that is
        // not registered.
        if (callServiceManager.isServiceBound.value) {
            callServiceManager.context.unbindService(callServiceManager.serviceConnection)
        }
        // cancelChildren stops running work but leaves the job itself usable for later launches.
        callServiceManager.job.cancelChildren()
        super.onCleared()
    }

    data class UiState(
        val title: String = "",
        val isMicMuted: Boolean = false,
        val isSpeakerEnabled: Boolean = false,
        val isDialpadExpanded: Boolean = false,
        val callState: CallState = CallState.Idle,
    )

    sealed interface CallState {
        data object Idle : CallState
        data object Connecting : CallState
        data class Connected(val duration: Int) : CallState
    }

    sealed interface CallEvent {
        data object FinishCall : CallEvent
    }
}
