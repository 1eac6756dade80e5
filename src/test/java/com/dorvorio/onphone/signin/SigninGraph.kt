package com.dorvorio.onphone.signin

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.app.Application
import com.dorvorio.onphone.data.managers.CaptchaManager
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.repository.PurchaseRepository
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.viewmodel.PermissionWallChecker
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.dorvorio.onphone.data.managers.TokenManager
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.AuthRepository
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.di.networkModule
import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.ActivateWithPhone
import com.dorvorio.onphone.domain.usecase.SignIn
import com.dorvorio.onphone.domain.usecase.SignInWithCaptcha
import com.dorvorio.onphone.domain.usecase.SignUp
import com.dorvorio.onphone.domain.usecase.SignUpWithCaptcha
import com.dorvorio.onphone.domain.usecase.SignUpWithGoogle
import com.dorvorio.onphone.domain.usecase.UpdateTokenUseCase
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.testing.StubServer
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The sign-in classes joined as the app's Koin definitions join them, over the app's network module
 * pointed at stubs/server. Analytics (outside services) are only recorded.
 */
object SigninGraph {
    val events = mutableListOf<AnalyticEvent>()

    fun start(context: Context): Koin {
        // A device always has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        StubServer.pointAppAt(context)
        events.clear()
        stopKoin()
        if (FirebaseApp.getApps(context).isEmpty()) {
            // A built app's merged manifest lists the Firebase libraries' component registrars;
            // the manifest Robolectric reads here has none, so they are listed as it would.
            val discovery = android.content.pm.ServiceInfo().apply {
                packageName = context.packageName
                name = "com.google.firebase.components.ComponentDiscoveryService"
                metaData = android.os.Bundle().apply {
                    listOf(
                        "com.google.firebase.remoteconfig.RemoteConfigRegistrar",
                        "com.google.firebase.installations.FirebaseInstallationsRegistrar",
                        "com.google.firebase.abt.component.AbtRegistrar",
                    ).forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
                }
            }
            shadowOf(context.packageManager).addOrUpdateService(discovery)
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("local").setApiKey("local").build())
        }
        val koin = startKoin {
            androidContext(context)
            modules(networkModule, module {
                single { CredentialsRepository(androidContext()) }
                single<IReadCredentialsRepository> { get<CredentialsRepository>() }
                single<IWriteCredentialsRepository> { get<CredentialsRepository>() }
                single { PhoneNumberHelper(androidContext()) }
                single { AppRepository(androidContext(), get()) }
                single { AuthRepository(get(), androidContext(), get()) }
                single<AnalyticTracker> {
                    object : AnalyticTracker {
                        override fun log(event: AnalyticEvent) { events += event }
                        override fun setUserProperties(property: UserProperty) {}
                    }
                }
                // No push token is pending and no purchase is sent in these tests, so nothing
                // reaches the user repository.
                single<IUserRepository> {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserRepository::class.java)) { _, m, _ ->
                        error("unexpected ${m.name}")
                    } as IUserRepository
                }
                single { TokenManager(get(), get()) }
                single { AppPrefs(androidContext()) }
                single { PermissionWallChecker(PermissionRepository(androidContext()), get()) }
                single {
                    BillingRepository(
                        androidContext() as Application, SendPurchase(PurchaseRepository(get()), get()),
                        RemoteConfigManager(), get(), get()
                    )
                }
                factory { SignUp(get<AuthRepository>(), androidContext(), get()) }
                factory { SignIn(get<AuthRepository>(), get()) }
                factory { SignUpWithCaptcha(get<AuthRepository>(), get()) }
                factory { SignInWithCaptcha(get<AuthRepository>(), get()) }
                factory { ActivateWithPhone(get<AuthRepository>(), get(), get(), get(), androidContext(), get()) }
                factory { SignUpWithGoogle(get<AuthRepository>(), get(), get(), get()) }
                factory { CaptchaManager(get(), get(), get(), get()) }
                factory { UpdateTokenUseCase(get(), get(), get()) }
            })
        }.koin
        koin.get<IWriteCredentialsRepository>().removeTokens()
        return koin
    }

    /** Runs the main looper until [value] gives something (the server answers on OkHttp's threads). */
    fun <T : Any> await(timeoutMs: Long = 5000, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
