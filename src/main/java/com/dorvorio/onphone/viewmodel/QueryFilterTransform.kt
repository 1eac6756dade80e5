/*
 * Drops contacts that fail matchesQuery from each paging snapshot. An empty query keeps them all,
 * since every string contains it.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import androidx.paging.filter
import com.dorvorio.onphone.domain.model.item.ContactModel

internal fun PagingData<ContactModel>.filterByQuery(query: String): PagingData<ContactModel> =
    filter { it.matchesQuery(query) }
