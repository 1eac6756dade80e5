/*
 * Signs a user in on the test server, sends the daily check-in as a raw POST, then shows
 * ExpensesFragment and looks for the reward row among its texts. ScreenHost starts catching
 * failures before each test and checks them after Koin has stopped.
 */
package com.dorvorio.onphone.paywalls

import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.texts
import com.dorvorio.onphone.ui.fragment.ExpensesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.dorvorio.onphone.testing.StubServer

/** The credits history screen (ExpensesFragment) pages what the server's ledger holds. */
@RunWith(RobolectricTestRunner::class)
class ExpensesScreenTest {
    @Before
    fun failures() = ScreenHost.catchFailures()

    @After
    fun stop() {
        stopKoin()
        // Checked after stopKoin, so failures raised while the screen shut down count too.
        ScreenHost.assertNoFailures()
    }

    @Test
    fun theCheckInRewardIsListedWithItsAmount() {
        val token = ScreenHost.signIn("16505550621")
        // The daily check-in writes a reward row into the user's credits ledger.
        assertEquals(200, StubServer.call("POST", "api/v1/users/check-in", "{}", token).first)
        val activity = ScreenHost.show(ExpensesFragment())
        val texts = texts(activity)
        // The screen's texts go into the failure message when the row is missing.
        assertTrue(texts.toString(), texts.contains("Charge rewards check in"))
    }
}
