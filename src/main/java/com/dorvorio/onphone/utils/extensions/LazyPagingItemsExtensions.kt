package com.dorvorio.onphone.utils.extensions

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

/** True once the list has loaded and holds no rows. */
fun <T : Any> LazyPagingItems<T>.isListEmpty(): Boolean =
    itemCount == 0 && loadState.refresh is LoadState.NotLoading
