/*
 * Sets a number's auto-renew flag with a request that carries only that field, then calls the
 * inherited updateNumbers.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.request.UserNumberRequest
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

class ToggleAutoRenew(repo: IUserNumbersRepository) : AbstractUserNumberUseCase(repo) {

    suspend fun execute(id: String, autoRenew: Boolean) {
        repo.updateNumber(id, UserNumberRequest(isAutoRenewEnabled = autoRenew))
        // Runs only if updateNumber returns without throwing.
        updateNumbers()
    }
}
