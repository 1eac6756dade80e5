/*
 * Serializable response model for a created conversation; display_name defaults to null when
 * absent.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class ConversationCreate(
    val id: String,
    val name: String,
    val state: String,
    val display_name: String? = null
): ApiResponse
