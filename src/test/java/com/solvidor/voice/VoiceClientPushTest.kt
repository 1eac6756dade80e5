/*
 * Checks how an incoming call reaches a client that gets its invites by push, and how push
 * payloads are classified. In the first test, bob registers the device token "fcm-bob" and alice
 * places a call. The test then reads the pushes the host kept for that token, rebuilds the data
 * map the app would hand to the SDK, and lets bob process and reject the invite. The second test
 * feeds hand-written payload strings straight to getPushNotificationType.
 */
package com.solvidor.voice

import android.app.Application
import com.solvidor.SolvidorHost
import com.solvidor.android_core.PushType
import com.solvidor.awaitValue
import com.solvidor.clientcore.core.api.HangupReason
import com.solvidor.voice.api.VoiceClient
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceClientPushTest {
    @get:Rule val host = SolvidorHost()

    private fun client(user: String, number: String): VoiceClient {
        val client = VoiceClient.createClient(RuntimeEnvironment.getApplication())
        val session = AtomicReference<Any?>()
        client.createSession(host.token(user, number)) { error, id -> session.set(error ?: id) }
        assertTrue(awaitValue { session.get() } is String)
        return client
    }

    @Test
    fun incomingCallArrivesAsPushAndIsRejected() {
        val alice = client("alice", "111")
        val bob = client("bob", "222")
        val registered = AtomicReference<Any?>()
        // Registration must finish before the call is placed, or the host has no token to keep a
        // push for.
        bob.registerDevicePushToken("fcm-bob") { error, deviceId -> registered.set(error ?: deviceId) }
        assertTrue(awaitValue { registered.get() } is String)
        val invite = AtomicReference<String?>()
        bob.setCallInviteListener { callId, from, _ -> invite.set("$callId $from") }
        val aliceHangup = AtomicReference<HangupReason?>()
        alice.setOnCallHangupListener { _, _, reason -> aliceHangup.set(reason) }

        val placed = AtomicReference<Any?>()
        alice.serverCall(mapOf("to" to "222", "from" to "111")) { error, callId -> placed.set(error ?: callId) }
        assertTrue(awaitValue { placed.get() } is String)

        // The FCM data map as the app receives it, in the form the app hands to the SDK.
        val pushes = awaitValue { JSONArray(host.pushes("fcm-bob")).takeIf { it.length() > 0 } }
        // Kotlin's Map.toString gives the form {nexmo=<json>}, the same shape as the literals in
        // the test below. Only the "nexmo" entry of the push's data is carried over.
        val data = mapOf("nexmo" to pushes.getJSONObject(0).getJSONObject("data").getString("nexmo")).toString()
        assertEquals(PushType.INCOMING_CALL, VoiceClient.getPushNotificationType(data))
        // A null here, meaning the payload was not taken as a call invite, fails the test at the
        // !! operator.
        val callId = bob.processPushCallInvite(data)!!
        assertEquals("$callId 111", awaitValue { invite.get() })

        val rejected = AtomicReference<Any?>()
        bob.reject(callId) { error -> rejected.set(error ?: "ok") }
        assertEquals("ok", awaitValue { rejected.get() })
        // Bob's rejection reaches alice as remoteReject, not as a plain remote hangup.
        assertEquals(HangupReason.remoteReject, awaitValue { aliceHangup.get() })
    }

    @Test
    fun pushTypesAreToldApartByTheirEvent() {
        // A member:invited event with an empty body counts as a conversation invite. The replace
        // below swaps that body ("{}" occurs once) for one holding an sdp, which turns it into an
        // incoming call. A payload without a nexmo key, or null, gives UNKNOWN.
        val invite = """{nexmo={"event_type":"member:invited","body":{}}}"""
        assertEquals(PushType.CONVERSATION_INVITE, VoiceClient.getPushNotificationType(invite))
        assertEquals(PushType.INCOMING_CALL, VoiceClient.getPushNotificationType(invite.replace("{}", """{"sdp":"v=0"}""")))
        assertEquals(PushType.NEW_MESSAGE, VoiceClient.getPushNotificationType("""{nexmo={"event_type":"message"}}"""))
        assertEquals(PushType.UNKNOWN, VoiceClient.getPushNotificationType("""{other={"event_type":"message"}}"""))
        assertEquals(PushType.UNKNOWN, VoiceClient.getPushNotificationType(null))
    }
}
