/*
 * Passes an eSIM plan's auto-renewal flag and size to EsimRepository unchanged; both may be null,
 * and the repository decides what null means.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.EsimRepository

class UpdateAutoRenewal(private val esimRepository: EsimRepository) {
    suspend operator fun invoke(
        planId: Int,
        isAutoRenewalEnabled: Boolean?,
        autoRenewalSize: Int?
    ) {
        esimRepository.updateEsimAutoRenew(
            planId,
            isAutoRenewalEnabled,
            autoRenewalSize
        )
    }

}
