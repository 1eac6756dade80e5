/*
 * OkHttp interceptor that rewrites each outgoing request from stored credentials. It swaps a
 * placeholder path segment for the user's id and adds a bearer token header, skipping either step
 * when its value is null.
 */
package com.dorvorio.onphone.data.network.interceptor

import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val credentialsRepository: IReadCredentialsRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        // Inject current user's ID into the URL path
        credentialsRepository.id?.let { userId ->
            val originalUrl = originalRequest.url
            val newUrlBuilder = originalUrl.newBuilder()

            // Only whole segments equal to the placeholder are replaced:
            // /users/{path_current_user}/calls with id 42 becomes /users/42/calls. With no id, the
            // placeholder is sent unchanged.
            originalUrl.pathSegments.withIndex().forEach { (index, segment) ->
                if (segment == "{path_current_user}") {
                    newUrlBuilder.setPathSegment(index, userId.toString())
                }
            }

            val finalUrl = newUrlBuilder.build()
            requestBuilder.url(finalUrl)
        }

        credentialsRepository.accessToken?.let { token ->
            requestBuilder.addHeader("Authorization", "Bearer $token")
        }
        return chain.proceed(requestBuilder.build())
    }
}
