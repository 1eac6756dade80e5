/*
 * Builds a number purchase request from the chosen number, type, period, provider and optional
 * regulation data, sends it through the purchase repository and reports whether the number was
 * bought.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.request.BuyNumberRequest
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.repository.service.IBuyNumberRepository

class BuyNumber(private val repository: IBuyNumberRepository) {
    /**
     * Maps a day count to a period id: 7 days gives 1 and 30 days gives 2.
     */
    private val periodMap = hashMapOf(7 to 1, 30 to 2)

    suspend fun execute(
        number: String,
        numberType: NumberType,
        period: Int,
        provider: String,
        regulationParams: RegulationParams?,
        periodWithDaysMap: Boolean = true
    ): Boolean {
        // When periodWithDaysMap is true, a period of 30 becomes periodId 2, and a period not in
        // the map, such as 14, becomes null. When it is false, the period is passed through
        // unchanged. When regulationParams is null, all four regulation fields are null.
        val request = BuyNumberRequest(
            number = number,
            numberType = numberType.value,
            periodId = if (periodWithDaysMap) periodMap[period] else period,
            addressId = regulationParams?.addressId,
            endUserId = regulationParams?.endUserId,
            documentsIds = regulationParams?.documentsIds,
            endUserType = regulationParams?.endUserType,
            provider = provider,
        )

        val response = repository.buyNumber(request)
        return response.hasBeenPurchased
    }
}
