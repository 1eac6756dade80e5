package com.dorvorio.onphone.calls

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.AppThreads
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.ui.activity.MainActivity
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The video calls promo from its deep link, as MainActivity receives the link: the promo, then on to the tabs. */
@RunWith(RobolectricTestRunner::class)
class VideoCallsPromoLinkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() {
        // Koin is stopped before the check, so a failing check still leaves the next test a clean
        // start.
        stopKoin()
        AppThreads.assertNoneUncaught()
    }

    companion object {
        /** Set before Robolectric makes App, whose Crashlytics wraps the default handler. */
        @JvmStatic
        @BeforeClass
        fun threads() = AppThreads.install()
    }

    @Test
    fun theIntroduceVideoCallsLinkShowsThePromoWhoseButtonLeadsToTheTabs() {
        ScreenHost.startApp(app)
        // The permissions are granted after the app starts and before the activity is launched.
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS
        )
        // setClass sends the link to MainActivity directly.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("onphone://introduce-video-calls")).setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            // The navigation controller of the NavHostFragment in the container is the one whose
            // destinations are checked.
            val nav = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController

            // Waits, with a limit of 15000, until the current destination is the promo; takeIf
            // gives null until then.
            await(15000, "the video calls promo") { nav.currentDestination?.takeIf { it.id == R.id.videoCallsPromoFragment } }
            ScreenHost.click(activity.findViewById<View>(R.id.actionButton))
            // The button's click must move navigation on to the tabs.
            await(15000, "the tabs") { nav.currentDestination?.takeIf { it.id == R.id.tabsFragment } }
        }
    }
}
