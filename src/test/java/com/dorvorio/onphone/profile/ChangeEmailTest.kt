/*
 * Checks how ChangeEmailViewModel saves an email. Events are collected on a main-dispatcher scope
 * started before any save, and each save is settled on the main looper. The emitted events, the
 * server's stored email and the progress flag are then checked.
 */
package com.dorvorio.onphone.profile

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.domain.usecase.UpdateUserInfo
import com.dorvorio.onphone.viewmodel.ChangeEmailViewModel
import com.dorvorio.onphone.viewmodel.ChangeEmailViewModel.ChangeEmailState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import org.koin.core.context.stopKoin

/** Adding or changing the email: ChangeEmailViewModel -> UpdateUserInfo -> PATCH identity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChangeEmailTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val koin = ScreenHost.join(context, signedIn = false).also { ScreenHost.signIn("16505550231") }
    /**
     * Cancelled in tearDown before Koin stops, so the collector ends with the test.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    @Test
    fun aValidEmailIsSavedAndAnInvalidOneIsShownAsSuch() {
        val model = ChangeEmailViewModel(UpdateUserInfo(koin.get<IUserRepository>()))
        val events = mutableListOf<ChangeEmailState>()
        scope.launch { model.events.collect { events += it } }
        // Settles before the first save so the collector is subscribed; an event emitted earlier
        // might not reach it.
        ScreenHost.settle()

        model.saveEmail("me@example.org")
        ScreenHost.settle()
        assertEquals(listOf<ChangeEmailState>(ChangeEmailState.EmailSaved), events)
        // Read from the server: the new address was stored.
        assertEquals("me@example.org", runBlocking { ScreenHost.identity() }.email)
        // Progress is back to false after success.
        assertEquals(false, model.baseProgress.value)

        model.saveEmail("not an email")
        ScreenHost.settle()
        // An invalid address only emits ShowEmailError: the stored email stays the earlier one and
        // progress is cleared.
        assertEquals(ChangeEmailState.ShowEmailError, events.last())
        assertEquals("me@example.org", runBlocking { ScreenHost.identity() }.email)
        assertEquals(false, model.baseProgress.value)
    }
}
