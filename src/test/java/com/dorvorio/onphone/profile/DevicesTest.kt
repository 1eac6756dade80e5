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
import com.dorvorio.onphone.paywalls.PaywallsBackend
import com.dorvorio.onphone.viewmodel.DeviceDataAndStorageViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Devices and sessions: DeviceDataAndStorageViewModel over the app's use case and stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DevicesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = PaywallsBackend(context, "16505550211")

    @After
    fun tearDown() = backend.close()

    private fun idle() = repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun model() = DeviceDataAndStorageViewModel(
        GetIdentity(backend.users),
        DataAndStorageUseCaseImpl(DataAndStorageRepository(backend.koin.get(), backend.koin.get(), backend.koin.get())),
        UpdateUserInfo(backend.users),
    )

    @Test
    fun otherSessionsAreListedAndTerminated() {
        val code = Web.newQrCode()
        runBlocking { backend.koin.get<ServiceApi>().approveLoginCode(UserCodeRequest(code)) }
        assertEquals("approved", Web.pollQrCode(code).getString("status"))

        val model = model()
        model.deviceItemsLive.observeForever {}
        idle()
        val current = model.currentDeviceLive.value!!
        assertEquals("test", current.name)
        assertEquals(setOf("test", "web"), model.deviceItemsLive.value!!.map { it.name }.toSet())

        model.terminateAllOtherSessions()
        idle()
        assertEquals(listOf(current.id), model.deviceItemsLive.value!!.map { it.itemId })
        val onServer = runBlocking { DataAndStorageRepository(backend.koin.get(), backend.koin.get(), backend.koin.get()).getDevices() }
        assertEquals(listOf(current.id), onServer.map { it.id })
    }

    @Test
    fun inactivityLifetimeReachesTheServer() {
        val model = model()
        model.lifetimeInDaysLive.observeForever {}
        idle()
        model.updateDevicesLifetimeInDays(90)
        idle()
        assertEquals(90, model.lifetimeInDaysLive.value)
        assertEquals(90, runBlocking { backend.identity() }.devicesLifetimeInDays)
    }
}
