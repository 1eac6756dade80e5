/*
 * Invited, joined and left times of a member, each optional.
 */
package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

@Serializable
data class MemberTimestamp(
    val invited: String? = null,
    val joined: String? = null,
    val left: String? = null,
)
