/*
 * Forwards a number id to the repository's updateSelection, adding no checks or follow-up refresh.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

class SetNewSelection(private val repository: IUserNumbersRepository) {

    suspend fun execute(id: String) {
        repository.updateSelection(id)
    }
}
