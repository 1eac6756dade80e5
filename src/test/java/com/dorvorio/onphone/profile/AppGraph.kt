package com.dorvorio.onphone.profile

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.dorvorio.onphone.R
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app's navigation graph (main_navigation) opened at one destination, in an activity of the
 * app's theme, over App's Koin as ScreenHost prepares it (key store, failures, a signed-in user).
 * The destinations in [plain] show an empty fragment: the tabs, for one, need MainActivity around them.
 */
object AppGraph {
    fun <T> open(
        destination: Int, args: Bundle? = null, plain: Set<Int> = emptySet(),
        block: (AppCompatActivity, NavController) -> T,
    ): T {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_OnPhone)
        val activity = controller.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        val graph = nav.navInflater.inflate(R.navigation.main_navigation).apply { setStartDestination(destination) }
        plain.forEach { (graph.findNode(it) as FragmentNavigator.Destination).setClassName(Fragment::class.java.name) }
        nav.setGraph(graph, args)
        settle()
        return try {
            block(activity, nav)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /** Lets the server answer and the main thread run what it posted. */
    fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}
