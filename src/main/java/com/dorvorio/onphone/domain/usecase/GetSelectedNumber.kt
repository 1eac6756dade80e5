/*
 * Picks the user's current number: the selected one, or else the first number; the result is null
 * only when both lookups return null.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

class GetSelectedNumber(
    private val repository: IUserNumbersRepository
) {
    suspend fun execute(): UserNumberResponse? {
        return repository.getSelectedNumber() ?: repository.getFirstNumber()
    }
}
