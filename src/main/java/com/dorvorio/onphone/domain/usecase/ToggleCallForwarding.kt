/*
 * Turns call forwarding on or off for a number, sending the flag and the forwarding number
 * together in one request, then calls the inherited updateNumbers.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.request.UserNumberRequest
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

class ToggleCallForwarding(repo: IUserNumbersRepository) : AbstractUserNumberUseCase(repo) {

    suspend operator fun invoke(id: String, isEnabled: Boolean, number: String) {
        repo.updateNumber(
            id = id,
            params = UserNumberRequest(
                isForwardingEnabled = isEnabled,
                forwardingNumber = number
            )
        )
        // Skipped if updateNumber throws.
        updateNumbers()
    }
}
