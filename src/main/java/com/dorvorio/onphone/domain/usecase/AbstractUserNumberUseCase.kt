/*
 * Base for use cases holding a numbers repository; updateNumbers fetches the list remotely, saves
 * it to the cache, then returns that same list.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

abstract class AbstractUserNumberUseCase(val repo: IUserNumbersRepository) {

    suspend fun updateNumbers(): List<UserNumberResponse> {
        val numbers = repo.getUserNumbersFromApi()
        repo.saveUserNumbers(numbers)
        return numbers
    }
}
