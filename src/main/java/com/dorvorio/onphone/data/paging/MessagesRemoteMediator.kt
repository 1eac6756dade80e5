/*
 * Remote mediator that fills the local message table for one number and contact from the fax api,
 * so the database stays the paging source. Refresh fetches with no date bound, prepend fetches
 * from just before the first loaded message, and append never fetches. Failures and missing
 * response data become error results instead of throwing.
 */
package com.dorvorio.onphone.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.dorvorio.onphone.data.database.dao.MessageDao
import com.dorvorio.onphone.data.database.model.MessageEntity
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.network.api.FaxApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import timber.log.Timber

@OptIn(ExperimentalPagingApi::class)
class MessagesRemoteMediator(
    private val numberId: String,
    private val withNumber: String,
    private val dao: MessageDao,
    private val api: FaxApi
) : RemoteMediator<Int, MessageEntity>() {

    /**
     * Launching an initial refresh means the api is queried whenever paging starts, even if rows
     * are cached.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, MessageEntity>
    ): MediatorResult {
        try {
            val afterDate = when (loadType) {
                LoadType.REFRESH -> null
                // The date is in epoch seconds minus one: createdAt 7 250 ms gives 7 - 1 = 6. With
                // nothing loaded, there is nothing to prepend to, so paging reports the end.
                LoadType.PREPEND -> {
                    val firstItem = state.firstItemOrNull()
                        ?: return MediatorResult.Success(endOfPaginationReached = true)
                    (firstItem.createdAt.time / 1000).toInt() - 1
                }
                LoadType.APPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            }

            val networkResponse = api.getMessages(numberId, withNumber, afterDate).value
            val response = networkResponse
                ?: return MediatorResult.Error(UnknownNetworkErrorException())

            val messages = response.messages
                ?: return MediatorResult.Error(UnknownNetworkErrorException())
            dao.insertAll(ArrayList(messages.map {
                PhoneNumberFormatter.toMessageEntity(it)
            }))
            // An empty batch means no more messages, which ends paging in that direction.
            return MediatorResult.Success(endOfPaginationReached = messages.isEmpty())
        } catch (e: Exception) {
            Timber.e(e)
            return MediatorResult.Error(e)
        }
    }
}
