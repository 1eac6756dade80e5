/*
 * Supplies one ready-made push predicate per push kind behind a single interface, so callers can
 * ask for a predicate by name instead of building it. Impl creates each predicate the first time
 * its property is read and returns that same object on later reads, for as long as that Impl
 * lives; two Impl objects hold separate instances. The Context given to Impl goes only to the
 * Twilio predicate, and every other predicate is built with no arguments. Properties may be read
 * in any order and from any thread, because Kotlin's default lazy delegate synchronizes the first
 * initialization.
 */
package com.dorvorio.onphone.service.pushhandler.provider

import android.content.Context
import com.dorvorio.onphone.service.pushhandler.AutoReplyMessageSentPredicate
import com.dorvorio.onphone.service.pushhandler.BalanceChangedPredicate
import com.dorvorio.onphone.service.pushhandler.DelayedMessageSentPredicate
import com.dorvorio.onphone.service.pushhandler.EsimDataPlanAutoRenewFailPredicate
import com.dorvorio.onphone.service.pushhandler.EsimDataPlanAutoRenewSuccessPredicate
import com.dorvorio.onphone.service.pushhandler.EsimReadyPredicate
import com.dorvorio.onphone.service.pushhandler.IncomingSmsCannotBeReceivedPredicate
import com.dorvorio.onphone.service.pushhandler.IncomingSmsPredicate
import com.dorvorio.onphone.service.pushhandler.IncomingSupportMessagePredicate
import com.dorvorio.onphone.service.pushhandler.MissedIncomingCallPredicate
import com.dorvorio.onphone.service.pushhandler.NumberActivatedPredicate
import com.dorvorio.onphone.service.pushhandler.NumberReactivatedPredicate
import com.dorvorio.onphone.service.pushhandler.PlivoPredicate
import com.dorvorio.onphone.service.pushhandler.PromoCodeActivatedPredicate
import com.dorvorio.onphone.service.pushhandler.PromoCodeExpiresSoonPredicate
import com.dorvorio.onphone.service.pushhandler.RegulatoryDocumentsValidationCompletedPredicate
import com.dorvorio.onphone.service.pushhandler.RegulatoryDocumentsValidationFailedPredicate
import com.dorvorio.onphone.service.pushhandler.ScheduledMessageFailedPredicate
import com.dorvorio.onphone.service.pushhandler.SinchPredicate
import com.dorvorio.onphone.service.pushhandler.TelnyxPredicate
import com.dorvorio.onphone.service.pushhandler.TwilioPredicate
import com.dorvorio.onphone.service.pushhandler.VoiceMailPredicate
import com.dorvorio.onphone.service.pushhandler.SolvidorPredicate
import com.dorvorio.onphone.service.pushhandler.MelbevexPredicate

/**
 * Every member is a read-only property, so each implementation decides whether a predicate is
 * cached or rebuilt on every read. Callers see only the concrete predicate types.
 */
interface PushPredicateProvider {
    val balanceChanged: BalanceChangedPredicate
    val esimReady: EsimReadyPredicate
    val numberActivated: NumberActivatedPredicate
    val numberReactivated: NumberReactivatedPredicate
    val incomingSupportMessage: IncomingSupportMessagePredicate
    val regulatoryDocumentsValidationCompleted: RegulatoryDocumentsValidationCompletedPredicate
    val regulatoryDocumentsValidationFailed: RegulatoryDocumentsValidationFailedPredicate
    val incomingSms: IncomingSmsPredicate
    val voiceMail: VoiceMailPredicate
    val missedIncomingCall: MissedIncomingCallPredicate
    val incomingSmsCannotBeReceived: IncomingSmsCannotBeReceivedPredicate
    val autoReplyMessageSent: AutoReplyMessageSentPredicate
    val esimDataPlanAutoRenewSuccess: EsimDataPlanAutoRenewSuccessPredicate
    val esimDataPlanAutoRenewFail: EsimDataPlanAutoRenewFailPredicate
    val delayedMessageSent: DelayedMessageSentPredicate
    val scheduledMessageFailed: ScheduledMessageFailedPredicate
    val promoCodeExpiresSoon: PromoCodeExpiresSoonPredicate
    val promoCodeActivated: PromoCodeActivatedPredicate
    val solvidor: SolvidorPredicate
    val melbevex: MelbevexPredicate
    val twilio: TwilioPredicate
    val sinch: SinchPredicate
    val plivo: PlivoPredicate
    val telnyx: TelnyxPredicate

    /**
     * The context is stored at construction but read only when twilio is first accessed, so a
     * provider whose twilio property is never read never uses it.
     */
    class Impl(val appContext: Context) : PushPredicateProvider {

        /**
         * The default lazy mode is synchronized, so two threads reading melbevex at once still
         * construct only one MelbevexPredicate. If the constructor throws, the property stays
         * uninitialized and the next read runs the block again.
         */
        override val melbevex: MelbevexPredicate by lazy {
            MelbevexPredicate()
        }
        override val solvidor: SolvidorPredicate by lazy {
            SolvidorPredicate()
        }

        /**
         * As with the properties above, construction waits until the first read, so creating Impl
         * does little beyond storing the context.
         */
        override val balanceChanged: BalanceChangedPredicate by lazy {
            BalanceChangedPredicate()
        }
        override val esimReady: EsimReadyPredicate by lazy {
            EsimReadyPredicate()
        }

        override val numberActivated: NumberActivatedPredicate by lazy {
            NumberActivatedPredicate()
        }
        override val numberReactivated: NumberReactivatedPredicate by lazy {
            NumberReactivatedPredicate()
        }

        override val incomingSupportMessage: IncomingSupportMessagePredicate by lazy {
            IncomingSupportMessagePredicate()
        }
        override val regulatoryDocumentsValidationCompleted: RegulatoryDocumentsValidationCompletedPredicate by lazy {
            RegulatoryDocumentsValidationCompletedPredicate()
        }
        override val regulatoryDocumentsValidationFailed: RegulatoryDocumentsValidationFailedPredicate by lazy {
            RegulatoryDocumentsValidationFailedPredicate()
        }

        /**
         * Repeated reads of incomingSms return the same object. Any state kept inside
         * IncomingSmsPredicate is therefore shared by all callers of this provider.
         */
        override val incomingSms: IncomingSmsPredicate by lazy {
            IncomingSmsPredicate()
        }

        override val voiceMail: VoiceMailPredicate by lazy {
            VoiceMailPredicate()
        }

        override val missedIncomingCall: MissedIncomingCallPredicate by lazy {
            MissedIncomingCallPredicate()
        }

        /**
         * This is the only predicate built with an argument. appContext is passed when this block
         * first runs, not when Impl is created, so the Context must still be usable at that later
         * moment.
         */
        override val twilio: TwilioPredicate by lazy {
            TwilioPredicate(appContext)
        }

        /**
         * Like the other predicates apart from twilio, sinch, plivo and telnyx take no constructor
         * arguments, so building them does not depend on the context.
         */
        override val sinch: SinchPredicate by lazy {
            SinchPredicate()
        }
        override val plivo: PlivoPredicate by lazy {
            PlivoPredicate()
        }
        override val telnyx: TelnyxPredicate by lazy {
            TelnyxPredicate()
        }

        override val incomingSmsCannotBeReceived: IncomingSmsCannotBeReceivedPredicate by lazy {
            IncomingSmsCannotBeReceivedPredicate()
        }
        override val autoReplyMessageSent: AutoReplyMessageSentPredicate by lazy {
            AutoReplyMessageSentPredicate()
        }
        override val esimDataPlanAutoRenewSuccess: EsimDataPlanAutoRenewSuccessPredicate by lazy {
            EsimDataPlanAutoRenewSuccessPredicate()
        }
        override val esimDataPlanAutoRenewFail: EsimDataPlanAutoRenewFailPredicate by lazy {
            EsimDataPlanAutoRenewFailPredicate()
        }
        override val delayedMessageSent: DelayedMessageSentPredicate by lazy {
            DelayedMessageSentPredicate()
        }

        override val scheduledMessageFailed: ScheduledMessageFailedPredicate by lazy {
            ScheduledMessageFailedPredicate()
        }
        override val promoCodeExpiresSoon: PromoCodeExpiresSoonPredicate by lazy {
            PromoCodeExpiresSoonPredicate()
        }
        /**
         * Impl lists its overrides in a different order from the interface. Kotlin matches
         * overrides by name, so reordering them changes nothing, but every interface property
         * needs an override here or Impl will not compile.
         */
        override val promoCodeActivated: PromoCodeActivatedPredicate by lazy {
            PromoCodeActivatedPredicate()
        }
    }
}
