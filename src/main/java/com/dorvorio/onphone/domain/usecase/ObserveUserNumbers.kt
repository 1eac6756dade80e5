/*
 * Exposes the repository's flow of user numbers unchanged, so collectors get each list the
 * repository emits, with no filtering here.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import kotlinx.coroutines.flow.Flow

class ObserveUserNumbers(
    private val repository: IUserNumbersRepository
) {
    fun execute(): Flow<List<UserNumberResponse>> = repository.flowUserNumbers()
}
