/*
 * Opens the top-up alert destination in the app's navigation graph and inspects the dialog it
 * shows. With no arguments it is the main form, with a how-to subtitle, and it can be closed only
 * through its dismiss action. With isMain false it is the compact form.
 */
package com.dorvorio.onphone.paywalls

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The low-balance alert as the app's graph shows it: the main (out of credit) and the compact form. */
@RunWith(RobolectricTestRunner::class)
class TopUpBalanceAlertScreenTest {
    @Before
    fun signIn() {
        ScreenHost.catchFailures()
        ScreenHost.signIn("16505550766")
    }

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    /**
     * The most recent dialog Robolectric recorded.
     */
    private fun shown(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Throws if the dialog has no view with this id.
     */
    private fun text(id: Int) = shown().findViewById<TextView>(id).text.toString()

    @Test
    fun theOutOfCreditAlertTellsHowToTopUpAndClosesOnlyThroughItsDismiss() =
        ScreenHost.open(R.id.topUpBalanceAlertDialog, null) { activity, _ ->
            assertEquals(View.VISIBLE, shown().findViewById<View>(R.id.subtitle).visibility)
            assertEquals(activity.getString(R.string.how_to_top_up), text(R.id.subtitle))
            assertEquals(activity.getString(R.string.top_up_balance), text(R.id.confirm))
            // Not cancelable: back leaves it open.
            shown().onBackPressed()
            ScreenHost.settle()
            // A back press leaves it showing.
            assertTrue(shown().isShowing)
            ScreenHost.click(shown().findViewById<View>(R.id.dismissAction))
            ScreenHost.settle()
            // The dismiss action does close it.
            assertFalse(shown().isShowing)
        }

    @Test
    fun theCompactAlertWarnsOfFewMinutesWithoutTheHowTo() =
        ScreenHost.open(R.id.topUpBalanceAlertDialog, bundleOf("isMain" to false)) { activity, _ ->
            assertEquals(View.GONE, shown().findViewById<View>(R.id.subtitle).visibility)
            // The compact form hides the subtitle and has its own body and confirm labels.
            assertEquals(activity.getString(R.string.alert_thirty_call_minutes_left), text(R.id.body))
            assertEquals(activity.getString(R.string.add_credits), text(R.id.confirm))
        }
}
