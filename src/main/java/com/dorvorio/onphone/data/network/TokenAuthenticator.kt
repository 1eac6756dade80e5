/*
 * Answers a 401 by exchanging the stored refresh token for new tokens through AuthApi.refreshToken
 * and saving them. It then retries the original request with the new access token. If no token is
 * obtained, it clears the stored tokens and returns null, so OkHttp delivers the 401.
 */
package com.dorvorio.onphone.data.network

import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.io.IOException

class TokenAuthenticator(
    private val authApi: AuthApi,
    private val readCredentialsRepository: IReadCredentialsRepository,
    private val writeCredentialsRepository: IWriteCredentialsRepository,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // The lock makes concurrent 401s on this instance refresh one at a time. The block yields
        // null for a missing refresh token, an unsuccessful response or a null body.
        val token = synchronized(this) {
            try {
                val rToken = readCredentialsRepository.refreshToken ?: return@synchronized null
                val refreshTokenResponse = authApi.refreshToken(rToken).execute()
                refreshTokenResponse.takeIf { it.isSuccessful }?.body()?.also {
                    writeCredentialsRepository.saveTokens(it.accessToken, it.refreshToken)
                }?.accessToken
            } catch (e: IOException) {
                // Network failure or timeout: keep the stored tokens and let the 401 through.
                return null
            } catch (e: Exception) {
                // Any other failure, such as parsing, counts the same as a missing refresh token.
                null
            }
        }

        // The return in the IOException catch leaves authenticate directly, so network failures
        // never reach this branch and keep the stored tokens.
        return if (token == null) {
            writeCredentialsRepository.removeTokens()
            null
        } else {
            response.request.newBuilder()
                .header("Authorization", "Bearer $token").build()
        }
    }
}
