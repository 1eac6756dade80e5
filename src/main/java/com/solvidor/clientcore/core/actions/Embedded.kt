/*
 * Serializable holder for optional member and user sender details.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class Embedded(
    val from_member: FromMember? = null,
    val from_user: FromUser? = null,
)
