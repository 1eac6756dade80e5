package com.solvidor.clientcore.core.api.models

/**
 * One page of members; a cursor is null where there is no page on that side.
 */
data class MembersPage(
    val members: List<Member>,
    val prevCursor: String? = null,
    val nextCursor: String? = null,
)
