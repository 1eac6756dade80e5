/*
 * Returns the user's number purchase requests as supplied by the user numbers repository, called
 * as a function.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

class GetUserNumbersPurchaseRequests(
    private val repo: IUserNumbersRepository
) {

    suspend operator fun invoke(): List<NumberPurchaseRequest> {
        return repo.getUserNumberPurchasesRequests()
    }
}
