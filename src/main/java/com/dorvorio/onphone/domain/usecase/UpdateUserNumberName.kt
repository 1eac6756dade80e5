/*
 * Renames a number with a request that carries only the name, then calls the inherited
 * updateNumbers once that call returns.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.request.UserNumberRequest
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

class UpdateUserNumberName(repo: IUserNumbersRepository) : AbstractUserNumberUseCase(repo) {

    suspend operator fun invoke(id: String, newName: String) {
        repo.updateNumber(id, UserNumberRequest(name = newName))
        updateNumbers()
    }
}
