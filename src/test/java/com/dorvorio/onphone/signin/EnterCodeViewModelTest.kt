/*
 * Tests EnterCodeViewModel against the stub server. SignUp makes the server send a code, and
 * StubServer.smsCode reads it back by the digits of the number. A Screen wraps each view model and
 * collects its UI events and errors into lists on a Main.immediate scope. That scope is created
 * per test instance and cancelled in tearDown before Koin is stopped. Each test uses its own
 * number.
 */
package com.dorvorio.onphone.signin

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.analytic.event.RegistrationSuccess
import com.dorvorio.onphone.domain.usecase.SignUp
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.viewmodel.EnterCodeViewModel
import com.dorvorio.onphone.viewmodel.EnterCodeViewModel.ScreenError
import com.dorvorio.onphone.viewmodel.EnterCodeViewModel.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ScreenHost

/** The code screen's view model: the server's SMS code activates the number, then the first wall. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EnterCodeViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Main.immediate starts each launched collector at once when already on the main thread, so
     * collectors subscribe before the view model acts.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // No user is signed in at the start, so an access token can only come from the code being
        // accepted.
        koin = ScreenHost.join(context, signedIn = false)
    }

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    /**
     * Collectors start in init, so every event and error after construction is captured.
     */
    private class Screen(val viewModel: EnterCodeViewModel, scope: CoroutineScope) {
        val events = mutableListOf<UiEvent>()
        val errors = mutableListOf<ScreenError>()
        init {
            scope.launch { viewModel.uiEventsFlow.collect { events += it } }
            scope.launch { viewModel.errorsFlow.collect { errors += it } }
        }
    }

    private fun screen(phone: String) = Screen(
        EnterCodeViewModel(phone, null, true, koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get()),
        scope,
    )

    private fun sendCode(phone: String): String {
        runBlocking { koin.get<SignUp>().execute(phone) }
        // The stub keys codes by digits only, e.g. "+16502530401" becomes "16502530401".
        return StubServer.smsCode(phone.filter(Char::isDigit))
    }

    @Test
    fun theCodeFromTheSmsSignsInAndLeadsToTheMicrophoneWall() {
        val code = sendCode("+16502530401")
        val screen = screen("+16502530401")

        screen.viewModel.codeInput.value = code
        screen.viewModel.sendCode()

        // ToSoundWall is the microphone wall; the accepted code must also have stored an access
        // token.
        assertEquals(UiEvent.ToSoundWall, ScreenHost.await { screen.events.firstOrNull() })
        assertNotNull(koin.get<CredentialsRepository>().accessToken)
        // The last recorded analytics event must be a RegistrationSuccess with provider "Phone";
        // any other event type fails the cast.
        assertEquals("Phone", (ScreenHost.events.last() as RegistrationSuccess).params["provider"])
    }

    @Test
    fun aWrongOrSpentCodeShowsTheServersErrorAndSignsNobodyIn() {
        val code = sendCode("+16502530402")
        val screen = screen("+16502530402")

        // The chosen input always differs from the code actually sent.
        screen.viewModel.codeInput.value = if (code == "000000") "111111" else "000000"
        screen.viewModel.sendCode()
        assertEquals(ScreenError.CodeError("error.code_invalid"), ScreenHost.await { screen.errors.firstOrNull() })
        assertNull(koin.get<CredentialsRepository>().accessToken)

        // Resending makes a new code; the old one is spent.
        screen.viewModel.resendCodeClick()
        // Resending is asynchronous, so this waits until the stub holds a code different from the
        // first.
        val fresh = ScreenHost.await { StubServer.smsCode("16502530402").takeIf { it != code } }
        screen.viewModel.codeInput.value = code
        screen.viewModel.sendCode()
        // getOrNull(1) waits for a second error, the one for the spent code.
        assertEquals(ScreenError.CodeError("error.code_invalid"), ScreenHost.await { screen.errors.getOrNull(1) })

        screen.viewModel.codeInput.value = fresh
        screen.viewModel.sendCode()
        assertEquals(UiEvent.ToSoundWall, ScreenHost.await { screen.events.firstOrNull() })
    }
}
