/*
 * Opens one session per test with a token from the SolvidorHost rule and checks what the session
 * callback reports. createSession returns whichever came back, the session id or the error, so
 * each test can assert on its type. A valid token yields an id starting with "SES-". An expiresIn
 * of -60 mints a token that is already expired, which must fail with the session error type and
 * the expired-token code.
 */
package com.solvidor.voice

import android.app.Application
import com.solvidor.SolvidorHost
import com.solvidor.android_core.VGError
import com.solvidor.awaitValue
import com.solvidor.clientcore.core.api.errors.SolvidorErrorType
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceClientSessionTest {
    @get:Rule val host = SolvidorHost()

    private fun createSession(token: String): Any {
        val client = VoiceClient.createClient(RuntimeEnvironment.getApplication())
        val result = AtomicReference<Any?>()
        client.createSession(token) { error, sessionId -> result.set(error ?: sessionId) }
        return awaitValue { result.get() }
    }

    @Test
    fun sessionOpensOverTheSocket() {
        val session = createSession(host.token("alice", "111"))
        // The message argument prints the returned object, so a failure shows the error that came
        // back instead of the id.
        assertTrue(session.toString(), session is String && session.startsWith("SES-"))
    }

    @Test
    fun expiredTokenFailsTheSessionWithItsCode() {
        // A negative expiresIn makes the token expire before it is used, so the host refuses the
        // session.
        val error = createSession(host.token("alice", "111", expiresIn = -60))
        assertTrue(error.toString(), error is VGError)
        assertEquals(SolvidorErrorType.SESSION_ERROR, (error as VGError).type)
        assertEquals("session:error:expired-token", error.code)
    }
}
