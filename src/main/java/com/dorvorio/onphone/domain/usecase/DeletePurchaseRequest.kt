/*
 * Deletes the purchase request tied to a phone number through the base use case's repository.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

class DeletePurchaseRequest(repo: IUserNumbersRepository) : AbstractUserNumberUseCase(repo) {

    suspend operator fun invoke(number: String) {
        repo.deletePurchasesRequest(number)
    }

}
