package com.dorvorio.onphone.numbers

import android.content.Context
import androidx.room.Room
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.network.api.SocialNetworksApi
import com.dorvorio.onphone.data.network.call.NetworkCallAdapterFactory
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.CountriesRepository
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.data.repository.SocialNetworksRepository
import com.dorvorio.onphone.domain.repository.service.IBuyNumberRepository
import com.dorvorio.onphone.domain.repository.service.ICountriesRepository
import com.dorvorio.onphone.domain.repository.service.INumbersRepository
import com.dorvorio.onphone.domain.usecase.ActivateWithPhone
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.GetAvailableCountries
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.usecase.GetSocialNetworkNumberByCountryCode
import com.dorvorio.onphone.domain.usecase.GetSocialNetworks
import com.dorvorio.onphone.domain.usecase.IsNeedBundleRegulation
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForCountry
import com.dorvorio.onphone.domain.usecase.SignUp
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.data.repository.PurchaseRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.domain.model.response.GetSdkTokenResponse
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.model.response.LoginType
import kotlinx.coroutines.flow.Flow
import android.app.Application
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.domain.usecase.BuyOnboardingNumberUseCase
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.GetUserNumbersPurchaseRequests
import com.dorvorio.onphone.domain.usecase.SetFailedNumberPurchaseRequest
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import kotlinx.coroutines.flow.MutableStateFlow
import com.dorvorio.onphone.signin.SigninGraph
import com.dorvorio.onphone.testing.StubServer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/**
 * The number-selection classes joined over the sign-in graph (the app's network module pointed at
 * stubs/server), with a signed-up user. Firebase is initialised as the app's start does; its
 * storage bucket (a local folder, stubs/) holds the lists the app reads from it.
 */
object NumbersGraph {
    private var phones = 0

    fun start(context: Context, socialNetworks: String = SOCIAL_NETWORKS, signedIn: Boolean = true): Koin {
        // Each test has a new application: an app left from an earlier test holds that test's files dir.
        FirebaseApp.getApps(context).forEach { it.delete() }
        run {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("stub").setProjectId("onphone-stub").build()
            )
        }
        File(context.filesDir, "firebase-storage").apply {
            mkdirs()
            File(this, "social_networks_android.json").writeText(socialNetworks)
            File(this, "not_regulated_countries.json").writeText("[\"US\", \"GB\"]")
        }
        val koin = SigninGraph.start(context)
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        koin.loadModules(listOf(module {
            single { RemoteConfigManager() }
            single { AppRepository(androidContext(), get(), lazy { get<RemoteConfigManager>() }) }
            single { AppPrefs(androidContext()) }
            single { db.numberRequestsDao() }
            single { NumbersRepository(get(), get(), get()) }
            single<INumbersRepository> { get<NumbersRepository>() }
            single<IBuyNumberRepository> { get<NumbersRepository>() }
            single<ICountriesRepository> { CountriesRepository(get(), get()) }
            single {
                Retrofit.Builder().baseUrl(StubServer.baseUrl)
                    .addCallAdapterFactory(NetworkCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create(get()))
                    .client(get<OkHttpClient>(named("authenticated")))
                    .build().create(SocialNetworksApi::class.java)
            }
            single { SocialNetworksRepository(get()) }
            single { RegulationsRepository(androidContext(), get()) }
            factory { GetAvailableCountries(get(), get(), get()) }
            factory { GetNumbers(get(), get()) }
            factory { BuyNumber(get()) }
            factory { GetSocialNetworks(get()) }
            factory { GetSocialNetworkNumberByCountryCode(get()) }
            factory { IsNeedBundleRegulation(get()) }
            factory { ShouldShowNotSupportSmsForCountry(get(), get(), get()) }
            single<IUserRepository> { identities(get()) }
            factory { GetIdentity(get()) }
            factory { SendPurchase(PurchaseRepository(get()), get()) }
            factory { GetSubscriptionalNumber(get(), get()) }
            single<IUserNumbersRepository> {
                UserNumbersRepository(androidContext() as Application, get(), db.numbersDao(), NumberPurchaseRequestTransformer())
            }
            factory { GetUserNumbersPurchaseRequests(get()) }
            factory { SetFailedNumberPurchaseRequest(get()) }
            factory { GetUserNumbers(get()) }
            factory { UpdateIdentity(get()) }
            factory { CheckInRepository(get(), get(), get(), get()) }
            factory { BuyOnboardingNumberUseCase(get(), get(), get(), get(), get(), get()) }
        }), allowOverride = true)
        if (signedIn) signUp(koin)
        return koin
    }

    /**
     * The identity read from the API and kept in memory: IdentityRepository (its Room cache) is not
     * in the build yet, so this takes its place for the use cases that read or refresh it.
     */
    private fun identities(api: ContactsApi) = object : IUserRepository {
        val cache = MutableStateFlow<IdentityResponse?>(null)
        override fun getIdentityFlowFromCache(): Flow<IdentityResponse?> = cache
        override suspend fun getIdentityFromCache() = cache.value
        override suspend fun getIdentityFromApi() = api.getIdentity().value!!
        override suspend fun saveIdentityToCache(identity: IdentityResponse) { cache.value = identity }
        override suspend fun deleteUser() = error("not used")
        override suspend fun updateUser(params: IdentityRequest) = error("not used")
        override suspend fun updateDevice(token: String) = error("not used")
        override suspend fun deleteDevice() = error("not used")
        override suspend fun getSdkToken(provider: String?): GetSdkTokenResponse = error("not used")
        override suspend fun profileDisconnect(loginType: LoginType) = error("not used")
    }

    /** Signs a new user up through the app's use cases, with the code the server "sent". */
    fun signUp(koin: Koin): String = runBlocking {
        val digits = "1650253" + (4000 + (ProcessHandle.current().pid() % 50) * 100 + phones++).toString()
        koin.get<SignUp>().execute("+$digits")
        koin.get<ActivateWithPhone>().execute("+$digits", StubServer.smsCode(digits))
        digits
    }

    /**
     * Runs the main looper until [value] gives something, its clock moving with the wall clock so
     * that the view models' delays pass (the server answers on OkHttp's threads).
     */
    fun <T : Any> await(timeoutMs: Long = 10000, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Four or more networks: the country screen puts its "countries" label after the first four. */
    const val SOCIAL_NETWORKS = """[
        {"name": "WhatsApp", "page_id": "101"}, {"name": "Telegram", "page_id": "102"},
        {"name": "Tinder", "page_id": "103"}, {"name": "Steam", "page_id": "104"},
        {"name": "PayPal", "page_id": "105"}]"""
}
