/*
 * Tests SettingsViewModel and StartUpChooserViewModel on a Koin graph that signs a number in at
 * construction. The first test follows the credit balance from zero to its value after a purchase.
 * It then checks the events and the single analytics event its row clicks produce. The second
 * stores a start tab through one chooser and reads it back through a fresh one.
 */
package com.dorvorio.onphone.profile

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.CallRecordSettingsClicked
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.viewmodel.SettingsViewModel
import com.dorvorio.onphone.viewmodel.StartUpChooserViewModel
import com.dorvorio.onphone.viewmodel.StartUpChooserViewModel.StartAppOption
import com.dorvorio.onphone.viewmodel.SettingsViewModel.ViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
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
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.SendPurchase
import org.koin.core.context.stopKoin

/** The settings hub's view model: the balance the server holds, and where its rows lead. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val koin = ScreenHost.join(context, signedIn = false).also { ScreenHost.signIn("16505550261") }
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    @Test
    fun theBalanceFollowsTheIdentityAndTheRowsLeadOn() {
        val model = SettingsViewModel(IdentityFlow(koin.get<IUserRepository>()), koin.get<AnalyticTracker>())
        val events = mutableListOf<ViewEvent>()
        scope.launch { model.eventsFlow.collect { events += it } }
        // The empty observer keeps the LiveData active so its value follows the identity.
        model.creditsLiveData.observeForever {}
        ScreenHost.settle()
        // A newly signed-up account starts at zero.
        assertEquals(0, model.creditsLiveData.value)

        // Coins bought (paid as only the tests can) reach the balance once the identity is read.
        runBlocking {
            // StubServer issues a token that counts as paid for product "2005"; the 1000 asserted
            // next is the balance after the purchase.
            koin.get<SendPurchase>().execute("2005", StubServer.paidToken("2005"))
        }
        ScreenHost.settle()
        assertEquals(1000, model.creditsLiveData.value)

        model.onCallRecorderClick()
        model.onInternationalPricingClick()
        model.topUpBalance()
        ScreenHost.settle()
        // Events arrive in click order, one per call.
        assertEquals(listOf(ViewEvent.ToCallRecorder, ViewEvent.ToInternationalPricing, ViewEvent.ToTopUpBalance), events)
        // Of the three clicks, only the call recorder one is logged, and it carries the Settings
        // place.
        val logged = ScreenHost.events.single() as CallRecordSettingsClicked
        assertEquals(mapOf("place" to Place.Settings.name), logged.params)
    }

    @Test
    fun theChosenStartTabIsKeptAndShownAgain() {
        val prefs = AppPrefs(context)
        // Fresh prefs hold tab 1; choosing Messages stores 0.
        assertEquals(1, prefs.startUpTab())
        StartUpChooserViewModel(prefs).onStartUpOptionClick(StartAppOption.Messages)
        ScreenHost.settle()
        // The recents screen opens on the other tab, and the chooser shows the choice again.
        assertEquals(0, prefs.startUpTab())
        // A new instance reads the choice back from the prefs, not from the first model's memory.
        val again = StartUpChooserViewModel(prefs)
        ScreenHost.settle()
        assertEquals(StartAppOption.Messages, again.uiStateFlow.value.startUpOption)
    }
}
