/*
 * Paging source for the recent calls of one id, with an optional filter that is sent as an empty
 * string when null. Each page's next key comes from its last call's time, and no page has a
 * previous key. Cancellation is rethrown so that coroutine cancellation still stops the load;
 * other failures become error results.
 */
package com.dorvorio.onphone.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dorvorio.onphone.data.network.api.CallApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.response.RecentsResponse
import java.util.concurrent.CancellationException
import timber.log.Timber

class RecentsPagingSource(
    private val api: CallApi,
    private val id: String,
    private val filter: String?
) : PagingSource<Int, RecentsResponse>() {

    override fun getRefreshKey(state: PagingState<Int, RecentsResponse>): Int? {
        // Pages keep no key before them (the api only loads older calls), so a refresh reloads
        // from the newest call.
        return state.pages.findLast { it.data.isNotEmpty() }?.prevKey
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RecentsResponse> {
        return try {
            Timber.i("RecentsPagingSource key ${params.key}")
            // params.key is null on the first load, so the api gets no time bound.
            val result = api.getCalls(id, params.key, filter.orEmpty()).value

            if (result?.recents != null) {
                Timber.i(result.recents.toString())
                // The next key is the last call's time in epoch seconds minus one: 5 000 750 ms
                // gives 5000 - 1 = 4999. An empty list or a missing time gives null, which ends
                // paging.
                return LoadResult.Page(
                    data = result.recents,
                    prevKey = null,
                    nextKey = result.recents.lastOrNull()?.createdAt ?. let {
                        (it.time / 1000 - 1).toInt()
                    }
                )
            } else {
                Timber.e("RecentsPagingSource Unknown error")
                LoadResult.Error(UnknownNetworkErrorException())
            }
        } catch (e: CancellationException) {
            Timber.e(e)
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
            LoadResult.Error(e)
        }

    }
}
