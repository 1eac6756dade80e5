package com.solvidor

import android.os.Looper
import com.solvidor.clientcore.core.api.ClientConfigRegion
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.URL
import java.util.Base64

/**
 * Runs the stand-in of the SDK's service (stubs/server/solvidor_socket.py) on a free local port for
 * one test and points the SDK's host setting at it.
 */
class SolvidorHost : ExternalResource() {
    private lateinit var process: Process
    lateinit var url: String
        private set

    override fun before() {
        process = ProcessBuilder("python3", File("stubs/server/solvidor_socket.py").absolutePath, "--port", "0")
            .redirectErrorStream(true).start()
        val out = BufferedReader(InputStreamReader(process.inputStream))
        url = out.readLine().substringAfter("listening on ")
        System.setProperty(ClientConfigRegion.HOST_SETTING, url)
        // Drains the log until the process is destroyed, which closes the stream under it.
        Thread { runCatching { out.forEachLine { } } }.apply { isDaemon = true }.start()
    }

    override fun after() {
        System.clearProperty(ClientConfigRegion.HOST_SETTING)
        // Lets the SDK's calls still in flight (the sign-outs) read their answers before the
        // stand-in goes: a body cut off here is thrown on the SDK's thread in the next test.
        Thread.sleep(300)
        process.destroy()
    }

    /** A token for [user] owning [number], as the app's backend signs them (unsigned here). */
    fun token(user: String, number: String, expiresIn: Long = 3600): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val exp = System.currentTimeMillis() / 1000 + expiresIn
        val claims = """{"sub":"$user","provider":"solvidor","numbers":["$number"],"exp":$exp}"""
        return b64.encodeToString("""{"alg":"HS256"}""".toByteArray()) + "." + b64.encodeToString(claims.toByteArray()) + ".sig"
    }

    /** The pushes the service sent to the push token [token], as JSON. */
    fun pushes(token: String): String = URL("$url/_stub/pushes?token=$token").readText()
}

/** Waits (running the main looper, where the SDK's listeners are called) until [check] gives a value. */
fun <T : Any> awaitValue(timeoutMs: Long = 15_000, check: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        check()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}
