package com.dorvorio.onphone.service.pushhandler.provider

import android.content.Context
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.managers.call.JasminResalaProvider
import com.dorvorio.onphone.data.managers.call.SinchProvider
import com.dorvorio.onphone.data.managers.call.SolvidorProvider
import com.dorvorio.onphone.data.managers.call.TelnyxProvider
import com.dorvorio.onphone.data.managers.call.VoxAgentsProvider
import com.dorvorio.onphone.data.managers.call.VoxProvider
import com.dorvorio.onphone.service.pushhandler.AutoReplyMessageSentHandler
import com.dorvorio.onphone.service.pushhandler.BalanceChangeDependencies
import com.dorvorio.onphone.service.pushhandler.BalanceChangedHandlerInvokeBlock
import com.dorvorio.onphone.service.pushhandler.DelayedMessageSentHandler
import com.dorvorio.onphone.service.pushhandler.EsimPushDependencies
import com.dorvorio.onphone.service.pushhandler.EsimPushHandlerInvokeBlock
import com.dorvorio.onphone.service.pushhandler.HandlerResult
import com.dorvorio.onphone.service.pushhandler.IncomingSmsCannotBeReceivedHandler
import com.dorvorio.onphone.service.pushhandler.IncomingSmsHandler
import com.dorvorio.onphone.service.pushhandler.IncomingSupportMessageHandler
import com.dorvorio.onphone.service.pushhandler.MelbevexHandler
import com.dorvorio.onphone.service.pushhandler.MissedIncomingCallHandler
import com.dorvorio.onphone.service.pushhandler.NumberActivatedHandler
import com.dorvorio.onphone.service.pushhandler.PromoCodeExpiresSoonHandler
import com.dorvorio.onphone.service.pushhandler.RegulatoryDocumentsValidationFailedHandler
import com.dorvorio.onphone.service.pushhandler.ScheduledMessageFailedHandler
import com.dorvorio.onphone.service.pushhandler.SinchHandler
import com.dorvorio.onphone.service.pushhandler.TelnyxHandler
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

typealias PushHandler = suspend (Map<String, String>) -> HandlerResult?

/**
 * One handler per push type of the resolver pipeline, each built from the Koin [scope] on its
 * first use.
 */
class PushHandlerProvider(private val scope: Scope) {
    private val context: Context get() = scope.get()

    val melbevex: PushHandler by lazy {
        MelbevexHandler(
            scope.get(),
            scope.get(),
            scope.get<VoxProvider>(named("vox_audio_call_provider")),
            scope.get<JasminResalaProvider>(named("jasmin_resala_audio_call_provider")),
            scope.get<VoxAgentsProvider>(named("vox_agents_audio_call_provider")),
        )
    }

    // The service drops Plivo pushes without a notification.
    val plivo: PushHandler = { HandlerResult(false) }

    val solvidor: PushHandler = {
        scope.get<SolvidorProvider>(named("solvidor_audio_call_provider")).handlePushMessage(it)
        HandlerResult(false)
    }

    val sinch: PushHandler by lazy {
        SinchHandler(context, scope.get<SinchProvider>(named("sinch_audio_call_provider")), scope.get(), scope.get())
    }

    val telnyx: PushHandler by lazy { TelnyxHandler(scope.get<TelnyxProvider>(named("telnyx_audio_call_provider")), scope.get()) }

    val esimReady: PushHandler = { EsimPushHandlerInvokeBlock(EsimPushDependencies(scope.get())).invoke() }

    val incomingSmsCannotBeReceived: PushHandler by lazy {
        IncomingSmsCannotBeReceivedHandler(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }

    val autoReplyMessageSent: PushHandler by lazy {
        AutoReplyMessageSentHandler(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }

    val balanceChanged: PushHandler = {
        BalanceChangedHandlerInvokeBlock(BalanceChangeDependencies(scope.get(), scope.get()), it).invoke()
    }

    val regulatoryDocumentsValidationFailed: PushHandler by lazy {
        RegulatoryDocumentsValidationFailedHandler(scope.get(), scope.get())
    }

    val incomingSms: PushHandler by lazy {
        IncomingSmsHandler(
            context,
            scope.get(named("current_opened_dialogue")),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    val incomingSupportMessage: PushHandler by lazy {
        IncomingSupportMessageHandler(scope.get(named("current_opened_dialogue")), scope.get(), scope.get(), scope.get(), scope.get())
    }

    val numberActivated: PushHandler by lazy { NumberActivatedHandler(scope.get()) }

    val missedIncomingCall: PushHandler by lazy { MissedIncomingCallHandler(scope.get(), scope.get(), scope.get(), scope.get()) }

    // Like the service, the auto-renew results show the app's own texts.
    val esimDataPlanAutoRenewSuccess: PushHandler = {
        HandlerResult(
            true,
            context.getString(R.string.esim_data_plan_auto_renew_success_body),
            context.getString(R.string.esim_data_plan_auto_renew_success_title),
        )
    }

    val esimDataPlanAutoRenewFailed: PushHandler = {
        HandlerResult(
            true,
            context.getString(R.string.esim_data_plan_auto_renew_fail_body),
            context.getString(R.string.esim_data_plan_auto_renew_fail_title),
        )
    }

    val delayedMessageSent: PushHandler by lazy {
        DelayedMessageSentHandler(
            context,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    val scheduledMessageFailed: PushHandler by lazy {
        ScheduledMessageFailedHandler(context, scope.get(), scope.get(), scope.get(), scope.get())
    }

    val promoCodeExpiresSoon: PushHandler by lazy { PromoCodeExpiresSoonHandler(scope.get(), scope.get(), scope.get()) }

    val promoCodeActivated: PushHandler = { HandlerResult(true) }
}
