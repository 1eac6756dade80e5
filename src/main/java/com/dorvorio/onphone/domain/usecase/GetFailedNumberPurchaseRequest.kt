/*
 * Reads the repository's stored numberPurchaseRequest synchronously; null means none is held, and
 * nothing is fetched or cleared here.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest

class GetFailedNumberPurchaseRequest (private val repo: RegulationsRepository) {

    operator fun invoke(): NumberPurchaseRequest? {
        return repo.numberPurchaseRequest
    }
}
