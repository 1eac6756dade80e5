package com.dorvorio.onphone.ui.utils

import androidx.paging.PagingData

/** A page source with no items, for a list that has nothing to show yet. */
fun <T : Any> PagingData.Companion.emptyPagingData(): PagingData<T> = PagingData.empty()
