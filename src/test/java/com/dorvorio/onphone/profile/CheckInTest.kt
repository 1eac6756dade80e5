package com.dorvorio.onphone.profile

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.paywalls.PaywallsBackend
import com.dorvorio.onphone.viewmodel.CheckInViewModel
import com.dorvorio.onphone.viewmodel.CheckInViewModel.CheckInEvent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The daily check-in screen's view model over CheckInRepository and stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CheckInTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: PaywallsBackend

    @After
    fun tearDown() = backend.close()

    private fun idle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun model(digits: String): CheckInViewModel {
        backend = PaywallsBackend(context, digits)
        val prefs = AppPrefs(context)
        return CheckInViewModel(
            CheckInRepository(backend.users, backend.koin.get(), backend.koin.get(), prefs),
            GetIdentity(backend.users), UpdateIdentity(backend.users), backend.tracker,
            AppRepository(context, backend.koin.get()), prefs,
        ).also { it.eventsLiveData.observeForever {} }
    }

    /** Today's check-in as the server records it once the reward is earned. */
    private fun checkedInToday() =
        Web.call("POST", "api/v1/users/check-in", "{}", backend.koin.get<CredentialsRepository>().accessToken)

    @Test
    fun theStreakAndTheRewardLadderComeFromTheServer() {
        val model = model("16505550241")
        model.updateCheckIn()
        idle()
        assertEquals("0", model.streakTextLiveData.value)
        assertEquals(true, model.uiState.value.allowCheckIn)
        // Settings: 5 coins on the first day, 5 more each day, at most 35.
        assertEquals(listOf("5", "10", "15", "20", "25", "30"), model.rewardItems.value!!.map { it.rewardCoins })

        assertEquals(200, checkedInToday().first)
        model.updateCheckIn()
        idle()
        assertEquals("1", model.streakTextLiveData.value)
        assertEquals(false, model.uiState.value.allowCheckIn)
        assertEquals(listOf(true, false, false, false, false, false), model.rewardItems.value!!.map { it.isSelected })
        assertEquals(5, runBlocking { backend.identity() }.credits)
    }

    @Test
    fun aRunningStreakNeedsASubscription() {
        val model = model("16505550242")
        checkedInToday()
        model.updateCheckIn()
        idle()
        model.checkIn()
        idle()
        assertEquals(CheckInEvent.PaywallEvent, model.eventsLiveData.value)

        // With the pro subscription (paid as only the tests can), the reward is offered.
        runBlocking { backend.sendPurchase().execute("2002", PaywallsBackend.paidToken("2002")) }
        model.checkIn()
        idle()
        assertEquals(CheckInEvent.RewardEvent, model.eventsLiveData.value)
    }
}
