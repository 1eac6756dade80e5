/*
 * Pages scheduled messages for one phone number and conversation partner from the network into a
 * local cache. A refresh fetches with no offset. Each append derives an offset from the last
 * loaded item's scheduled time. Every non-null page goes to saveToCache, and its flag tells
 * whether the load is a refresh.
 */
package com.dorvorio.onphone.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.dorvorio.onphone.data.database.model.ScheduledMessageEntity
import com.dorvorio.onphone.data.network.api.DialogueApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.response.ScheduledMessageResponse
import timber.log.Timber
import java.util.concurrent.CancellationException

@OptIn(ExperimentalPagingApi::class)
class ScheduledMessagesRemoteMediator(
    private val phoneNumberId: String,
    private val withNumber: String,
    private val api: DialogueApi,
    private val saveToCache: suspend (List<ScheduledMessageResponse>, Boolean) -> Unit,
) :
    RemoteMediator<Int, ScheduledMessageEntity>() {
    /**
     * The first page is fetched from the network as soon as paging starts, even when cached rows
     * already exist.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ScheduledMessageEntity>
    ): MediatorResult {
        return try {
            val offset = when (loadType) {
                LoadType.REFRESH -> null
                // Only refresh and append reach the network; prepend ends at once.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    // The offset is the last item's scheduled time divided by 1000, minus one, cut
                    // to Int. For example, 1,700,000,000,500 gives 1,699,999,999. A missing last
                    // item or date ends pagination instead of fetching.
                    val lastItem = state.lastItemOrNull()
                        ?: return MediatorResult.Success(endOfPaginationReached = true)
                    (lastItem.scheduledDate?.time?.div(1000)?.minus(1))?.toInt()
                        ?: return MediatorResult.Success(endOfPaginationReached = true)
                }
            }

            val response = api.getScheduledMessages(phoneNumberId, withNumber, offset)
            val messages = response.data
            if (messages != null) {
                saveToCache(messages, loadType == LoadType.REFRESH)
                // An empty page ends pagination.
                MediatorResult.Success(endOfPaginationReached = messages.isEmpty())
            } else {
                MediatorResult.Error(UnknownNetworkErrorException())
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not turned into a load error by the general
            // catch below.
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            MediatorResult.Error(e)
        }
    }
}
