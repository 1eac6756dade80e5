/*
 * Runs calls of a number whose voice SDK is Melbevex through VoxProvider and AudioCallManager,
 * against a MelbevexGateway started once for the class, with gateway peers acting as user 2. logIn
 * resets the SDK client, pauses so the earlier test's login does not block this one, records every
 * DevLogs update into logs, wires the manager's events into the queue and logs user 1 in. Tests
 * wait on that queue through expect and on log lines through waitFor. They cover an answered
 * outgoing call, a call to an unheld number, a login after the gateway was out of reach, Bluetooth
 * routing, and an incoming call found through a registered push token.
 */
package com.dorvorio.onphone.calls

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.managers.call.AudioCallManager
import com.dorvorio.onphone.data.managers.call.CallRequest
import com.dorvorio.onphone.data.managers.call.CallStateFlow
import com.dorvorio.onphone.data.managers.call.PushTokenCompletionListener
import com.dorvorio.onphone.data.managers.call.ServiceBindingListener
import com.dorvorio.onphone.data.managers.call.VoxProvider
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.service.CallEvent
import com.dorvorio.onphone.testing.ScreenHost.waitFor
import com.melbevex.sdk.Melbevex
import com.melbevex.sdk.MelbevexGateway
import com.melbevex.sdk.MelbevexGateway.NUMBER_1
import com.melbevex.sdk.MelbevexGateway.NUMBER_2
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue

/**
 * Calls of a number whose voice SDK is Melbevex, through VoxProvider and AudioCallManager as the app
 * joins them, against the replacement signalling gateway; the other user is a plain signalling client.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoxCallTest {
    companion object {
        /**
         * Set once in startGateway; every test's peers and stored pushes come from it.
         */
        private lateinit var gateway: MelbevexGateway

        @BeforeClass
        @JvmStatic
        fun startGateway() {
            gateway = MelbevexGateway()
        }

        @AfterClass
        @JvmStatic
        fun stopGateway() = gateway.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val events = LinkedBlockingQueue<CallEvent>()
    /**
     * User 1's token serves both for login and as the token in each Register request.
     */
    private val token = MelbevexGateway.token("melbevex", 1)
    private lateinit var provider: VoxProvider
    private lateinit var manager: AudioCallManager
    @Volatile private var logs = ""

    @Before
    fun logIn() {
        MelbevexGateway.freshClient(app)
        // login() drops a second call within a second.
        Thread.sleep(1000)
        // Each update replaces logs with the text the listener is given, so log checks test for a
        // substring of it.
        val devLogs = DevLogs().apply { addListener { logs = it } }
        provider = VoxProvider(app, devLogs)
        manager = AudioCallManager(app, CallStateFlow(), listOf(provider))
        // The listener is set before login and before any call, so no event is missed.
        manager.listener = ServiceBindingListener { events += it }
        provider.attachAudio(manager)
        var loggedIn = false
        provider.login(token) { loggedIn = true }
        waitFor { loggedIn }
    }

    /** Waits for [event], skipping the others (the connected call's seconds). */
    private fun expect(event: CallEvent) = waitFor { generateSequence { events.poll() }.any { it == event } }

    /** Calls user 2's number from the app; [callee] accepts. Gives the call's id. */
    private fun callAndAccept(callee: MelbevexGateway.Peer): String {
        // The call goes from "+" plus NUMBER_1 to "+" plus NUMBER_2.
        manager.connectOutgoingCall(CallRequest.Register("+$NUMBER_1", "+$NUMBER_2", token))
        // In the incoming offer, argument 0 is the call id and argument 3 is the header object.
        val offer = callee.await("handleIncomingConnection")
        assertEquals("+$NUMBER_1", offer.getJSONObject(3).getString("X-OnPhone-From"))
        // The callee accepts with a minimal audio SDP answer in the active setup role.
        callee.send("acceptCall", offer.getString(0), JSONObject(), "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=setup:active\r\n", JSONObject())
        return offer.getString(0)
    }

    @Test
    fun outgoingCallRingsConnectsAndEndsWhenTheOtherSideHangsUp() {
        val callee = gateway.Peer(2)
        val callId = callAndAccept(callee)
        expect(CallEvent.ConnectingEvent)
        expect(CallEvent.Answered)
        // The manager counts as connected only after Answered.
        assertTrue(manager.connected)

        // A hang-up from the other side must end the call and clear connected.
        callee.send("disconnectCall", callId, JSONObject())
        expect(CallEvent.EndedEvent)
        assertFalse(manager.connected)
        callee.close()
    }

    @Test
    fun callToANumberNobodyHoldsFails() {
        // Nobody holds this number, and the manager reports ActiveCallEvent instead of connecting.
        manager.connectOutgoingCall(CallRequest.Register("+$NUMBER_1", "+19990000000", token))
        expect(CallEvent.ActiveCallEvent)
        assertFalse(manager.connected)
    }

    @Test
    fun theNumberLogsInAgainAfterTheGatewayWasOutOfReach() {
        val reachable = System.getProperty(Melbevex.GATEWAY_SETTING)
        // ServerSocket(0) takes a free port and use closes it at once, so the address points at a
        // port nothing listens on.
        System.setProperty(Melbevex.GATEWAY_SETTING, "ws://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        try {
            // The provider connects again as soon as the connection closes, and finds no gateway.
            provider.voxClient.disconnect()
            // The failed reconnect shows up as onConnectionFailed in the logs.
            waitFor { "onConnectionFailed" in logs }
        } finally {
            // Restored in finally, so later tests reach the gateway even if the wait above fails.
            System.setProperty(Melbevex.GATEWAY_SETTING, reachable)
        }
        // login() drops a second call within a second.
        Thread.sleep(1000)
        var loggedIn = false
        provider.login(token) { loggedIn = true }
        waitFor { loggedIn }
    }

    @Test
    fun callAudioGoesToAConnectedBluetoothHeadsetUntilTheCallEnds() {
        val audio = Melbevex.getAudioDeviceManager().audioManager
        // Before the call, the shadows report Bluetooth SCO as available and a headset profile as
        // connected.
        shadowOf(audio).setIsBluetoothScoAvailableOffCall(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter())
            .setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED)
        val callee = gateway.Peer(2)
        callAndAccept(callee)
        expect(CallEvent.Answered)
        waitFor { "onAudioDeviceChanged: BLUETOOTH" in logs }
        // Runs the audio changes posted to the main looper before the audio manager is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(audio.isBluetoothScoOn)
        // While the headset is in use, the call runs in communication mode with SCO on.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.mode)

        manager.disconnect()
        callee.await("handleConnectionDisconnected")
        // After the hang-up, the mode is back to normal; SCO is checked after the looper has run
        // again.
        waitFor { audio.mode == AudioManager.MODE_NORMAL }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(audio.isBluetoothScoOn)
        callee.close()
    }

    @Test
    fun registeredPushTokenGetsTheIncomingCallWhoseRingingTheAppShows() {
        // Registers "fcm-vox" with a completion listener tied to the provider, and waits for its
        // success log line.
        provider.voxClient.registerForPushNotifications("fcm-vox", PushTokenCompletionListener(provider))
        waitFor { "PushTokenCompletion onSuccess" in logs }
        val caller = gateway.Peer(2)
        // The call to the app's number is made before the app learns of it; the app finds it only
        // through the push below.
        caller.send(
            "createCall", -1, "vox-call-1", false, "+$NUMBER_1", JSONObject(), JSONObject(),
            JSONObject().put("X-OnPhone-From", "+$NUMBER_2"), "", "v=0\r\n", JSONObject(),
        )

        var pushes = JSONArray()
        // gateway.pushes gives JSON text; the wait holds until at least one push has been stored
        // for the token.
        waitFor { JSONArray(gateway.pushes("fcm-vox")).also { pushes = it }.length() > 0 }
        val data = pushes.getJSONObject(0).getJSONObject("data")
        // Every field of the push's data is handed on as a string map.
        provider.handlePushMessage(data.keys().asSequence().associateWith { data.getString(it) })
        expect(CallEvent.ConnectingEvent)
        var ring: Intent? = null
        // Pops started intents until one has the "incoming" action; the ones before it are
        // discarded.
        waitFor { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == "incoming" }?.also { ring = it } != null }
        assertEquals("+$NUMBER_2", ring!!.getStringExtra("extra_from"))
        // The ringing intent names the caller's number and the "melbevex" provider.
        assertEquals("melbevex", ring!!.getStringExtra("extra_provider"))

        // release ends the ringing call, and the caller sees it as handleConnectionDisconnected.
        provider.release()
        caller.await("handleConnectionDisconnected")
        caller.close()
    }
}
