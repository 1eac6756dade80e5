/*
 * Builds the push resolver from pairs of a predicate and a handler taken from two providers, plus
 * a fallback for data that no predicate matches. build hands these pairs to buildHandlerResolver,
 * whose resolve runs the handler of the first pair whose predicate accepts the data. If none
 * matches, handleFallback logs the data and maps a few known "type" values to a destination.
 */
package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.service.pushhandler.provider.PushHandlerProvider
import com.dorvorio.onphone.service.pushhandler.provider.PushPredicateProvider
import com.dorvorio.onphone.utils.AppLog

class PushMessageResolverBuilder(
    private val predicate: PushPredicateProvider,
    private val service: PushHandlerProvider,
) {

    /**
     * resolve takes the first matching pair, so when several predicates accept the same data, the
     * line nearer the top decides the handler. Reactivation reuses the activation handler, and
     * voicemail reuses the missed-call handler.
     */
    fun build(): PushResultHandler = buildHandlerResolver(
        fallback = { data -> handleFallback(data) },
    ) { resolver ->
        with(resolver) {
            +(predicate.melbevex to service.melbevex)
            +(predicate.plivo to service.plivo)
            +(predicate.solvidor to service.solvidor)
            +(predicate.sinch to service.sinch)
            +(predicate.telnyx to service.telnyx)
            +(predicate.esimReady to service.esimReady)
            +(predicate.incomingSmsCannotBeReceived to service.incomingSmsCannotBeReceived)
            +(predicate.autoReplyMessageSent to service.autoReplyMessageSent)
            +(predicate.balanceChanged to service.balanceChanged)
            +(predicate.regulatoryDocumentsValidationFailed to service.regulatoryDocumentsValidationFailed)
            +(predicate.incomingSms to service.incomingSms)
            +(predicate.incomingSupportMessage to service.incomingSupportMessage)
            +(predicate.numberActivated to service.numberActivated)
            +(predicate.numberReactivated to service.numberActivated)
            +(predicate.missedIncomingCall to service.missedIncomingCall)
            +(predicate.voiceMail to service.missedIncomingCall)
            +(predicate.esimDataPlanAutoRenewSuccess to service.esimDataPlanAutoRenewSuccess)
            +(predicate.esimDataPlanAutoRenewFail to service.esimDataPlanAutoRenewFailed)
            +(predicate.delayedMessageSent to service.delayedMessageSent)
            +(predicate.scheduledMessageFailed to service.scheduledMessageFailed)
            +(predicate.promoCodeExpiresSoon to service.promoCodeExpiresSoon)
            +(predicate.promoCodeActivated to service.promoCodeActivated)
        }
    }

    /**
     * The first argument is always true. For example, type "subscription-discount" gives
     * destination "onphone.subscription-discount", while any other type, or none, gives a null
     * destination.
     */
    private fun handleFallback(data: Map<String, String>): HandlerResult {
        AppLog.log { "Fallback with data: $data" }

        // Unhandled push types that still lead to a known destination.
        val destination = when (data["type"]) {
            "regulatory-documents-validation-failed" -> "onphone.regulatory-documents-validation-failed"
            "subscription-discount" -> "onphone.subscription-discount"
            "incoming-sms-cannot-be-received" -> "onphone.incoming-sms-cannot-be-received"
            else -> null
        }
        return HandlerResult(true, destination = destination)
    }
}
