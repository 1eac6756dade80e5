package com.dorvorio.onphone.recents

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.waitFor
import com.dorvorio.onphone.testing.ServerUser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The recents V2 screen (RecentsVersionTwoFragment over RecentsVersionTwoViewModel, which reads the
 * app's state store) for a user who missed a call on the voice host of stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
class RecentsVersionTwoScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopKoin()

    private fun digits(s: String) = s.filter(Char::isDigit)

    @Test
    fun aMissedCallShowsInTheRecentsVersionTwoList() {
        val screens = ScreenHost.startApp(app)
        val alice = ServerUser.create()
        val bob = ServerUser.create()
        unansweredCall(alice, bob)
        bob.signIn(screens.koin)
        runBlocking { screens.koin.get<GetUserNumbers>().onlyFromApi() }
        screens.open(R.id.recentsVersionTwoFragment, null) { activity, _ ->
            // The screen opens on the tab that the start-up option names; the calls tab is picked.
            ScreenHost.click(activity, app.getString(R.string.calls))
            waitFor("the missed call from ${alice.number}") {
                ScreenHost.settle()
                ScreenHost.texts(activity).any { it.isNotEmpty() && digits(it).endsWith(digits(alice.number).takeLast(7)) }
            }
        }
        ScreenHost.assertNoFailures()
    }
}
