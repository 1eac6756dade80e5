/*
 * Tests EnterNumberViewModel for sign-up and for adding a phone to a signed-in account. The
 * server's answers reach the test as ViewEvents or BaseViewModel UI events. Collectors run on a
 * Main.immediate scope that tearDown cancels before stopping Koin. signInEvents drives the
 * add-a-phone path through submitCaptcha. It waits until the view model is idle and has emitted,
 * so the returned list holds that submission's events.
 */
package com.dorvorio.onphone.signin

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.viewmodel.BaseViewModel
import com.dorvorio.onphone.viewmodel.EnterNumberViewModel
import com.dorvorio.onphone.viewmodel.EnterNumberViewModel.ViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.dorvorio.onphone.domain.usecase.ActivateWithPhone
import com.dorvorio.onphone.domain.usecase.SignUp
import com.dorvorio.onphone.domain.usecase.SignUpWithGoogle
import com.dorvorio.onphone.testing.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ScreenHost

/** The phone-entry screen's view model, signing up and adding a phone to an account, over the app's use cases and stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EnterNumberViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = ScreenHost.join(context, signedIn = false)
    }

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    /**
     * Built for region "US", so the number field starts as "+1"; the bare koin.get() arguments are
     * resolved by type.
     */
    private fun viewModel(isSignUp: Boolean = true) = EnterNumberViewModel("US", isSignUp, koin.get(), koin.get(), koin.get())

    private fun signInEvents(number: String): List<ViewEvent> {
        val viewModel = viewModel(isSignUp = false)
        val events = mutableListOf<ViewEvent>()
        scope.launch { viewModel.events.collect { events += it } }
        var idle = false
        // Observing also keeps uiState active; idle turns true once the state is IdleState.
        viewModel.uiState.observeForever { idle = it == EnterNumberViewModel.ViewState.IdleState }
        viewModel.phoneNumber.value = number
        // With isSignUp false no sendPhone is called; this submission is what sends the number.
        viewModel.submitCaptcha(0, "lot", "output", "pass")
        // Requiring both idle and a non-empty list ensures the request has finished before the
        // events are read.
        ScreenHost.await { events.takeIf { idle && it.isNotEmpty() } }
        return events
    }

    @Test
    fun sendingAValidNumberAsksTheServerForACodeAndGoesOnToTheCode() {
        val viewModel = viewModel()
        assertEquals("+1", viewModel.phoneNumber.value)
        val events = mutableListOf<ViewEvent>()
        scope.launch { viewModel.events.collect { events += it } }

        viewModel.phoneNumber.value = "+1 650 253 0201"
        assertTrue(viewModel.isPhoneValid())
        viewModel.sendPhone()

        val sent = ScreenHost.await { events.filterIsInstance<ViewEvent.CodeSentEvent>().firstOrNull() }
        // The event keeps the number as typed, spaces included.
        assertEquals("+1 650 253 0201", sent.phone)
        assertEquals(6, sent.codeLength)
        // The server really sent a code to that number.
        assertEquals(6, com.dorvorio.onphone.testing.StubServer.smsCode("16502530201").length)
    }

    @Test
    fun aNumberTheServerCannotTextShowsItsErrorInsteadOfTheCodeScreen() {
        val viewModel = viewModel()
        val events = mutableListOf<ViewEvent>()
        val errors = mutableListOf<BaseViewModel.UiEvent>()
        scope.launch { viewModel.events.collect { events += it } }
        scope.launch { viewModel.uiEvents.collect { errors += it } }

        // Too short to pass isPhoneValid, yet sendPhone still reaches the server, whose refusal
        // comes back on uiEvents.
        viewModel.phoneNumber.value = "+1 650"
        assertFalse(viewModel.isPhoneValid())
        viewModel.sendPhone()

        val error = ScreenHost.await { errors.firstOrNull() }
        assertEquals(BaseViewModel.UiEvent.BadRequest("error.phone_cant_send_activation_code"), error)
        assertTrue(events.isEmpty())
        // Observes inside the block so uiState is active while waiting for it to settle to
        // IdleState.
        assertEquals(EnterNumberViewModel.ViewState.IdleState, ScreenHost.await { viewModel.uiState.also { it.observeForever {} }.value })
    }

    @Test
    fun signedInUserAddingAPhoneGetsACode() = runBlocking {
        // Signs in with Google first, so the phone is added to that account.
        koin.get<SignUpWithGoogle>().execute("google-user-adding-a-phone")

        // single() requires exactly one event.
        val sent = signInEvents("+1 650 253 0301").single() as ViewEvent.CodeSentEvent

        assertEquals(6, sent.codeLength)
        assertEquals(6, StubServer.smsCode("16502530301").length)
    }

    @Test
    fun refusalsOfTheServerBecomeTheirDialogs() = runBlocking {
        koin.get<SignUpWithGoogle>().execute("google-user-picking-an-app-number")
        // 14155550120 is one of the numbers the service sells.
        assertEquals(listOf(ViewEvent.NumberBlockedEvent), signInEvents("+1 415 555 0120"))

        // Signs up and activates a phone account before trying to add another number, which must
        // give AlreadyLoggedInEvent.
        koin.get<SignUp>().execute("+16502530302")
        koin.get<ActivateWithPhone>().execute("+16502530302", StubServer.smsCode("16502530302"))
        assertEquals(listOf(ViewEvent.AlreadyLoggedInEvent), signInEvents("+1 650 253 0303"))
    }
}
