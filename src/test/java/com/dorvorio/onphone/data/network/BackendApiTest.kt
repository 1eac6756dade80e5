/*
 * Runs the app's Retrofit APIs, as the network module builds them, against the stub server, with
 * Koin started signed out. Helpers sign up a fresh random user, buy credits with a token only the
 * stub accepts, and rent the first offered number that has a tariff. Tests act as a user by the
 * tokens held in CredentialsRepository and switch users by saving other tokens. They cover token
 * refresh and its failure, SMS between two users, error-body mapping, and the number cache keeping
 * a selection.
 */
package com.dorvorio.onphone.data.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.data.network.api.FaxApi
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.api.PurchaseApi
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.network.exceptions.UnauthorizedException
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.di.networkModule
import com.dorvorio.onphone.domain.model.error.PhoneSignUpError
import com.dorvorio.onphone.domain.model.request.BuyNumberRequest
import com.dorvorio.onphone.domain.model.request.PhoneSignUp
import com.dorvorio.onphone.domain.model.request.PurchaseRequest
import com.dorvorio.onphone.domain.model.request.SendSmsRequest
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.testing.StubServer
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.random.Random
import com.dorvorio.onphone.testing.ScreenHost

/** The app's Retrofit APIs, as the network module builds them, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendApiTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        ScreenHost.join(app, signedIn = false)
    }

    @After
    fun stop() = stopKoin()

    /**
     * Resolves from the global Koin context by the reified class, so each call returns whatever
     * Koin provides at that moment.
     */
    private inline fun <reified T : Any> api(): T = get(T::class.java)

    /**
     * A getter, so each read asks Koin again rather than keeping an instance.
     */
    private val credentials get() = api<CredentialsRepository>()

    /** Signs a new user up by phone code and stores its tokens; returns them. */
    private fun signUp(): Pair<String, String> {
        // A fixed prefix plus seven random digits makes each call sign up a new user, whose tokens
        // replace any stored ones.
        ScreenHost.signIn("1202" + Random.nextInt(1000000, 9999999))
        val credentials = api<CredentialsRepository>()
        return credentials.accessToken!! to credentials.refreshToken!!
    }

    /** A paid credits purchase, signed as only the tests' billing stand-in can. */
    private suspend fun buyCredits() {
        api<PurchaseApi>().sendPurchase(PurchaseRequest("2006", StubServer.paidToken("2006"), "product"))
    }

    private suspend fun rentNumber(): UserNumberResponse {
        val numbersApi = api<NumbersApi>()
        // Takes the first search result with at least one tariff, and throws
        // NoSuchElementException if none has one.
        val offer = numbersApi.searchNumbers("US", "Local", listOf("twilio"), null, 20, null, 1, 1, null).value
            .first { it.tariffs.isNotEmpty() }
        numbersApi.buyNumber(
            BuyNumberRequest("+${offer.number}", "Local", offer.tariffs.first().id, null, null, null, null, offer.provider)
        )
        // The number is matched by digits only, since the stored form may carry a plus or
        // formatting. single throws if the number is missing or appears twice.
        return numbersApi.getNumbers().value.single { it.number.filter(Char::isDigit) == offer.number.toString() }
    }

    @Test
    fun expiredAccessTokenIsRefreshedOnceAndTheRequestRetried() = runBlocking {
        signUp()
        val refresh = credentials.refreshToken!!
        val id = api<ContactsApi>().getIdentity().value.id
        // Same claims, broken signature: the server answers 401 and TokenAuthenticator refreshes.
        val access = credentials.accessToken!!
        // The two characters put in always differ from the ones taken off, so the token is changed
        // whatever it ended with.
        credentials.saveTokens(access.dropLast(2) + if (access.endsWith("AA")) "BB" else "AA", refresh)

        // The same identity id comes back, so the 401 led to a refresh and a retried request
        // instead of an error.
        assertEquals(id, api<ContactsApi>().getIdentity().value.id)
        // Both tokens must be new, so the refresh rotated the refresh token as well as the access
        // token.
        assertNotEquals(refresh, credentials.refreshToken)
        assertNotEquals(access, credentials.accessToken)
    }

    @Test
    fun failedRefreshClearsTheTokensAndGivesUnauthorized() = runBlocking {
        signUp()
        val access = credentials.accessToken!!
        // Both tokens are broken, so the refresh that follows the 401 also fails.
        credentials.saveTokens(access.dropLast(2) + if (access.endsWith("AA")) "BB" else "AA", "not-a-refresh-token")
        try {
            api<ContactsApi>().getIdentity()
            fail("a request with no valid token went through")
        } catch (e: UnauthorizedException) {
            // The failed refresh must leave no tokens stored, so the user is signed out rather
            // than retrying forever.
            assertNull(credentials.accessToken)
            assertNull(credentials.refreshToken)
        }
    }

    @Test
    fun smsFromOneUsersNumberReachesTheUserWhoHoldsTheOther() = runBlocking {
        // The first user's tokens are kept, because the next sign-up replaces them and turns all
        // calls into the sender's.
        val receiverTokens = signUp()
        buyCredits()
        val receiver = rentNumber()
        signUp()
        buyCredits()
        val sender = rentNumber()

        api<FaxApi>().sendSms(sender.id, SendSmsRequest(receiver.number, "hello from the other number", null))

        // Saving the first user's tokens switches the following API calls back to the receiver.
        credentials.saveTokens(receiverTokens.first, receiverTokens.second)
        val dialogue = api<FaxApi>().getDialogues(receiver.id).value.single()
        assertEquals("hello from the other number", dialogue.lastMessage)
        val message = api<FaxApi>().getMessages(receiver.id, sender.number).value.messages.single()
        assertTrue(message.isIncoming)
        assertEquals(sender.number, message.fromNumber)
    }

    @Test
    fun badRequestBodyIsMappedToTheEndpointsErrorType() = runBlocking {
        val phone = "1202" + Random.nextInt(1000000, 9999999)
        val authApi = api<AuthApi>()
        // A sign-up request comes first so an activation code exists for the phone. Activating
        // with a wrong code then gets a 400 whose body is parsed as PhoneSignUpError.
        authApi.signUpPhone(PhoneSignUp(phone = "+$phone", uuid = "u", deviceName = "test"))
        try {
            authApi.activatePhone(PhoneSignUp("+$phone", code = "000000x", uuid = "u", deviceName = "test"))
            fail("a wrong code was accepted")
        } catch (e: BadRequestException) {
            assertEquals("error.code_invalid", (e.errorBody as PhoneSignUpError).code)
        }
    }

    @Test
    fun cachedNumbersKeepTheUsersSelectionAcrossRefreshes() = runBlocking {
        signUp()
        buyCredits()
        val first = rentNumber()
        val second = rentNumber()
        // A separate in-memory database keeps this cache check apart from the database Koin
        // provides.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val repository = UserNumbersRepository(app, api(), db.numbersDao(), NumberPurchaseRequestTransformer())

        repository.saveUserNumbers(repository.getUserNumbersFromApi())
        // Nothing was selected yet: the first number of the list is.
        val other = if (repository.getSelectedNumber()?.id == first.id) second else first
        repository.updateSelection(other.id)
        // A second save from the API must keep the user's choice rather than resetting the
        // selection to the list's first number.
        repository.saveUserNumbers(repository.getUserNumbersFromApi())
        assertEquals(other.id, repository.getSelectedNumber()?.id)
        assertEquals(setOf(first.id, second.id), repository.getUserNumbersFromCache().map { it.id }.toSet())
        db.close()
    }
}
