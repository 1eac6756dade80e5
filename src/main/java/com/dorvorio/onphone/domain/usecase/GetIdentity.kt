/*
 * Supplies the user's identity from the cache, the API, or both; each API result is written to the
 * cache before it is returned or emitted.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetIdentity(private val repository: IUserRepository) {
    /**
     * Emits the cached value first, which may be null, then the fresh API value; onlyFromCache
     * stops after the first emission.
     */
    fun execute(onlyFromCache: Boolean = false): Flow<IdentityResponse?> = flow {
        val cached = repository.getIdentityFromCache()
        emit(cached)

        if (onlyFromCache) return@flow

        val response = repository.getIdentityFromApi()
        repository.saveIdentityToCache(response)
        emit(response)
    }

    suspend fun onlyFromCache(): IdentityResponse? = repository.getIdentityFromCache()

    suspend fun onlyFromApi(): IdentityResponse {
        val response = repository.getIdentityFromApi()
        repository.saveIdentityToCache(response)
        return response
    }
}
