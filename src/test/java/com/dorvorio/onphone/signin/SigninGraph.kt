package com.dorvorio.onphone.signin

import android.content.Context
import android.os.Looper
import android.provider.Settings
import com.dorvorio.onphone.data.managers.CaptchaManager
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
                // No push token is pending in these tests, so TokenManager must not reach it.
                single {
                    TokenManager(get(), Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserRepository::class.java)) { _, m, _ ->
                        error("unexpected ${m.name}")
                    } as IUserRepository)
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
