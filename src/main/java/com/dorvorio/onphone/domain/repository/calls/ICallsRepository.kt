/*
 * Declares paged call history for an id and a filter, plus removal of a single call by its id.
 */
package com.dorvorio.onphone.domain.repository.calls

import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.item.RecentsItem
import com.dorvorio.onphone.domain.model.response.RecentsResponse
import kotlinx.coroutines.flow.Flow

interface ICallsRepository {
    /**
     * The pages hold RecentsItem, but the suspend predicate receives a RecentsResponse.
     */
    fun getCalls(
        id: String,
        filter: String,
        predicate: suspend (RecentsResponse) -> Boolean
    ): Flow<PagingData<RecentsItem>>

    suspend fun removeCall(id: String)
}
