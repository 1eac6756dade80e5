package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.utils.AppLog

typealias PushMessagePredicate = (Map<String, String>) -> Boolean

/**
 * A predicate of the resolver pipeline: it logs its name on every call, then tells whether the
 * push is of its kind.
 */
abstract class PredicateValueSource : (Map<String, String>) -> Boolean {
    abstract val logName: String
    abstract val predicate: PushMessagePredicate

    override fun invoke(data: Map<String, String>): Boolean {
        AppLog.log(DefaultPredicateLogMessage(this))
        return predicate(data)
    }
}

/**
 * A predicate that matches the app event whose data["type"] is [type].
 */
open class TypePredicate(private val type: String) : PredicateValueSource() {
    override val logName: String get() = type
    override val predicate: PushMessagePredicate = { it["type"] == type }

    override fun invoke(data: Map<String, String>): Boolean {
        AppLog.log(TypePredicateLog(this))
        return predicate(data)
    }
}

class BalanceChangedPredicate : TypePredicate("balance-changed")
class EsimReadyPredicate : TypePredicate("esim-ready")
class NumberActivatedPredicate : TypePredicate("number-activated")
class IncomingSupportMessagePredicate : TypePredicate("incoming-support-message")
class RegulatoryDocumentsValidationCompletedPredicate : TypePredicate("regulatory-documents-validation-completed")
class RegulatoryDocumentsValidationFailedPredicate : TypePredicate("regulatory-documents-validation-failed")
class IncomingSmsPredicate : TypePredicate("incoming-sms")
class VoiceMailPredicate : TypePredicate("voice-mail")
class MissedIncomingCallPredicate : TypePredicate("missed-incoming-call")
class IncomingSmsCannotBeReceivedPredicate : TypePredicate("incoming-sms-cannot-be-received")
class AutoReplyMessageSentPredicate : TypePredicate("auto-reply-message-sent")
class EsimDataPlanAutoRenewSuccessPredicate : TypePredicate("esim-data-plan-auto-renew-success")
class EsimDataPlanAutoRenewFailPredicate : TypePredicate("esim-data-plan-auto-renew-fail")
class DelayedMessageSentPredicate : TypePredicate("delayed-message-sent")
class ScheduledMessageFailedPredicate : TypePredicate("scheduled-message-failed")
class PromoCodeExpiresSoonPredicate : TypePredicate("promo-code-expires-soon")
class NumberReactivatedPredicate : TypePredicate("number-reactivated")
class PromoCodeActivatedPredicate : TypePredicate("promo-code-activated")
