/*
 * Refreshes the auth tokens using the stored refresh token and reports the result as a Boolean
 * instead of throwing. The Retrofit call runs synchronously, so execute blocks its calling thread.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import timber.log.Timber

class UpdateTokenUseCase(
    private val api: AuthApi,
    private val readRepository: IReadCredentialsRepository,
    private val writeRepository: IWriteCredentialsRepository
) {

    /**
     * Logs and returns false, so each failure path can end with return failure().
     */
    private fun failure(): Boolean {
        Timber.i("[Token] Update failure")
        return false
    }

    /**
     * Returns true only when a refresh token is stored, the response is successful and its body is
     * non-null; any exception, such as a network error, yields false.
     */
    fun execute(): Boolean {
        Timber.i("[Token] Start update")
        try {
            // With no stored refresh token, let is skipped and the elvis below returns false.
            readRepository.refreshToken?.let { refreshToken ->
                api.refreshToken(token = refreshToken).execute().run {
                    if (this.isSuccessful && this.body() != null) {
                        this.body()?.run {
                            // Save the tokens from the response, not the old refresh token
                            writeRepository.saveTokens(
                                this.accessToken,
                                this.refreshToken
                            )
                        }
                    } else return failure()
                }
            } ?: return failure()
        } catch (e: Exception) {
            return failure()
        }
        Timber.i("[Token] Update success")
        return true
    }
}
