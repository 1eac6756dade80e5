package com.dorvorio.onphone.profile

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.dialog.TermsAndPrivacyDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings hub as the app's graph shows it: each row leads where its listener says. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @Before
    fun signIn() {
        ScreenHost.catchFailures()
        ScreenHost.signIn("16505550711")
    }

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    @Test
    fun theRowsLeadToTheirScreens() = ScreenHost.open(R.id.settingsFragment, null) { activity, nav ->
        fun tap(row: Int): Int? {
            ScreenHost.click(activity.findViewById<View>(row))
            ScreenHost.settle()
            return nav.currentDestination?.id.also { nav.popBackStack(R.id.settingsFragment, false); ScreenHost.settle() }
        }
        assertEquals(R.id.expensesFragment, tap(R.id.tvExpenses))
        assertEquals(R.id.pricingFragment, tap(R.id.tvInternationalPricing))
        assertEquals(R.id.blockedNumbersFragment, tap(R.id.tvBlockedNumbers))
    }

    /** Each row names itself, the title too (a tap on it opens the developer menu). */
    @Test
    fun everyRowShowsItsLabel() = ScreenHost.open(R.id.settingsFragment, null) { activity, _ ->
        val rows = listOf(
            R.id.tvTitle, R.id.tvMyAccount, R.id.tvProfile, R.id.tvDevices, R.id.tvCheckIn, R.id.tvExtensions, R.id.tvCallRecorder,
            R.id.tvSwitchUpSettings, R.id.tvBlockedNumbers, R.id.tvExpenses, R.id.tvInternationalPricing, R.id.tvSupportTitle,
            R.id.tvTelegramChannel, R.id.tvLegalPrivacy, R.id.tvRecordingLaws,
        )
        assertEquals(emptyList<String>(), rows.filter { activity.findViewById<TextView>(it).text.isBlank() }.map(activity.resources::getResourceEntryName))
    }

    @Test
    fun theChannelRowOpensItsLinkOutsideAndStaysOnSettings() = ScreenHost.open(R.id.settingsFragment, null) { activity, nav ->
        ScreenHost.click(activity.findViewById<View>(R.id.tvTelegramChannel))
        ScreenHost.settle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("t.me", opened.data?.host)
        assertEquals(R.id.settingsFragment, nav.currentDestination?.id)
    }

    @Test
    fun thePrivacyRowShowsTheTermsOverSettings() = ScreenHost.open(R.id.settingsFragment, null) { activity, nav ->
        ScreenHost.click(activity.findViewById<View>(R.id.tvLegalPrivacy))
        ScreenHost.settle()
        val settings = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        assertTrue(settings.childFragmentManager.fragments.single() is TermsAndPrivacyDialogFragment)
        assertEquals(R.id.settingsFragment, nav.currentDestination?.id)
    }
}
