package com.dorvorio.onphone.calls

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.databinding.CallsBindingBase
import com.dorvorio.onphone.databinding.VideoCallsBinding
import com.dorvorio.onphone.domain.model.call.CameraType
import com.dorvorio.onphone.domain.model.call.DevicesState
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.usecase.SaveContact
import com.dorvorio.onphone.testing.assertShowsControl
import com.dorvorio.onphone.ui.dialog.SelectContactDialog
import com.dorvorio.onphone.ui.fragment.VideoCallFragment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.ui.activity.MainActivity
import com.dorvorio.onphone.service.VideoCallService
import com.dorvorio.onphone.testing.StubServer
import com.melbevex.sdk.Melbevex
import com.melbevex.sdk.MelbevexGateway
import com.melbevex.sdk.client.ClientState
import com.dorvorio.onphone.data.managers.call.VoxProvider
import org.koin.core.qualifier.named
import android.view.View
import androidx.navigation.fragment.fragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.databinding.AudioCallBinding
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
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.drawToBitmap
import com.dorvorio.onphone.databinding.SelectCountryBinding

/**
 * The calls tab's dial pad (CallsFragment, CallsViewModel and its calls delegate over stubs/server)
 * placing a call from the user's number, which opens the audio call screen on the app's graph; from
 * the app's start, the call screens opened in the tabs leave them when they end.
 */
@RunWith(RobolectricTestRunner::class)
class DialToCallScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private var running: ServiceController<AudioCallService>? = null

    /** The signed-in user of [fromTheTabs]. */
    private var user: ServerUser? = null

    /** The call service is destroyed as the system does, which ends its call before the next test. */
    @After
    fun stop() {
        System.clearProperty(Melbevex.GATEWAY_SETTING)
        running?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    /**
     * The microphone is granted, and the system binds the app's call service: here Robolectric
     * hands out the service's own binder. The melbevex SDK reaches the server's signalling.
     */
    private fun callService(): AudioCallService {
        System.setProperty(Melbevex.GATEWAY_SETTING, StubServer.baseUrl.replace("http", "ws").trimEnd('/'))
        // The SDK keeps one client per process; one an earlier test left connected starts over.
        MelbevexGateway.freshClient(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val service = Robolectric.buildService(AudioCallService::class.java).create().also { running = it }.get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioCallService::class.java), service.onBind(Intent(app, AudioCallService::class.java)),
        )
        return service
    }

    /**
     * The melbevex SDK of the user's line logged in to the server's signalling by the app itself
     * (ProviderAuthManager, once Firebase hands it the device's push token); returns another
     * user's line, which a call then rings until it ends.
     */
    private fun ringingLine(): String {
        val vox = ScreenHost.koin.get<VoxProvider>(named("vox_audio_call_provider"))
        ScreenHost.waitFor("the line's login") { vox.clientState == ClientState.LOGGED_IN }
        return ServerUser.create().number
    }

    /**
     * From the app's start, a number dialled on the calls tab opens the call screen from the user's
     * line, and the call service gets the call for the line's provider.
     */
    @Test
    fun dialledNumberOpensTheCallScreenFromTheUsersNumber() = fromTheTabs { activity, tabs ->
        val to = ringingLine()
        dial(activity, to.drop(1))
        val screen = callScreen(activity, tabs)
        val params = screen.navArgs.params as AudioCallFragmentParams.OutgoingParams
        assertEquals(user!!.number, "+" + PhoneNumberFormatter.normalize(params.from))
        assertEquals(to, params.to)
        val callee = screen.viewModel.formatPhoneNumber(to)
        val deadline = System.currentTimeMillis() + 15_000
        while (callee !in ScreenHost.texts(activity)) {
            check(System.currentTimeMillis() < deadline) { "callee not shown: ${ScreenHost.texts(activity)}" }
            ScreenHost.settle()
        }
        assertTrue(screen.viewModel.uiState.value.isOutgoingCall)
        // The granted microphone let the screen hand the call to the call service, whose
        // manager routes it to the provider of the user's number.
        ScreenHost.waitFor("the call in the service") { running!!.get().callInfo.to == to }
        val line = (user!!.get("/api/v1/users/numbers") as JSONArray).getJSONObject(0)
        assertEquals(line.getString("provider"), running!!.get().callManager.providerName)
        ScreenHost.assertNoFailures()
    }

    /** The calls tab's dial pad once it shows the user's line, and its binding. */
    private fun pad(activity: MainActivity): Pair<CallsFragment, CallsBindingBase> {
        val pad = tabsHost(activity).childFragmentManager.primaryNavigationFragment as CallsFragment
        ScreenHost.await("the line") { pad.viewModel.uiStateFlow.value.selectedNumber }
        return pad to CallsFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(pad) as CallsBindingBase
    }

    /** Holds a finger on [view]'s centre past the long-press timeout, then lifts it. */
    private fun longPress(view: View) {
        val shown = Rect().also { view.getGlobalVisibleRect(it) }
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, shown.exactCenterX(), shown.exactCenterY(), 0).run {
            source = InputDevice.SOURCE_TOUCHSCREEN
            view.rootView.dispatchTouchEvent(this)
            recycle()
        }
        touch(MotionEvent.ACTION_DOWN)
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, TimeUnit.MILLISECONDS)
        touch(MotionEvent.ACTION_UP)
        ScreenHost.idle()
    }

    /** On a phone-sized calls tab, a number typed on the keys is corrected by the delete key: a tap takes its last digit off, a long press clears it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theDeleteKeyTakesTheLastDigitOffAndALongPressClearsTheNumber() = fromTheTabs { activity, _ ->
        val (pad, binding) = pad(activity)
        listOf(R.id.tvButton1, R.id.tvButton2, R.id.tvButton0).forEach { ScreenHost.click(activity.findViewById(it)) }
        assertEquals("+120", pad.viewModel.phoneNumber.value)
        assertShowsControl(binding.callIcon, app.getString(R.string.delete))
        ScreenHost.click(binding.callIcon)
        assertEquals("+12", pad.viewModel.phoneNumber.value)
        longPress(binding.callIcon)
        assertEquals("+", pad.viewModel.phoneNumber.value)
    }

    /** The colour at the centre of [flag] as drawn. */
    private fun colourOf(flag: Int) = ContextCompat.getDrawable(app, flag)!!.toBitmap().run { getPixel(width / 2, height / 2) }

    /**
     * On a phone-sized calls tab, the flag control shows its placeholder for "+" alone and the flag
     * of the number typed on the keys; a tap opens the country choice, whose pick fills the field
     * with its code, shown with the flag its row showed.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTypedNumbersFlagShowsAndOpensTheCountryChoice() = fromTheTabs { activity, tabs ->
        val (pad, binding) = pad(activity)
        val keys = listOf(R.id.tvButton0, R.id.tvButton1, R.id.tvButton2, R.id.tvButton3, R.id.tvButton4,
            R.id.tvButton5, R.id.tvButton6, R.id.tvButton7, R.id.tvButton8, R.id.tvButton9)
        fun flagOf(view: View) = view.drawToBitmap().run { getPixel(width / 2, height / 2) }
        assertShowsControl(binding.speakerIcon, app.getString(R.string.select_country))
        assertEquals(colourOf(R.drawable.placeholder_flag), flagOf(binding.speakerIcon))
        "12025550123".forEach { ScreenHost.click(activity.findViewById(keys[it - '0'])) }
        ScreenHost.waitFor("the US flag") { flagOf(binding.speakerIcon) == colourOf(R.drawable.flag_us) }
        longPress(binding.callIcon)
        "442079460000".forEach { ScreenHost.click(activity.findViewById(keys[it - '0'])) }
        ScreenHost.waitFor("the UK flag") { flagOf(binding.speakerIcon) == colourOf(R.drawable.flag_gb) }
        ScreenHost.click(binding.speakerIcon)
        ScreenHost.await("the country choice") { tabs.currentDestination?.takeIf { it.id == R.id.selectCountryFragment } }
        val list = ScreenHost.await("the countries") {
            tabsHost(activity).childFragmentManager.primaryNavigationFragment?.view?.let { DataBindingUtil.getBinding<SelectCountryBinding>(it) }?.recyclerView
        }
        val row = ScreenHost.await("a country's flag") { list.getChildAt(0)?.takeIf { flagOf(it.findViewById(R.id.ivFlag)) != 0 } }
        val (dialCode, flag) = row.findViewById<TextView>(R.id.countryDialCode).text.toString() to flagOf(row.findViewById(R.id.ivFlag))
        ScreenHost.click(row)
        ScreenHost.await("the dial pad again") { tabs.currentDestination?.takeIf { it.id == R.id.callsFragment } }
        val again = pad(activity).second
        ScreenHost.waitFor("$dialCode with its flag") { again.searchInput.text.toString() == dialCode && flagOf(again.speakerIcon) == flag }
        assertEquals(dialCode, pad.viewModel.phoneNumber.value)
    }

    /** On a phone-sized calls tab, the contact control opens the picker, whose contact's number the call button then calls. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aContactPickedFromTheDialPadIsCalled() = fromTheTabs { activity, tabs ->
        val to = ringingLine()
        runBlocking { ScreenHost.koin.get<SaveContact>()(ContactModel("Ida", "Moss", listOf(PhoneNumber("home", to)), null, 0)) }
        val (pad, binding) = pad(activity)
        assertShowsControl(binding.muteIcon, app.getString(R.string.contacts))
        ScreenHost.click(binding.muteIcon)
        ScreenHost.await("the contact picker") { tabs.currentDestination?.takeIf { it.id == R.id.selectContactDialog } }
        val picker = pad.parentFragmentManager.fragments.filterIsInstance<SelectContactDialog>().single().requireView()
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
            else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { texts((v as ViewGroup).getChildAt(it)) }
        val contacts = picker.findViewById<RecyclerView>(R.id.rvContacts)
        ScreenHost.click(ScreenHost.await("the contact") { (0 until contacts.childCount).map(contacts::getChildAt).firstOrNull { "Ida Moss" in texts(it) } })
        val numbers = picker.findViewById<RecyclerView>(R.id.rvNumbers)
        ScreenHost.click(ScreenHost.await("the contact's number") { numbers.getChildAt(0) })
        ScreenHost.await("the dial pad again") { tabs.currentDestination?.takeIf { it.id == R.id.callsFragment } }
        ScreenHost.click(binding.headerIcon)
        val params = callScreen(activity, tabs).navArgs.params as AudioCallFragmentParams.OutgoingParams
        // The pad shows the picked number formatted, so it is compared by digits.
        assertEquals(to.filter(Char::isDigit), params.to.filter(Char::isDigit))
        ScreenHost.assertNoFailures()
    }

    /**
     * The video call screen, opened in the tabs as a contact's video button opens it, on a
     * phone-sized screen of a call whose device has two cameras, the front one on: its microphone,
     * camera, flip and hang-up controls show.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theVideoCallScreenShowsItsFourControls() = fromTheTabs { activity, tabs ->
        val screen = videoCallScreen(activity, tabs)
        // The devices as the running call reports them through the screen's call service manager.
        screen.viewModel.videoCallServiceManager.devicesState.value = DevicesState(cameraType = CameraType.Front, camerasCount = 2)
        with(DataBindingUtil.getBinding<VideoCallsBinding>(screen.requireView())!!) {
            ScreenHost.waitFor("the controls laid out") { thirdImage.height > 0 }
            // The controls act on the screen's own view model.
            assertSame(screen.viewModel, viewModel)
            assertShowsControl(backImage, app.getString(R.string.microphone))
            assertShowsControl(secondImage, app.getString(R.string.camera))
            assertShowsControl(thirdImage, app.getString(R.string.switch_camera))
            assertShowsControl(firstImage, app.getString(R.string.call_notification_hang_up_action))
        }
    }

    /**
     * In a video call the microphone's state, as the running call reports it, shows on the muted
     * mark; the remote video in full screen is never mirrored by it.
     */
    @Test
    fun theMicrophoneStateShowsOnTheMutedMarkAndLeavesTheRemoteVideoAsItIs() = fromTheTabs { activity, tabs ->
        val screen = videoCallScreen(activity, tabs)
        val devices = screen.viewModel.videoCallServiceManager.devicesState
        with(DataBindingUtil.getBinding<VideoCallsBinding>(screen.requireView())!!) {
            devices.value = DevicesState(isMicEnabled = false)
            ScreenHost.waitFor("the muted mark") { gMicMuted.visibility == View.VISIBLE }
            devices.value = DevicesState(isMicEnabled = true)
            ScreenHost.waitFor("the muted mark gone") { gMicMuted.visibility == View.GONE }
            assertFalse(vvFullscreen.mirror)
        }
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

    /**
     * The app started for a signed-in user with a line (as sign-in stores it) and every permission
     * the walls ask for: [block] gets the activity and the tabs' own controller on the calls tab.
     */
    private fun fromTheTabs(block: (MainActivity, NavController) -> Unit) {
        val screens = ScreenHost.startApp(app)
        user = ServerUser.create().also { it.signIn(screens.koin) }
        runBlocking { screens.koin.get<GetUserNumbers>().onlyFromApi() }
        callService()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            val tabs = ScreenHost.await("the tabs") {
                activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment
                    ?.childFragmentManager?.findFragmentById(R.id.navHostFragment) as? NavHostFragment
            }.navController
            ScreenHost.await("the calls tab") { tabs.currentDestination?.takeIf { it.id == R.id.callsFragment } }
            block(activity, tabs)
        }
    }

    /** The tabs' own navigation host. */
    /** Opens the video call screen in the tabs, as a contact's video button does, with the camera allowed. */
    private fun videoCallScreen(activity: MainActivity, tabs: NavController): VideoCallFragment {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app).declareComponentUnbindable(ComponentName(app, VideoCallService::class.java))
        tabs.navigate(AppNavDirections.VideoCallAction("room-token", null, roomMethodIsJoin = false))
        return ScreenHost.await("the video call screen") {
            (tabsHost(activity).childFragmentManager.primaryNavigationFragment as? VideoCallFragment)?.takeIf { it.view != null }
        }
    }

    private fun tabsHost(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.findFragmentById(R.id.navHostFragment)!!

    /** Dials a number on the calls tab once it shows the user's line. */
    private fun dial(activity: MainActivity, digits: String = "12025550123") {
        val pad = tabsHost(activity).childFragmentManager.primaryNavigationFragment as CallsFragment
        ScreenHost.await("the line") { pad.viewModel.uiStateFlow.value.selectedNumber }
        digits.forEach { pad.viewModel.appendDigit(it.toString()) }
        val binding = CallsFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(pad)
        ScreenHost.click((binding.javaClass.getField("headerIcon").get(binding) as ImageView))
    }

    private fun callScreen(activity: MainActivity, tabs: NavController): AudioCallFragment {
        ScreenHost.await("the call screen") { tabs.currentDestination?.takeIf { it.id == R.id.audio_call_fragment } }
        return ScreenHost.await("the call screen's view") {
            (tabsHost(activity).childFragmentManager.primaryNavigationFragment as? AudioCallFragment)?.takeIf { it.view != null }
        }
    }

    /**
     * A call to another user's line rings through the server's signalling; on a phone-sized screen
     * the call screen shows its controls, and hanging up there takes the person back to the calls
     * tab, and the server logs the unanswered call.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun hangingUpTakesTheCallScreenOffTheTabs() = fromTheTabs { activity, tabs ->
        val callee = ringingLine()
        dial(activity, callee.drop(1))
        val screen = callScreen(activity, tabs)
        ScreenHost.waitFor("the call in the service") { running!!.get().callInfo.to == callee }
        ScreenHost.settle()
        assertEquals(R.id.audio_call_fragment, tabs.currentDestination?.id)
        ScreenHost.click(callControls(activity, screen).firstLabel)
        ScreenHost.await("the calls tab again") { tabs.currentDestination?.takeIf { it.id == R.id.callsFragment } }
        val logged = ScreenHost.await("the call in the server's log") {
            (user!!.get("/api/v1/users/numbers/${user!!.numberId}/calls") as JSONObject).getJSONArray("data").optJSONObject(0)
        }
        assertEquals(callee, logged.getString("to"))
        assertEquals("no-answer", logged.getString("status"))
        ScreenHost.assertNoFailures()
    }

    /** Back on the call screen of a ringing call returns to the calls tab; the app stays open and the call goes on. */
    @Test
    fun backOnTheCallScreenReturnsToTheCallsTab() = fromTheTabs { activity, tabs ->
        val callee = ringingLine()
        dial(activity, callee.drop(1))
        callScreen(activity, tabs)
        ScreenHost.waitFor("the call in the service") { running!!.get().callInfo.to == callee }
        activity.onBackPressedDispatcher.onBackPressed()
        ScreenHost.await("the calls tab again") { tabs.currentDestination?.takeIf { it.id == R.id.callsFragment } }
        assertTrue(!activity.isFinishing)
        assertEquals(callee, running!!.get().callInfo.to)
        ScreenHost.assertNoFailures()
    }

    /**
     * The dial pad's request is answered yes, yet the microphone is refused when the call screen
     * asks: the screen starts no call and leaves, back to the calls tab.
     */
    @Test
    fun aMicrophoneRefusedOnTheCallScreenTakesItOffTheTabs() = fromTheTabs { activity, tabs ->
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        dial(activity)
        answer(PackageManager.PERMISSION_GRANTED)
        callScreen(activity, tabs)
        val ask = ScreenHost.await("the call screen's request") { shadowOf(activity).lastRequestedPermission }
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), ask.requestedPermissions.toList())
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ScreenHost.await("the calls tab again") { tabs.currentDestination?.takeIf { it.id == R.id.callsFragment } }
        assertEquals(CallInfo(), running!!.get().callInfo)
        ScreenHost.assertNoFailures()
    }

    /**
     * A video call screen opened in the tabs, as a contact's video button opens it, leaves when the
     * camera is refused (no video call service runs yet, nor binds).
     */
    @Test
    fun aCameraRefusedOnTheVideoCallScreenTakesItOffTheTabs() = fromTheTabs { _, tabs ->
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        shadowOf(app).declareComponentUnbindable(ComponentName(app, VideoCallService::class.java))
        tabs.navigate(AppNavDirections.VideoCallAction("room-token", null, roomMethodIsJoin = false))
        ScreenHost.await("the video call screen") { tabs.currentDestination?.takeIf { it.id == R.id.videoCallFragment } }
        answer(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED)
        ScreenHost.await("the calls tab again") { tabs.currentDestination?.takeIf { it.id == R.id.callsFragment } }
        ScreenHost.assertNoFailures()
    }

    /** Answers the next permission request made through PermissionsResultActivity with [results]. */
    private fun answer(vararg results: Int) {
        val ask = ScreenHost.await("the permission request") {
            shadowOf(app).nextStartedActivity?.takeIf { it.getBooleanExtra(PermissionsResultActivity.EXTRA_IS_REQUEST, false) }
        }
        val asker = Robolectric.buildActivity(PermissionsResultActivity::class.java, ask).setup().get()
        val request = shadowOf(asker).lastRequestedPermission
        asker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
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

/**
 * The call screen's microphone, keypad, speaker and hang-up controls show whole in the window, each
 * with its word and at least 48dp high; the keypad opens the DTMF keys, each whole with its symbol,
 * in their place, and its hide control brings the controls back. Gives the screen's binding.
 */
internal fun callControls(activity: Activity, screen: AudioCallFragment): AudioCallBinding {
    val binding = AudioCallFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(screen) as AudioCallBinding
    fun assertWhole(vararg views: View) = views.forEach { view ->
        val shown = Rect()
        assertTrue("$view is not shown whole", view.isShown && view.getGlobalVisibleRect(shown) &&
            shown.width() == view.width && shown.height() == view.height && view.height >= 48 * view.resources.displayMetrics.density)
    }
    ScreenHost.waitFor("the controls laid out") { binding.firstLabel.height > 0 }
    val words = listOf(R.string.microphone, R.string.keypad, R.string.speaker, R.string.call_notification_hang_up_action)
    assertTrue(ScreenHost.texts(activity).containsAll(words.map(activity::getString)))
    assertWhole(binding.firstIcon, binding.firstRowLayout, binding.fourthIcon, binding.firstLabel)
    ScreenHost.click(binding.firstRowLayout)
    ScreenHost.waitFor("the keys laid out") { binding.secondaryLayout.isShown && binding.thirdIcon.height > 0 }
    with(binding) {
        assertWhole(thirdRowLayout, fourthRowLayout, fifthRowLayout, sixthRowLayout, seventhRowLayout, eighthRowLayout,
            ninthRowLayout, tenthRowLayout, secondLabel, twentyFifthText, secondRowLayout, thirdIcon, secondIcon, firstLabel)
        val digits = listOf(sixthText, seventhText, eighthText, ninthText, tenthText, eleventhText, twelfthText, thirteenthText, fourteenthText, fifthText)
        assertEquals("1234567890".map { it.toString() }, digits.filter { it.isShown }.map { it.text.toString() })
        assertTrue(listOf("*", "#").all { it in ScreenHost.texts(activity) })
        assertTrue(!firstIcon.isShown && !fourthIcon.isShown)
        ScreenHost.click(secondIcon)
    }
    ScreenHost.waitFor("the controls again") { binding.firstIcon.isShown && binding.firstIcon.height > 0 }
    assertWhole(binding.firstIcon, binding.firstRowLayout, binding.fourthIcon, binding.firstLabel)
    return binding
}
