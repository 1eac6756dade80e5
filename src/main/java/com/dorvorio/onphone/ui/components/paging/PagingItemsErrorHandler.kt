/*
 * Reports refresh, append and prepend errors of a paging list to one callback, so one pass can
 * call it up to three times.
 */
package com.dorvorio.onphone.ui.components.paging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

@Composable
fun <T : Any> PagingItemsErrorHandler(
    pagingItems: LazyPagingItems<T>,
    onAny: (Throwable) -> Unit
) {
    LaunchedEffect(pagingItems.loadState) {
        // No error is reported while the source refresh is loading, even if a combined state still
        // holds one.
        if (pagingItems.loadState.source.refresh is LoadState.Loading) return@LaunchedEffect

        when (val state = pagingItems.loadState.refresh) {
            is LoadState.Error -> onAny(state.error)
            else -> Unit
        }

        when (val state = pagingItems.loadState.append) {
            is LoadState.Error -> onAny(state.error)
            else -> Unit
        }

        when (val state = pagingItems.loadState.prepend) {
            is LoadState.Error -> onAny(state.error)
            else -> Unit
        }
    }
}
