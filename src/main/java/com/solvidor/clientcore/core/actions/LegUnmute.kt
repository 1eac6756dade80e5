/*
 * Serializable ApiResponse that carries a single integer id field.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class LegUnmute(val id: Int): ApiResponse
