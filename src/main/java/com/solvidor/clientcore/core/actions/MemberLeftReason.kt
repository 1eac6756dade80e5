/*
 * Serializable pair of nullable code and text strings, both defaulting to null.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class MemberLeftReason(
    val code: String? = null,
    val text: String? = null,
)
