package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.core.actions.Embedded

/**
 * Who sent an event: the member [memberId] and, when the server embeds it, the [user] behind it.
 */
data class From(
    val memberId: String? = null,
    val memberName: String? = null,
    val user: User? = null,
) {
    companion object {
        internal operator fun invoke(embedded: Embedded?): From = From(
            memberId = embedded?.from_member?.id,
            memberName = embedded?.from_member?.name,
            user = embedded?.from_user?.toUser(),
        )
    }
}
