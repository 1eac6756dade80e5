/*
 * Builds the Koin module that supplies the app's networking objects: a Gson set up for the
 * server's JSON, two shared OkHttp clients, and one Retrofit service interface per backend area.
 * Every service definition is a factory, so each lookup builds a new Gson and Retrofit and reads
 * DevUtils' base URL at that moment. DevUtils, the receiver, the Authenticator and both OkHttp
 * clients are singletons created on first use. A request passes through the named client its
 * service is bound to: the authenticated one runs AuthInterceptor and hands 401 responses to
 * TokenAuthenticator, while the other only adds the user agent.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.network.TokenAuthenticator
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.CallApi
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.data.network.api.CountriesApi
import com.dorvorio.onphone.data.network.api.CreditsApi
import com.dorvorio.onphone.data.network.api.DeviceApi
import com.dorvorio.onphone.data.network.api.EsimApi
import com.dorvorio.onphone.data.network.api.DialogueApi
import com.dorvorio.onphone.data.network.api.FaxApi
import com.dorvorio.onphone.data.network.api.cloud.CloudTranslationApi
import com.dorvorio.onphone.data.network.api.LoginApi
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.api.PromoCodeApi
import com.dorvorio.onphone.data.network.api.PurchaseApi
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.network.call.NetworkCallAdapterFactory
import com.dorvorio.onphone.data.network.interceptor.AuthInterceptor
import com.dorvorio.onphone.data.network.interceptor.UserAgentInterceptor
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.data.typeadapter.AddressRequirementsAdapter
import com.dorvorio.onphone.data.typeadapter.DateTypeAdapter
import com.dorvorio.onphone.data.typeadapter.EndUserTypeAdapter
import com.dorvorio.onphone.data.typeadapter.RegulationFieldTypeAdapter
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.RegulationField
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.response.CreditTransaction
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.mode.DevUtils
import com.dorvorio.onphone.receiver.ConnectivityStateChangedReceiver
import com.dorvorio.onphone.utils.gson.RuntimeTypeAdapterFactory
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.GsonBuilder
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date
import java.util.concurrent.TimeUnit
import com.dorvorio.onphone.data.network.api.SpeechApi
import unnamed.AiApiClient

/**
 * Fixed host used only by the CountriesApi definition, and only when DevUtils has no base_url
 * setting. Retrofit rejects a base URL that is not a valid http or https URL, and a base URL with
 * a path must end in a slash, so any change has to keep that form.
 */
private const val RETROFIT_BASE_URL = "https://docs.google.com"

/** Base URL of CloudTranslationApi. */
private const val CLOUD_TRANSLATION_BASE_URL = "https://translation.googleapis.com"

/**
 * Koin resolves definitions lazily, so a dependency missing from the loaded modules, such as
 * CredentialsRepository or IReadCredentialsRepository, fails only when a definition that needs it
 * is first resolved, not when this module is loaded.
 */
val networkModule = module {

    // Single
    single { DevUtils(androidApplication()) }

    // Shared instance whose constructor argument is resolved by type from the container on first
    // use.
    single { ConnectivityStateChangedReceiver(get()) }

    // Factory
    factory {
        val builder = GsonBuilder()
        // Gson then reads and writes only fields marked with @Expose. A model field without it
        // keeps its default after parsing and is left out of request bodies.
        builder.excludeFieldsWithoutExposeAnnotation()

        // Credit transactions are deserialized into subtypes by their numeric type label
        val factory = RuntimeTypeAdapterFactory<CreditTransaction>()

        // Each string is the label that selects a subtype. Labels must stay unique and match the
        // server's values, so a new subtype needs its own new label rather than a reused one.
        factory.registerSubtype(CreditTransaction.Subscription::class.java, "0")
        factory.registerSubtype(CreditTransaction.NumberPurchase::class.java, "1")
        factory.registerSubtype(CreditTransaction.Call::class.java, "2")
        factory.registerSubtype(CreditTransaction.Sms::class.java, "3")
        factory.registerSubtype(CreditTransaction.BuyCredits::class.java, "4")
        factory.registerSubtype(CreditTransaction.Present::class.java, "5")
        factory.registerSubtype(CreditTransaction.VoiceMail::class.java, "6")
        factory.registerSubtype(CreditTransaction.NumberPurchaseRetention::class.java, "7")
        factory.registerSubtype(CreditTransaction.ChargeCallForwarding::class.java, "8")
        factory.registerSubtype(CreditTransaction.Rewards::class.java, "9")
        factory.registerSubtype(CreditTransaction.RetentionDelayedSms::class.java, "10")
        factory.registerSubtype(CreditTransaction.RetentionPurchaseESim::class.java, "11")
        factory.registerSubtype(CreditTransaction.ChargePurchaseESim::class.java, "12")
        factory.registerSubtype(CreditTransaction.ChargePurchaseDataPlanESim::class.java, "13")
        factory.registerSubtype(CreditTransaction.ChargeRefund::class.java, "14")
        factory.registerSubtype(CreditTransaction.ChargeVideoCall::class.java, "15")
        factory.registerSubtype(CreditTransaction.ChargeVideoCallRecording::class.java, "16")
        factory.registerSubtype(CreditTransaction.RewardsInvitingNewUser::class.java, "17")
        factory.registerSubtype(CreditTransaction.RewardsCheckIn::class.java, "18")
        factory.registerSubtype(CreditTransaction.SubscriptionTransfer::class.java, "19")
        factory.registerSubtype(CreditTransaction.FaxTransfer::class.java, "20")
        factory.registerSubtype(CreditTransaction.FaxRefund::class.java, "21")
        factory.registerSubtype(CreditTransaction.WriteOffs::class.java, "22")

        // The polymorphic factory handles values declared as CreditTransaction, while the four
        // adapters below replace Gson's reflection for exactly those four types.
        builder.registerTypeAdapterFactory(factory)
        // Date values go through DateTypeAdapter instead of Gson's default date handling, so the
        // wire format is whatever that adapter parses and writes.
        builder.registerTypeAdapter(Date::class.java, DateTypeAdapter())
        builder.registerTypeAdapter(RegulationField::class.java, RegulationFieldTypeAdapter())
        builder.registerTypeAdapter(AddressRequirements::class.java, AddressRequirementsAdapter())
        builder.registerTypeAdapter(EndUserType::class.java, EndUserTypeAdapter())

        builder.create()
    }

    // OkHttp calls this Authenticator when a response comes back with 401 and retries with the
    // request it returns, if any. The same CredentialsRepository object is passed for both
    // repository parameters.
    single<Authenticator> {
        val repo = get<CredentialsRepository>()
        TokenAuthenticator(get(), repo, repo)
    }

    // Single
    single(named("authenticated")) {
        // Shared by every service that sends credentials, so those services share one connection
        // pool and dispatcher.
        val builder = OkHttpClient.Builder()

        // Application interceptors run in the order they are added: user agent, then
        // AuthInterceptor, then Chucker if enabled. The logger therefore records requests with the
        // earlier interceptors' changes already applied.
        builder.addInterceptor(UserAgentInterceptor())

        builder.addInterceptor(AuthInterceptor(get<IReadCredentialsRepository>()))

        // Resolves the single Authenticator defined above. Without it, a 401 would reach the
        // caller unchanged.
        builder.authenticator(get())
        // The write timeout is not set, so it keeps OkHttp's default of 10 seconds.
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)

        // The preference is read once, when this singleton is first built. Switching http_log
        // later has no effect on this client until the Koin container is rebuilt.
        if (get<DevUtils>().preferences.getBoolean("http_log", false)) {
            val interceptor = ChuckerInterceptor(androidContext())
            builder.addInterceptor(interceptor)
        }

        builder.build()
    }

    // Single
    single(named("without_authentication")) {
        // No AuthInterceptor or authenticator here, so requests on this client carry no
        // credentials from this module and a 401 goes back to the caller as is.
        val builder = OkHttpClient.Builder()

        builder.addInterceptor(UserAgentInterceptor())

        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)

        // Same one-time check as for the authenticated client. Each client reads the preference on
        // its own first build, so one built before a change and one built after it can differ.
        if (get<DevUtils>().preferences.getBoolean("http_log", false)) {
            val interceptor = ChuckerInterceptor(androidContext())
            builder.addInterceptor(interceptor)
        }

        builder.build()
    }

    // Factory
    factory {
        // AuthApi uses the client without credentials, so its calls do not depend on
        // AuthInterceptor and a 401 never reaches TokenAuthenticator.
        val client = get<OkHttpClient>(named("without_authentication"))
        // The base URL is read from DevUtils (its base_url setting, else the current mode) each
        // time this factory runs.
        // Instances created after a mode change point at the new host, while the OkHttp clients
        // stay the same singletons.
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(AuthApi::class.java)
    }

    // Factory
    factory {
        // LoginApi, unlike AuthApi, runs on the authenticated client, so its requests pass through
        // AuthInterceptor and the 401 retry.
        val client = get<OkHttpClient>(named("authenticated"))
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(LoginApi::class.java)
    }

    // Factory
    factory {
        // This definition and the following ones through DialogueApi differ only in the interface
        // passed to create. Each injection builds a whole Retrofit with its own Gson, so callers
        // that keep the returned service avoid rebuilding it.
        val client = get<OkHttpClient>(named("authenticated"))
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(ServiceApi::class.java)
    }

    // Factory
    factory {
        val client = get<OkHttpClient>(named("authenticated"))
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(ContactsApi::class.java)
    }

    // Factory
    factory {
        val client = get<OkHttpClient>(named("authenticated"))
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(NumbersApi::class.java)
    }

    // Factory
    factory {
        val client = get<OkHttpClient>(named("authenticated"))
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(PurchaseApi::class.java)
    }

    // Factory
    factory {
        val client = get<OkHttpClient>(named("authenticated"))
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(FaxApi::class.java)
    }

    // Factory
    factory {
        val client = get<OkHttpClient>(named("authenticated"))
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(DialogueApi::class.java)
    }

    // Factory
    factory {
        // The cloud translation host takes its key as a query parameter and no app credentials; the
        // base URL override points it at this machine too.
        val client = get<OkHttpClient>(named("without_authentication"))
        // Only a null setting falls back to the translation host. DevUtils' mode-derived baseUrl
        // is never read for this interface.
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrlSetting ?: CLOUD_TRANSLATION_BASE_URL)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        // Shares the unauthenticated client, so the user agent interceptor and optional Chucker
        // logging still apply to translation requests.
        retrofit.create(CloudTranslationApi::class.java)
    }

    // Factory
    factory {
        val client = get<OkHttpClient>(named("authenticated"))
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(CallApi::class.java)
    }

    // Factory
    factory {
        val client = get<OkHttpClient>(named("authenticated"))
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(CreditsApi::class.java)
    }

    // Factory
    factory {
        val client = get<OkHttpClient>(named("authenticated"))
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(PromoCodeApi::class.java)
    }

    // Factory
    factory {
        val client = get<OkHttpClient>(named("authenticated"))
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(DeviceApi::class.java)
    }

    // Factory
    factory {
        val client = get<OkHttpClient>(named("authenticated"))
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(EsimApi::class.java)
    }

    // Factory
    factory {
        // CountriesApi uses the fixed RETROFIT_BASE_URL instead of the mode URL, unless the
        // base_url setting points every client at the replacement server, and sends no
        // credentials.
        val client = get<OkHttpClient>(named("without_authentication"))
        // A present base_url setting wins over the constant, and only null falls back to it. The
        // mode-derived baseUrl is never used for this interface.
        val retrofit = Retrofit.Builder()
            .baseUrl(get<DevUtils>().baseUrlSetting ?: RETROFIT_BASE_URL)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .client(client)
            .build()
        retrofit.create(CountriesApi::class.java)
    }

    // The AI service's clients, on the authenticated client and the mode's base URL like the APIs above.
    factory { Retrofit.Builder().baseUrl(get<DevUtils>().baseUrl).addCallAdapterFactory(NetworkCallAdapterFactory()).addConverterFactory(GsonConverterFactory.create(get())).client(get<OkHttpClient>(named("authenticated"))).build().create(SpeechApi::class.java) }
    // AiApiClient is created the same way as the app's own interfaces, so its methods are served
    // by NetworkCallAdapterFactory, the Gson converter and the authenticated client.
    factory { Retrofit.Builder().baseUrl(get<DevUtils>().baseUrl).addCallAdapterFactory(NetworkCallAdapterFactory()).addConverterFactory(GsonConverterFactory.create(get())).client(get<OkHttpClient>(named("authenticated"))).build().create(AiApiClient::class.java) }
    // No NetworkCallAdapterFactory is added here, so this service's return types are handled only
    // by Retrofit's built-in call adapters, such as Call or suspend functions. A method whose
    // return type needs that factory would throw when it is first called.
    factory { Retrofit.Builder().baseUrl(get<DevUtils>().baseUrl).addConverterFactory(GsonConverterFactory.create(get())).client(get<OkHttpClient>(named("authenticated"))).build().create(com.dorvorio.onphone.data.network.api.AiChatService::class.java) }
}
