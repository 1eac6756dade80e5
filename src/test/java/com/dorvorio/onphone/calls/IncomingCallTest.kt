package com.dorvorio.onphone.calls

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.AudioCallBinding
import com.dorvorio.onphone.data.managers.call.PushTokenCompletionListener
import com.dorvorio.onphone.data.managers.call.SolvidorProvider
import com.dorvorio.onphone.data.managers.call.VoxProvider
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.service.AudioCallService
import com.dorvorio.onphone.service.IncomingCallNotificationService
import com.dorvorio.onphone.service.VoiceFirebaseMessagingService
import com.dorvorio.onphone.stubs.PushDelivery
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.activity.CallWakeUpActivity
import com.dorvorio.onphone.ui.activity.MainActivity
import com.dorvorio.onphone.ui.fragment.AudioCallFragment
import com.google.firebase.messaging.FirebaseMessaging
import com.melbevex.sdk.Melbevex
import com.melbevex.sdk.MelbevexGateway
import com.solvidor.android_core.VGClientInitConfig
import com.solvidor.clientcore.core.api.ClientConfigRegion
import com.solvidor.clientcore.core.api.LegStatus
import com.solvidor.voice.api.VoiceClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.net.URL

/**
 * A call from another user's line to the user's line, with the app started from its launcher over
 * stubs/server: the call's push, handed to the messaging service as FCM would (PushDelivery), rings
 * with a full-screen notification; its lock-screen screen (CallWakeUpActivity) answers the call, which
 * connects on the call screen with no return bar over it, or declines it, which ends it for the caller.
 * A call that rang unanswered, and only that one, posts a missed call.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingCallTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var running: ServiceController<AudioCallService>? = null
    private var main: ActivityController<MainActivity>? = null
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @After
    fun stop() {
        System.clearProperty(Melbevex.GATEWAY_SETTING)
        System.clearProperty(ClientConfigRegion.HOST_SETTING)
        main?.pause()?.stop()?.destroy()
        running?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    /**
     * The app started from its launcher for [user], with the permissions its screens ask for; the
     * system binds its call service (here Robolectric hands out the service's own binder).
     */
    private fun launch(user: ServerUser): ActivityController<MainActivity> {
        val screens = ScreenHost.startApp(app)
        user.signIn(screens.koin)
        runBlocking { screens.koin.get<GetUserNumbers>().onlyFromApi() }
        // The melbevex SDK keeps one client per process; one an earlier test left connected starts over.
        MelbevexGateway.freshClient(app)
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS,
        )
        val service = Robolectric.buildService(AudioCallService::class.java).create().also { running = it }.get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioCallService::class.java), service.onBind(Intent(app, AudioCallService::class.java)),
        )
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, launcher).setup().also { main = it }
    }

    /** The voice SDK token of the app's user for [provider], as ProviderAuthManager asks it. */
    private fun sdkToken(provider: Provider): String =
        runBlocking { ScreenHost.koin.get<GetSdkTokenUseCase>().execute(provider.providerName).first() }

    /** The voice SDK token that [user]'s own device (the caller's phone) gets for [provider]. */
    private fun sdkToken(user: ServerUser, provider: Provider): String {
        val device = (user.get("/api/v1/users/devices") as JSONArray).getJSONObject(0).get("id")
        return (user.get("/api/v1/users/devices/$device/sdk-token/${provider.providerName}") as JSONObject).getString("token")
    }

    /** Buys [user] a Canadian local number, a solvidor line; gives it. */
    private fun solvidorLine(user: ServerUser): String {
        val offer = (user.get("/api/v1.1/numbers/CA/Local?limit=1") as JSONArray).getJSONObject(0)
        val number = offer.get("number").toString()
        StubServer.json("POST", "/api/v1/numbers", JSONObject().put("number", number).put("periodId", 31)
            .put("numberType", "Local").put("countryCode", "CA"), user.accessToken)
        return "+$number"
    }

    /** The log of the app's SDK logins and calls, as the developer menu shows it. */
    private fun devLogs(): () -> String {
        var text = ""
        ScreenHost.koin.get<DevLogs>().addListener { text = it }
        return { text }
    }

    /** The push token Firebase hands the app; ProviderAuthManager registers it for the user's lines too. */
    private fun devicePushToken(): String =
        ScreenHost.await("the device's push token") { FirebaseMessaging.getInstance().token.takeIf { it.isComplete }?.result }

    /** The call's pushes reach the app through its messaging service; gives the ringing notification. */
    private fun ring(pushToken: String): Notification {
        val delivery = PushDelivery(StubServer.baseUrl, pushToken, Robolectric.setupService(VoiceFirebaseMessagingService::class.java))
        // The device's token may hold earlier pushes of the user's too: they are delivered until the call's rings.
        val incoming = ScreenHost.await("the call's push and its ringing") {
            delivery.deliverPending()
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == "incoming" }
        }
        Robolectric.buildService(IncomingCallNotificationService::class.java, incoming).create().startCommand(0, 1)
        return notifications.allNotifications.single { it.channelId == IncomingCallNotificationService.CHANNEL_INCOMING }
    }

    /** The notification's full-screen intent opens the lock-screen call screen, where [button] is pressed. */
    private fun press(ringing: Notification, button: Int) {
        val wakeUp = shadowOf(ringing.fullScreenIntent).savedIntent
        assertEquals(CallWakeUpActivity::class.java.name, wakeUp.component?.className)
        val screen = Robolectric.buildActivity(CallWakeUpActivity::class.java, wakeUp).setup().get()
        ScreenHost.click(screen.findViewById<View>(button))
        assertTrue(screen.isFinishing)
    }

    /**
     * Accept hands the call to the running MainActivity, which opens the call screen; the call
     * connects there (its seconds run), no return bar covers it and its controls show. Gives the
     * screen's binding.
     */
    private fun accept(ringing: Notification, main: ActivityController<MainActivity>): AudioCallBinding {
        press(ringing, R.id.acceptCallButton)
        val accept = ScreenHost.await("the accepted call") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == "onphone.accept-audio-call" }
        }
        main.newIntent(accept)
        val activity = main.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        ScreenHost.await("the call screen") { host.navController.currentDestination?.takeIf { it.id == R.id.audio_call_fragment } }
        ScreenHost.await("the connected call's time") { ScreenHost.texts(activity).firstOrNull { Regex("00:0\\d").matches(it) } }
        assertFalse(activity.findViewById<View>(R.id.callStateView).isVisible)
        val controls = callControls(activity, host.childFragmentManager.primaryNavigationFragment as AudioCallFragment)
        ScreenHost.assertNoFailures()
        return controls
    }

    /**
     * Hands the notification service each intent that the app started for it, in order, up to the
     * first with [action] (the system would run them as they come).
     */
    private fun deliverNotices(action: String) = ScreenHost.await("the $action notice") {
        generateSequence { shadowOf(app).nextStartedService }
            .filter { it.component?.className == IncomingCallNotificationService::class.java.name }
            .onEach { Robolectric.buildService(IncomingCallNotificationService::class.java, it).create().startCommand(0, 3) }
            .firstOrNull { it.action == action }
    }

    private fun shown(channel: String) = notifications.allNotifications.filter { it.channelId == channel }

    /**
     * A user with a melbevex line, the app started, its line logged in with the device's push token
     * registered (the token Firebase hands the app, which ProviderAuthManager registers too, so that
     * whichever registration comes last the server keeps it); a second user's melbevex line calls it
     * through the server's signalling, and the call rings.
     */
    private fun melbevexCall(block: (ActivityController<MainActivity>, MelbevexGateway.Peer, String, Notification) -> Unit) {
        val user = ServerUser.create()
        val main = launch(user)
        val signalling = MelbevexGateway(URL(StubServer.baseUrl).port)
        val provider = ScreenHost.koin.get<VoxProvider>(named("vox_audio_call_provider"))
        val logs = devLogs()
        val pushToken = devicePushToken()
        provider.login(sdkToken(Provider.MELBEVEX)) {
            provider.voxClient.registerForPushNotifications(pushToken, PushTokenCompletionListener(provider))
        }
        ScreenHost.waitFor("the push token registered") { "PushTokenCompletion onSuccess" in logs() }
        val callerUser = ServerUser.create()
        val caller = signalling.Peer(sdkToken(callerUser, Provider.MELBEVEX))
        val callId = "in-${user.number}"
        caller.send(
            "createCall", -1, callId, false, user.number, JSONObject(), JSONObject(),
            JSONObject().put("X-OnPhone-From", callerUser.number), "", "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\n", JSONObject(),
        )
        caller.await("handleRingOut")
        // The push logs the line in again first; login() drops a second call within a second.
        Thread.sleep(1000)
        val ringing = ring(pushToken)
        assertEquals(callerUser.number, ringing.extras.getString(Notification.EXTRA_TEXT))
        block(main, caller, callId, ringing)
        caller.close()
    }

    /** The answered call that the caller then ends leaves no ringing and posts no missed call. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aCallFromAMelbevexLineRingsAndIsAnsweredOnTheCallScreen() = melbevexCall { main, caller, callId, ringing ->
        accept(ringing, main)
        assertEquals(callId, caller.await("handleConnectionConnected").getString(0))
        caller.send("disconnectCall", callId, JSONObject())
        deliverNotices("missed")
        assertEquals(listOf<Notification>(), shown(IncomingCallNotificationService.CHANNEL_INCOMING) + shown(IncomingCallNotificationService.CHANNEL_MISSED))
    }

    /** Answered on another of the user's devices, the call stops ringing here and is not missed. */
    @Test
    fun aCallAnsweredOnAnotherDeviceStopsRingingAndIsNotMissed() = melbevexCall { _, _, callId, _ ->
        val otherDevice = MelbevexGateway(URL(StubServer.baseUrl).port).Peer(sdkToken(Provider.MELBEVEX))
        otherDevice.send("pushFeedback")
        otherDevice.await("handleIncomingConnection")
        otherDevice.send("acceptCall", callId, JSONObject())
        deliverNotices("stop")
        assertEquals(listOf<Notification>(), shown(IncomingCallNotificationService.CHANNEL_INCOMING) + shown(IncomingCallNotificationService.CHANNEL_MISSED))
        otherDevice.close()
    }

    /** The caller gives up while the call rings: its ringing goes and a missed call from the caller shows. */
    @Test
    fun aCallTheCallerEndsWhileItRingsIsMissed() = melbevexCall { _, caller, callId, ringing ->
        caller.send("disconnectCall", callId, JSONObject())
        deliverNotices("missed")
        assertEquals(listOf<Notification>(), shown(IncomingCallNotificationService.CHANNEL_INCOMING))
        val missed = shown(IncomingCallNotificationService.CHANNEL_MISSED).single()
        // The ringing names the caller as the push does ("+" and digits), the missed call as the call does.
        assertEquals(ringing.extras.getString(Notification.EXTRA_TEXT), "+" + missed.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun aCallDeclinedOnTheLockScreenEndsForTheCaller() = melbevexCall { _, caller, callId, ringing ->
        press(ringing, R.id.declineCallButton)
        val decline = ScreenHost.await("the decline") {
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == "decline" }
        }
        Robolectric.buildService(IncomingCallNotificationService::class.java, decline).create().startCommand(0, 2)
        val failed = caller.await("handleConnectionFailed")
        assertEquals(callId, failed.getString(0))
        assertEquals(603, failed.getInt(1))
        assertTrue(notifications.allNotifications.none { it.channelId == IncomingCallNotificationService.CHANNEL_INCOMING })
    }

    /**
     * A user with a solvidor line, the app started, its line logged in with the device's push token
     * registered (as ProviderAuthManager does); a second user's solvidor line calls it from its own SDK client.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aCallFromASolvidorLineRingsAndIsAnsweredOnTheCallScreen() {
        System.setProperty(ClientConfigRegion.HOST_SETTING, StubServer.baseUrl.trimEnd('/'))
        val user = ServerUser.create()
        val line = solvidorLine(user)
        val main = launch(user)
        val provider = ScreenHost.koin.get<SolvidorProvider>(named("solvidor_audio_call_provider"))
        val logs = devLogs()
        val pushToken = devicePushToken()
        provider.login(sdkToken(Provider.SOLVIDOR)) { provider.enablePushNotification(pushToken) }
        ScreenHost.waitFor("the push token registered") { "registerDevicePushToken: " in logs() }

        val callerUser = ServerUser.create()
        val callerLine = solvidorLine(callerUser)
        val caller = VoiceClient.createClient(app, VGClientInitConfig())
        var session: Any? = null
        caller.createSession(sdkToken(callerUser, Provider.SOLVIDOR)) { error, id -> session = error ?: id }
        assertTrue(ScreenHost.await("the caller's session") { session } is String)
        var answered = false
        var hungUp = false
        caller.setOnLegStatusUpdate { _, _, status -> if (status == LegStatus.answered) answered = true }
        caller.setOnCallHangupListener { _, _, _ -> hungUp = true }
        caller.serverCall(mapOf("to" to line.drop(1), "from" to callerLine.drop(1))) { _, _ -> }

        val ringing = ring(pushToken)
        assertEquals(callerLine.drop(1), ringing.extras.getString(Notification.EXTRA_TEXT))
        val controls = accept(ringing, main)
        ScreenHost.waitFor("the caller's side connected") { answered }
        // Hang-up on the call screen ends the caller's side too.
        ScreenHost.click(controls.firstLabel)
        ScreenHost.waitFor("the caller's side ended") { hungUp }
        runBlocking { provider.logout() }
        runBlocking { caller.deleteSession() }
    }
}
