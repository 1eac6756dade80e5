/*
 * Removes a number by id, then its cached copy, then calls the base class's updateNumbers.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

class DeleteUserNumber(repo: IUserNumbersRepository) : AbstractUserNumberUseCase(repo) {

    suspend operator fun invoke(id: String) {
        repo.deleteNumber(id)
        repo.deleteNumberCache(id)
        updateNumbers()
    }

}
