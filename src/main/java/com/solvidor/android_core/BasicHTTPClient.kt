/*
 * Sends HTTP requests through an OkHttp client and hands each outcome to the caller's callback on
 * the given executor. request builds an OkHttp request from the verb, URL, headers and optional
 * payload, then enqueues it asynchronously. Both the failure and the response path move onto the
 * executor before calling the callback. The callback gets either an error or a status code with
 * the body text, never both.
 */
package com.solvidor.android_core

import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.core.middlewares.http.HTTPClientError
import com.solvidor.clientcore.core.middlewares.http.HTTPClientResponse
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.EMPTY_REQUEST

@InternalSolvidorAPI
class BasicHTTPClient(
    private val executor: ExecutorService,
    sdkName: String,
): HTTPClient {

    /**
     * Every request passes through a UserAgentInterceptor built from sdkName, and connecting times
     * out after 10 seconds.
     */
    private val client = OkHttpClient.Builder().apply {
        addInterceptor(UserAgentInterceptor(sdkName))
    }.connectTimeout(10, TimeUnit.SECONDS).build()

    override fun request(
        verb: HTTPClient.HTTPMethod,
        url: String,
        headers: Map<String, String>,
        payload: String?,
        callback: (error: HTTPClientError?, response: HTTPClientResponse?) -> Unit
    ) {
        val request = Request.Builder().apply {
            url(url)
            headers.forEach { (key, value) -> header(key, value) }
            // POST, PUT and PATCH send the payload as a UTF-8 JSON body, and DELETE sends an empty
            // body.
            when (verb) {
                HTTPClient.HTTPMethod.POST -> payload?.let { method("POST", it.toRequestBody(JSON)) }
                HTTPClient.HTTPMethod.PUT -> payload?.let { method("PUT", it.toRequestBody(JSON)) }
                HTTPClient.HTTPMethod.PATCH -> payload?.let { method("PATCH", it.toRequestBody(JSON)) }
                HTTPClient.HTTPMethod.GET -> method("GET", null)
                HTTPClient.HTTPMethod.DELETE -> method("DELETE", EMPTY_REQUEST)
                else -> {}
            }
        }.build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                executor.execute {
                    // A null exception message becomes an empty string.
                    callback(HTTPClientError(e.message ?: "", e), null)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                executor.execute {
                    // string() reads the whole body into memory on the executor thread, and the
                    // body text is null when OkHttp supplies no body.
                    callback(null, HTTPClientResponse(response.code, response.body?.string()))
                }
            }
        })
    }

    companion object {
        val JSON: MediaType = "application/json; charset=utf-8".toMediaType()
    }
}
