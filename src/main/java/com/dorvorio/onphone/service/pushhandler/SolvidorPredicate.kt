package com.dorvorio.onphone.service.pushhandler

import com.solvidor.android_core.PushType
import com.solvidor.voice.api.VoiceClient

internal class SolvidorPredicate : PredicateValueSource() {

    private val logNameValue by lazy {
        "SolvidorPredicate"
    }

    /**
     * Passes the map's toString form to the Solvidor SDK. Any type except UNKNOWN matches.
     */
    private val predicateValue = { message: Map<String, String> ->
        VoiceClient.getPushNotificationType(message.toString()) != PushType.UNKNOWN
    }

    override fun logName(): String = logNameValue

    override fun predicate(): (Map<String, String>) -> Boolean = predicateValue
}
