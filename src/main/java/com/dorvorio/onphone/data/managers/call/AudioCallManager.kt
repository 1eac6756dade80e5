/*
 * Tracks whether an audio call is connected and forwards call actions to one of several provider
 * objects. Each connect call records a provider name chosen by the params or request subtype, and
 * every later action goes only to the first list entry whose class matches that name. Call events
 * arrive through onServiceBound: Answered starts a coroutine that publishes elapsed seconds every
 * second, and EndedEvent stops it. disconnect cancels the shared job, ending the timer.
 */
package com.dorvorio.onphone.data.managers.call

import android.content.Context
import android.media.AudioManager
import com.dorvorio.onphone.domain.model.CallConnectionState
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.service.CallEvent
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class AudioCallManager (
    val context: Context,
    val callStateFlow: CallStateFlow,
    val callProviders: List<CallControl>,
) : ServiceBindingListener {

    /**
     * Parent of every coroutine launched in scope; once disconnect cancels it, launches in this
     * scope no longer run.
     */
    private val job: CompletableJob = Job()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + job)
    val audioManager: Lazy<AudioManager> = lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * Stays empty until a connect call, so earlier actions match no provider and are dropped.
     */
    var providerName: String = ""
        private set

    var listener: ServiceBindingListener? = null
    /**
     * Not reset when the call ends, so the disconnected state reports the last count, for example
     * 42 after a 42-second call.
     */
    private var elapsedSeconds = 0
    var connected: Boolean = false
        private set
    private var timerJob: Job? = null

    override fun onServiceBound(event: CallEvent) {
        when (event) {
            CallEvent.ConnectingEvent -> Timber.i("[Call] audio_call_manager OnSessionConnecting")
            CallEvent.Answered -> {
                Timber.i("[Call] audio_call_manager OnSessionConnected")
                updateConnectionState(true)
                // Cancelling first keeps a repeated Answered from running two counters at once.
                timerJob?.cancel()
                // The first tick publishes 0 immediately, then 1 about a second later, and so on
                // until cancelled.
                timerJob = scope.launch {
                    var seconds = 0
                    while (true) {
                        // Publish the elapsed time once per second, counting from zero
                        elapsedSeconds = seconds++
                        listener?.onServiceBound(CallEvent.ConnectedEvent(elapsedSeconds))
                        callStateFlow.onConnectivityStateChanged(CallConnectionState(connected, elapsedSeconds))
                        delay(1000)
                    }
                }
            }
            CallEvent.EndedEvent -> {
                Timber.i("[Call] audio_call_manager OnSessionDisconnected")
                updateConnectionState(false)
                timerJob?.cancel()
                timerJob = null
            }
            CallEvent.ResumedCallEvent -> Timber.i("[Call] audio_call_manager OnServiceDisconnected")
            is CallEvent.ConnectedEvent -> Timber.i("[Call] audio_call_manager OnSessionTimer")
            CallEvent.ActiveCallEvent -> {
                Timber.i("[Call] audio_call_manager OnSessionFailed")
                updateConnectionState(false)
            }
        }
        // Every event is passed on after local handling, so the listener also gets Answered itself
        // besides each ConnectedEvent tick.
        listener?.onServiceBound(event)
    }

    private fun updateConnectionState(value: Boolean) {
        connected = value
        callStateFlow.onConnectivityStateChanged(CallConnectionState(connected, elapsedSeconds))
    }

    fun connectIncomingCall(params: CallParams) {
        // The when covers every subtype, so a new subtype must be mapped here before this
        // compiles.
        providerName = when (params) {
            is CallParams.InviteCallParams -> Provider.TWILIO.providerName
            is CallParams.NumberCallParams -> Provider.MELBEVEX.providerName
            is CallParams.BareCallParams -> Provider.PLIVO.providerName
            is CallParams.CallSidCallParams -> Provider.TELNYX.providerName
            is CallParams.SessionCallParams -> Provider.SOLVIDOR.providerName
        }

        // Uses the provider name assigned just above.
        callProviders.performOnActiveProvider {
            it.setListener(params)
        }
    }

    fun connectOutgoingCall(request: CallRequest) {
        providerName = when (request) {
            is CallRequest.Register -> Provider.MELBEVEX.providerName
            is CallRequest.Dial -> Provider.PLIVO.providerName
            is CallRequest.Answer -> Provider.TELNYX.providerName
            is CallRequest.Login -> Provider.TWILIO.providerName
            is CallRequest.Hangup -> Provider.SOLVIDOR.providerName
        }
        callProviders.performOnActiveProvider {
            it.setCallback(request)
        }
    }

    fun disconnect() {
        // Publishes the disconnected state before the job is cancelled and the active provider is
        // released.
        updateConnectionState(false)
        job.cancel()
        callProviders.performOnActiveProvider {
            it.release()
        }
    }

    fun setMuted(boolean: Boolean) {
        callProviders.performOnActiveProvider {
            it.onStateChanged(boolean)
        }
    }

    // Runs the action on the provider matching the current provider name, if there is one
    private fun List<CallControl>.performOnActiveProvider(
        action: (CallControl) -> Unit
    ) {
        // For example, a TELNYX name picks the first TelnyxProvider in the list; with no such
        // entry, or an unknown name, the action is skipped.
        val currentProvider = when (providerName) {
            Provider.TWILIO.providerName -> firstOrNull { it is TwilioProvider }
            Provider.MELBEVEX.providerName -> firstOrNull { it is VoxProvider }
            Provider.PLIVO.providerName -> firstOrNull { it is PlivoCallManager }
            Provider.TELNYX.providerName -> firstOrNull { it is TelnyxProvider }
            Provider.SOLVIDOR.providerName -> firstOrNull { it is SolvidorProvider }
            else -> null
        }
        currentProvider?.let(action)
    }

    fun sendDigits(digit: Char) {
        callProviders.performOnActiveProvider {
            // Sends the tone only to the active provider; with no provider name set it does
            // nothing.
            it.onDtmf(digit)
        }
    }

}
