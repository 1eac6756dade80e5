package com.dorvorio.onphone.start

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.di.networkModule
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.viewmodel.AppStartViewModel
import com.dorvorio.onphone.viewmodel.PermissionWallChecker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.random.Random
import com.dorvorio.onphone.testing.ScreenHost

/** The start flags StartDestinationFragment routes by, from AppStartViewModel over the app's stores. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppStartRoutingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val appPrefs = AppPrefs(app)

    @Before
    fun start() {
        ScreenHost.join(app, signedIn = false)
    }

    @After
    fun stop() = stopKoin()

    /** Built as Koin builds it for StartDestinationFragment, which reads its flags when it routes. */
    private fun startViewModel() = AppStartViewModel(
        get(IReadCredentialsRepository::class.java),
        appPrefs,
        AppRepository(app, get(ServiceApi::class.java)),
        PermissionWallChecker(PermissionRepository(app), appPrefs),
    )

    @Test
    fun newUserSeesOnboardingUntilItIsFinishedThenSignIn() {
        // No tokens, no finished onboarding, no number picked before sign-up: the onboarding flow.
        with(startViewModel()) {
            assertEquals(
                listOf(false, false, false, false),
                listOf(hasAccessToken, isOnboardingFinished, hasCountry, hasNumber),
            )
        }
        // Once onboarding is finished the start goes to the sign-in method instead.
        appPrefs.setStartOnboardingFinished()
        with(startViewModel()) {
            assertEquals(listOf(false, true), listOf(hasAccessToken, isOnboardingFinished))
        }
    }

    @Test
    fun signedUpUserPassesEachWallOnceThenReachesTabs() = runBlocking {
        ScreenHost.signIn("1202" + Random.nextInt(1000000, 9999999))

        // Walls in the fragment's order: sound, notifications, contacts;
        // each is shown once, and with all of them shown the start goes to the tabs.
        fun walls() = with(startViewModel()) {
            assertEquals(true, hasAccessToken)
            listOf(showSoundWall, showNotificationWall, showContactsWall)
        }
        assertEquals(listOf(true, true, true), walls())
        appPrefs.isSoundPermissionWallShown = true
        assertEquals(listOf(false, true, true), walls())
        appPrefs.isNotificationPermissionWallShown = true
        assertEquals(listOf(false, false, true), walls())
        appPrefs.isContactsPermissionWallShown = true
        assertEquals(listOf(false, false, false), walls())
    }
}
