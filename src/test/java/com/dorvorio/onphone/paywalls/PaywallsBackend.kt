package com.dorvorio.onphone.paywalls

import android.app.Application
import android.content.Context
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.PurchaseRepository
import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.data.network.call.NetworkCallAdapterFactory
import com.google.firebase.FirebaseApp
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.google.firebase.FirebaseOptions
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.data.network.api.DeviceApi
import com.auth0.android.jwt.JWT
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.di.networkModule
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.model.request.PhoneSignUp
import com.dorvorio.onphone.domain.model.response.GetSdkTokenResponse
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.domain.model.response.LoginType
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.testing.StubServer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The app's network module (Retrofit, OkHttp with the auth interceptor) over stubs/server, and a
 * user signed up on it by phone, whose tokens sit in the app's CredentialsRepository.
 */
class PaywallsBackend(private val context: Context, digits: String) {
    val koin: Koin
    val events = mutableListOf<AnalyticEvent>()

    /** Analytics go to outside services; here they are only recorded. */
    val tracker = object : AnalyticTracker {
        override fun log(event: AnalyticEvent) { events += event }
        override fun setUserProperties(property: UserProperty) {}
    }

    init {
        stopKoin()
        StubServer.pointAppAt(context)
        koin = startKoin {
            androidContext(context)
            modules(networkModule, module {
                single { CredentialsRepository(androidContext()) } binds
                    arrayOf(IReadCredentialsRepository::class, IWriteCredentialsRepository::class)
            })
        }.koin
        signUp(digits)
    }

    /** Signs [digits] in on the device [uuid]; its tokens become the app's. */
    fun signUp(digits: String, uuid: String = "device-$digits", deviceName: String = "test") = kotlinx.coroutines.runBlocking {
        val auth = koin.get<AuthApi>()
        auth.signUpPhone(PhoneSignUp(phone = "+$digits", uuid = uuid, deviceName = deviceName))
        val tokens = auth.activatePhone(
            PhoneSignUp(phone = "+$digits", code = StubServer.smsCode(digits), uuid = uuid, deviceName = deviceName)
        ).value!!
        koin.get<CredentialsRepository>().saveTokens(tokens.accessToken, tokens.refreshToken)
    }

    /** The identity as the server holds it now. */
    suspend fun identity(): IdentityResponse = koin.get<ContactsApi>().getIdentity().value!!

    /**
     * The identity calls over the API, the identity kept in memory. IdentityRepository is not in
     * the build yet; this takes its place for the use cases.
     */
    val users = object : IUserRepository {
        val cache = MutableStateFlow<IdentityResponse?>(null)
        override fun getIdentityFlowFromCache(): Flow<IdentityResponse?> = cache
        override suspend fun getIdentityFromCache() = cache.value
        override suspend fun getIdentityFromApi() = identity()
        override suspend fun saveIdentityToCache(identity: IdentityResponse) { cache.value = identity }
        override suspend fun deleteUser() { koin.get<ContactsApi>().deleteIdentity() }
        override suspend fun updateUser(params: IdentityRequest) { koin.get<ContactsApi>().updateIdentity(params) }
        override suspend fun updateDevice(token: String) = error("not used")
        /** As IdentityRepository does it: a failure (the account already deleted) is only logged. */
        override suspend fun deleteDevice() {
            val token = koin.get<CredentialsRepository>().accessToken ?: return
            runCatching { JWT(token).getClaim("jti").asInt()?.let { koin.get<DeviceApi>().deleteDevice(it) } }
        }
        override suspend fun getSdkToken(provider: String?): GetSdkTokenResponse = error("not used")
        override suspend fun profileDisconnect(loginType: LoginType) { koin.get<ContactsApi>().disconnectLogin(loginType.value) }
    }

    /** An API the network module has no definition for yet, built as its definitions build them. */
    inline fun <reified T> api(): T = Retrofit.Builder()
        .baseUrl(StubServer.baseUrl)
        .client(koin.get<OkHttpClient>(named("authenticated")))
        .addCallAdapterFactory(NetworkCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(koin.get()))
        .build().create(T::class.java)

    fun sendPurchase() = SendPurchase(PurchaseRepository(koin.get()), users)

    /** The app's BillingRepository over the real Play Billing client, which finds no store here. */
    fun billing(): BillingRepository {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("stub").setProjectId("onphone-stub").build()
            )
        }
        return BillingRepository(context as Application, sendPurchase(), RemoteConfigManager(), tracker, AppPrefs(context))
    }

    fun close() = stopKoin()

    companion object {
        /**
         * What Play would hand the app for a completed purchase of [productId]: a token the
         * replacement server verifies with the tests' key. Only tests make one.
         */
        fun paidToken(productId: String, nonce: String = java.util.UUID.randomUUID().toString()): String {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(StubServer.PURCHASE_KEY.toByteArray(), "HmacSHA256"))
            val hex = mac.doFinal("$productId.$nonce".toByteArray()).joinToString("") { "%02x".format(it) }
            return "$nonce.$hex"
        }
    }
}
