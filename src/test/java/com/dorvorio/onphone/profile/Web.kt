package com.dorvorio.onphone.profile

import com.dorvorio.onphone.testing.StubServer
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** Another client of the same service (web, or the server's own side of a job), talking to stubs/server. */
object Web {
    fun call(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, String> {
        val connection = URL(StubServer.baseUrl + path).openConnection() as HttpURLConnection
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

    fun newQrCode(): String = JSONObject(call("POST", "api/v1/auth/qr-codes", """{"deviceName":"web"}""").second).getString("code")

    fun pollQrCode(code: String): JSONObject = JSONObject(call("GET", "api/v1/auth/qr-codes/$code").second)
}
