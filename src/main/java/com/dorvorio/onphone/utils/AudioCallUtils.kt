/*
 * Turns audio-call screen parameters into two separate outcomes: cancelling an incoming-call
 * notification, and building a CallParams state. cancelNotification takes the call SID from each
 * provider's params and passes it to sendCancelNotification, which starts
 * IncomingCallNotificationService with a stop request. toCallState does not depend on the other
 * two methods, and it returns null for the in-progress and outgoing cases.
 */
package com.dorvorio.onphone.utils

import android.content.Context
import android.content.Intent
import com.dorvorio.onphone.data.managers.call.CallParams
import com.dorvorio.onphone.service.IncomingCallNotificationService
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams

/**
 * Only the Twilio, Vox, Telnyx and Solvidor params carry a call SID whose incoming-call notification
 * can be cancelled.
 */
object AudioCallUtils {
    @JvmStatic
    fun cancelNotification(context: Context, params: AudioCallFragmentParams) {
        when (params) {
            is AudioCallFragmentParams.TwilioParams -> sendCancelNotification(
                context,
                params.callInvite.callSid
            )
            is AudioCallFragmentParams.VoxParams -> sendCancelNotification(
                context,
                params.callSid
            )
            is AudioCallFragmentParams.TelnyxParams -> sendCancelNotification(
                context,
                params.callSid
            )
            is AudioCallFragmentParams.SolvidorParams -> sendCancelNotification(
                context,
                params.callSid
            )
            // CallInProgressParams is matched by value, not with is. These three cases start no
            // service.
            AudioCallFragmentParams.CallInProgressParams -> Unit
            is AudioCallFragmentParams.OutgoingParams -> Unit
            is AudioCallFragmentParams.PlivoParams -> Unit
        }
    }

    /**
     * Each provider maps to its own CallParams type. Twilio keeps the whole invite, Telnyx and
     * Solvidor keep the caller and the SID, and Vox and Plivo keep only the caller.
     */
    @JvmStatic
    fun toCallState(params: AudioCallFragmentParams): CallParams? = when (params) {
        is AudioCallFragmentParams.PlivoParams -> CallParams.BareCallParams(params.from)
        is AudioCallFragmentParams.TelnyxParams -> CallParams.CallSidCallParams(
            params.from,
            params.callSid
        )
        is AudioCallFragmentParams.TwilioParams -> CallParams.InviteCallParams(
            params.callInvite
        )
        is AudioCallFragmentParams.SolvidorParams -> CallParams.SessionCallParams(
            params.from,
            params.callSid
        )
        is AudioCallFragmentParams.VoxParams -> CallParams.NumberCallParams(
            params.from
        )
        // Null tells the caller that there is no call state to record for these params.
        AudioCallFragmentParams.CallInProgressParams -> null
        is AudioCallFragmentParams.OutgoingParams -> null
    }

    @JvmStatic
    fun sendCancelNotification(context: Context, callSid: String) {
        // The service gets the action "stop" with the SID under "extra-cancel-notification", so
        // both strings must stay exactly as written.
        val intent = Intent(context, IncomingCallNotificationService::class.java).apply {
            action = "stop"
            putExtra("extra-cancel-notification", callSid)
        }
        context.startService(intent)
    }
}
