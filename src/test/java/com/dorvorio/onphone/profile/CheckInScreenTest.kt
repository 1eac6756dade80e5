package com.dorvorio.onphone.profile

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.dorvorio.onphone.testing.StubServer

/** The daily check-in screen as the app's graph shows it, over the server's check-in state. */
@RunWith(RobolectricTestRunner::class)
class CheckInScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun keyStore() = ScreenHost.keyStore()
    }

    private lateinit var token: String

    @Before
    fun signIn() {
        ScreenHost.catchFailures()
        token = ScreenHost.signIn("16505550744")
    }

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    private fun identity() = JSONObject(StubServer.call("GET", "api/v1/users/identity", token = token).second)

    @Test
    fun theCheckInIsOfferedAndTheReminderReachesTheServer() = ScreenHost.open(R.id.checkInFragment, null) { activity, _ ->
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.checkInButton).visibility)
        assertTrue(ScreenHost.texts(activity).contains("Day 1"))
        assertEquals(false, identity().getBoolean("isCheckInDailyReminderEnabled"))
        activity.findViewById<SwitchCompat>(R.id.checkInRemindSwitch).isChecked = true
        ScreenHost.settle()
        assertEquals(true, identity().getBoolean("isCheckInDailyReminderEnabled"))
    }

    @Test
    fun afterTodaysCheckInOnlyTheDoneStateShows() {
        assertEquals(200, StubServer.call("POST", "api/v1/users/check-in", "{}", token).first)
        ScreenHost.open(R.id.checkInFragment, null) { activity, _ ->
            assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.checkInButton).visibility)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.checkInButtonActivatedGroup).visibility)
        }
    }
}
