package com.dorvorio.onphone.testing

import android.content.Context
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

/** Runs stubs/server/server.py on a free loopback port for the tests and points the app at it. */
object StubServer {
    /** The key the server checks purchase tokens with; only the tests' billing stand-in knows it. */
    const val PURCHASE_KEY = "tests-only-purchase-key"

    private val log: MutableList<String> = Collections.synchronizedList(mutableListOf())

    val baseUrl: String by lazy { start() }

    private fun start(): String {
        val script = System.getProperty("onphone.server.script") ?: "stubs/server/server.py"
        val data = File(System.getProperty("java.io.tmpdir"), "onphone-server-" + ProcessHandle.current().pid())
        data.deleteRecursively()
        val process = ProcessBuilder(
            "python3", script, "--port", "0", "--data", data.path, "--purchase-key", PURCHASE_KEY
        ).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy(); process.waitFor(5, TimeUnit.SECONDS) })
        val reader = process.inputStream.bufferedReader()
        val first = reader.readLine() ?: error("the stub server did not start")
        Thread { reader.lineSequence().forEach { log += it } }.apply { isDaemon = true }.start()
        return first.substringAfter("listening on ").trim() + "/"
    }

    /** Points the app's base URL setting (DevUtils, prefs "mode_prefs", key "base_url") at the server. */
    fun pointAppAt(context: Context) {
        context.getSharedPreferences("mode_prefs", Context.MODE_PRIVATE).edit()
            .putString("base_url", baseUrl).commit()
    }

    /** The last code the server "sent by SMS" to a number (digits only), as its log shows it. */
    fun smsCode(digits: String, timeoutMs: Long = 5000): String {
        val deadline = System.currentTimeMillis() + timeoutMs
        val pattern = Regex("SMS to \\+$digits: your code is (\\d+)")
        while (System.currentTimeMillis() < deadline) {
            synchronized(log) { log.asReversed().firstNotNullOfOrNull { pattern.find(it) } }
                ?.let { return it.groupValues[1] }
            Thread.sleep(50)
        }
        error("no code sent to +$digits")
    }
}
