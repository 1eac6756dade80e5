package com.dorvorio.onphone.testing

import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.Base64
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject

/** Runs stubs/server/server.py on a free loopback port for the tests and the start command. */
object StubServer {
    /** The key the server checks purchase tokens with; only the tests' billing stand-in knows it. */
    const val PURCHASE_KEY = "tests-only-purchase-key"

    private val log: MutableList<String> = Collections.synchronizedList(mutableListOf())

    val baseUrl: String by lazy { start() }

    private val data = File(System.getProperty("java.io.tmpdir"), "onphone-server-" + ProcessHandle.current().pid())

    private fun start(): String {
        val script = System.getProperty("onphone.server.script") ?: "stubs/server/server.py"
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

    /** How many lines the server has logged: an [smsCode] asked with it takes only a later code. */
    fun logSize(): Int = log.size

    /** The last code the server "sent by SMS" to a number (digits only), as its log shows it. */
    fun smsCode(digits: String, timeoutMs: Long = 5000, after: Int = 0): String {
        val deadline = System.currentTimeMillis() + timeoutMs
        val pattern = Regex("SMS to \\+$digits: your code is (\\d+)")
        while (System.currentTimeMillis() < deadline) {
            synchronized(log) { log.drop(after).asReversed().firstNotNullOfOrNull { pattern.find(it) } }
                ?.let { return it.groupValues[1] }
            Thread.sleep(50)
        }
        error("no code sent to +$digits")
    }

    /**
     * What Play would hand the app for a completed purchase of [productId]: a token the server
     * verifies with the tests' key. Only tests make one.
     */
    fun paidToken(productId: String, nonce: String = UUID.randomUUID().toString()): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(PURCHASE_KEY.toByteArray(), "HmacSHA256"))
        val hex = mac.doFinal("$productId.$nonce".toByteArray()).joinToString("") { "%02x".format(it) }
        return "$nonce.$hex"
    }

    /** An access token the server issued, signed again with its key (kept in its state file) as one that expired an hour ago. */
    fun expired(token: String): String {
        val secret = JSONObject(File(data, "state.json").readText()).getString("secret")
        val base64 = Base64.getUrlEncoder().withoutPadding()
        val (head, body) = token.split(".")
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(body))).put("exp", System.currentTimeMillis() / 1000 - 3600)
        val signed = head + "." + base64.encodeToString(claims.toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
        return signed + "." + base64.encodeToString(mac.doFinal(signed.toByteArray()))
    }

    /** Another client of the same service (web, or the server's own side of a job): the status and the body. */
    fun call(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, String> {
        val connection = URL(baseUrl + path.trimStart('/')).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val status = connection.responseCode
        val text = (if (status < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
        return status to text
    }

    /** [call] that must succeed: its JSON answer (an array, an object, or Unit when empty). */
    fun json(method: String, path: String, body: JSONObject?, token: String?): Any {
        val (code, text) = call(method, path, body?.toString(), token)
        check(code < 400) { "$method $path: $code $text" }
        return when {
            text.isBlank() -> Unit
            text.trimStart().startsWith("[") -> JSONArray(text)
            else -> JSONObject(text)
        }
    }

    /** A login code as the web client asks for one, and its state as the web client polls it. */
    fun newQrCode(): String = JSONObject(call("POST", "api/v1/auth/qr-codes", """{"deviceName":"web"}""").second).getString("code")

    fun pollQrCode(code: String): JSONObject = JSONObject(call("GET", "api/v1/auth/qr-codes/$code").second)
}

/** A user of stubs/server made over plain HTTP: signed up, given credits, holding one US number. */
class ServerUser(val accessToken: String, val refreshToken: String, val numberId: String, val number: String) {

    fun get(path: String): Any = StubServer.json("GET", path, null, accessToken)

    /** This user's tokens become the app's. */
    fun signIn(koin: Koin = GlobalContext.get()) = koin.get<IWriteCredentialsRepository>().saveTokens(accessToken, refreshToken)

    companion object {
        fun create(credits: Boolean = true): ServerUser {
            val phone = "1650" + (1_000_000 + SecureRandom().nextInt(8_999_999))
            StubServer.json("POST", "/api/v1.1/signup/phone", JSONObject().put("phone", "+$phone"), null)
            val tokens = StubServer.json("POST", "/api/v1/signup/phone/activate",
                JSONObject().put("phone", "+$phone").put("code", StubServer.smsCode(phone)).put("uuid", phone), null) as JSONObject
            val access = tokens.getString("accessToken")
            if (credits) {
                StubServer.json("POST", "/api/v1/users/identity/google-play-purchase",
                    JSONObject().put("productId", "2006").put("purchaseToken", StubServer.paidToken("2006")), access)
            }
            val offer = (StubServer.json("GET", "/api/v1.1/numbers/US/Local?limit=1&canSms=1", null, access) as JSONArray).getJSONObject(0)
            StubServer.json("POST", "/api/v1/numbers", JSONObject().put("number", offer.get("number").toString()).put("periodId", 11)
                .put("numberType", "Local").put("countryCode", "US"), access)
            val owned = (StubServer.json("GET", "/api/v1/users/numbers", null, access) as JSONArray).getJSONObject(0)
            return ServerUser(access, tokens.getString("refreshToken"), owned.get("id").toString(), "+" + offer.get("number"))
        }
    }
}
