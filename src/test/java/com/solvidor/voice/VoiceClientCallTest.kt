/*
 * Runs a whole call between two VoiceClient sessions against the SolvidorHost rule, then checks
 * one pure parsing case and one failure case. Each client(...) opens its own session with a token
 * the host mints, and every asynchronous outcome lands in an AtomicReference holding either the
 * error or the result. awaitValue reads those references back, and the assertions then tell error
 * from success by type or value. All listeners are set before serverCall, so no invite, status or
 * hangup event can fire before someone is listening.
 */
package com.solvidor.voice

import android.app.Application
import com.solvidor.SolvidorHost
import com.solvidor.android_core.VGClientInitConfig
import com.solvidor.android_core.VGError
import com.solvidor.awaitValue
import com.solvidor.clientcore.core.api.HangupReason
import com.solvidor.clientcore.core.api.LegStatus
import com.solvidor.clientcore.core.conversation.CallCompleteReason
import com.solvidor.clientcore.core.conversation.RTCHangupReason
import com.solvidor.clientcore.core.conversation.VoiceChannelType
import com.solvidor.voice.api.VoiceClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.json.Json

/**
 * The plain Application replaces the app's own, so VoiceClient gets a Robolectric context and
 * nothing else starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceClientCallTest {
    @get:Rule val host = SolvidorHost()

    private fun client(user: String, number: String): VoiceClient {
        // The push test's client leaves this flag unset and feeds its invite in through
        // processPushCallInvite. Here the invite listener must fire from the session alone.
        val config = VGClientInitConfig().apply { enableWebsocketInvites = true }
        val client = VoiceClient.createClient(RuntimeEnvironment.getApplication(), config)
        val session = AtomicReference<Any?>()
        client.createSession(host.token(user, number)) { error, id -> session.set(error ?: id) }
        // An error is a VGError, not a String, so this fails whenever the session callback
        // reported an error instead of an id.
        assertTrue(awaitValue { session.get() } is String)
        return client
    }

    /**
     * Turns an error-only completion callback into one value: null becomes "ok" and an error stays
     * itself. Callers then compare with "ok" or test for VGError.
     */
    private fun done(action: ((Exception?) -> Unit) -> Unit): Any {
        val result = AtomicReference<Any?>()
        action { error -> result.set(error ?: "ok") }
        return awaitValue { result.get() }
    }

    @Test
    fun callBetweenTwoUsers() {
        val alice = client("alice", "111")
        val bob = client("bob", "222")
        val invite = AtomicReference<Triple<String, String, VoiceChannelType>?>()
        bob.setCallInviteListener { callId, from, type -> invite.set(Triple(callId, from, type)) }
        val bobMuted = AtomicReference<Boolean?>()
        bob.setOnMutedListener { _, _, muted -> bobMuted.set(muted) }
        val bobDigits = AtomicReference<String?>()
        bob.setOnDTMFListener { _, _, digits -> bobDigits.set(digits) }
        val aliceLegStatus = AtomicReference<LegStatus?>()
        alice.setOnLegStatusUpdate { _, _, status -> aliceLegStatus.set(status) }
        val aliceHangup = AtomicReference<HangupReason?>()
        alice.setOnCallHangupListener { _, _, reason -> aliceHangup.set(reason) }
        val bobHangup = AtomicReference<HangupReason?>()
        bob.setOnCallHangupListener { _, _, reason -> bobHangup.set(reason) }

        val placed = AtomicReference<Any?>()
        // The map names the callee by number, "222", which is the number bob's token was minted
        // with. That is why bob's invite listener is the one that fires.
        alice.serverCall(mapOf("to" to "222", "from" to "111")) { error, callId -> placed.set(error ?: callId) }
        val callId = awaitValue { placed.get() } as String

        // Bob answers with his own invite id, while alice keeps controlling the call through the
        // callId her serverCall returned.
        val (inviteId, from, type) = awaitValue { invite.get() }
        assertEquals("111", from)
        assertEquals(VoiceChannelType.phone, type)
        assertEquals("ok", done { bob.answer(inviteId, it) })
        // takeIf turns any earlier status into null, so an early ringing update is not read as the
        // answer.
        assertEquals(LegStatus.answered, awaitValue { aliceLegStatus.get()?.takeIf { it == LegStatus.answered } })

        // Each action is checked twice: alice's completion callback, then the matching listener on
        // bob's side (muted true, digits "5"). reconnectCall is checked by its completion only.
        assertEquals("ok", done { alice.mute(callId, it) })
        assertEquals(true, awaitValue { bobMuted.get() })
        assertEquals("ok", done { alice.sendDTMF(callId, "5", it) })
        assertEquals("5", awaitValue { bobDigits.get() })
        assertEquals("ok", done { alice.reconnectCall(callId, it) })

        assertEquals("ok", done { alice.hangup(callId, it) })
        assertEquals(HangupReason.localHangup, awaitValue { aliceHangup.get() })
        assertEquals(HangupReason.remoteHangup, awaitValue { bobHangup.get() })
        // The call is gone on both sides: it can no longer be controlled.
        assertTrue(done { alice.mute(callId, it) } is VGError)
    }

    /**
     * Needs no host or client: only the serializer maps the wire code "REMOTE_FAILURE" (sent with
     * sip_code 500) to CallCompleteReason.Failed.
     */
    @Test
    fun remoteFailureEndsTheCallAsFailed() {
        val reason = Json.decodeFromString(RTCHangupReason.serializer(),
            """{"text":"failed","code":"REMOTE_FAILURE","sip_code":500}""")
        assertEquals(CallCompleteReason.Failed, reason.code)
    }

    @Test
    fun answeringWithoutInviteFails() {
        val bob = client("bob", "222")
        // "LEG-unknown" was never offered to bob, so answer fails with the no-invite code instead
        // of reaching the host.
        val error = done { bob.answer("LEG-unknown", it) }
        assertEquals("internal:error:no_invite_found", (error as VGError).code)
    }
}
