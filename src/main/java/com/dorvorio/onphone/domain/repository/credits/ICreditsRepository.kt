/*
 * Declares one call that returns the credit transaction history as a Flow of PagingData.
 */
package com.dorvorio.onphone.domain.repository.credits

import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.response.CreditTransaction
import kotlinx.coroutines.flow.Flow

interface ICreditsRepository {

    fun getCreditsHistory(): Flow<PagingData<CreditTransaction>>
}
