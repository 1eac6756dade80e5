/*
 * Builds DeviceDataAndStorageViewModel from GetIdentity, DataAndStorageUseCaseImpl over
 * DataAndStorageRepository, and UpdateUserInfo, with every part taken from a Koin joined at
 * construction with one fixed number signed in. Each test observes the LiveData it reads forever,
 * settles, acts on the model, settles again, and compares the model with the server. The first
 * test adds a second session by approving a QR login code, lists both sessions, and terminates the
 * others. The second sets the inactivity lifetime to 90 days.
 */
package com.dorvorio.onphone.profile

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.repository.DataAndStorageRepository
import com.dorvorio.onphone.domain.model.request.UserCodeRequest
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.UpdateUserInfo
import com.dorvorio.onphone.domain.usecase.dataAndStorage.DataAndStorageUseCaseImpl
import com.dorvorio.onphone.viewmodel.DeviceDataAndStorageViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import org.koin.core.context.stopKoin

/** Devices and sessions: DeviceDataAndStorageViewModel over the app's use case and stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DevicesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Runs for each test instance. Both tests sign in the same number, so they share one account
     * on the server.
     */
    private val koin = ScreenHost.join(context, signedIn = false).also { ScreenHost.signIn("16505550211") }

    @After
    fun tearDown() = stopKoin()

    private fun model() = DeviceDataAndStorageViewModel(
        GetIdentity(koin.get<IUserRepository>()),
        DataAndStorageUseCaseImpl(DataAndStorageRepository(koin.get(), koin.get(), koin.get())),
        UpdateUserInfo(koin.get<IUserRepository>()),
    )

    @Test
    fun otherSessionsAreListedAndTerminated() {
        val code = StubServer.newQrCode()
        // The signed-in app approves a new QR login code, which creates a second session for the
        // account. That session is listed as "web" below.
        runBlocking { koin.get<ServiceApi>().approveLoginCode(UserCodeRequest(code)) }
        assertEquals("approved", StubServer.pollQrCode(code).getString("status"))

        val model = model()
        model.deviceItemsLive.observeForever {}
        ScreenHost.settle()
        val current = model.currentDeviceLive.value!!
        assertEquals("test", current.name)
        // Compared as a set, since the order of the two devices is not fixed.
        assertEquals(setOf("test", "web"), model.deviceItemsLive.value!!.map { it.name }.toSet())

        model.terminateAllOtherSessions()
        ScreenHost.settle()
        // Only the current device is left in the list, matched by id.
        assertEquals(listOf(current.id), model.deviceItemsLive.value!!.map { it.itemId })
        // A fresh repository reads the server directly, so the check does not depend on the
        // model's own list.
        val onServer = runBlocking { DataAndStorageRepository(koin.get(), koin.get(), koin.get()).getDevices() }
        assertEquals(listOf(current.id), onServer.map { it.id })
    }

    @Test
    fun inactivityLifetimeReachesTheServer() {
        val model = model()
        // Observed so the lifetime loads and its value can be read after settle().
        model.lifetimeInDaysLive.observeForever {}
        ScreenHost.settle()
        model.updateDevicesLifetimeInDays(90)
        ScreenHost.settle()
        assertEquals(90, model.lifetimeInDaysLive.value)
        // The identity on the server carries the same 90 days.
        assertEquals(90, runBlocking { ScreenHost.identity() }.devicesLifetimeInDays)
    }
}
