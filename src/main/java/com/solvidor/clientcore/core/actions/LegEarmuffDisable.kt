/*
 * Response model whose only content is one integer id.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Decoding needs the JSON key named "id".
 */
@Serializable
data class LegEarmuffDisable(
    val id: Int
) : ApiResponse
