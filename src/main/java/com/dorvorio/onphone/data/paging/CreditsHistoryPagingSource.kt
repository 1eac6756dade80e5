/*
 * Paging source for credit history. Each load asks the api for the page after the given key and
 * turns the result into a page or an error. Keys are transaction ids, and only forward paging is
 * possible because no page has a previous key. Cancellation is rethrown; other failures become
 * error results.
 */
package com.dorvorio.onphone.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dorvorio.onphone.data.network.api.CreditsApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.response.CreditTransaction
import java.util.concurrent.CancellationException
import timber.log.Timber

class CreditsHistoryPagingSource(
    private val api: CreditsApi
) : PagingSource<Int, CreditTransaction>() {

    /**
     * Returning null makes every refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, CreditTransaction>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CreditTransaction> {
        return try {
            val result =  api.getCreditHistory(params.key).value
            if (result != null) {
                Timber.i(result.toString())
                // The next key is the last transaction's id; an empty list gives null, which ends
                // paging.
                return LoadResult.Page(
                    data = result,
                    prevKey = null,
                    nextKey = result.lastOrNull()?.id)
            } else {
                Timber.e("Unknown error")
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
