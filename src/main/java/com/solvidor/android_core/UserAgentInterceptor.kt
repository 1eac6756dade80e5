/*
 * Stamps every OkHttp request with one User-Agent string, built once per interceptor from the SDK
 * name and version, Android API level, manufacturer and model.
 */
package com.solvidor.android_core

import android.os.Build
import com.solvidor.clientcore.core.SdkInfo
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

@InternalSolvidorAPI
class UserAgentInterceptor(sdkName: String) : Interceptor {

    private val userAgent =
        "$sdkName:${SdkInfo.version} (Android/${Build.VERSION.SDK_INT}, ${Build.MANUFACTURER}/${Build.MODEL})"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // header() replaces any User-Agent the request already carries rather than adding a second
        // one.
        val requestNew = request.newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(requestNew)
    }
}
