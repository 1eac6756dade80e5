/*
 * Records a failed number purchase request by assigning it to RegulationsRepository's
 * numberPurchaseRequest; unlike the other use cases here, it does not suspend.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest

class SetFailedNumberPurchaseRequest(private val repo: RegulationsRepository) {
    operator fun invoke(input: NumberPurchaseRequest) {
        repo.numberPurchaseRequest = input
    }
}
