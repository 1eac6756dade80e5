/*
 * Wraps a single integer id as a serializable API response.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Decoding fails when the JSON lacks an integer id field.
 */
@Serializable
data class LegDTMF(val id: Int) : ApiResponse
