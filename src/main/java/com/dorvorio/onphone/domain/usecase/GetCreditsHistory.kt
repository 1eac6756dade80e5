/*
 * Passes the credits repository's paged transaction history through unchanged, as a flow.
 */
package com.dorvorio.onphone.domain.usecase

import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.response.CreditTransaction
import com.dorvorio.onphone.domain.repository.credits.ICreditsRepository
import kotlinx.coroutines.flow.Flow

class GetCreditsHistory(private val repo: ICreditsRepository) {

    /**
     * Each call returns whatever flow the repository gives.
     */
    operator fun invoke(): Flow<PagingData<CreditTransaction>> {
        return repo.getCreditsHistory()
    }
}
