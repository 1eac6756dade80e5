/*
 * Invokable action that passes a plan id and a new name to the eSIM repository's plan rename.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.EsimRepository

class RenameEsimName(
    private val esimRepository: EsimRepository,
) {
    suspend operator fun invoke(planId: Int, newName: String) {
        esimRepository.updateEsimPlanName(planId, newName)
    }
}
