package com.dorvorio.onphone.calls

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavType
import androidx.navigation.fragment.fragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.service.AudioCallService
import com.dorvorio.onphone.service.CallInfo
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.activity.PermissionsResultActivity
import com.dorvorio.onphone.ui.fragment.AudioCallFragment
import com.dorvorio.onphone.ui.fragment.main.CallsFragment
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The calls tab's dial pad (CallsFragment, CallsViewModel and its calls delegate over stubs/server)
 * placing a call from the user's number, which opens the audio call screen on the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class DialToCallScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private var running: ServiceController<AudioCallService>? = null

    /** The call service is destroyed as the system does, which ends its call before the next test. */
    @After
    fun stop() {
        running?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    /**
     * The microphone is granted, and the system binds the app's call service: here Robolectric
     * hands out the service's own binder.
     */
    private fun callService(): AudioCallService {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val service = Robolectric.buildService(AudioCallService::class.java).create().also { running = it }.get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioCallService::class.java), service.onBind(Intent(app, AudioCallService::class.java)),
        )
        return service
    }

    @Test
    fun dialledNumberOpensTheCallScreenFromTheUsersNumber() {
        val screens = ScreenHost.startApp(app)
        val user = ServerUser.create()
        screens.koin.get<IWriteCredentialsRepository>().saveTokens(user.accessToken, user.refreshToken)
        runBlocking { screens.koin.get<GetUserNumbers>().onlyFromApi() }
        val service = callService()

        screens.open(R.id.callsFragment, Bundle()) { activity, nav ->
            val pad = ScreenHost.shown(activity) as CallsFragment
            "12025550123".forEach { pad.viewModel.appendDigit(it.toString()) }
            val binding = CallsFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(pad)
            val call = binding.javaClass.getField("headerIcon").get(binding) as ImageView
            ScreenHost.click(call)
            val deadline = System.currentTimeMillis() + 15_000
            while (nav.currentDestination?.id != R.id.audio_call_fragment) {
                check(System.currentTimeMillis() < deadline) { "no call screen" }
                ScreenHost.settle()
            }

            val screen = ScreenHost.shown(activity) as AudioCallFragment
            val params = screen.navArgs.params as AudioCallFragmentParams.OutgoingParams
            assertEquals(user.number, "+" + PhoneNumberFormatter.normalize(params.from))
            assertEquals("+12025550123", params.to)
            val callee = screen.viewModel.formatPhoneNumber("+12025550123")
            while (callee !in ScreenHost.texts(activity)) {
                check(System.currentTimeMillis() < deadline) { "callee not shown: ${ScreenHost.texts(activity)}" }
                ScreenHost.settle()
            }
            assertTrue(screen.viewModel.uiState.value.isOutgoingCall)
            // The granted microphone let the screen hand the call to the call service, whose
            // manager routes it to the provider of the user's number.
            while (service.callInfo.to != "+12025550123") {
                check(System.currentTimeMillis() < deadline) { "the call service got no call" }
                ScreenHost.settle()
            }
            val line = (user.get("/api/v1/users/numbers") as JSONArray).getJSONObject(0)
            assertEquals(line.getString("provider"), service.callManager.providerName)
        }
        ScreenHost.assertNoFailures()
    }

    /**
     * The dial pad asks for the microphone through PermissionsResultActivity; the user refuses, the
     * screen shows its permission snackbar and hands no call on.
     */
    @Test
    fun aRefusedMicrophoneShowsThePermissionSnackbarAndStartsNoCall() {
        val screens = ScreenHost.startApp(app)
        val user = ServerUser.create()
        screens.koin.get<IWriteCredentialsRepository>().saveTokens(user.accessToken, user.refreshToken)
        runBlocking { screens.koin.get<GetUserNumbers>().onlyFromApi() }
        val service = callService()
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)

        screens.open(R.id.callsFragment, Bundle()) { activity, nav ->
            val pad = ScreenHost.shown(activity) as CallsFragment
            "12025550123".forEach { pad.viewModel.appendDigit(it.toString()) }
            val binding = CallsFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(pad)
            ScreenHost.click(binding.javaClass.getField("headerIcon").get(binding) as ImageView)
            val ask = ScreenHost.await("the permission request") {
                shadowOf(app).nextStartedActivity?.takeIf { it.getBooleanExtra(PermissionsResultActivity.EXTRA_IS_REQUEST, false) }
            }
            val asker = Robolectric.buildActivity(PermissionsResultActivity::class.java, ask).setup().get()
            val request = shadowOf(asker).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
            asker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

            ScreenHost.waitFor("the permission snackbar") { app.getString(R.string.aboutRecordPermission) in ScreenHost.texts(activity) }
            ScreenHost.settle()
            assertEquals(R.id.callsFragment, nav.currentDestination?.id)
            assertEquals(CallInfo(), service.callInfo)
        }
        ScreenHost.assertNoFailures()
    }

    @Test
    fun aLineOfAProviderTheAppPlacesNoCallsWithStartsNoCallAndGoesBackHome() {
        ScreenHost.startApp(app)
        val service = callService()
        val host = ScreenHost.open(R.id.home_fragment) {
            fragment<Fragment>(R.id.home_fragment)
            fragment<AudioCallFragment>(R.id.audio_call_fragment) {
                argument("params") { type = NavType.ParcelableType(AudioCallFragmentParams::class.java) }
            }
        }
        val params = AudioCallFragmentParams.OutgoingParams("+14155550100", "+12025550123", "", Provider.SINCH.providerName)
        host.navController.navigate(R.id.audio_call_fragment, bundleOf("params" to params))
        ScreenHost.settle()
        val deadline = System.currentTimeMillis() + 15_000
        while (host.navController.currentDestination?.id != R.id.home_fragment) {
            check(System.currentTimeMillis() < deadline) { "the call screen stayed" }
            ScreenHost.settle()
        }
        assertEquals(CallInfo(), service.callInfo)
        ScreenHost.assertNoFailures()
    }
}
