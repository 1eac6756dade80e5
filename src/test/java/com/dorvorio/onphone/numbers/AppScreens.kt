package com.dorvorio.onphone.numbers

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.domain.model.request.PhoneSignUp
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.numbers.NumbersGraph.await
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.TestKeyStore
import kotlinx.coroutines.runBlocking
import com.dorvorio.onphone.di.databaseModule
import com.dorvorio.onphone.di.helpersModule
import com.dorvorio.onphone.di.logModule
import com.dorvorio.onphone.di.managersModule
import com.dorvorio.onphone.di.networkModule
import com.dorvorio.onphone.di.preferencesModule
import com.dorvorio.onphone.di.repositoryModule
import com.dorvorio.onphone.di.useCaseModule
import com.dorvorio.onphone.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import kotlin.random.Random

/**
 * The app's screens as its navigation graph joins them (App's Koin over stubs/server), with a user
 * signed up by phone.
 */
class AppScreens(private val app: Application) {
    val koin get() = GlobalContext.get()
    val digits = "1202" + Random.nextInt(1000000, 9999999)

    init {
        // App.onCreate started Koin before the test could point the app at the server or give it
        // a key store, and its billing start built the network singletons then: the same modules
        // start again over the server.
        TestKeyStore.install()
        StubServer.pointAppAt(app)
        // Firebase Sessions binds to a lifecycle service that Robolectric does not run: its null
        // messenger throws on a Firebase thread when an activity starts, and Crashlytics' handler
        // would end the test JVM with it. Every other uncaught exception still goes there.
        val crashlytics = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            if (e.stackTrace.none { it.className.startsWith("com.google.firebase.sessions.") }) {
                e.printStackTrace()
                crashlytics?.uncaughtException(thread, e)
            }
        }
        stopKoin()
        startKoin {
            androidContext(app)
            modules(
                logModule, managersModule, viewModelModule, helpersModule, repositoryModule,
                networkModule, preferencesModule, databaseModule, useCaseModule,
            )
        }
        signUp(digits)
    }

    /** Signs [digits] up by phone; its tokens become the app's. */
    fun signUp(digits: String) = runBlocking {
        val auth = koin.get<AuthApi>()
        auth.signUpPhone(PhoneSignUp(phone = "+$digits", uuid = "device-$digits", deviceName = "test"))
        val tokens = auth.activatePhone(
            PhoneSignUp("+$digits", code = StubServer.smsCode(digits), uuid = "device-$digits", deviceName = "test")
        ).value!!
        koin.get<IWriteCredentialsRepository>().saveTokens(tokens.accessToken, tokens.refreshToken)
    }

    /**
     * Shows the app's navigation [graph] (the main one unless named) opened at [destination] with [args], in an activity of the
     * app's theme (MainActivity's start does not run under Robolectric yet: its dynamic-link
     * handling finds no Firebase service), and hands the host's navigation controller to [block].
     */
    fun <T> open(destination: Int, args: Bundle, graph: Int = R.navigation.main_navigation, block: (AppCompatActivity, NavController) -> T): T {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_OnPhone)
        val activity = controller.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        nav.setGraph(nav.navInflater.inflate(graph).apply { setStartDestination(destination) }, args)
        await { nav.currentDestination }
        return try {
            block(activity, nav)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /** The fragment the navigation host shows now. */
    fun shown(activity: AppCompatActivity): Fragment {
        await { true }
        return (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
    }

    fun navigate(nav: NavController, destination: Int, args: Bundle) {
        nav.navigate(destination, args)
        await { nav.currentDestination?.takeIf { it.id == destination || it.parent?.id == destination } }
    }

    fun click(view: View) {
        view.performClick()
        await { true }
    }
}
