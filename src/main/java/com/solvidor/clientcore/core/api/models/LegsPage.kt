package com.solvidor.clientcore.core.api.models

/**
 * One page of legs; a cursor is null where there is no page on that side.
 */
data class LegsPage(
    val legs: List<Leg>,
    val prevCursor: String? = null,
    val nextCursor: String? = null,
)
