/*
 * Packs numbers, purchase requests and the loading flag into one Triple, the value type that
 * NumbersCollector consumes.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.response.UserNumberResponse

internal class TripleCombiner {
    suspend operator fun invoke(
        numbers: List<UserNumberResponse>,
        purchaseRequests: List<NumberPurchaseRequest>,
        loading: Boolean
    ) = Triple(numbers, purchaseRequests, loading)
}
