/*
 * Loads the user's numbers cache-first: the flow emits the cached list, then, unless fromCacheOnly
 * is set, fetches from the API, saves the result to the cache and emits it as a second value.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetUserNumbers(repo: IUserNumbersRepository) : AbstractUserNumberUseCase(repo) {

    fun execute(fromCacheOnly: Boolean = false): Flow<List<UserNumberResponse>> = flow {
        emit(repo.getUserNumbersFromCache())
        if (fromCacheOnly) return@flow
        val data = repo.getUserNumbersFromApi()
        // Saving before the second emit means the cache already holds the API data when collectors
        // receive it.
        repo.saveUserNumbers(data)
        emit(data)
    }

    suspend fun onlyFromCache(): List<UserNumberResponse> = repo.getUserNumbersFromCache()

    suspend fun onlyFromApi(): List<UserNumberResponse> {
        return updateNumbers()
    }
}
