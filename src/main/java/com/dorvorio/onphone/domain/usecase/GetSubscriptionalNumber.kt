/*
 * Buys a number by building a purchase request and sending it through the buy-number repository,
 * then clears the saved auth info after a successful purchase.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.request.BuyNumberRequest
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.repository.service.IBuyNumberRepository

class GetSubscriptionalNumber(
    private val repository: IBuyNumberRepository,
    private val appRepository: AppRepository
) {

    suspend fun execute(
        number: String,
        numberType: NumberType,
        provider: String,
        addressId: String? = null,
        endUserId: String? = null,
        documentsIds: List<String>? = null,
        endUserType: String? = null
    ): Boolean {
        // periodId is always null here, numberType is sent as its value, and the optional address,
        // end-user and document fields are passed through as given.
        val request = BuyNumberRequest(
            number = number,
            numberType = numberType.value,
            periodId = null,
            addressId = addressId,
            endUserId = endUserId,
            documentsIds = documentsIds,
            endUserType = endUserType,
            provider = provider
        )
        val response = repository.buyNumber(request)
        // Auth info is reset to null only when the purchase succeeded; a failed purchase leaves it
        // untouched.
        if (response.hasBeenPurchased) {
            appRepository.saveAuthInfo(null)
        }
        return response.hasBeenPurchased
    }
}
