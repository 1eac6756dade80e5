/*
 * Sends a number's recording flag through updateCallRecord rather than updateNumber, and no
 * updateNumbers call follows, unlike the sibling number use cases.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.request.UserNumberRequest
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

class ToggleCallRec(repo: IUserNumbersRepository) : AbstractUserNumberUseCase(repo) {

    suspend fun execute(id: String, isCallRec: Boolean) {
        repo.updateCallRecord(id, UserNumberRequest(isRecordingEnabled = isCallRec))
    }
}
