/*
 * Fetches the user's identity from the API and writes that same value to the cache.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.repository.users.IUserRepository

class UpdateIdentity(private val repository: IUserRepository) {

    suspend fun execute() {
        repository.getIdentityFromApi().also {
            repository.saveIdentityToCache(it)
        }
    }
}
