/*
 * Follows the suggest-esim deep link through the real MainActivity and its own navigation graph.
 * AppThreads is installed once before the class runs. ScreenHost then starts the app, permissions
 * are granted, and the link launches the activity. The test waits for the promo destination and
 * its title text, taps its button, and waits for the tabs. It then chooses the home tab and waits
 * until the single ViewPager2 shows the eSIM page. After each test Koin is stopped and
 * AppThreads.assertNoneUncaught is checked.
 */
package com.dorvorio.onphone.esim

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.HomeTab
import com.dorvorio.onphone.testing.AppThreads
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The eSIM promo from its deep link, as MainActivity receives the link: the promo, then the tabs on the eSIM tab. */
@RunWith(RobolectricTestRunner::class)
class EsimPromoLinkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() {
        // Koin is stopped before the thread check, so the check runs after the test's context is
        // gone.
        stopKoin()
        AppThreads.assertNoneUncaught()
    }

    companion object {
        /** Set before Robolectric makes App, whose Crashlytics wraps the default handler. */
        @JvmStatic
        @BeforeClass
        fun threads() = AppThreads.install()
    }

    /**
     * This collects every ViewPager2 under the view. The ViewPager2 case is tested first, so the
     * search stops at a pager and never reaches the pagers inside it.
     */
    private fun View.pagers(): List<ViewPager2> = when (this) {
        is ViewPager2 -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).pagers() }
        else -> emptyList()
    }

    @Test
    fun theSuggestEsimLinkShowsThePromoWhoseButtonOpensTheEsimTab() {
        // The app is started before the permissions are granted and before the activity launches.
        ScreenHost.startApp(app)
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS
        )
        // setClass sends the link straight to MainActivity, while the URI still carries the deep
        // link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("onphone://suggest-esim/1")).setClass(app, MainActivity::class.java)
        // use closes the scenario when the block ends, even if an await fails.
        ActivityScenario.launch<MainActivity>(link).use { scenario ->
            lateinit var activity: MainActivity
            // onActivity runs on the main thread and hands out the launched activity.
            scenario.onActivity { activity = it }
            val nav = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController

            // The link is handled asynchronously, so the destination is polled with a long limit.
            await(15000, "the eSIM promo") { nav.currentDestination?.takeIf { it.id == R.id.esimPromoFragment } }
            // The promo tells what it offers.
            await(15000, "the promo's title") { ScreenHost.texts(activity).takeIf { app.getString(R.string.esim_suggest_title) in it } }
            ScreenHost.click(activity.findViewById<View>(R.id.actionButton))

            await(15000, "the tabs") { nav.currentDestination?.takeIf { it.id == R.id.tabsFragment } }
            // The tabs open on calls; the home tab, once chosen, shows its eSIM page.
            activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.home_fragment
            // singleOrNull keeps polling until exactly one pager is on screen.
            val pager = await(15000, "the home tab's pages") { activity.window.decorView.pagers().singleOrNull() }
            await(15000, "the eSIM page") { pager.takeIf { it.currentItem == HomeTab.Esim.position } }
        }
    }
}
