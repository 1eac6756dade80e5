/*
 * Replaces only the credits of the cached identity with the new balance and keeps its other
 * fields.
 */
package com.dorvorio.onphone.domain.usecase

import androidx.compose.runtime.internal.StabilityInferred

import com.dorvorio.onphone.domain.repository.users.IUserRepository

@StabilityInferred(parameters = 0)
class UpdateLocalBalance(
    private val repository: IUserRepository
) {
    suspend fun execute(newBalance: Int) {
        val currentIdentity = repository.getIdentityFromCache()
        // With no cached identity, nothing is saved and the new balance is dropped.
        if (currentIdentity != null) {
            repository.saveIdentityToCache(currentIdentity.copy(credits = newBalance))
        }
    }
}
