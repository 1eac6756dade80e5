/*
 * Checks that data-bound layouts inflate to the generated binding classes, and that a binding
 * shows and drives the view model. The settings test signs a user in, binds SettingsViewModel to
 * the settings layout and makes a paid purchase through the app's SendPurchase. It then checks
 * that the header shows the new balance and that the action button emits one ToTopUpBalance event.
 * The dial-pad test switches the density qualifier and expects a different generated binding for
 * each density's layout.
 */
package com.dorvorio.onphone.core

import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CallsBindingBase
import com.dorvorio.onphone.databinding.CallsFragmentBindingLdpiImpl
import com.dorvorio.onphone.databinding.CallsFragmentBindingXxhdpiImpl
import com.dorvorio.onphone.databinding.CallsScreenBindingImpl
import com.dorvorio.onphone.databinding.SettingsBinding
import com.dorvorio.onphone.databinding.SettingsFragmentBinding
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.viewmodel.SettingsViewModel
import com.dorvorio.onphone.viewmodel.SettingsViewModel.ViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.testing.ScreenHost
import org.koin.core.context.stopKoin

/**
 * Data-bound layouts inflate through the app's DataBinderMapperImpl, which DataBindingUtil finds as
 * androidx.databinding.DataBinderMapperImpl, and their bindings follow the view model both ways.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataBindingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Collection on Main runs only when the main looper is idled, which is why the tests call
     * ScreenHost.settle before reading events.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    /**
     * The theme is set on the unstarted activity so it is in place before setup creates the views,
     * and inflating through this activity's inflater gives the layouts a themed context.
     */
    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_OnPhone)
        return controller.setup().get()
    }

    @Test
    fun settingsLayoutShowsTheBalanceAndSendsTopUpToTheModel() {
        val koin = ScreenHost.join(context, signedIn = false).also { ScreenHost.signIn("16505550263") }
        val activity = activity()
        val binding = SettingsBinding.inflate(activity.layoutInflater, null, false)
        // SettingsBinding.inflate returns whichever generated class the mapper picks, and here it
        // must be SettingsFragmentBinding.
        assertTrue(binding is SettingsFragmentBinding)

        val model = SettingsViewModel(IdentityFlow(koin.get<IUserRepository>()), koin.get<AnalyticTracker>())
        val events = mutableListOf<ViewEvent>()
        scope.launch { model.eventsFlow.collect { events += it } }
        // A lifecycle owner must be set, or the binding does not observe the model's live values
        // and the header would not update.
        binding.lifecycleOwner = activity
        binding.setViewModel(model)
        // The purchase is made with a token the stub server accepts for that product id, so the
        // balance changes on the server side.
        runBlocking { koin.get<SendPurchase>().execute("2005", StubServer.paidToken("2005")) }
        ScreenHost.settle()
        // Forces the pending bound values onto the views now, so the header text is checked after
        // the purchase and not before it.
        binding.executePendingBindings()
        assertEquals("1000", binding.headerText.text.toString())

        binding.actionButton.performClick()
        ScreenHost.settle()
        // Comparing against a one-element list also proves the click emitted exactly one event.
        assertEquals(listOf(ViewEvent.ToTopUpBalance), events)
    }

    @Test
    fun theDialPadLayoutOfEachDensityGetsItsOwnBinding() {
        // Each density qualifier maps to the binding class expected for that density's variant of
        // the dial-pad layout.
        val expected = mapOf(
            "mdpi" to CallsScreenBindingImpl::class.java,
            "xxhdpi" to CallsFragmentBindingXxhdpiImpl::class.java,
            "ldpi" to CallsFragmentBindingLdpiImpl::class.java,
        )
        for ((density, type) in expected) {
            // The qualifier is set before a fresh activity is built in each pass, so each
            // inflation resolves the layout for that density.
            RuntimeEnvironment.setQualifiers(density)
            val binding = CallsBindingBase.inflate(activity().layoutInflater, null, false)
            assertEquals(density, type, binding.javaClass)
        }
    }
}
