/*
 * Sends a new token to the backend, and retries a token that the repository still marks as not
 * sent.
 */
package com.dorvorio.onphone.data.managers

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import timber.log.Timber

class TokenManager(
    private val appRepository: AppRepository,
    private val userRepository: IUserRepository,
) {
    suspend fun updateUserWithToken(token: String) {
        // The token is stored before the network calls, so it stays saved even if they throw.
        appRepository.tokenId = token
        userRepository.updateUser(
            IdentityRequest(),
        )
        // Runs only if the user update returned normally, so a failed user update skips the device
        // update.
        userRepository.updateDevice(token)
    }

    suspend fun checkIfUserNotUpdatedWithToken() {
        val token = appRepository.notUpdatedTokenId ?: return
        try {
            updateUserWithToken(token)
            // Cleared only after both updates succeed; on any exception the token stays pending
            // for the next call and the error is logged.
            appRepository.notUpdatedTokenId = null
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
