/*
 * Exercises ProfileViewModel against an in-memory Room database and the Koin graph that
 * ScreenHost.join builds, with each test signing in its own number. model() builds the view model
 * by hand from Koin's repositories plus repositories and a LogOut built on this test's database.
 * It then collects the model's events into the shared list and observes both LiveData values
 * before returning it. Each test triggers one action and calls ScreenHost.settle. It then checks
 * the last event, the login types read back through ScreenHost.identity and, for sign-out and
 * deletion, what StubServer answers for the old access token.
 */
package com.dorvorio.onphone.profile

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.managers.call.PlivoCallManager
import com.dorvorio.onphone.data.managers.call.ProviderAuthManager
import com.dorvorio.onphone.data.managers.call.SolvidorProvider
import com.dorvorio.onphone.data.managers.call.TelnyxProvider
import com.dorvorio.onphone.data.managers.call.VoxProvider
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.prefs.UiFlagsPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.AuthRepository
import com.dorvorio.onphone.data.repository.ClearAllRepository
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.domain.model.response.LoginType
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.domain.usecase.DeleteUser
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.domain.usecase.DisconnectProfile
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.LogOut
import com.dorvorio.onphone.domain.usecase.SignInWithGoogle
import com.dorvorio.onphone.viewmodel.ProfileViewModel
import com.dorvorio.onphone.viewmodel.ProfileViewModel.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost
import org.koin.core.Koin
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import org.koin.core.context.stopKoin

/** The profile screen's view model: logins, sign out and account deletion over stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set on each model() call; the tests read credentials from this same graph after acting.
     */
    private lateinit var koin: Koin
    /**
     * One fresh database per test instance; allowMainThreadQueries lets DAO calls made on the main
     * dispatcher pass Room's thread check.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Only collects model events on the main looper; cancelled in tearDown so no collector
     * outlives the test.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Every UiEvent in emission order; the tests check events.last(), so earlier events are not
     * asserted.
     */
    private val events = mutableListOf<UiEvent>()

    @After
    fun tearDown() {
        scope.cancel()
        db.close()
        // Stopping Koin lets the next test's ScreenHost.join start a new global context.
        stopKoin()
    }

    private fun model(digits: String): ProfileViewModel {
        // Joins signed out, then signs in with the given digits.
        koin = ScreenHost.join(app, signedIn = false).also { ScreenHost.signIn(digits) }
        // The identity the app cached at its start; the screen reads the cache.
        runBlocking { koin.get<IUserRepository>().saveIdentityToCache(ScreenHost.identity()) }
        // This one CredentialsRepository instance goes to both LogOut and SmsRepository, and it is
        // the one the tests later check for a null access token.
        val credentials = koin.get<CredentialsRepository>()
        val devLogs = DevLogs()
        val appRepository = AppRepository(app, koin.get())
        val numbers = UserNumbersRepository(app, koin.get(), db.numbersDao(), NumberPurchaseRequestTransformer())
        // LogOut is assembled from parts built on this test's in-memory database, so the data it
        // clears is this test's.
        val logOut = LogOut(
            credentials,
            ClearAllRepository(UiFlagsPrefs(app), db),
            koin.get<IUserRepository>(),
            SmsRepository(app, db.dialogueDao(), koin.get(), db.messageDao(), db.supportMessageDao(), credentials, db.identityDao(), devLogs),
            ProviderAuthManager(
                VoxProvider(app, devLogs), PlivoCallManager(app, devLogs, false), TelnyxProvider(app, devLogs, false),
                SolvidorProvider(app, devLogs, AppPrefs(app)), appRepository, GetUserNumbers(numbers),
                GetSdkTokenUseCase(koin.get<IUserRepository>()),
            ),
            appRepository,
        )
        val model = ProfileViewModel(
            GetIdentity(koin.get<IUserRepository>()), logOut, DeleteUser(koin.get<IUserRepository>()), DisconnectProfile(koin.get<IUserRepository>()),
            SignInWithGoogle(AuthRepository(koin.get(), app, koin.get())),
        )
        // The collector runs on the main looper, so it only starts once ScreenHost.settle below
        // lets the looper run.
        scope.launch { model.eventsFlow.collect { events += it } }
        // Empty observers keep both LiveData values active, so the tests can read value directly.
        model.googleLinkedState.observeForever {}
        model.phoneLinkedState.observeForever {}
        ScreenHost.settle()
        return model
    }

    /**
     * Blocks for the current identity and reduces it to a set of login types, so order and repeats
     * do not matter.
     */
    private fun logins() = runBlocking { ScreenHost.identity() }.logins.map { it.type }.toSet()

    @Test
    fun aGoogleLoginIsLinkedAndUnlinkedButTheLastLoginStays() {
        val model = model("16505550251")
        // A number-only sign-up starts with the phone login linked and Google unlinked.
        assertEquals(true, model.phoneLinkedState.value)
        assertEquals(false, model.googleLinkedState.value)

        // The token the Google sign-in hands the app (no Google services here).
        model.signInWithGoogle { "google-id-token-16505550251" }
        ScreenHost.settle()
        assertEquals(UiEvent.LoginWithGoogleCompleted, events.last())
        assertEquals(setOf(LoginType.PHONE, LoginType.GOOGLE), logins())
        assertEquals(true, model.googleLinkedState.value)

        // Unlinking Google leaves only PHONE, as the next check shows.
        model.disconnect(LoginType.GOOGLE)
        ScreenHost.settle()
        assertEquals(setOf(LoginType.PHONE), logins())
        assertEquals(false, model.googleLinkedState.value)

        // PHONE is now the only login, so disconnecting it is refused: the dialog event is emitted
        // and the set is unchanged.
        model.disconnect(LoginType.PHONE)
        ScreenHost.settle()
        assertEquals(UiEvent.CannotDeleteLastLoginDialog, events.last())
        assertEquals(setOf(LoginType.PHONE), logins())
    }

    @Test
    fun signingOutEndsThisDevicesSession() {
        val model = model("16505550252")
        // Captured before sign-out, because the repository's token is null afterwards.
        val token = koin.get<CredentialsRepository>().accessToken!!
        model.onSignOutClick()
        ScreenHost.settle()
        assertEquals(UiEvent.ToWelcomeVerificationDestination, events.last())
        assertNull(koin.get<CredentialsRepository>().accessToken)
        // The server no longer knows the session.
        assertEquals(401, StubServer.call("GET", "api/v1/users/identity", token = token).first)
    }

    @Test
    fun deletingTheAccountRemovesItFromTheServer() {
        val model = model("16505550253")
        val token = koin.get<CredentialsRepository>().accessToken!!
        // The id of the account about to be deleted, compared later with the account a new sign-in
        // creates.
        val deleted = runBlocking { ScreenHost.identity() }.id
        model.onDeleteAccountClick()
        ScreenHost.settle()
        assertEquals(UiEvent.ToWelcomeVerificationDestination, events.last())
        assertNull(koin.get<CredentialsRepository>().accessToken)
        // Any status of 400 or above passes here, unlike the exact 401 after sign-out.
        assertEquals(true, StubServer.call("GET", "api/v1/users/identity", token = token).first >= 400)
        // The same number signs up to a new account.
        ScreenHost.signIn("16505550253")
        assertNotEquals(deleted, runBlocking { ScreenHost.identity() }.id)
    }
}
