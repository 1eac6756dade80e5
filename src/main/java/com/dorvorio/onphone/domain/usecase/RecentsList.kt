package com.dorvorio.onphone.domain.usecase

import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.item.RecentsItem
import com.dorvorio.onphone.domain.model.response.RecentsResponse
import com.dorvorio.onphone.domain.repository.calls.ICallsRepository
import kotlinx.coroutines.flow.Flow

class RecentsList(
    private val repo: ICallsRepository
) {
    /**
     * The tab is passed on as the server's call filter (none gives all calls), and the predicate is checked for each call record.
     */
    fun getAll(
        id: String,
        tab: String?,
        filter: suspend (RecentsResponse) -> Boolean
    ): Flow<PagingData<RecentsItem>> {

        return repo.getCalls(
            id = id,
            filter = tab.orEmpty(),
            predicate = filter,
        )
    }

    /**
     * Removes one call record by its id.
     */
    suspend fun remove(id: String) {
        return repo.removeCall(id)
    }
}
