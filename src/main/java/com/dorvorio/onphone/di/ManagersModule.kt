/*
 * Registers the app's managers, call providers and state holders in one Koin module, so other code
 * can obtain them by type or by qualifier name. Entries declared with single keep one shared
 * instance for the container's lifetime, while factory entries build a new instance on every
 * request. Audio call providers are registered under string qualifiers, and consumers must ask
 * with the same name and type. ProviderAuthManager and AudioCallManager pull several providers by
 * those names. Each get() is resolved when its entry is first created, and creation fails if no
 * matching definition exists.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.ads.AdsManager
import com.dorvorio.onphone.data.managers.DataManager
import com.dorvorio.onphone.data.managers.call.CallStatusManager
import com.dorvorio.onphone.data.managers.CaptchaManager
import com.dorvorio.onphone.data.managers.ConnectivityStateHolder
import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.managers.TokenManager
import com.dorvorio.onphone.data.managers.call.AudioCallManager
import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.data.managers.call.CallServiceManager
import com.dorvorio.onphone.data.managers.call.CallStateFlow
import com.dorvorio.onphone.data.managers.call.JasminResalaProvider
import com.dorvorio.onphone.data.managers.call.PlivoCallManager
import com.dorvorio.onphone.data.managers.call.ProviderAuthManager
import com.dorvorio.onphone.data.managers.call.SinchProvider
import com.dorvorio.onphone.data.managers.call.TelnyxProvider
import com.dorvorio.onphone.data.managers.call.TwilioProvider
import com.dorvorio.onphone.data.managers.call.VideoCallManager
import com.dorvorio.onphone.data.managers.call.VideoCallServiceManager
import com.dorvorio.onphone.data.managers.call.SolvidorProvider
import com.dorvorio.onphone.data.managers.AppUpdateManager
import com.dorvorio.onphone.data.managers.call.VoxAgentsProvider
import com.dorvorio.onphone.data.managers.call.VoxClientController
import com.dorvorio.onphone.data.managers.call.VoxProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val managersModule = module {
    // androidContext() returns the context given to Koin at startup, so resolving any entry here
    // fails if that context was never set.
    single { AppUpdateManager(androidContext()) }
    single { AdsManager(androidContext()) }
    // ── Audio call providers ──────────────────────────────────────────────
    single(qualifier = named("plivo_audio_call_provider")) {
        // The third argument is passed by position after named ones, which Kotlin accepts because
        // it still sits in the third parameter slot.
        PlivoCallManager(
            context = androidContext(),
            devLogs = get(),
            false
        )
    }
    single(qualifier = named("telnyx_audio_call_provider")) {
        TelnyxProvider(
            context = androidContext(),
            devLogs = get(),
            false
        )
    }
    single(qualifier = named("vox_audio_call_provider")) {
        VoxProvider(
            context = androidContext(),
            logger = get()
        )
    }
    single(qualifier = named("solvidor_audio_call_provider")) {
        SolvidorProvider(
            context = androidContext(),
            devLogs = get(),
            appPrefs = get()
        )
    }
    // The providers the push service hands Jasmin Resala, Melbevex Agents and Sinch call pushes.
    single(qualifier = named("jasmin_resala_audio_call_provider")) {
        // Each of these two singletons builds its own VoxClientController inside its lambda, so
        // the two providers never share one controller instance.
        JasminResalaProvider(androidContext(), get(), VoxClientController(androidContext(), get()))
    }
    single(qualifier = named("vox_agents_audio_call_provider")) {
        VoxAgentsProvider(androidContext(), get(), VoxClientController(androidContext(), get()))
    }
    single(qualifier = named("sinch_audio_call_provider")) { SinchProvider(androidContext(), get()) }
    // ── Config / Auth ─────────────────────────────────────────────────────
    single { RemoteConfigManager() }
    single { DataManager() }
    single { CallStatusManager() }

    // A new ProviderAuthManager is made per request, but the four providers it receives are
    // singletons, so every instance drives the same provider objects.
    factory {
        ProviderAuthManager(
            get<VoxProvider>(named("vox_audio_call_provider")),
            get<PlivoCallManager>(named("plivo_audio_call_provider")),
            get<TelnyxProvider>(named("telnyx_audio_call_provider")),
            get<SolvidorProvider>(named("solvidor_audio_call_provider")),
            appRepository = get(),
            getUserNumbers = get(),
            getSdkTokenUseCase = get()
        )
    }
    // Twilio is the only audio provider registered as a factory, so each AudioCallManager gets a
    // fresh TwilioProvider while the other four in its list are shared.
    factory(qualifier = named("twilio_audio_call_provider")) {
        TwilioProvider(
            context = androidContext()
        )
    }
    factory {
        VideoCallManager(
            context = androidContext(),
            callStateFlow = get(),
            appPrefs = get()
        )
    }
    // The list holds five providers in the order Twilio, Vox, Plivo, Telnyx, Solvidor; the Jasmin
    // Resala, agents and Sinch providers are not part of it.
    factory {
        AudioCallManager(
            context = androidContext(),
            callStateFlow = get(),
            callProviders = listOf(
                get<TwilioProvider>(named("twilio_audio_call_provider")),
                get<VoxProvider>(named("vox_audio_call_provider")),
                get<PlivoCallManager>(named("plivo_audio_call_provider")),
                get<TelnyxProvider>(named("telnyx_audio_call_provider")),
                get<SolvidorProvider>(named("solvidor_audio_call_provider"))
            )
        )
    }
    factory {
        CallServiceManager(
            context = androidContext()
        )
    }
    factory {
        VideoCallServiceManager(
            context = androidContext()
        )
    }
    factory {
        CallActiveChecker(
            context = androidContext()
        )
    }
    // Each request builds a separate CaptchaManager, so no state carries over between screens that
    // inject it.
    factory {
        CaptchaManager(
            phoneNumberHelper = get(),
            appRepository = get(),
            signUpWithCaptcha = get(),
            signInWithCaptcha = get()
        )
    }
    factory {
        TokenManager(
            appRepository = get(),
            userRepository = get()
        )
    }
    single { ConnectivityStateHolder() }
    // Because CallStateFlow is a singleton, the per-request VideoCallManager and AudioCallManager
    // instances all share one state object.
    single { CallStateFlow() }
    single { HomeTabHolder() }
    single { unnamed.CameraRepository() }
    // createdAtStart makes Koin build this instance eagerly when the container starts, resolving
    // its dependency then instead of on first use.
    single(createdAtStart = true) { unnamed.AiService(get()) }
    single { unnamed.DialogRepository() }
    // The argument type for get() is inferred from the constructor parameter, so exactly one
    // matching definition must be registered.
    single { unnamed.SessionState(get()) }
    single { com.dorvorio.onphone.data.repository.CallRecordRepository() }
    single { unnamed.StartUpService() }
    single { unnamed.StartUpManager() }
}
