/*
 * A serializable API response that carries only an id string.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class MemberJoin(val id: String): ApiResponse
