/*
 * Runs the video-call use cases against the server the app's Koin graph points at, after
 * ScreenHost joins without a signed-in user. Each test creates fresh users with signUp, buys them
 * credits and rents each a number through the APIs resolved from Koin. StartVideoCall and
 * GetVideoCallToken then run over a CallsRepository built from those same Koin instances. The
 * saved credentials decide whose data the APIs see, so the order in which users sign up and tokens
 * are restored matters.
 */
package com.dorvorio.onphone.calls

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.CallApi
import com.dorvorio.onphone.data.network.api.FaxApi
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.api.PurchaseApi
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.di.networkModule
import com.dorvorio.onphone.domain.model.error.StartVideoCallError
import com.dorvorio.onphone.domain.model.request.BuyNumberRequest
import com.dorvorio.onphone.domain.model.request.PurchaseRequest
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken
import com.dorvorio.onphone.domain.usecase.StartVideoCall
import com.dorvorio.onphone.testing.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.random.Random
import com.dorvorio.onphone.testing.ScreenHost
import org.koin.core.context.GlobalContext

/** Starting a video call room from one user's number and joining it by its link, over the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCallStartTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    
    @Before
    fun start() {
        ScreenHost.join(app, signedIn = false)
    }

    @After
    fun stop() = ScreenHost.stop(GlobalContext.get())

    /**
     * Resolves any type from the global Koin context by its class, including the database and
     * repositories, not only APIs.
     */
    private inline fun <reified T : Any> api(): T = get(T::class.java)

    /**
     * A getter, so each use builds a new repository from the current Koin instances.
     */
    private val repository get() = CallsRepository(app, api<CallApi>(), api<AuthApi>(), api<AppDatabase>().recordDao(), api<GetContactsRepo>())

    private fun signUp(): Pair<String, String> {
        // The suffix is drawn from 1000000 up to 9999999 exclusive, so the number is "1202"
        // followed by seven digits, such as "12023456789".
        ScreenHost.signIn("1202" + Random.nextInt(1000000, 9999999))
        val credentials = api<CredentialsRepository>()
        // Signing in must have saved both tokens; !! fails here if either is missing.
        return credentials.accessToken!! to credentials.refreshToken!!
    }

    /** A paid credits purchase, signed as only the tests' billing stand-in can. */
    private suspend fun buyCredits() {
        api<PurchaseApi>().sendPurchase(PurchaseRequest("2006", StubServer.paidToken("2006"), "product"))
    }

    private suspend fun rentNumber(): UserNumberResponse {
        val numbersApi = api<NumbersApi>()
        // Takes the first offer that has at least one tariff and buys it with its first tariff.
        val offer = numbersApi.searchNumbers("US", "Local", listOf("twilio"), null, 20, null, 1, 1, null).value
            .first { it.tariffs.isNotEmpty() }
        numbersApi.buyNumber(
            BuyNumberRequest("+${offer.number}", "Local", offer.tariffs.first().id, null, null, null, null, offer.provider)
        )
        // single fails unless the signed-in user now holds exactly one number, which holds for a
        // user just signed up.
        return numbersApi.getNumbers().value.single()
    }

    @Test
    fun roomStartedFromOneNumberIsJoinedByTheLinkTheOtherNumberGets() = runBlocking {
        val guestTokens = signUp()
        buyCredits()
        val guest = rentNumber()
        // A second sign-up replaces the saved credentials, so the next purchase, number and call
        // belong to the host.
        signUp()
        buyCredits()
        val host = rentNumber()

        // The host's number starts the room and invites the guest's number; the call gives the
        // host's token.
        val hostToken = StartVideoCall(repository)(host.id, guest.number, false)
        assertTrue(hostToken.isNotEmpty())

        // The guest's number gets the call link by SMS; its last segment is the room.
        api<CredentialsRepository>().saveTokens(guestTokens.first, guestTokens.second)
        // Requires exactly one dialogue on the guest's number, whose last message holds the link.
        val link = api<FaxApi>().getDialogues(guest.id).value.single().lastMessage
        // Captures word characters and hyphens after "/v/": a link ending in "/v/ab-12" gives
        // "ab-12"; !! fails if the link has no room.
        val room = Regex("/v/([\\w-]+)").find(link)!!.groupValues[1]
        val guestToken = GetVideoCallToken(repository)(room)
        // The guest's token must be non-empty and differ from the host's.
        assertTrue(guestToken.isNotEmpty() && guestToken != hostToken)
    }

    @Test
    fun roomIsRefusedForAnInvalidNumberAndAnUnknownLinkHasNoRoom() = runBlocking {
        signUp()
        buyCredits()
        val number = rentNumber()
        try {
            // "123" is refused as a number to call with.
            StartVideoCall(repository)(number.id, "123", false)
            fail("a video call started with an invalid number")
        } catch (e: BadRequestException) {
            // The error body is cast to StartVideoCallError; its withNumber field names the
            // rejected input.
            assertEquals("error.withNumber_invalid", (e.errorBody as StartVideoCallError).withNumber)
        }
        try {
            // A room name that was never created.
            GetVideoCallToken(repository)("no-such-room")
            fail("an unknown room gave a token")
        } catch (e: BadRequestException) {
            // The app reads a bad request here as an expired link.
            assertEquals("error.video_room_expired", (e.errorBody as StartVideoCallError).error)
        }
    }
}
