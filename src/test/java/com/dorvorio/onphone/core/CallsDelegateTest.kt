/*
 * Runs the real call-start path of CallsDelegateImpl for a user signed in on the test server, and
 * records what it emits. Each test first calls delegateFor, which signs the user in, builds the
 * repositories from Koin's APIs and the database, and loads the user's numbers. It then wires the
 * delegate from use cases over those repositories and starts collecting callEvents into a shared
 * list. The tests start an audio call and read the first emitted event, or change server state
 * first through the shared numbers repository. Analytics go to a no-op tracker, and the identity
 * lives only in memory.
 */
package com.dorvorio.onphone.core

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.CallApi
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.repository.PriceRepository
import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetOutgoingPrice
import com.dorvorio.onphone.domain.usecase.GetSelectedNumberCanVoice
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken
import com.dorvorio.onphone.domain.usecase.IsVideoCallsEnabled
import com.dorvorio.onphone.domain.usecase.StartVideoCall
import com.dorvorio.onphone.domain.usecase.ToggleCallRec
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl.CallEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.ScreenHost

/** Starting a call through CallsDelegateImpl over the app's repositories and stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallsDelegateTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin
    private val events = mutableListOf<CallEvent>()
    /**
     * Unconfined runs the collector on the calling thread up to its first suspension, so
     * collection of callEvents is already running when delegateFor returns.
     */
    private val collector = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Set only by delegateFor, so a test must build its delegate before touching this;
     * withoutANumberTheUserIsSentToBuyOne reuses it to delete the user's number behind the
     * delegate's back.
     */
    private lateinit var numbers: UserNumbersRepository

    @Before
    fun setUp() {
        koin = ScreenHost.join(context, signedIn = false)
    }

    @After
    fun tearDown() {
        // The collector is cancelled before Koin stops, so nothing keeps collecting from a
        // delegate whose dependencies are being torn down.
        collector.cancel()
        ScreenHost.stop(koin)
    }

    /** A signed-in user of the server; the delegate built as the app's definition builds it. */
    private fun delegateFor(user: ServerUser): CallsDelegateImpl {
        // Signing in first puts the user's tokens in place, so the repositories built next call
        // the APIs as this user.
        user.signIn(koin)
        val db = koin.get<AppDatabase>()
        numbers = UserNumbersRepository(context, koin.get<NumbersApi>(), db.numbersDao(), NumberPurchaseRequestTransformer())
        val calls = CallsRepository(context, koin.get<CallApi>(), koin.get<AuthApi>(), db.recordDao(), koin.get())
        // The user's numbers are fetched once before the delegate exists, so the delegate starts
        // with the server's number list rather than an empty one.
        runBlocking { GetUserNumbers(numbers).onlyFromApi() }
        val delegate = CallsDelegateImpl(
            AppPrefs(context), GetUserNumbers(numbers), StartVideoCall(calls), PermissionRepository(context),
            FlowSelectedNumbers(numbers), GetOutgoingPrice(PriceRepository(koin.get<ServiceApi>())),
            GetIdentity(Identities(koin.get())), PhoneNumberHelper(context), ToggleCallRec(numbers),
            GetSelectedNumberCanVoice(numbers), GetVideoCallToken(calls), NoAnalytics,
            IsVideoCallsEnabled(RegulationsRepository(context, koin.get()))
        )
        // Every emitted CallEvent is appended to events in order, and nextEvent drains them.
        collector.launch { delegate.callEvents.collect { events += it } }
        return delegate
    }

    /**
     * Only the audio permission is granted, and only in the tests that should get past the
     * permission check.
     */
    private fun grantMicrophone() = shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)

    /**
     * Returns the first collected event once ScreenHost.await yields it, then clears the list so a
     * later call sees only newer events.
     */
    private fun nextEvent(): CallEvent = ScreenHost.await { events.firstOrNull() }.also { events.clear() }

    @Test
    fun anAudioCallStartsFromTheSelectedNumberWithItsToken() {
        val user = ServerUser.create()
        val delegate = delegateFor(user)
        grantMicrophone()
        // The microphone was granted before this call, so the delegate reaches the point of
        // emitting StartAudioCall with the selected number.
        delegate.startAudioCall(Place.Dial, "+14155552671")
        val event = nextEvent() as CallEvent.StartAudioCall
        assertEquals(user.number, event.from)
        assertEquals("+14155552671", event.to)
        // The count is read with a default of 0 and must be 1 after this single call, so each
        // started call adds one to it.
        assertEquals(1, AppPrefs(context).prefs.getInt(CallsDelegateImpl.PREF_CALL_COUNT, 0))
    }

    @Test
    fun anInvalidNumberIsRefusedBeforeAnyOtherCheck() {
        val delegate = delegateFor(ServerUser.create())
        // No microphone permission was granted here, so getting InvalidPhoneNumber shows the
        // number check runs before the permission check.
        delegate.startAudioCall(Place.Dial, "+1415")
        assertEquals(CallEvent.InvalidPhoneNumber, nextEvent())
    }

    @Test
    fun withoutANumberTheUserIsSentToBuyOne() {
        val user = ServerUser.create()
        val delegate = delegateFor(user)
        runBlocking {
            // Deleting on the server and refetching leaves the user with no numbers, so the same
            // dialled number now leads to BuyNumber.
            DeleteUserNumber(numbers)(user.numberId)
            GetUserNumbers(numbers).onlyFromApi()
        }
        grantMicrophone()
        delegate.startAudioCall(Place.Dial, "+14155552671")
        assertEquals(CallEvent.BuyNumber, nextEvent())
    }

    /**
     * Drops every event and user property, so analytics never affect the outcome.
     */
    private object NoAnalytics : AnalyticTracker {
        override fun log(event: AnalyticEvent) {}
        override fun setUserProperties(property: UserProperty) {}
    }

    /** The identity read from the API and kept in memory (IdentityRepository is not in the build). */
    private class Identities(private val api: ContactsApi) : IUserRepository {
        /**
         * Starts as null, and the flow, the cached read and the save all share this one StateFlow,
         * so a saved identity shows up in all of them.
         */
        val cache = MutableStateFlow<IdentityResponse?>(null)
        override fun getIdentityFlowFromCache() = cache
        override suspend fun getIdentityFromCache() = cache.value
        /**
         * The response value is asserted non-null with !!, so an empty identity response throws a
         * NullPointerException here.
         */
        override suspend fun getIdentityFromApi() = api.getIdentity().value!!
        override suspend fun saveIdentityToCache(identity: IdentityResponse) { cache.value = identity }
        /**
         * error throws IllegalStateException, so if the delegate reaches any of these members the
         * call fails loudly rather than quietly doing nothing.
         */
        override suspend fun deleteUser() = error("not used")
        override suspend fun updateUser(params: IdentityRequest) = error("not used")
        override suspend fun updateDevice(token: String) = error("not used")
        override suspend fun deleteDevice() = error("not used")
        override suspend fun getSdkToken(provider: String?): com.dorvorio.onphone.domain.model.response.GetSdkTokenResponse = error("not used")
        override suspend fun profileDisconnect(loginType: com.dorvorio.onphone.domain.model.response.LoginType) = error("not used")
    }
}
