/*
 * Fetches phone numbers for a country by querying the service once per requested number type in
 * parallel, then merges the results. Numbers without tariffs are dropped, then the capability
 * flags and a number policy filter the rest, and featured numbers come first.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.model.NumberPolitic
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.repository.service.INumbersRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class GetNumbers(private val repository: INumbersRepository, private val numbersRepository: NumbersRepository) {
    suspend fun execute(countryCode: String, types: Set<CountryNumberType>, areaCode: Int?, canSms: Boolean?, canVoice: Boolean?): List<NumberResponse> {
        val numberResponses = coroutineScope {
            val requests = types.map { type ->
                async {
                    // The 30 slots are split by integer division, so 3 types ask 10 each and 4
                    // types ask 7 each. An empty set launches no request. A true flag is sent as
                    // 1, while false and null both send null.
                    repository.getNumbers(countryCode, type.type, areaCode, 30/types.size, null,
                        if (canSms != null && canSms) {1} else {null},
                        if (canVoice != null && canVoice) {1} else {null}
                    )
                }
            }
            requests.awaitAll()
        }.flatten()

        return numberResponses
            .filter { it.tariffs.isNotEmpty() }
            .filter { number -> if (canVoice != true || (Provider.entries.none { number.provider.equals(
                    it.providerName,
                    ignoreCase = true
                ) })) {
                canSms == true || (canSms == null && canVoice == null)
            } else {
                true
            }
            }
            .filter { number ->
            val numberPolitic = if (numbersRepository.numberOnceConfig.withoutVerification) {
                NumberPolitic.WITHOUT_DOCUMENTS_VERIFICATION
            } else if (!numbersRepository.remoteConfigManager.isOnlyVox()) {
                NumberPolitic.ALL
            } else {
                NumberPolitic.ALL
            }
            when(numberPolitic) {
                NumberPolitic.SMS_REQUIRE -> number.canSMS || (number.provider.equals(Provider.TWILIO.providerName, ignoreCase = true) && number.canVoice)
                NumberPolitic.WITHOUT_DOCUMENTS_VERIFICATION -> !number.isRegulated
                else -> true
            }
        }.sortedBy {
            // Because false sorts before true, featured numbers lead, and the stable sort keeps
            // the order within each group.
            !it.isFeatured
        }
    }
}
