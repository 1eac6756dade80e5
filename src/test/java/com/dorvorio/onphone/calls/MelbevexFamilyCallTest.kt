/*
 * Drives an incoming call through a JasminResalaProvider wired to an AudioCallManager, with a
 * MelbevexGateway peer acting as user 2 and speaking the signalling commands directly. The gateway
 * starts once for the class and stops after the last test. Before each test, logIn resets the SDK
 * client, builds the provider and manager, routes the manager's events into the shared queue, and
 * waits for the login callback. Each test then drives the caller's commands, reads the app's
 * reactions from that queue and from the services Robolectric records as started, and asserts on
 * them.
 */
package com.dorvorio.onphone.calls

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.managers.call.AudioCallManager
import com.dorvorio.onphone.data.managers.call.CallParams
import com.dorvorio.onphone.data.managers.call.CallStateFlow
import com.dorvorio.onphone.data.managers.call.JasminResalaProvider
import com.dorvorio.onphone.data.managers.call.ServiceBindingListener
import com.dorvorio.onphone.data.managers.call.VoxClientController
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.service.CallEvent
import com.dorvorio.onphone.service.IncomingCallNotificationService
import com.melbevex.sdk.MelbevexGateway
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import com.dorvorio.onphone.testing.ScreenHost.waitFor

/**
 * An incoming call to a number whose voice SDK is Jasmin Resala, through the melbevex-family provider
 * and its client controller, against the replacement signalling gateway; the caller is a plain
 * signalling client of the other user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MelbevexFamilyCallTest {
    companion object {
        /**
         * Set once in startGateway and shared by every test, which each open their caller on it
         * with gateway.Peer(2).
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
    /**
     * Filled by the manager's listener and drained by expect, which removes every event it polls;
     * an event passed over while waiting for another is gone for later expects.
     */
    private val events = LinkedBlockingQueue<CallEvent>()
    private lateinit var provider: JasminResalaProvider

    @Before
    fun logIn() {
        // The SDK keeps one client per process; one that an earlier test left connected starts over.
        MelbevexGateway.freshClient(app)
        val devLogs = DevLogs()
        // The manager gets a list holding only this provider, so every call it routes goes to it.
        provider = JasminResalaProvider(app, devLogs, VoxClientController(app, devLogs))
        val manager = AudioCallManager(app, CallStateFlow(), listOf(provider))
        // The listener is set before login and before any call, so no event the manager reports is
        // lost.
        manager.listener = ServiceBindingListener { events += it }
        provider.attachAudio(manager)
        var loggedIn = false
        // loggedIn is a captured local that the login callback sets; waitFor polls it until it
        // turns true.
        provider.login(MelbevexGateway.token("jasmin_resala", 1)) { loggedIn = true }
        waitFor { loggedIn }
    }

    /** Waits for [event], skipping the others (the connected call's seconds). */
    private fun expect(event: CallEvent) = waitFor { generateSequence { events.poll() }.any { it == event } }

    private fun nextStartedService(): Intent {
        var intent: Intent? = null
        // Each nextStartedService read pops one intent, so this captures and returns the first one
        // present, whatever its action.
        waitFor { shadowOf(app).nextStartedService?.also { intent = it } != null }
        return intent!!
    }

    /**
     * Sends createCall from this peer to "+" plus NUMBER_1, with -1 first, the call id third, an
     * X-OnPhone-From header of "+" plus NUMBER_2 and a minimal audio SDP offer.
     */
    private fun MelbevexGateway.Peer.call(callId: String) = send(
        "createCall", -1, callId, false, "+" + MelbevexGateway.NUMBER_1, JSONObject(), JSONObject(),
        JSONObject().put("X-OnPhone-From", "+" + MelbevexGateway.NUMBER_2), "",
        "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=setup:actpass\r\n", JSONObject(),
    )

    @Test
    fun incomingCallRingsWithTheCallerOfItsPushIsAnsweredAndEndedByTheCaller() {
        val caller = gateway.Peer(2)
        caller.call("jr-call-1")
        expect(CallEvent.ConnectingEvent)

        // The push's display_name is "Office +" plus the number, yet the ringing intent's
        // extra_from must be just "+" plus NUMBER_2, so only the number reaches the ringing
        // service.
        provider.relayVoipPushNotification(
            mapOf("melbevex" to """{"cmd":"incomingCall","display_name":"Office +${MelbevexGateway.NUMBER_2}"}""")
        )
        val ring = nextStartedService()
        assertEquals(IncomingCallNotificationService::class.java.name, ring.component?.className)
        assertEquals("+" + MelbevexGateway.NUMBER_2, ring.getStringExtra("extra_from"))
        assertEquals("jasmin_resala", ring.getStringExtra("extra_provider"))

        // Answering goes through setListener with the caller's number; the caller then receives
        // handleConnectionConnected, whose first argument is the call id.
        provider.setListener(CallParams.NumberCallParams("+" + MelbevexGateway.NUMBER_2))
        assertEquals("jr-call-1", caller.await("handleConnectionConnected").getString(0))
        expect(CallEvent.Answered)

        caller.send("disconnectCall", "jr-call-1", JSONObject())
        expect(CallEvent.EndedEvent)
        // Once the call has ended, the next service the app starts must have the action "stop".
        assertEquals("stop", nextStartedService().action)
        // The provider lets the call go (logout) on the SDK's thread just after it reports the end.
        waitFor("the call let go") { provider.managedCall == null }
        caller.close()
    }

    @Test
    fun secondCallWhileOneIsInHandIsRejected() {
        val caller = gateway.Peer(2)
        caller.call("jr-call-2")
        expect(CallEvent.ConnectingEvent)
        // Keeps the managed call of jr-call-2 so it can be compared after the second call is
        // refused.
        val first = provider.managedCall

        caller.call("jr-call-3")
        val failed = caller.await("handleConnectionFailed")
        assertEquals("jr-call-3", failed.getString(0))
        // The second call is refused with code 603 on its own id, and the first call stays the
        // managed one.
        assertEquals(603, failed.getInt(1))
        assertEquals(first, provider.managedCall)

        // release ends the call in hand; the caller then sees handleConnectionDisconnected and the
        // manager reports EndedEvent.
        provider.release()
        caller.await("handleConnectionDisconnected")
        expect(CallEvent.EndedEvent)
        caller.close()
    }
}
