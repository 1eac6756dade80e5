/*
 * Checks QR approval through QrCodeScanViewModel against codes that StubServer issues and polls.
 * Each test instance signs in once. scan() then builds a fresh model, collects its events and
 * approves the code. It advances the main looper past the screen's delay and returns every event
 * that scan produced. The tests compare those events and the code's server status before and
 * after.
 */
package com.dorvorio.onphone.profile

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.repository.DataAndStorageRepository
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.dataAndStorage.DataAndStorageUseCaseImpl
import com.dorvorio.onphone.viewmodel.QrCodeScanViewModel
import com.dorvorio.onphone.viewmodel.QrCodeScanViewModel.QrCodeEvent
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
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

/** Logging in on another device by scanning its QR code: QrCodeScanViewModel approves the code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QrCodeLoginTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Built at construction, so each test instance, which JUnit makes per test, has its own
     * signed-in graph; tearDown's stopKoin ends it.
     */
    private val koin = ScreenHost.join(context, signedIn = false).also { ScreenHost.signIn("16505550221") }
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    /**
     * Returns a new list per call, so a second scan's result holds only its own events.
     */
    private fun scan(code: String): List<QrCodeEvent> {
        val model = QrCodeScanViewModel(
            DataAndStorageUseCaseImpl(DataAndStorageRepository(koin.get(), koin.get(), koin.get())),
            GetIdentity(koin.get<IUserRepository>()),
        )
        val events = mutableListOf<QrCodeEvent>()
        scope.launch { model.events.collect { events += it } }
        ScreenHost.settle()
        model.approveUserCode(code)
        ScreenHost.settle()
        // The screen waits four seconds before it moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        ScreenHost.settle()
        return events
    }

    @Test
    fun aScannedCodeLogsTheOtherDeviceIn() {
        val code = StubServer.newQrCode()
        // A freshly issued code is still pending before any scan.
        assertEquals("pending", StubServer.pollQrCode(code).getString("status"))

        assertEquals(listOf(QrCodeEvent.ToDataAndStorage), scan(code))
        val web = StubServer.pollQrCode(code)
        assertEquals("approved", web.getString("status"))
        assertEquals(true, web.getString("accessToken").isNotEmpty())
    }

    @Test
    fun anUnknownOrUsedCodeIsRefused() {
        assertEquals(listOf(QrCodeEvent.ShowCodeNotExistOrExpiredError), scan("NOSUCH00"))

        val code = StubServer.newQrCode()
        // The first scan uses the code up, and the second scan of it gets the same error as an
        // unknown code.
        scan(code)
        assertEquals(listOf(QrCodeEvent.ShowCodeNotExistOrExpiredError), scan(code))
    }
}
