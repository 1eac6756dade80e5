/*
 * A response type that holds one integer id read from JSON.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class LegMute(val id: Int) : ApiResponse
