package com.dorvorio.onphone.esim

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.managers.ConnectivityStateHolder
import com.dorvorio.onphone.di.viewModelModule
import org.koin.core.Koin
import org.koin.dsl.module
import org.robolectric.Robolectric

/**
 * An activity with the app's theme and a NavHostFragment, as MainActivity hosts the app's screens,
 * whose graph holds the screen under test ([start]) and the destinations its actions lead to.
 */
object EsimScreenHost {
    /** The screens' view models as the app's module defines them, and BaseFragment's connectivity state as managersModule does. */
    fun loadScreenModules(koin: Koin) = koin.loadModules(
        listOf(viewModelModule, module { single { ConnectivityStateHolder() } }), allowOverride = true,
    )

    fun open(start: Int, graph: NavGraphBuilder.() -> Unit): NavHostFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_OnPhone)
        val activity = controller.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.createGraph(startDestination = start, builder = graph)
        return host
    }

    private var originalHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Firebase Sessions (the graphs start Firebase as the app does) reaches for its bound service
     * once an activity starts, which Robolectric does not run; Crashlytics would end the test JVM on
     * that background failure. Every other thread's failure still goes to Crashlytics.
     */
    fun ignoreFirebaseSessions() {
        originalHandler = Thread.getDefaultUncaughtExceptionHandler()
        val crashHandler = originalHandler
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            if (!thread.name.startsWith("Firebase Background")) crashHandler?.uncaughtException(thread, e)
        }
    }

    fun restoreExceptionHandler() = Thread.setDefaultUncaughtExceptionHandler(originalHandler)
}
