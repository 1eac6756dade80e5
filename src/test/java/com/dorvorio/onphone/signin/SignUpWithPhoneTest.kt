package com.dorvorio.onphone.signin

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.managers.TokenManager
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.LoginApi
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.network.call.NetworkCallAdapterFactory
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.AuthRepository
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import com.dorvorio.onphone.domain.analytic.event.RegistrationSuccess
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.model.error.PhoneSignUpError
import com.dorvorio.onphone.domain.model.response.CodeDictionary
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.ActivateWithPhone
import com.dorvorio.onphone.domain.usecase.SignUp
import com.dorvorio.onphone.domain.usecase.SignUpWithGoogle
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.testing.StubServer
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy

/**
 * Sign-up through the app's use cases and AuthRepository against stubs/server: the code the server
 * "sends" is read from its log, the tokens it issues land in CredentialsRepository.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignUpWithPhoneTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val events = mutableListOf<AnalyticEvent>()
    private lateinit var credentials: CredentialsRepository
    private lateinit var signUp: SignUp
    private lateinit var activate: ActivateWithPhone
    private lateinit var signUpWithGoogle: SignUpWithGoogle

    @Before
    fun setUp() {
        // A device always has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Retrofit as the app's network module builds it: @Expose-only Gson and the ApiResult adapter.
        val retrofit = Retrofit.Builder()
            .baseUrl(StubServer.baseUrl)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
            .build()
        val phoneNumberHelper = PhoneNumberHelper(context)
        val repository = AuthRepository(retrofit.create(AuthApi::class.java), context, retrofit.create(LoginApi::class.java))
        // Analytics go to outside services; here they are only recorded.
        val tracker = object : AnalyticTracker {
            override fun log(event: AnalyticEvent) { events += event }
            override fun setUserProperties(property: UserProperty) {}
        }
        // No push token is pending, so TokenManager must not reach the user repository.
        val users = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserRepository::class.java)) { _, m, _ ->
            error("unexpected ${m.name}")
        } as IUserRepository
        val tokenManager = TokenManager(AppRepository(context, retrofit.create(ServiceApi::class.java)), users)
        credentials = CredentialsRepository(context)
        credentials.removeTokens()
        signUp = SignUp(repository, context, phoneNumberHelper)
        activate = ActivateWithPhone(repository, credentials, tokenManager, tracker, context, phoneNumberHelper)
        signUpWithGoogle = SignUpWithGoogle(repository, credentials, tokenManager, tracker)
    }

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
