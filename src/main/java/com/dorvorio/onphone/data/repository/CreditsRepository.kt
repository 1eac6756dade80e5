/*
 * Serves the credit transaction history as a paged Flow of 50-item pages, each loaded through a
 * CreditsHistoryPagingSource over CreditsApi, with subscription transfers removed from every
 * emitted page.
 */
package com.dorvorio.onphone.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.filter
import com.dorvorio.onphone.data.network.api.CreditsApi
import com.dorvorio.onphone.data.paging.CreditsHistoryPagingSource
import com.dorvorio.onphone.domain.model.response.CreditTransaction
import com.dorvorio.onphone.domain.repository.credits.ICreditsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CreditsRepository(private val creditsApi: CreditsApi): ICreditsRepository {
    override fun getCreditsHistory(): Flow<PagingData<CreditTransaction>> = Pager(
        PagingConfig(
            pageSize = 50
        ),
        pagingSourceFactory = { CreditsHistoryPagingSource(creditsApi) }
    ).flow.map { pagingData ->
        pagingData.filter {
            // Filtering happens after loading, so a page can show fewer than 50 items.
            it !is CreditTransaction.SubscriptionTransfer
        }
    }
}
