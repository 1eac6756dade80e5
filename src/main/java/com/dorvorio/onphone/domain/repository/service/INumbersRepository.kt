/*
 * Declares one suspend search for numbers by country code and number type.
 */
package com.dorvorio.onphone.domain.repository.service

import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.NumberType

interface INumbersRepository {

    /**
     * Only areaCode and limit default to null; callers must pass the three Int? flags, even if the
     * value is null.
     */
    suspend fun getNumbers(
        countryCode: String,
        type: NumberType,
        areaCode: Int? = null,
        limit: Int? = null,
        excludeRegulatedNumbers: Int?,
        canSms: Int?,
        canVoice: Int?
    ): List<NumberResponse>
}
