/*
 * Watches one user number by id, returning the repository's Flow as is; its values are nullable,
 * so collectors must handle null.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import kotlinx.coroutines.flow.Flow

class FlowUserNumber(private val repo: IUserNumbersRepository) {

    operator fun invoke(numberId: String): Flow<UserNumberResponse?> = repo.flowUserNumber(numberId)
}
