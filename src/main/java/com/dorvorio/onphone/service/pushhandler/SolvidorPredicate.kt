package com.dorvorio.onphone.service.pushhandler

import com.solvidor.android_core.PushType
import com.solvidor.voice.api.VoiceClient

class SolvidorPredicate : PredicateValueSource() {

    private val logNameValue by lazy {
        "SolvidorPredicate"
    }

    /**
     * Passes the map's toString form to the Solvidor SDK. Any type except UNKNOWN matches.
     */
    private val predicateValue = { message: Map<String, String> ->
        VoiceClient.getPushNotificationType(message.toString()) != PushType.UNKNOWN
    }

    override val logName: String get() = logNameValue

    override val predicate: (Map<String, String>) -> Boolean get() = predicateValue
}
