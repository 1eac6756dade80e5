/*
 * Builds the check-in view models by hand from parts Koin provides over a signed-in stub user,
 * then drives them and compares their LiveData and state with the server. model() joins Koin
 * signed out, signs in the given number and wires CheckInRepository, GetIdentity, UpdateIdentity,
 * the analytics tracker, AppRepository and one shared AppPrefs. The third test wires
 * NewCheckInViewModel the same way, adding IdentityFlow. Each test signs in a number of its own,
 * so one test's check-in or purchase never shows up in another. tearDown stops Koin so the next
 * join starts clean.
 */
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
import com.dorvorio.onphone.viewmodel.CheckInViewModel
import com.dorvorio.onphone.viewmodel.NewCheckInViewModel
import com.dorvorio.onphone.viewmodel.NewCheckInViewModel.ShowEvent
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.dorvorio.onphone.viewmodel.CheckInViewModel.CheckInEvent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost
import org.koin.core.Koin
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.SendPurchase
import org.koin.core.context.stopKoin

/** The daily check-in screen's view model over CheckInRepository and stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CheckInTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Set by model() or by the third test. checkedInToday() reads the access token through it, so
     * it may only be called after one of them.
     */
    private lateinit var koin: Koin

    @After
    fun tearDown() = stopKoin()

    /**
     * The same AppPrefs instance goes to both the repository and the view model. The empty
     * forever-observer keeps eventsLiveData active, so its value can be read after each call.
     */
    private fun model(digits: String): CheckInViewModel {
        koin = ScreenHost.join(context, signedIn = false).also { ScreenHost.signIn(digits) }
        val prefs = AppPrefs(context)
        return CheckInViewModel(
            CheckInRepository(koin.get<IUserRepository>(), koin.get(), koin.get(), prefs),
            GetIdentity(koin.get<IUserRepository>()), UpdateIdentity(koin.get<IUserRepository>()), koin.get<AnalyticTracker>(),
            AppRepository(context, koin.get()), prefs,
        ).also { it.eventsLiveData.observeForever {} }
    }

    /** Today's check-in as the server records it once the reward is earned. */
    private fun checkedInToday() =
        StubServer.call("POST", "api/v1/users/check-in", "{}", koin.get<CredentialsRepository>().accessToken)

    @Test
    fun theStreakAndTheRewardLadderComeFromTheServer() {
        val model = model("16505550241")
        // updateCheckIn() loads the state; settle() lets it arrive before the LiveData values are
        // read.
        model.updateCheckIn()
        ScreenHost.settle()
        // Before any check-in the streak reads "0" and the button is allowed.
        assertEquals("0", model.streakTextLiveData.value)
        assertEquals(true, model.uiState.value.allowCheckIn)
        // Settings: 5 coins on the first day, 5 more each day, at most 35.
        assertEquals(listOf("5", "10", "15", "20", "25", "30"), model.rewardItems.value!!.map { it.rewardCoins })

        // The check-in is posted straight to the server. The model only sees it once
        // updateCheckIn() reloads.
        assertEquals(200, checkedInToday().first)
        model.updateCheckIn()
        ScreenHost.settle()
        assertEquals("1", model.streakTextLiveData.value)
        assertEquals(false, model.uiState.value.allowCheckIn)
        // Day one is the first of the six rungs, so only the first item is selected.
        assertEquals(listOf(true, false, false, false, false, false), model.rewardItems.value!!.map { it.isSelected })
        // The 5 credits match the first rung of the ladder above.
        assertEquals(5, runBlocking { ScreenHost.identity() }.credits)
    }

    @Test
    fun aRunningStreakNeedsASubscription() {
        val model = model("16505550242")
        // Today's check-in is already on the server, so a streak is running when checkIn() is
        // asked for again.
        checkedInToday()
        model.updateCheckIn()
        ScreenHost.settle()
        model.checkIn()
        ScreenHost.settle()
        // With no subscription, the last event is the paywall.
        assertEquals(CheckInEvent.PaywallEvent, model.eventsLiveData.value)

        // With the pro subscription (paid as only the tests can), the reward is offered.
        runBlocking { koin.get<SendPurchase>().execute("2002", StubServer.paidToken("2002")) }
        // No updateCheckIn() runs in between; the same model now emits RewardEvent once the
        // purchase is on the server.
        model.checkIn()
        ScreenHost.settle()
        assertEquals(CheckInEvent.RewardEvent, model.eventsLiveData.value)
    }

    @Test
    fun theNewCheckInClaimsTheRewardOnTheServerAndCongratulates() {
        // Wired inline because NewCheckInViewModel also takes IdentityFlow; one IUserRepository
        // instance feeds all the use cases.
        koin = ScreenHost.join(context, signedIn = false).also { ScreenHost.signIn("16505550243") }
        val prefs = AppPrefs(context)
        val users = koin.get<IUserRepository>()
        val model = NewCheckInViewModel(
            CheckInRepository(users, koin.get(), koin.get(), prefs), GetIdentity(users), IdentityFlow(users),
            UpdateIdentity(users), koin.get<AnalyticTracker>(), AppRepository(context, koin.get()), prefs,
        ).also { it.visibleItems.observeForever {}; it.streakLabelView.observeForever {} }
        val shown = mutableListOf<ShowEvent>()
        // The collector is started before onCheckInSuccess(), so the congratulation emitted by it
        // lands in shown.
        model.viewModelScope.launch { model.showEventsFlow.collect { shown += it } }

        // The ad's reward in: the check-in reaches the server.
        model.onCheckInSuccess()
        ScreenHost.settle()
        // The streak label reads "1" after the single check-in, and the 5 credits below match the
        // reward in the congratulation.
        assertEquals("1", model.streakLabelView.value)
        assertEquals(5, runBlocking { ScreenHost.identity() }.credits)
        // Day 1 is earned at the free tier; the days not reached yet show the subscription tier.
        assertEquals(listOf("5", "20", "30", "40", "50", "60"), model.visibleItems.value!!.map { it.reward })
        // Exactly one event: ShowCongrats with true and the 5 coins credited.
        assertEquals(listOf<ShowEvent>(ShowEvent.ShowCongrats(true, 5)), shown)
    }
}
