/*
 * Keeps the local dialogue list for one number in step with the server as a Paging RemoteMediator.
 * initialize skips the first refresh while an in-memory refresh time is under an hour old. load
 * turns the load type into a server start point and returns a stored result when it has one.
 * Otherwise it fetches the page, passes it to saveToCache and records the result in the in-memory
 * store.
 */
package com.dorvorio.onphone.data.paging

import android.os.SystemClock
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.dorvorio.onphone.data.database.model.DialogueEntity
import com.dorvorio.onphone.data.network.api.DialogueApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.response.DialogueResponseV2
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import timber.log.Timber

@OptIn(ExperimentalPagingApi::class)
class DialoguesRemoteMediator(
    private val numberId: String,
    private val saveToCache: suspend (List<DialogueResponseV2>) -> Unit,
    private val api: DialogueApi
) : RemoteMediator<Int, DialogueEntity>() {

    // The cache counts as fresh for one hour after the last refresh.
    private suspend fun checkCacheFresh(): Boolean {
        val cacheTimeout = TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS)
        val refreshedAt = RemoteMediatorCacheProvider.memoryCache.getRefreshedAtMs(numberId)
        val now = SystemClock.elapsedRealtime()
        // The stored time is compared with SystemClock.elapsedRealtime, which is time since boot.
        // The cache turns stale once more than 3,600,000 ms have passed, and a missing time also
        // counts as stale.
        return if (refreshedAt == null || ((now - refreshedAt) > cacheTimeout)) {
            false
        } else {
            true
        }
    }

    override suspend fun initialize(): InitializeAction =
        if (checkCacheFresh()) {
            InitializeAction.SKIP_INITIAL_REFRESH
        } else {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, DialogueEntity>): MediatorResult {
        try {
            val loadSize: Long?
            loadSize = when (loadType) {
                // A null start point requests the newest page and skips the stored-result lookup.
                LoadType.REFRESH -> null
                LoadType.PREPEND -> return MediatorResult.Success(true)
                LoadType.APPEND -> {
                    val lastItem = state.lastItemOrNull()?: return MediatorResult.Success(true)
                    // The next page starts one second before the last item's cachedAt, in whole
                    // seconds, so 90500 ms gives 90 - 1 = 89.
                    val lastLoadSize = ((lastItem.cachedAt.time / 1000) - 1).toInt()
                    lastLoadSize.toLong()
                }
            }

            val cachedResult = if (loadSize != null) {
                // A result already stored for this number and start point is returned with no
                // network call.
                RemoteMediatorCacheProvider.memoryCache.getAppendResult(numberId, loadSize)
            } else {
                null
            }
            if (cachedResult != null) {
                return cachedResult
            }

            // Get the next page from the server
            val response = api.getDialogues(numberId, fromDate = loadSize)
                .data ?: return MediatorResult.Error(UnknownNetworkErrorException())

            saveToCache(response)

            // An empty page ends pagination.
            val result = MediatorResult.Success(endOfPaginationReached = response.isEmpty())
            RemoteMediatorCacheProvider.memoryCache.markLoaded(loadType, numberId, loadSize, result)
            return result

        } catch (e: CancellationException) {
            Timber.e(e)
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            return MediatorResult.Error(e)
        }
    }
}
