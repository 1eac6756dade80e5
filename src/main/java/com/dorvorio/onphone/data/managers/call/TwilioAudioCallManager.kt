/*
 * Connects the Twilio Voice SDK to the app's CallControl interface. Incoming invites are accepted
 * through setListener and outgoing calls are started through setCallback, and both paths share one
 * Call.Listener. That listener saves the live Call once it rings or connects, so mute, DTMF and
 * release do nothing before then. Call state changes are sent as CallEvent values to the listener
 * registered by attachAudio, so attachAudio must be called before a call starts or early events
 * are dropped.
 */
package com.dorvorio.onphone.data.managers.call

import android.content.Context
import com.dorvorio.onphone.service.CallEvent
import com.twilio.voice.Call
import com.twilio.voice.CallException
import com.twilio.voice.ConnectOptions
import com.twilio.voice.Voice
import timber.log.Timber

class TwilioAudioCallManager constructor(
    private val context: Context
) : CallControl {

    private var listener: ServiceBindingListener? = null
    private var call: Call? = null

    override fun onStateChanged(muted: Boolean) {
        call?.mute(muted)
    }

    override fun onDtmf(digits: Char) {
        call?.sendDigits(digits.toString())
    }

    /**
     * Only InviteCallParams is handled: accepting the invite sends that call's events through
     * callListener. Any other params are ignored.
     */
    override fun setListener(params: CallParams) {
        when (params) {
            is CallParams.InviteCallParams -> {
                params.callInvite.accept(context, callListener)
            }
            else -> Unit
        }
    }

    override fun setCallback(params: CallRequest) {
        when (params) {
            is CallRequest.Login -> {
                // The token authenticates the connection, and the To and From values are sent as
                // custom connect parameters alongside it.
                val connectOptions = ConnectOptions.Builder(params.token)
                    .params(
                        mapOf(
                            "To" to params.to,
                            "From" to params.from
                        )
                    )
                    .build()
                Voice.connect(context, connectOptions, callListener)
            }
            else -> Unit
        }
    }

    override fun release() {
        call?.disconnect()
    }

    override fun validatePhone(callId: String): Boolean? {
        return false
    }

    override fun attachAudio(manager: AudioCallManager) {
        listener = manager
    }

    /**
     * Both ringing and connected save the Call, so controls work from whichever comes first.
     * Disconnecting reports EndedEvent but leaves the saved Call in place.
     */
    private val callListener = object : Call.Listener {
        override fun onConnectFailure(call: Call, callException: CallException) {
            Timber.e(callException, "[Call] audio_call_manager onConnectFailure")
            listener?.onServiceBound(CallEvent.ActiveCallEvent)
        }

        override fun onConnected(call: Call) {
            Timber.i("[Call] Twilio connected")
            this@TwilioAudioCallManager.call = call
            listener?.onServiceBound(CallEvent.Answered)
        }

        override fun onDisconnected(call: Call, e: CallException?) {
            Timber.i("[Call] Twilio disconnected")
            listener?.onServiceBound(CallEvent.EndedEvent)
        }

        override fun onReconnected(call: Call) {
            Timber.i("[Call] Twilio reconnected")
        }

        override fun onReconnecting(call: Call, callException: CallException) {
            Timber.i("[Call] Twilio reconnecting")
        }

        override fun onRinging(call: Call) {
            Timber.i("[Call] Twilio ringing")
            // Saving the call here lets mute, DTMF and release act while the call is still
            // ringing, before it is answered.
            this@TwilioAudioCallManager.call = call
            listener?.onServiceBound(CallEvent.ConnectingEvent)
        }
    }

}
