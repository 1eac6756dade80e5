/*
 * Fetches the tariffs tied to a phone number's purchase requests and turns a null repository
 * result into an empty list.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

class GetPurchasesRequestsTariffs(
    private val repo: IUserNumbersRepository
) {
    suspend operator fun invoke(phoneNumber: String): List<Tariffs> {
        return repo.getPurchasesRequestsTariffs(phoneNumber) ?: emptyList()
    }
}
