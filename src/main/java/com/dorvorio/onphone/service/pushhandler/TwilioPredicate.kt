package com.dorvorio.onphone.service.pushhandler

import android.content.Context
import com.dorvorio.onphone.service.TwilioListener
import com.dorvorio.onphone.utils.AppLog
import com.twilio.voice.Voice

/**
 * Matches a push that the Twilio Voice SDK takes as its own call invite; the SDK hands the invite
 * to [TwilioListener] as it checks it.
 */
class TwilioPredicate(private val appContext: Context) : PredicateValueSource() {
    override val logName: String = "TwilioPredicate"
    override val predicate: PushMessagePredicate = { data ->
        val valid = data.isNotEmpty() && Voice.handleMessage(appContext, data, TwilioListener(appContext))
        AppLog.log(TwilioPredicateValidLog(valid))
        valid
    }
}
