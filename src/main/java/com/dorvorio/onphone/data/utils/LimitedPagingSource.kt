/*
 * Wraps an Int-keyed paging source and stops paging once a requested key reaches the limit, 500 by
 * default, passing invalidation and refresh keys through from the wrapped source.
 */
package com.dorvorio.onphone.data.utils

import androidx.paging.PagingSource
import androidx.paging.PagingState

const val VIRTUAL_MESSAGE_RENDER_LIMIT = 500

class LimitedPagingSource<E : Any>(
    private val source: PagingSource<Int, E>,
    private val limit: Int = VIRTUAL_MESSAGE_RENDER_LIMIT
) : PagingSource<Int, E>() {

    init {
        source.registerInvalidatedCallback {
            this.invalidate()
        }
    }
    override fun getRefreshKey(state: PagingState<Int, E>): Int? = source.getRefreshKey(state)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, E> {
        var limited = false
        params.key?.let { key ->
            if (key >= limit) {
                // If the requested position reaches the limit, return an empty page.
                limited = true
            }
        }

        // With the default limit, key 499 still loads, while key 500 gets an empty page with no
        // keys, ending paging in both directions.
        return if (!limited) {
            source.load(params)
        } else LoadResult.Page(
            data = listOf(),
            prevKey = null,
            nextKey = null
        )
    }
}
