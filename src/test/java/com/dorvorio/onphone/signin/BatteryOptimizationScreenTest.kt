/*
 * Opens the battery-optimisation screen for a signed-in user and checks which system screen its
 * buttons ask for. Each test clicks a view, lets pending work run, then reads Robolectric's record
 * of the next started activity for its action and package: URI. catchFailures in setup is paired
 * with assertNoFailures after Koin is stopped, so failures recorded during a test fail it.
 */
package com.dorvorio.onphone.signin

import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.dialog.AppPermissionsDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The battery optimisation screen asks the system to let the app run while it is not exempt. */
@RunWith(RobolectricTestRunner::class)
class BatteryOptimizationScreenTest {
    @Before
    fun signIn() {
        ScreenHost.catchFailures()
        ScreenHost.signIn("16505550713")
    }

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    @Test
    fun itsRowAsksToIgnoreBatteryOptimisationForTheApp() = ScreenHost.open(R.id.batteryOptimizationFragment, null) { activity, _ ->
        ScreenHost.click(activity.findViewById<View>(R.id.disable_battery_optimization))
        ScreenHost.settle()
        // nextStartedActivity takes the next recorded intent; if nothing was started it is null
        // and reading it fails the test.
        val asked = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.action)
        assertEquals("package:${activity.packageName}", asked.dataString)
    }

    @Test
    fun thePermissionsDialogsSettingsButtonOpensTheAppsOwnDetails() = ScreenHost.open(R.id.batteryOptimizationFragment, null) { activity, nav ->
        ScreenHost.navigate(nav, R.id.appPermissionsDialog, Bundle())
        ScreenHost.settle()
        // The dialog is a child of the primary navigation fragment; single() fails unless exactly
        // one AppPermissionsDialog is there.
        val dialog = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<AppPermissionsDialog>().single()
        ScreenHost.click(dialog.requireView().findViewById<View>(R.id.open_settings))
        val asked = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, asked.action)
        assertEquals("package:${activity.packageName}", asked.dataString)
    }
}
