/*
 * Runs the sign-up use cases from a Koin graph that starts signed out against the stub server.
 * CredentialsRepository is read after each call to see which tokens and user id the server issued.
 * Phone sign-up goes through SignUp and then ActivateWithPhone, with the SMS code read back from
 * the stub server. Google sign-up sends an ID token. UpdateTokenUseCase returns whether a refresh
 * succeeded. codeError turns a BadRequestException into the server's error code and fails the test
 * if the call succeeds.
 */
package com.dorvorio.onphone.signin

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.analytic.event.RegistrationSuccess
import com.dorvorio.onphone.domain.model.error.PhoneSignUpError
import com.dorvorio.onphone.domain.usecase.ActivateWithPhone
import com.dorvorio.onphone.domain.usecase.SignUp
import com.dorvorio.onphone.domain.usecase.SignUpWithGoogle
import com.dorvorio.onphone.domain.usecase.UpdateTokenUseCase
import com.dorvorio.onphone.testing.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ScreenHost

/**
 * The sign-up use cases and AuthRepository against stubs/server: a spent code, Google sign-up with a
 * token, and the token refresh. The tokens the server issues land in CredentialsRepository.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignUpWithPhoneTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This is a getter, so every read sees the current ScreenHost.events.
     */
    private val events get() = ScreenHost.events
    private lateinit var credentials: CredentialsRepository
    private lateinit var signUp: SignUp
    private lateinit var activate: ActivateWithPhone
    private lateinit var signUpWithGoogle: SignUpWithGoogle
    private lateinit var updateToken: UpdateTokenUseCase

    @Before
    fun setUp() {
        // Signed out, so no tokens exist before a test signs up. The first updateToken call relies
        // on that.
        val koin = ScreenHost.join(context, signedIn = false)
        credentials = koin.get()
        signUp = koin.get()
        activate = koin.get()
        signUpWithGoogle = koin.get()
        updateToken = koin.get()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aCodeThatIsNoLongerValidIsRefused() = runBlocking {
        // The number is sent formatted with spaces, while the stub server's code is looked up by
        // its digits alone.
        signUp.execute("+1 650 253 0103")
        val code = StubServer.smsCode("16502530103")
        activate.execute("+16502530103", code)
        val firstToken = credentials.accessToken

        // A used code, like an expired one, no longer names a pending sign-up.
        assertEquals("error.code_identity_not_exists", codeError { activate.execute("+16502530103", code) })
        // A refused activation leaves the stored access token unchanged.
        assertEquals(firstToken, credentials.accessToken)
    }

    @Test
    fun googleTokenSignsUpThroughTheServer() = runBlocking {
        signUpWithGoogle.execute("google-id-token-for-tests")
        val first = credentials.id
        assertNotNull(first)
        // The cast throws if the last recorded event is not a RegistrationSuccess.
        assertEquals("Google", (events.last() as RegistrationSuccess).params["provider"])

        // The same Google account comes back as the same user; another one is a new user.
        signUpWithGoogle.execute("google-id-token-for-tests")
        assertEquals(first, credentials.id)
        signUpWithGoogle.execute("another-google-id-token")
        assertNotEquals(first, credentials.id)
    }

    @Test
    fun refreshingTheTokenRotatesThePairOnce() = runBlocking {
        // Without a stored refresh token, the refresh reports false.
        assertFalse(updateToken.execute())

        signUpWithGoogle.execute("google-id-token-for-refresh")
        val oldRefresh = credentials.refreshToken
        assertTrue(updateToken.execute())
        // A successful refresh stores a new refresh token.
        assertNotEquals(oldRefresh, credentials.refreshToken)

        // The server takes each refresh token once: the old one no longer refreshes.
        credentials.saveTokens(credentials.accessToken!!, oldRefresh!!)
        assertFalse(updateToken.execute())
    }

    /**
     * Returns the code from the server's error body. Any other exception propagates to the test.
     */
    private suspend fun codeError(block: suspend () -> Unit): String? {
        try {
            block()
        } catch (e: BadRequestException) {
            return (e.errorBody as PhoneSignUpError).code
        }
        // fail throws an AssertionError, so the null return below is never reached.
        fail("the server accepted the code")
        return null
    }
}
