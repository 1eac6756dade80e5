package com.dorvorio.onphone.service

import android.content.Context
import android.content.Intent
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import com.twilio.voice.CallException
import com.twilio.voice.CallInvite
import com.twilio.voice.CancelledCallInvite
import com.twilio.voice.MessageListener
import timber.log.Timber

/**
 * Takes the call invites the Twilio Voice SDK finds in a push: an invite wakes the incoming-call
 * screen with it, a cancelled one is only logged.
 */
class TwilioListener(private val context: Context) : MessageListener {

    override fun onCallInvite(callInvite: CallInvite) {
        context.startActivity(
            Intent()
                .setClassName(context, "com.dorvorio.onphone.ui.activity.CallWakeUpActivity")
                .putExtra("audio_call_params", AudioCallFragmentParams.TwilioParams(callInvite))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun onCancelledCallInvite(cancelledCallInvite: CancelledCallInvite, callException: CallException?) {
        Timber.d("[Notification] Twilio call invite cancelled: ${cancelledCallInvite.callSid} ${callException?.message}")
    }
}
