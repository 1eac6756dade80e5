/*
 * Declares one suspend purchase call that turns a BuyNumberRequest into a BuyNumberResponse.
 */
package com.dorvorio.onphone.domain.repository.service

import com.dorvorio.onphone.domain.model.request.BuyNumberRequest
import com.dorvorio.onphone.domain.model.response.BuyNumberResponse

interface IBuyNumberRepository {

    suspend fun buyNumber(params: BuyNumberRequest): BuyNumberResponse
}
