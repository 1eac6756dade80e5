/*
 * Drives an audio call screen. At construction it connects to a call service through
 * CallServiceManager and registers a binding listener that turns service CallEvents into UI state
 * changes or a one-shot finish event. After creation the screen calls handleIncomingCall,
 * handleOutgoingCall or handleExistingCall, and each of them first asks CallActiveChecker whether
 * a call is running. Each handler fills in the contact name and formatted numbers. All screen data
 * lives in one MutableStateFlow that is updated by copy, and finish requests travel through a
 * shared flow exposed as LiveData. onCleared removes the listener, unbinds the service if it is
 * bound and cancels the manager's child jobs.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.data.managers.call.CallParams
import com.dorvorio.onphone.data.managers.call.CallRequest
import com.dorvorio.onphone.data.managers.call.CallServiceManager
import com.dorvorio.onphone.data.managers.call.ServiceBindingListener
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase
import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.service.CallEvent
import com.dorvorio.onphone.service.CurrentCallData
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class AudioCallViewModel(
    private val getContactNameFromNumber: GetContactFromNumber,
    val callServiceManager: CallServiceManager,
    private val audioCallStatusProvider: CallActiveChecker,
    private val getSdkTokenUseCase: GetSdkTokenUseCase,
    private val getSelectedNumber: GetSelectedNumber
) : BaseViewModel() {
    /**
     * Set to true by the Active, Ended and Resumed events and to false by Answered. Nothing else
     * in this class writes it.
     */
    var isCallActive = false

    /**
     * from and to hold formatted numbers. For an incoming call, from is the user's selected number
     * and to is the remote caller. For an outgoing call they follow the request.
     */
    data class UiState(
        val name: String = "",
        val title: String = "",
        val from: String = "",
        val to: String = "",
        val isOutgoingCall: Boolean = false,
        val isMicMuted: Boolean = false,
        val isSpeakerEnabled: Boolean = false,
        val isDialpadExpanded: Boolean = false,
        val callState: CallState2 = CallState2.IdleState
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: MutableStateFlow<UiState> = _uiState


    /**
     * Has no replay. Because asLiveData collects only while the LiveData has an active observer, a
     * FinishCallEvent emitted while nothing observes it is dropped.
     */
    private val _events = MutableSharedFlow<ViewEvent>()
    val eventsLiveData: LiveData<ViewEvent> = _events.asLiveData()

    sealed interface CallState2 {
        object IdleState: CallState2 {
            override fun toString(): String {return "Idle"}
        }
        object ConnectingState: CallState2 {
            override fun toString(): String {return "Connecting"}
        }
        // Equality depends only on the duration. StateFlow skips a value equal to the current one,
        // so a second ConnectedState(42) after ConnectedState(42) is not re-emitted, but
        // ConnectedState(43) is.
        class ConnectedState(val durationSeconds: Int): CallState2 {
            override fun toString(): String {return "Connected(duration=$durationSeconds)"}
            override fun equals(other: Any?): Boolean{
                if (this === other) return true
                if (other !is ConnectedState) return false

                return durationSeconds == other.durationSeconds
            }
            override fun hashCode(): Int = durationSeconds.hashCode()
        }
    }

    sealed interface ViewEvent {
        object FinishCallEvent : ViewEvent {
            override fun toString(): String { return "FinishCall" }
        }
    }

    /**
     * The callback is not a suspend function, so each emit is launched in viewModelScope. Active,
     * Ended and Resumed all refresh the manager and then ask the screen to finish. Events not
     * listed are ignored.
     */
    private val eventCallBack = object : ServiceBindingListener {
        override fun onServiceBound(event: CallEvent) {
            when (event) {
                CallEvent.ActiveCallEvent -> {
                    isCallActive = true
                    callServiceManager.refresh()
                    viewModelScope.launch {
                        _events.emit(value = ViewEvent.FinishCallEvent)
                    }
                }

                CallEvent.EndedEvent -> {
                    isCallActive = true
                    callServiceManager.refresh()
                    viewModelScope.launch {
                        _events.emit(value = ViewEvent.FinishCallEvent)
                    }
                }

                CallEvent.ResumedCallEvent -> {
                    isCallActive = true
                    callServiceManager.refresh()
                    viewModelScope.launch {
                        _events.emit(value = ViewEvent.FinishCallEvent)
                    }
                }
                CallEvent.ConnectingEvent -> {
                    _uiState.value = _uiState.value.copy(callState = CallState2.ConnectingState)
                }
                is CallEvent.ConnectedEvent -> {
                    // The service's elapsed seconds are copied straight in, for example
                    // ConnectedState(42).
                    _uiState.value = _uiState.value.copy(callState = CallState2.ConnectedState(event.durationSeconds))
                }
                CallEvent.Answered -> {
                    isCallActive = false
                }
                else -> {}
            }
        }
    }

    init {
        MutableLiveData<Any>()
        Timber.d("[Call] wrapper init")
        // A new list is built with this listener appended, so listeners already registered are
        // kept.
        callServiceManager.connect()
        callServiceManager.bindingListeners = callServiceManager.bindingListeners + eventCallBack
    }

    private suspend fun getName(number: String): String {
        // Returns an empty string when no contact matches. getTitle instead falls back to the
        // formatted number, so each call setup looks up the contact twice.
        return getContactNameFromNumber(number)?.fullName.orEmpty()
    }

    private suspend fun getTitle(number: String): String {
        return getContactNameFromNumber(number)?.fullName ?: formatPhoneNumber(number)
    }

    /**
     * If the formatter returns 15551234567, the result is +15551234567. A result that already
     * starts with a plus is returned as is.
     */
    fun formatPhoneNumber(number: String): String {
        return if (PhoneNumberFormatter.format(number).startsWith("+", ignoreCase = true)) {
            PhoneNumberFormatter.format(number)
        } else {
            "+${PhoneNumberFormatter.format(number)}"
        }
    }

    fun handleExistingCall() {
        viewModelScope.launch(createExceptionHandler()) {
            // When a call is running, the manager passes its CurrentCallData to
            // updateExistingCall, which fills the state. Otherwise the screen is told to finish.
            if (audioCallStatusProvider.isCallActive()) {
                callServiceManager.connectExistingCall { updateExistingCall(it) }
            } else {
                _events.emit(value = ViewEvent.FinishCallEvent)
            }
        }
    }

    fun handleIncomingCall(params: CallParams) {
        viewModelScope.launch(createExceptionHandler()) {
            // Returns silently when a call is already active, leaving the state unchanged.
            if (audioCallStatusProvider.isCallActive()) return@launch

            val title = getTitle(params.from)
            val name = getName(params.from)

            // The state is written only after this returns. An exception here goes to the handler
            // from createExceptionHandler, and the screen keeps its previous state.
            callServiceManager.connectIncomingCall(params)

            val currentState = _uiState.value
            _uiState.value = currentState.copy(
                name = name,
                title = title,
                from = getSelectedNumber.execute()?.number?.let { formatPhoneNumber(it) } ?: "",
                to = formatPhoneNumber(params.from),
                isOutgoingCall = false
            )
        }
    }

    fun handleOutgoingCall(request: CallRequest) {
        viewModelScope.launch(createExceptionHandler()) {
            try {
                if (audioCallStatusProvider.isCallActive()) return@launch

                val title = getTitle(request.to)
                val name = getName(request.to)

                // A Login request is rebuilt with the first token from the TWILIO token flow. Any
                // other request type is passed through unchanged.
                val requestWithToken = when (request) {
                    is CallRequest.Login -> {
                        val authToken = getSdkTokenUseCase.execute(Provider.TWILIO.providerName).first()
                        CallRequest.Login(
                            from = request.from,
                            to = request.to,
                            token = authToken
                        )
                    }
                    else -> request
                }

                callServiceManager.connectOutgoingCall(requestWithToken)
                _uiState.value = _uiState.value.copy(
                    name = name,
                    title = title,
                    from = formatPhoneNumber(request.from),
                    to = formatPhoneNumber(request.to),
                    isOutgoingCall = true
                )
            } catch (e: Exception) {
                // Any exception from the lookup, the token fetch or the connect ends the screen
                // instead of leaving it empty.
                viewModelScope.launch {
                    _events.emit(value = ViewEvent.FinishCallEvent)
                }
            }
        }
    }

    /**
     * Maps CurrentCallData the same way the incoming and outgoing handlers do. The direction
     * decides which side is the remote number used for the name and title.
     */
    private fun updateExistingCall(call: CurrentCallData): Job {
        return viewModelScope.launch(createExceptionHandler()) {
            val title: String
            val name: String
            val fromNumber: String
            val toNumber: String

            if (!call.isOutgoing) {
                title = getTitle(call.from)
                name = getName(call.from)
                fromNumber = getSelectedNumber.execute()?.number?.let { formatPhoneNumber(it) } ?: ""
                toNumber = formatPhoneNumber(call.from)
            } else {
                title = getTitle(call.to)
                name = getName(call.to)
                fromNumber = formatPhoneNumber(call.from)
                toNumber = formatPhoneNumber(call.to)
            }

            _uiState.value = _uiState.value.copy(
                name = name,
                title = title,
                from = fromNumber,
                to = toNumber,
                isOutgoingCall = call.isOutgoing
            )
        }
    }

    fun sendDtmf(char: Char) {
        callServiceManager.sendDigits(char)
    }

    override fun onCleared() {
        // The identity filter removes only this instance's listener and leaves the others in
        // place.
        callServiceManager.bindingListeners = callServiceManager.bindingListeners.filter { it !== eventCallBack }
        Timber.d("[Call] wrapper dispose")
        // Unbinding a connection that is not bound throws IllegalArgumentException on Android, so
        // the bound flag is checked first.
        if (callServiceManager.isBound.value) {
            callServiceManager.context.unbindService(callServiceManager.serviceConnection)
        }
        // Cancels the coroutines running under the manager's job while leaving the job itself
        // usable.
        callServiceManager.job.cancelChildren()
        super.onCleared()
    }
}
