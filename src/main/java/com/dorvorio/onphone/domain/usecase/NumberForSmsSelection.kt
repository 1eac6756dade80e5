/*
 * Returns the id stored as the number selected for SMS, which may be null.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

class NumberForSmsSelection(
    private val repo: IUserNumbersRepository
) {
    suspend fun getSelection(): String? = repo.getSelectedNumberForSmsId()
}
