/*
 * Serializable API response that holds only an integer id.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class LegEarmuffEnable(
    val id: Int
) : ApiResponse
