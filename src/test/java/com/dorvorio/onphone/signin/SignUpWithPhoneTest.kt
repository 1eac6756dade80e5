package com.dorvorio.onphone.signin

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.analytic.event.RegistrationSuccess
import com.dorvorio.onphone.domain.model.error.PhoneSignUpError
import com.dorvorio.onphone.domain.model.response.CodeDictionary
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
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sign-up through the app's use cases and AuthRepository against stubs/server: the code the server
 * "sends" is read from its log, the tokens it issues land in CredentialsRepository.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignUpWithPhoneTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val events get() = SigninGraph.events
    private lateinit var credentials: CredentialsRepository
    private lateinit var signUp: SignUp
    private lateinit var activate: ActivateWithPhone
    private lateinit var signUpWithGoogle: SignUpWithGoogle
    private lateinit var updateToken: UpdateTokenUseCase

    @Before
    fun setUp() {
        val koin = SigninGraph.start(context)
        credentials = koin.get()
        signUp = koin.get()
        activate = koin.get()
        signUpWithGoogle = koin.get()
        updateToken = koin.get()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun codeFromTheServerActivatesTheNumberAndStoresTokens() = runBlocking {
        val sent = signUp.execute("+1 (650) 253-0101")
        assertEquals(6, sent.codeLength)
        assertEquals(CodeDictionary.DIGITS, sent.codeDictionary)

        activate.execute("+1 (650) 253-0101", StubServer.smsCode("16502530101"))

        assertNotNull(credentials.accessToken)
        assertNotNull(credentials.id)
        assertEquals("Phone", (events.last() as RegistrationSuccess).params["provider"])
    }

    @Test
    fun wrongCodeIsRefusedWithTheServersErrorAndStoresNothing() = runBlocking {
        signUp.execute("+1 650 253 0102")
        val right = StubServer.smsCode("16502530102")
        val wrong = if (right == "000000") "111111" else "000000"

        assertEquals("error.code_invalid", codeError { activate.execute("+16502530102", wrong) })
        assertNull(credentials.accessToken)
    }

    @Test
    fun aCodeThatIsNoLongerValidIsRefused() = runBlocking {
        signUp.execute("+1 650 253 0103")
        val code = StubServer.smsCode("16502530103")
        activate.execute("+16502530103", code)
        val firstToken = credentials.accessToken

        // A used code, like an expired one, no longer names a pending sign-up.
        assertEquals("error.code_identity_not_exists", codeError { activate.execute("+16502530103", code) })
        assertEquals(firstToken, credentials.accessToken)
    }

    @Test
    fun googleTokenSignsUpThroughTheServer() = runBlocking {
        signUpWithGoogle.execute("google-id-token-for-tests")
        val first = credentials.id
        assertNotNull(first)
        assertEquals("Google", (events.last() as RegistrationSuccess).params["provider"])

        // The same Google account comes back as the same user; another one is a new user.
        signUpWithGoogle.execute("google-id-token-for-tests")
        assertEquals(first, credentials.id)
        signUpWithGoogle.execute("another-google-id-token")
        assertNotEquals(first, credentials.id)
    }

    @Test
    fun refreshingTheTokenRotatesThePairOnce() = runBlocking {
        assertFalse(updateToken.execute())

        signUpWithGoogle.execute("google-id-token-for-refresh")
        val oldRefresh = credentials.refreshToken
        assertTrue(updateToken.execute())
        assertNotEquals(oldRefresh, credentials.refreshToken)

        // The server takes each refresh token once: the old one no longer refreshes.
        credentials.saveTokens(credentials.accessToken!!, oldRefresh!!)
        assertFalse(updateToken.execute())
    }

    private suspend fun codeError(block: suspend () -> Unit): String? {
        try {
            block()
        } catch (e: BadRequestException) {
            return (e.errorBody as PhoneSignUpError).code
        }
        fail("the server accepted the code")
        return null
    }
}
